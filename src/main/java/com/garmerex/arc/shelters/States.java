/*
 * Maps two-letter US postal codes, including DC and five territories, to full names. The map is
 * filled once in the static initialiser and then only read through getFullStateName. That method
 * upper-cases the code first, so "ca" and "CA" both give California.
 */
package com.garmerex.arc.shelters;

import java.util.HashMap;
import java.util.Map;

/** US state names by postal code. */
public class States
{
	private static final Map<String, String> NAMES = new HashMap<>();

	static
	{
		// Flat array of alternating code and name. It must keep an even length, because the loop
		// takes each code at an even index and its name from the slot right after it.
		String[] pairs = {"AL", "Alabama", "AK", "Alaska", "AZ", "Arizona", "AR", "Arkansas", "CA", "California", "CO", "Colorado",
			"CT", "Connecticut", "DE", "Delaware", "DC", "District of Columbia", "FL", "Florida", "GA", "Georgia", "HI", "Hawaii",
			"ID", "Idaho", "IL", "Illinois", "IN", "Indiana", "IA", "Iowa", "KS", "Kansas", "KY", "Kentucky", "LA", "Louisiana",
			"ME", "Maine", "MD", "Maryland", "MA", "Massachusetts", "MI", "Michigan", "MN", "Minnesota", "MS", "Mississippi",
			"MO", "Missouri", "MT", "Montana", "NE", "Nebraska", "NV", "Nevada", "NH", "New Hampshire", "NJ", "New Jersey",
			"NM", "New Mexico", "NY", "New York", "NC", "North Carolina", "ND", "North Dakota", "OH", "Ohio", "OK", "Oklahoma",
			"OR", "Oregon", "PA", "Pennsylvania", "RI", "Rhode Island", "SC", "South Carolina", "SD", "South Dakota",
			"TN", "Tennessee", "TX", "Texas", "UT", "Utah", "VT", "Vermont", "VA", "Virginia", "WA", "Washington",
			"WV", "West Virginia", "WI", "Wisconsin", "WY", "Wyoming", "PR", "Puerto Rico", "GU", "Guam",
			"VI", "U.S. Virgin Islands", "AS", "American Samoa", "MP", "Northern Mariana Islands"};
		for (int i = 0; i < pairs.length; i += 2)
		{
			NAMES.put(pairs[i], pairs[i + 1]);
		}
	}

	/** The state's full name; anything that is not a state code is returned as it is. */
	public static String getFullStateName(String code)
	{
		// Null passes straight through. Otherwise the code is upper-cased before lookup, so an
		// unknown code such as "XX" misses and is returned unchanged by the next line.
		String name = code == null ? null : NAMES.get(code.toUpperCase());
		return name == null ? code : name;
	}
}
