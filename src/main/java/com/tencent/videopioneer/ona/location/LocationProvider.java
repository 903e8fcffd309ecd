package com.tencent.videopioneer.ona.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The last known position of the phone, sent with the feed request. requestLocation reads it
 * from the network provider; without a fix (or without the permission) both values stay 0.
 */
public class LocationProvider {

	private static LocationProvider instance;
	private final Context context;
	private double latitude = 0;
	private double longitude = 0;

	private LocationProvider(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized LocationProvider getInstance(Context context) {
		if (instance == null) {
			instance = new LocationProvider(context);
		}
		return instance;
	}

	public void requestLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return;
		}
		try {
			Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			}
		} catch (SecurityException e) {
			// no location permission: the feed goes without a position
		} catch (IllegalArgumentException e) {
			// no network provider on this phone
		}
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
