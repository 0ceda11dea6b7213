// Stand-in for the Bearing location library (net.alnovel.bearing), which can't be had: hands on to Android's LocationManager and Geocoder.
package net.alnovel.bearing.location;

/** How precise a fix must be: LOW takes network positions, HIGH wants GPS. */
public enum Accuracy { LOW, MEDIUM, HIGH }
