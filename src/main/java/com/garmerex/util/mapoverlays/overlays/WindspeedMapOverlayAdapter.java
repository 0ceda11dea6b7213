/*
 * Supplies the wind speed weather overlay's title key and layer name; everything else comes from
 * WeatherMapOverlayAdapter.
 */
package com.garmerex.util.mapoverlays.overlays;

public class WindspeedMapOverlayAdapter extends WeatherMapOverlayAdapter {

    @Override
    public String getOverlayName() {
        return "_MAPS_LAYER_WINDSPEED_TITLE";
    }

    @Override
    public String getLayerName() {
        return "windSpeed";
    }
}
