package com.garmerex.geojson;

/** A GeoJSON geometry. */
public abstract class GeoJsonObject
{
}
