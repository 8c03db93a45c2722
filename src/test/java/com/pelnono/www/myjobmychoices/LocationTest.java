/*
 * Checks that ActivityProfileUser fills its location field from a device location fix, and that
 * AddressUtil.getAddress returns N/A when no town can be found. Tests that name
 * ShadowPlaceGeocoder in @Config have Geocoder.getFromLocation replaced by it, so the returned
 * address depends only on the rounded coordinates.
 */
package com.pelnono.www.myjobmychoices;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.pelnono.www.myjobmychoices.activities.ActivityProfileUser;
import com.pelnono.www.myjobmychoices.others.AddressUtil;
import com.pelnono.www.myjobmychoices.others.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Without Play services, a form's location comes from the device's own fix. */
public class LocationTest extends AppTestBase {

    /** The device's geocoder, knowing one place. */
    @Implements(Geocoder.class)
    public static class ShadowPlaceGeocoder {
        /**
         * Always returns one Address, whose locality is Nashik only when latitude rounds to 20 and
         * longitude to 74, and null otherwise.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.ENGLISH);
            address.setLocality(Math.round(latitude) == 20 && Math.round(longitude) == 74 ? "Nashik" : null);
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = ShadowPlaceGeocoder.class)
    public void aDeviceFixFillsTheLocationField() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // The network provider is enabled so that the form has a provider to request updates from.
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        ActivityProfileUser form = Robolectric.buildActivity(ActivityProfileUser.class).setup().get();
        // A fix is delivered only to registered listeners, so the test waits until the form has
        // registered one before simulating it.
        waitUntil(() -> !locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty());
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        // 19.99 rounds to 20 and 73.78 rounds to 74, so the shadow geocoder answers Nashik.
        fix.setLatitude(19.99);
        fix.setLongitude(73.78);
        locations.simulateLocation(fix);
        waitUntil(() -> Utils.getStringFromEditText(form.findViewById(R.id.et_location)).equals("Nashik"));
    }

    @Test
    public void aPlaceWithoutAddressIsNotAvailable() {
        // Robolectric's default geocoder shadow is told to return no addresses at all.
        shadowOf(new Geocoder(RuntimeEnvironment.getApplication())).setFromLocation(Collections.emptyList());
        assertEquals("N/A", AddressUtil.getAddress(RuntimeEnvironment.getApplication(), 0, 0));
    }

    @Test
    @Config(shadows = ShadowPlaceGeocoder.class)
    public void aPlaceOutsideAnyTownIsNotAvailable() {
        // At 0,0 the shadow returns an address whose locality is null, and that also yields N/A.
        assertEquals("N/A", AddressUtil.getAddress(RuntimeEnvironment.getApplication(), 0, 0));
    }
}
