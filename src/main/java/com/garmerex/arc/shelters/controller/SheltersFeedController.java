/*
 * Groups places by state code into a TreeMap, so states come out in string order with the empty
 * key first. Each group is sorted with BY_NAME, and null places are skipped.
 */
package com.garmerex.arc.shelters.controller;

import com.garmerex.arc.shelters.model.PointOfInterest;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/** Groups places by state code (places without one under ""), each group sorted by name. */
public class SheltersFeedController
{
	/**
	 * Orders by case-insensitive name, with a null name treated as "", then by id, then by
	 * identity hash. The tie-breakers stop the TreeSet from treating two places with the same name
	 * as duplicates and dropping one.
	 */
	private static final Comparator<PointOfInterest> BY_NAME = Comparator
		.comparing((PointOfInterest poi) -> poi.getName() == null ? "" : poi.getName(), String.CASE_INSENSITIVE_ORDER)
		.thenComparingLong(PointOfInterest::getId)
		.thenComparingInt(System::identityHashCode);

	public static Map<String, Set<PointOfInterest>> sortAndGroupFeed(List<? extends PointOfInterest> pois)
	{
		Map<String, Set<PointOfInterest>> groups = new TreeMap<>();
		for (PointOfInterest poi : pois)
		{
			if (poi == null) continue;
			String state = poi.getAddress() == null || poi.getAddress().getState() == null ? "" : poi.getAddress().getState();
			Set<PointOfInterest> group = groups.get(state);
			if (group == null)
			{
				group = new TreeSet<>(BY_NAME);
				groups.put(state, group);
			}
			group.add(poi);
		}
		return groups;
	}
}
