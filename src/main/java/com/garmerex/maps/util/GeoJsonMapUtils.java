package com.garmerex.maps.util;

import android.content.Context;
import android.graphics.Color;

import com.garmerex.geojson.GeoJsonObject;
import com.garmerex.geojson.LngLatAlt;
import com.garmerex.geojson.MultiPolygon;
import com.garmerex.geojson.Point;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Static methods for creating/adding GeoJSON models to the map and converting GeoJSON models to
 * Google models
 */
public class GeoJsonMapUtils {
	/**
	 * Fill alpha (0-255) used when the stroke colour is fully opaque; see
	 * getTranslucentColourOf(int).
	 */
	public final static int DEFAULT_FILL_ALPHA = 30;
	/**
	 * Equals DEFAULT_FILL_ALPHA / 255 (30 / 255). Scaling an opaque colour by it gives the same
	 * alpha 30 as the fixed value. A colour with alpha 128 scales to round(15.06) = 15.
	 */
	public final static double DEFAULT_FILL_ALPHA_FACTOR = 0.11764705882;
	
	public final static int LEGACY_POLYGON_STROKE_WIDTH = 2;
	public final static int LEGACY_CIRCLE_STROKE_WIDTH = 4;
	
	/**
	 * Stroke and fill are set independently here; the other circle overloads derive the fill from
	 * the stroke colour.
	 */
	public static Circle addTwoColourCircleToMap(
			GoogleMap map,
			com.garmerex.geojson.Circle circle,
			int circleStrokeColour,
			int circleFillColour,
			int circleStrokeWidth) {
		CircleOptions gcircle = toGmsModel(circle);
		gcircle.fillColor(circleFillColour);
		gcircle.strokeColor(circleStrokeColour);
		gcircle.strokeWidth(circleStrokeWidth);
		return map.addCircle(gcircle);
	}
	
	/**
	 * Fill is the stroke colour made translucent by the default rule: alpha 30 for an opaque
	 * stroke, otherwise the stroke alpha times DEFAULT_FILL_ALPHA_FACTOR.
	 */
	public static Circle addCircleToMap(GoogleMap map,
			com.garmerex.geojson.Circle circle,
			int circleStrokeColour,
			int circleStrokeWidth) {
		return addTwoColourCircleToMap(map, circle, circleStrokeColour, getTranslucentColourOf(circleStrokeColour), circleStrokeWidth);
	}
	
	/**
	 * The int and double overloads differ only in the fourth argument's type. An int is an
	 * absolute fill alpha (0-255), a double is a factor on the stroke alpha, so passing 1 and 1.0
	 * give very different fills.
	 */
	public static Circle addCircleToMap(
			GoogleMap map,
			com.garmerex.geojson.Circle circle,
			int circleStrokeColour,
			int circleFillAlpha,
			int circleStrokeWidth) {
	    return addTwoColourCircleToMap(map, circle, circleStrokeColour, getTranslucentColourOf(circleStrokeColour, circleFillAlpha), circleStrokeWidth);
	}
	
	/**
	 * The factor is applied to the stroke's own alpha and capped so the fill is never more opaque
	 * than the stroke; a negative factor gives alpha 0.
	 */
	public static Circle addCircleToMap(
			GoogleMap map,
			com.garmerex.geojson.Circle circle,
			int circleStrokeColour,
			double circleFillAlphaFactor,
			int circleStrokeWidth) {
	    return addTwoColourCircleToMap(map, circle, circleStrokeColour, getTranslucentColourOf(circleStrokeColour, circleFillAlphaFactor), circleStrokeWidth);
	}
	
	/**
	 * Adds one map Polygon per member polygon, in the multi-polygon's order, all with the same
	 * colours. An empty multi-polygon adds nothing and returns an empty list.
	 */
	public static List<Polygon> addTwoColourMultiPolygonToMap(
			GoogleMap map, 
			MultiPolygon mp,
			int polygonStrokeColour,
			int polygonFillColour,
			int polygonStrokeWidth) {
		List<Polygon> polygons = new ArrayList<Polygon>();
		com.garmerex.geojson.Polygon[] geojsonPolygons = getPolygons(mp);
		for (com.garmerex.geojson.Polygon geojsonPolygon : geojsonPolygons) {
			polygons.add(addTwoColourPolygonToMap(map, geojsonPolygon, polygonStrokeColour, polygonFillColour, polygonStrokeWidth));
		}
		return polygons;
	}
	
	public static List<Polygon> addMultiPolygonToMap(
			GoogleMap map, 
			MultiPolygon mp,
			int polygonStrokeColour,
			int polygonStrokeWidth) {
		return addTwoColourMultiPolygonToMap(map, mp, polygonStrokeColour, getTranslucentColourOf(polygonStrokeColour), polygonStrokeWidth);
	}
	
	/**
	 * Same overload rule as addCircleToMap: an int is an absolute fill alpha, a double is a factor
	 * on the stroke alpha.
	 */
	public static List<Polygon> addMultiPolygonToMap(
			GoogleMap map, 
			MultiPolygon mp,
			int polygonStrokeColour,
			int polygonFillAlpha,
			int polygonStrokeWidth) {
		return addTwoColourMultiPolygonToMap(map, mp, polygonStrokeColour, getTranslucentColourOf(polygonStrokeColour, polygonFillAlpha), polygonStrokeWidth);
	}
	
	public static List<Polygon> addMultiPolygonToMap(
			GoogleMap map, 
			MultiPolygon mp,
			int polygonStrokeColour,
			double polygonFillAlphaFactor,
			int polygonStrokeWidth) {
	    return addTwoColourMultiPolygonToMap(map, mp, polygonStrokeColour, getTranslucentColourOf(polygonStrokeColour, polygonFillAlphaFactor), polygonStrokeWidth);
	}
	
	/**
	 * 
	 * @param map
	 * @param point - cannot be null (as some behaviours require the coordinates) 
	 * @param color
	 * @return
	 */
	public static Marker addPointToMap(GoogleMap map, Point point, float color) {
		// color is a hue in degrees, as taken by defaultMarker, not an ARGB colour; markers get no
		// stroke or fill.
		MarkerOptions marker = toGmsModel(point);
		marker.icon(BitmapDescriptorFactory.defaultMarker(color));
		return map.addMarker(marker);
	}
	
	public static Polygon addTwoColourPolygonToMap(
			GoogleMap map,
			com.garmerex.geojson.Polygon polygon,
			int polygonStrokeColour,
			int polygonFillColour,
			int polygonStrokeWidth) {
		// toGmsModel leaves the colours and width unset, so they must be set here before
		// addPolygon.
		PolygonOptions gpolygon = toGmsModel(polygon);
		gpolygon.fillColor(polygonFillColour);
		gpolygon.strokeColor(polygonStrokeColour);
		gpolygon.strokeWidth(polygonStrokeWidth);
		return map.addPolygon(gpolygon);
	}
	
	public static Polygon addPolygonToMap(
			GoogleMap map,
			com.garmerex.geojson.Polygon polygon,
			int polygonStrokeColour,
			int polygonStrokeWidth) {
	    return addTwoColourPolygonToMap(map, polygon, polygonStrokeColour, getTranslucentColourOf(polygonStrokeColour), polygonStrokeWidth);
	}
	
	public static Polygon addPolygonToMap(
			GoogleMap map,
			com.garmerex.geojson.Polygon polygon,
			int polygonStrokeColour,
			int polygonFillAlpha,
			int polygonStrokeWidth) {
	    return addTwoColourPolygonToMap(map, polygon, polygonStrokeColour, getTranslucentColourOf(polygonStrokeColour, polygonFillAlpha), polygonStrokeWidth);
	}
	
	public static Polygon addPolygonToMap(
			GoogleMap map,
			com.garmerex.geojson.Polygon polygon,
			int polygonStrokeColour,
			double polygonFillAlphaFactor,
			int polygonStrokeWidth) {
	    return addTwoColourPolygonToMap(map, polygon, polygonStrokeColour, getTranslucentColourOf(polygonStrokeColour, polygonFillAlphaFactor), polygonStrokeWidth);
	}
	
	/**
	 * 
	 * @param map
	 * @param object
	 * @param strokeColour
	 * @param fillColour
	 * @param circleStrokeWidth
	 * @param polygonStrokeWidth
	 * @return object added to map; or null if objects type not supported (or null)
	 */
	public static Object addToMapTwoColours(
			GoogleMap map,
			GeoJsonObject object,
			int strokeColour,
			int fillColour,
			int circleStrokeWidth,
			int polygonStrokeWidth) {
		// Returns a List<Polygon>, Polygon, Circle or Marker depending on the type, so callers
		// must check the result type. A null or unsupported object fails every instanceof test and
		// yields null.
		if (object instanceof MultiPolygon) {
			return addTwoColourMultiPolygonToMap(map, (MultiPolygon) object, strokeColour, fillColour, polygonStrokeWidth);
		}
		
		if (object instanceof com.garmerex.geojson.Polygon) {
			return addTwoColourPolygonToMap(map, (com.garmerex.geojson.Polygon) object, strokeColour, fillColour, polygonStrokeWidth);
		}
		
		if (object instanceof com.garmerex.geojson.Circle) {
			return addTwoColourCircleToMap(map, (com.garmerex.geojson.Circle) object, strokeColour, fillColour, circleStrokeWidth);
		}
		
		if (object instanceof com.garmerex.geojson.Point) {
			// Markers only take a hue, so the fill colour is reduced to its hue
			return addPointToMap(map, (com.garmerex.geojson.Point) object, getHueOf(fillColour));
		}
		
		return null;
	}
	
	public static Object addToMap(
			GoogleMap map,
			GeoJsonObject object,
			int strokeColour,
			int circleStrokeWidth,
			int polygonStrokeWidth) {
	    // The fill is derived from strokeColour by the default rule in
	    // getTranslucentColourOf(int).
	    return addToMapTwoColours(map, object, strokeColour, getTranslucentColourOf(strokeColour), circleStrokeWidth, polygonStrokeWidth);
	}
	
	public static Object addToMap(
            GoogleMap map,
            GeoJsonObject object,
            int strokeColour,
            int fillAlpha,
            int circleStrokeWidth,
            int polygonStrokeWidth) {
        return addToMapTwoColours(map, object, strokeColour, getTranslucentColourOf(strokeColour, fillAlpha), circleStrokeWidth, polygonStrokeWidth);
    }

    public static Object addToMap(
            GoogleMap map,
            GeoJsonObject object,
            int strokeColour,
            double fillAlphaFactor,
            int circleStrokeWidth,
            int polygonStrokeWidth) {
        return addToMapTwoColours(map, object, strokeColour, getTranslucentColourOf(strokeColour, fillAlphaFactor), circleStrokeWidth, polygonStrokeWidth);
    }
	
	/**
	 * Assumes that the first ring of each polygon in the {@link MultiPolygon} is the exterior ring
	 * and all subsequent rings are interior rings.  
	 * @param mp
	 * @return
	 */
	private static com.garmerex.geojson.Polygon[] getPolygons(MultiPolygon mp) {
		// Each coordinates entry is one polygon's ring list. toGmsModel(MultiPolygon) sizes its
		// array from the same list and relies on these indices matching.
		com.garmerex.geojson.Polygon[] polygons = new com.garmerex.geojson.Polygon[mp.getCoordinates().size()];
		for (int i = 0; i < polygons.length; i++) {
			polygons[i] = new com.garmerex.geojson.Polygon();
			for (int x = 0; x < mp.getCoordinates().get(i).size(); x++) {
				// Ring 0 becomes the exterior and every later ring a hole. A polygon with no rings
				// is left without an exterior ring set.
				if (x == 0) {
					polygons[i].setExteriorRing(mp.getCoordinates().get(i).get(x));
				}
				else {
					polygons[i].addInteriorRing(mp.getCoordinates().get(i).get(x));
				}
			}
		}
		
		return polygons;
	}
	
	/**
	 * Gets the HSV {@link Color} model hue in degrees (0-360)
	 * 
	 * Usually used as the parameter {@code color} in {@link BitmapDescriptorFactory#defaultMarker(float)}
	 * @param color - the ARGB Android {@link Color} model value
	 * @return
	 */
	private static float getHueOf(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		// Only hsv[0], the hue, is kept. Alpha, saturation and value are dropped, so light and
		// dark red give the same marker hue.
		return hsv[0];
	}
	
	private static int getTranslucentColourOf(int colour, double alphaFactor) {
		int alpha = Color.alpha(colour);
		// Rounds to nearest: a factor of 0.5 on alpha 255 gives round(127.5) = 128.
		int scaledAlpha = (int) Math.round(alphaFactor * alpha);
		// The result is never more opaque than the original colour
		if (scaledAlpha < 0) {
			alpha = 0;
		}
		else if (scaledAlpha <= alpha) {
			alpha = scaledAlpha;
		}
		// A factor above 1 matches neither branch, so alpha stays as it was: 2.0 on alpha 100
		// keeps 100.
		return getTranslucentColourOf(colour, alpha);
	}
	
	/**
	 * 
	 * @param colour
	 * @param alpha (0-255)
	 * @return
	 */
	private static int getTranslucentColourOf(int colour, int alpha) {
		// Only the alpha byte is replaced; red, green and blue come from colour unchanged.
		return Color.argb(alpha, Color.red(colour), Color.green(colour), Color.blue(colour));
	}
	
	/**
	 * Convenience function that makes the colour translucent using the {@link GeoJsonMapUtils#DEFAULT_FILL_ALPHA} value.
	 * @param colour
	 * @return the translucent colour where the alpha value is changed to a value from 0-255 (uses {@link GeoJsonMapUtils#DEFAULT_FILL_ALPHA})
	 * @see GeoJsonMapUtils#getTranslucentColourOf(int, double)
	 */
	private static int getTranslucentColourOf(int colour) {
	    // An opaque colour always gets the fixed alpha 30; any other alpha is scaled instead, so
	    // alpha 128 gives 15 and alpha 0 gives 0.
	    if (Color.alpha(colour) == 255) {
	        return getTranslucentColourOf(colour, DEFAULT_FILL_ALPHA);
	    }
	    
	    return getTranslucentColourOf(colour, DEFAULT_FILL_ALPHA_FACTOR);
	}

	
    /**
     * It is the responsibility of the caller to call
     * {@link com.google.android.gms.maps.model.CircleOptions#strokeColor(int)}
     * or {@link com.google.android.gms.maps.model.CircleOptions#fillColor(int)}
     * @param circle
     * @return
     */
    public static CircleOptions toGmsModel(com.garmerex.geojson.Circle circle) {
        CircleOptions circleOptions = new CircleOptions();
        // LatLng takes latitude first, so the GeoJSON coordinate is read through its named getters
        // rather than by position.
        circleOptions.center(new LatLng(circle.getCoordinates().getLatitude(), circle.getCoordinates().getLongitude()));
        // CircleOptions takes its radius in metres, so getRadius is used as metres.
        circleOptions.radius(circle.getRadius());
        return circleOptions;
    }
	
	/**
	 * Converts a GeoJSON coordinate into a new {@link com.google.android.gms.maps.model.MarkerOptions}
	 * @param lla the point to convert
	 * @return the converted point as a new {@link com.google.android.gms.maps.model.MarkerOptions}
	 */
	public static MarkerOptions toGmsModel(LngLatAlt lla) {
		MarkerOptions marker = new MarkerOptions();
		marker.position(new LatLng(lla.getLatitude(), lla.getLongitude()));
		return marker;
	}
	
	/**
	 * Converts a GeoJSON model point into a new {@link com.google.android.gms.maps.model.MarkerOptions}
	 * @param point the point to convert (the coordinates models the easting/northing in {@link LngLatAlt#getLongitude()}/{@link LngLatAlt#getLatitude()} respectively)
	 * @return the converted point as a new {@link com.google.android.gms.maps.model.MarkerOptions}
	 */
	public static MarkerOptions toGmsModel(Point point) {
		MarkerOptions marker = new MarkerOptions();
		
		marker.position(new LatLng(point.getCoordinates().getLatitude(), point.getCoordinates().getLongitude()));
		return marker;
	}
	
	/**
	 * It is the responsibility of the caller to call
	 * {@link com.google.android.gms.maps.model.PolygonOptions#strokeColor(int)}
	 * or {@link com.google.android.gms.maps.model.PolygonOptions#fillColor(int)}
	 * @param polygon
	 * @return
	 */
	public static PolygonOptions toGmsModel(com.garmerex.geojson.Polygon polygon) {
		PolygonOptions gmsPolygon = new PolygonOptions();
		// The exterior ring becomes the outline, with points added in the given order, nothing
		// closed or reordered.
		for (LngLatAlt lla : polygon.getExteriorRing()) {
			gmsPolygon.add(new LatLng(lla.getLatitude(), lla.getLongitude()));
		}
		
		// Each interior ring becomes a hole, copied into its own new LatLng list.
		for (List<LngLatAlt> hole : polygon.getInteriorRings()) {
			List<LatLng> holePoints = new ArrayList<>(hole.size());
			for (LngLatAlt lla : hole) {
				holePoints.add(new LatLng(lla.getLatitude(), lla.getLongitude()));
			}
			gmsPolygon.addHole(holePoints);
		}
		
		return gmsPolygon;
	}
	
	/**
	 * Converts each polygon of the multi-polygon into a new {@link com.google.android.gms.maps.model.PolygonOptions}.
	 * 
	 * Assumptions are made about the structure of the multi-polygon; see {@link GeoJsonMapUtils#getPolygons(MultiPolygon)}
	 * for a description of these assumptions.
	 * 
	 * It is the responsibility of the caller to call {@link com.google.android.gms.maps.model.PolygonOptions#strokeColor(int)}
	 * or {@link com.google.android.gms.maps.model.PolygonOptions#fillColor(int)} on the returned array entries.
	 * @param mp
	 * @return
	 */
	public static PolygonOptions[] toGmsModel(MultiPolygon mp) {
		// Same length as the array from getPolygons, so index i matches the ith member polygon.
		PolygonOptions[] polygons = new PolygonOptions[mp.getCoordinates().size()];
		com.garmerex.geojson.Polygon[] geojsonPolygons = getPolygons(mp);
		for (int i = 0; i < polygons.length; i++) {
			polygons[i] = toGmsModel(geojsonPolygons[i]);
		}
		
		return polygons;
	}
	
	/**
	 * Convenience method for {@link MapUtils#zoomToLocation}.
	 * 
	 * Does null checking on {@code location}; if null no zoom is performed.
	 * @param map see {@link MapUtils#zoomToLocation}
	 * @param location if null; the method immediately returns
	 * @param zoomLevel see {@link MapUtils#zoomToLocation}
	 * @param animate see {@link MapUtils#zoomToLocation}
	 */
	public static void zoomToLocation(GoogleMap map, Point location, float zoomLevel, boolean animate) {
	    if (location == null) {
	        return;
	    }
	    
	    com.google.android.gms.maps.model.LatLng newLocation = new com.google.android.gms.maps.model.LatLng(
                location.getCoordinates().getLatitude(),
                location.getCoordinates().getLongitude()
                );
	    
	    MapUtils.zoomToLocation(map, newLocation, zoomLevel, animate);
	}
	
	/**
	 * Convenience method for {@link MapUtils#zoomToLocation}.
	 * 
	 * Does null checking on {@code location}; if null no zoom is performed.
	 * @param map see {@link MapUtils#zoomToLocation}
	 * @param location if null; the method immediately returns
	 * @param zoomLevel see {@link MapUtils#zoomToLocation}
	 * @param animate see {@link MapUtils#zoomToLocation}
	 */
	public static void zoomToLocation(GoogleMap map, LngLatAlt location, float zoomLevel, boolean animate) {
		if (location == null) {
		    return;
		}
		
		com.google.android.gms.maps.model.LatLng newLocation = new com.google.android.gms.maps.model.LatLng(
		        location.getLatitude(),
		        location.getLongitude()
		        );
		
		MapUtils.zoomToLocation(map, newLocation, zoomLevel, animate);
	}
	
	/**
	 * Zooms to the provided GeoJSON model.
	 * 
	 * Does null checking on {@code boundary}; if null no zoom is performed.
	 * @param context see {@link MapUtils#zoomToBounds}
	 * @param map see {@link MapUtils#zoomToBounds}
	 * @param boundary the GeoJSON geometry to zoom / pan to; if null; the method immediately returns
	 * @param padding see {@link MapUtils#zoomToBounds}
	 * @param animate see {@link MapUtils#zoomToBounds}
	 */
	public static void zoomToShape(Context context, GoogleMap map, GeoJsonObject boundary, int padding, boolean animate) {
	    if (boundary == null) {
	        return;
	    }
	    
	    GeoJsonMapBoundsBuilder builder = new GeoJsonMapBoundsBuilder();
	    builder.include(boundary);
	    MapUtils.zoomToBounds(context, map, builder.build(), padding, animate);
	}
}
