/*
 * requestSingleUpdate picks a provider and registers a one-shot listener on the main looper. It
 * turns the first Location into a GPSCoordinates and hands it to the callback. If no fix ever
 * arrives, or permission is missing, the callback is never called. A missing permission shows up
 * only as a log entry.
 */
package com.pelnono.www.myjobmychoices.others;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

/**
 * One location fix from the device's LocationManager, for when Play services can't give one. The
 * callers check the location permission before asking.
 */
public class SingleLocationProvider {

    public interface LocationCallback {
        void onNewLocationAvailable(GPSCoordinates location);
    }

    /**
     * Uses the network provider when it is enabled, else GPS, and delivers the first fix once.
     */
    public static void requestSingleUpdate(final Context context, final LocationCallback callback) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The network provider is preferred. When it is disabled the request goes to GPS, even if
        // GPS is disabled too.
        String provider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        try {
            // With the main looper, the callback runs on the UI thread, so callers may update
            // views from it.
            locationManager.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    callback.onNewLocationAvailable(new GPSCoordinates(location.getLatitude(), location.getLongitude()));
                }

                // Left empty, since a single fix is all that is wanted and status changes do not
                // affect it.
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            // Only logged; the caller gets no callback and no error.
            Log.e("SingleLocationProvider", "No location permission", e);
        }
    }

    /**
     * A plain mutable pair of doubles in degrees, copied from Location's latitude and longitude.
     */
    public static class GPSCoordinates {
        public double latitude;
        public double longitude;

        public GPSCoordinates(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
