/*
 * Saves and restores the weather library's per-widget state, and supplies small device and
 * drawable helpers. Geo points are saved per widget id and weather info per point id. Both are
 * stored as Base64 text of Java-serialized objects in the private "Weather" preferences file,
 * through ObjectToString and ObjectFromString. getGeopointAndRefreshItByAppWidgetId reads a
 * widget's point; when that point uses the device location, updateGeoPointLocation moves it to
 * GPSTracker's last known fix, rewrites the point and its weather, then reads the point back.
 * Static methods also persist the chosen provider id and turn gzip-compressed SVG resources into
 * PictureDrawables.
 */
package com.ixvadex.weatherlibrary.weatherapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PictureDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParseException;
import com.larvalabs.svgandroid.SVGParser;
import com.ixvadex.mobilerisecommonlibrary.Base64Coder;
import com.ixvadex.mobilerisecommonlibrary.Log;
import com.ixvadex.weatherapi.GeoPoint;
import com.ixvadex.weatherapi.WeatherInfo;
import com.ixvadex.weatherlibrary.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.zip.GZIPInputStream;

public class HelperWeatherLibrary {
	public static void main(String[] args) {

	}

    /**
     * Provider ids are kept under "selectedProviderId". This numbering differs from
     * Constants.SOURCE_*, where World Weather Online is 1 rather than 0.
     */
    public static final  int PROVIDER_WORLD_WEATHER_ONLINE = 0;
    public static final  int PROVIDER_OTHER = 1;
    public static final  int PROVIDER_OTHER_2 = 2;
    public static final  int PROVIDER_OTHER_3 = 3;

    /**
     * Returns the saved provider id, or PROVIDER_WORLD_WEATHER_ONLINE (0) when none has been set
     * yet.
     */
    public static int getSelectedProvider(Context context) {
    	SharedPreferences mPrefs = context.getSharedPreferences(
    			Constants.getSharedPrefsName(), Context.MODE_PRIVATE);
        return mPrefs.getInt("selectedProviderId", PROVIDER_WORLD_WEATHER_ONLINE);
    }
    
    public static void setSelectedProvider(Context context, int providerId) {
    	SharedPreferences mPrefs = context.getSharedPreferences(
    			Constants.getSharedPrefsName(), Context.MODE_PRIVATE);
		
		SharedPreferences.Editor prefsEditor = mPrefs.edit();

		prefsEditor.putInt("selectedProviderId", providerId);

		// commit writes synchronously, so a getSelectedProvider call made right after sees the new
		// id.
		prefsEditor.commit();
    }
	
    /**
     * When the resource cannot be read as gzip SVG, a blank picture is returned instead of null.
     */
    public static PictureDrawable getSvgPictureDrawable(Resources res, int resourceId) { 
    	PictureDrawable resultObject;
        SVG svg = getSVGZFromResource(res, resourceId);
        if (svg == null) { 
        	// Fall back to an empty picture sized like the reset bitmap
        	BitmapDrawable resetBmp = (BitmapDrawable)res.getDrawable(R.drawable.picture_for_reset_remoteviews);
        	Bitmap bitmap = resetBmp.getBitmap();
    		// The mutable ARGB_8888 copy is used only for its width and height. Nothing is drawn
    		// between beginRecording and endRecording, so the picture stays empty.
    		Bitmap bmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    		Picture picture = new Picture();
    		picture.beginRecording(bmp.getWidth(), bmp.getHeight());
    		PictureDrawable drawable = new PictureDrawable(picture);
    		picture.endRecording();
    		resultObject = drawable;
        } 
        else {
        	resultObject = svg.createPictureDrawable(); 
        }
		return resultObject; 
	}
    
    /**
     * The resource must be gzip-compressed SVG. Plain SVG makes the GZIPInputStream constructor
     * throw IOException, which is printed and becomes a null return.
     */
    public static SVG getSVGZFromResource(Resources res, int resourceId) throws SVGParseException {
		SVG svg = null;
		try {
			InputStream raw = res.openRawResource(resourceId);
			GZIPInputStream gis = new GZIPInputStream(raw);
			svg = SVGParser.getSVGFromInputStream(gis);
			gis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return svg;
	}

    /**
     * There are three outcomes. If no point is stored, the result is null. If the point has
     * use-my-location off, it comes back as stored. Otherwise it is refreshed from the device
     * location, and the copy read back is returned.
     */
    public GeoPoint getGeopointAndRefreshItByAppWidgetId(Context context, int appWidgetId) {
    	if (Constants.isLoggingEnabled())
    		Log.d(Constants.LOG_TAG, "HelperWeatherLibrary getGeopointAndRefreshItByAppWidgetId appWidgetId="+appWidgetId);
    	GeoPoint geoPoint = readGeoPointFromSharedPreferences(context, appWidgetId);
	    if (geoPoint == null) {
	    	if (Constants.isLoggingEnabled())
	    		Log.e(Constants.LOG_TAG, "HelperWeatherLibrary getGeopointAndRefreshItByAppWidgetId geoPoint is null");
	    	geoPoint = null;
	    }
	    else if (!geoPoint.isUseMyLocationEnabled()) {
	    	if (Constants.isLoggingEnabled())
	    		Log.e(Constants.LOG_TAG, "HelperWeatherLibrary getGeopointAndRefreshItByAppWidgetId geoPoint is not use my location");
	    }
	    else
	    {
	    	geoPoint = updateGeoPointLocation(context,geoPoint,appWidgetId);
	    }
	    
	    return geoPoint;
    }

	/**
	 * The cached weather is read before the coordinates change, so it is looked up under the id
	 * the point reports at that moment. After the setters run, it is written under the id the
	 * point reports then, so it stays attached to the moved point.
	 */
	private GeoPoint updateGeoPointLocation(Context context, GeoPoint geoPoint, int appWidgetId) {
		WeatherInfo weatherInfo = readWeatherInfoFromSharedPreferences(context, geoPoint);

	    if (Constants.isLoggingEnabled())
	    	Log.d(Constants.LOG_TAG, "HelperWeatherLibrary getGeopointAndRefreshItByAppWidgetId 1 lat="+geoPoint.getLatitude()+" lon="+geoPoint.getLongitude());
	    
    	GPSTracker gps = new GPSTracker(context);

		// Without a last known fix nothing is written, and the point returned below is the stored
		// one, unchanged.
		if(gps.isLastKnownLocationAvailable())
		{
			double latMyPosition = gps.getLatitude(); 
		    double lngMyPosition = gps.getLongitude();
		    
		    geoPoint.setLatitude(latMyPosition);
		    geoPoint.setLongitude(lngMyPosition);
		    writeWeatherInfoIntoSharedPreferences(context, weatherInfo, geoPoint);
		    writeGeoPointIntoSharedPreferences(context, geoPoint, appWidgetId);
		}
		
		// Reading back from preferences yields a freshly deserialized copy rather than the object
		// modified above.
		geoPoint = readGeoPointFromSharedPreferences(context, appWidgetId);
		
	    if (Constants.isLoggingEnabled())
	    	Log.d(Constants.LOG_TAG, "HelperWeatherLibrary getGeopointAndRefreshItByAppWidgetId 2 lat="+geoPoint.getLatitude()+" lon="+geoPoint.getLongitude());
	    
		return geoPoint;
	}
	
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager 
              = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network the info is null, which yields false rather than an exception.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    
    public GeoPoint readGeoPointFromSharedPreferences(Context context, int appWidgetId) {
	    if (context == null) {
	    	Log.e(Constants.LOG_TAG, "readGeoPointFromSharedPreferences= null ");
	    	return null;
	    }
		SharedPreferences mPrefs = context.getSharedPreferences(
				Constants.getSharedPrefsName(), Context.MODE_PRIVATE);
		// The key is the prefix plus the widget id; for example, widget 7 reads
		// "STRING_FROM_OBJECT_GEOPOINT7". The "" default marks a missing entry and gives null.
		String json = mPrefs.getString(Constants.STRING_FROM_OBJECT_GEOPOINT+appWidgetId, "");
		if (json == null)
			return null;
		if (json.length() == 0) return null;
		GeoPoint location = null;
		// Any decode, class or cast failure is printed and leaves location null, so callers see a
		// corrupt entry the same way as a missing one.
		try {
			location = (GeoPoint)ObjectFromString(json);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return location;
	}

	public WeatherInfo readWeatherInfoFromSharedPreferences(Context context, GeoPoint geoPoint) {
	    if (context == null)
	    	return null;
	    else if (geoPoint == null)
	    	return null;
	    else {
			SharedPreferences mPrefs = context.getSharedPreferences(
					Constants.getSharedPrefsName(), Context.MODE_PRIVATE);
			// Weather is keyed by the point's id rather than a widget id, so widgets whose points
			// share an id share one cached entry.
			String json = mPrefs.getString(Constants.STRING_FROM_OBJECT_WEATHERINFO+geoPoint.getId(context), "");
			if (json == null)
				return null;
		    if (Constants.isLoggingEnabled())
		    	Log.d(Constants.LOG_TAG, "readWeatherInfoFromSharedPreferences stringOfObjectWeatherInfo.length()=" + json.length());
			if (json.length() == 0) return null;
			WeatherInfo weatherInfo = null;
			try {
				weatherInfo = (WeatherInfo)ObjectFromString(json);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} 
			return weatherInfo;
	    }
	}
	
	/**
	 * If serialization fails, nothing is written and the earlier entry stays. A null weatherInfo
	 * still serializes and is stored.
	 */
	public void writeWeatherInfoIntoSharedPreferences(Context context, WeatherInfo weatherInfo, GeoPoint geoPoint) {
		SharedPreferences prefs = context.getSharedPreferences(
				Constants.getSharedPrefsName(), Context.MODE_PRIVATE); 
		
		SharedPreferences.Editor prefsEditor = prefs.edit();
		String json = null;
		try {
			json = ObjectToString(weatherInfo);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (json != null) {
			prefsEditor.putString(Constants.STRING_FROM_OBJECT_WEATHERINFO+geoPoint.getId(context), json);
			prefsEditor.commit();
		}
	}

	/**
	 * Overwrites the widget's entry under the same key that readGeoPointFromSharedPreferences
	 * uses. If serialization fails, the old entry is kept.
	 */
	public void writeGeoPointIntoSharedPreferences(Context context, GeoPoint geoPoint, int appWidgetId) {
		SharedPreferences prefs = context.getSharedPreferences(
				Constants.getSharedPrefsName(), Context.MODE_PRIVATE); 
		
		SharedPreferences.Editor prefsEditor = prefs.edit();
		String json = null;
		try {
			json = ObjectToString(geoPoint);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (json != null) {
			prefsEditor.putString(Constants.STRING_FROM_OBJECT_GEOPOINT+appWidgetId, json);
			prefsEditor.commit();
		}
	}
	
	// Serializes the object and encodes the bytes as Base64
	public static String ObjectToString( Serializable o ) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream() ;
		ObjectOutputStream oos = new ObjectOutputStream( baos ) ;
		oos.writeObject( o ) ;
		// Closing the stream flushes its buffered bytes, so it must happen before toByteArray or
		// the encoded data would be cut short.
		oos.close() ;
		return new String( Base64Coder.encode( baos.toByteArray() ) ) ; 
	}

	// Decodes a Base64 string and deserializes the object from it
	public static Object ObjectFromString( String s ) throws IOException , ClassNotFoundException {
		byte [] data = Base64Coder.decode( s ) ;
		ObjectInputStream ois = new ObjectInputStream( 
		                                new ByteArrayInputStream(  data ) ) ;
		// Returns whatever type was serialized. Callers cast the result, so a wrong type shows up
		// as a ClassCastException on their side.
		Object o  = ois.readObject() ;
		ois.close() ;
		return o ;
	}
	
	/**
	 * True when either the GPS or the network location provider is enabled, and false only when
	 * both are off.
	 */
	public boolean isDeviceLocationEnabled(Context context)
	{
		boolean isLocationEnabled = false;
		LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		  boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		  boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		  if(gps_enabled || network_enabled)
			  isLocationEnabled = true;

		return isLocationEnabled;
	}
}
