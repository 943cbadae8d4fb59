/*
 * Wraps the platform Geocoder for forward lookups by name and reverse lookups by coordinates. Each
 * call creates a new Geocoder from the stored context and the default locale. Name lookups ask for
 * at most 5 results and coordinate lookups for 1, and any IOException the Geocoder throws goes to
 * the caller.
 */
package com.ixvadex.geocoderlibrary;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeoInfoAndroid {
	Context context;

	String geocodedadressText = "";

	public GeoInfoAndroid(Context context) {
		this.context = context;
	}

	/**
	 * Joins every address line of the first match, each followed by ", ", so two lines give "A, B,
	 * ". With no match it returns an empty string.
	 */
	public String getGeoCodeByAddress(String locationName) throws IOException {
		List<Address> addresses;
		Geocoder geoCoder = new Geocoder(context, Locale.getDefault());
		String address = "";
		addresses = geoCoder.getFromLocationName(locationName, 5);

		if (addresses != null && addresses.size() > 0) {
			for (int i = 0; i <= addresses.get(0).getMaxAddressLineIndex(); i++) {
				address += addresses.get(0).getAddressLine(i) + ", ";
			}
			return address;
		}

		return address;

	}

	/**
	 * Returns a list of Addreses from from given location name
	 */
	public ArrayList<Address> getAddressListByName(String locationName) throws IOException {
	 ArrayList<Address> addressList;		
		
		Geocoder coder = new Geocoder(context, Locale.getDefault());
		addressList = (ArrayList<Address>) coder.getFromLocationName(locationName, 5);
	
		return addressList;
	}
	

	/**
	 * Uses the same joining as getGeoCodeByAddress, applied to the single match for the point.
	 */
	public String geoCodeByCoordinates(double latitude, double longitude) throws IOException {
		List<Address> addresses;
		Geocoder geoCoder = new Geocoder(context, Locale.getDefault());
		String address = "";
		addresses = geoCoder.getFromLocation(latitude, longitude, 1);

		if (addresses != null && addresses.size() > 0) {
			for (int i = 0; i <= addresses.get(0).getMaxAddressLineIndex(); i++) {
				address += addresses.get(0).getAddressLine(i) + ", ";
			}
			return address;
		}
		return address;
	}

	/**
	 * Picks the first non-blank value among locality, sub-admin area and admin area, then falls
	 * back to the country name; for example, no locality and no sub-admin area gives the admin
	 * area. The country name is used even if blank, and null becomes an empty string, so the
	 * result is never null.
	 */
	public String getCurrentLocationName(Context context, double lat, double lng) throws IOException 
	{
		Geocoder geocoder = new Geocoder(context, Locale.getDefault());
		List<Address> addr = geocoder.getFromLocation(lat, lng, 1);
		String locationName = "";
		if(addr != null && addr.size() != 0)
		{
			Address address = addr.get(0);
			locationName = address.getLocality();
			if(locationName == null || locationName.trim().equals(""))
				locationName = address.getSubAdminArea();

			if(locationName == null || locationName.trim().equals(""))
				locationName = address.getAdminArea();

			if(locationName == null || locationName.trim().equals(""))
				locationName = address.getCountryName();

			if(locationName == null)
				locationName = "";
		}		
	
		return locationName;
	}
}
