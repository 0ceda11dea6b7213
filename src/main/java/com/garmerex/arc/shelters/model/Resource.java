package com.garmerex.arc.shelters.model;

/** Something an ERV carries, such as water or blankets. */
public class Resource
{
	private String name;

	public String getName()
	{
		return name;
	}
}
