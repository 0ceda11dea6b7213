package com.garmerex.geojson;

/** A point with a radius in metres. */
public class Circle extends Point
{
	private final double radius;

	public Circle(LngLatAlt coordinates, double radius)
	{
		super(coordinates);
		this.radius = radius;
	}

	public double getRadius()
	{
		return radius;
	}
}
