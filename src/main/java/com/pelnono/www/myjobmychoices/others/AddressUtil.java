package com.pelnono.www.myjobmychoices.others;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddressUtil {

    static String TAG = "Address Class";

    // Returns the locality for the given coordinates, or "N/A" when none is found
    public static String getAddress(Context context, double LATITUDE, double LONGITUDE) {

        // Stays empty only until a match is found; every failure path returns "N/A" instead.
        String locality = "";
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());

        // Address found using the Geocoder.
        List<Address> addresses = null;

        // Both caught exceptions leave addresses null, so the empty-result branch below also
        // covers I/O errors and bad coordinates.
        try {
            // Using getFromLocation() returns an array of Addresses for the area immediately
            // surrounding the given latitude and longitude. The results are a best guess and are
            // not guaranteed to be accurate.
            addresses = geocoder.getFromLocation(
                    LATITUDE,
                    LONGITUDE,
                    // Get just a single address.
                    1);
        } catch (IOException ioException) {
            // Catch network or other I/O problems.
            Log.e(TAG, "", ioException);
        } catch (IllegalArgumentException illegalArgumentException) {
            // Catch invalid latitude or longitude values.
            Log.e(TAG, ". " +
                    "Latitude = " + LATITUDE +
                    ", Longitude = " +
                    LONGITUDE, illegalArgumentException);
        }

        // Handle case where no address was found.
        if (addresses == null || addresses.size() == 0) {
            Log.e(TAG, "");
            // The message is ignored for FAILURE_RESULT, so this always yields "N/A".
            return deliverResultToReceiver(Constants.GEO.FAILURE_RESULT, "");
        } else {
            Address addr = addresses.get(0);
            // The address lines collected here are never returned; only the locality leaves this
            // method.
            ArrayList<String> addressFragments = new ArrayList<String>();

            // getLocality() is null for a place outside any town, which gives "N/A" as well.
            locality = addr.getLocality();
            if (locality == null) {
                return deliverResultToReceiver(Constants.GEO.FAILURE_RESULT, "");
            }

            // Fetch the address lines using getAddressLine.
            for(int i = 0; i <= addr.getMaxAddressLineIndex(); i++) {
                addressFragments.add(addr.getAddressLine(i));
            }

            return deliverResultToReceiver(Constants.GEO.SUCCESS_RESULT, locality);
        }

    }

    /**
     * Maps a result code to the string returned to callers: the message on SUCCESS_RESULT, "N/A"
     * for any other code.
     */
    private static String deliverResultToReceiver(int resultCode, String message) {
        Log.d(TAG, message);
        String result = "N/A";
        if (resultCode == Constants.GEO.SUCCESS_RESULT) {
            Log.d(TAG, "Address: " + message);
            result = message;
        }
        return result;
    }

}
