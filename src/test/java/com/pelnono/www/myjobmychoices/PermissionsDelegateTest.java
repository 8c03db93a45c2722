/*
 * Checks the result methods of PermissionsDelegate on a bare Robolectric activity. Each method
 * takes a request code, permissions and grant results and returns whether its own request
 * succeeded. Some refusals also show a toast. Storage uses code 10 and needs both grants, while
 * location uses 11 and needs either. Contact, camera and call use 12, 13 and 14. Empty arrays, as
 * a cancelled request delivers, give false.
 */
package com.pelnono.www.myjobmychoices;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;

import com.pelnono.www.myjobmychoices.others.PermissionsDelegate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The permission results that the forms and JobDetails act on. */
public class PermissionsDelegateTest extends AppTestBase {

    /**
     * JUnit makes a new test instance per method, so each test gets its own delegate and activity.
     */
    private final PermissionsDelegate delegate = new PermissionsDelegate(Robolectric.buildActivity(Activity.class).get());
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Test
    public void storageNeedsItsOwnCodeBothPermissionsAndBothGrants() {
        assertTrue(delegate.resultGranted(10, new String[]{READ, WRITE}, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED}));
        assertFalse(delegate.resultGranted(10, new String[]{READ, WRITE}, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED}));
        // Empty arrays are refused. Up to here, neither this nor the partial grant above has shown
        // a toast.
        assertFalse(delegate.resultGranted(10, new String[]{}, new int[]{}));
        assertNull(ShadowToast.getTextOfLatestToast());
        // Code 11 is not storage's, so even both grants fail. The read & write toast appears only
        // after this call.
        assertFalse(delegate.resultGranted(11, new String[]{READ, WRITE}, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED}));
        assertEquals("Please allow read & write permission to continue", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationNeedsEitherGrantAndTellsWhenBothAreRefused() {
        String[] gps = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // One location grant is enough.
        assertTrue(delegate.resultGpsGranted(11, gps, new int[]{PERMISSION_DENIED, PERMISSION_GRANTED}));
        // Code 10 belongs to storage, so the location check refuses it despite full grants.
        assertFalse(delegate.resultGpsGranted(10, gps, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED}));
        assertFalse(delegate.resultGpsGranted(11, gps, new int[]{}));
        assertNull(ShadowToast.getTextOfLatestToast());
        // Only with both location grants refused does the settings toast appear; the wrong code
        // and the empty results above showed none.
        assertFalse(delegate.resultGpsGranted(11, gps, new int[]{PERMISSION_DENIED, PERMISSION_DENIED}));
        assertEquals("Please grant location permission from settings", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callNeedsItsCodeAndPermission() {
        String[] call = {Manifest.permission.CALL_PHONE};
        assertTrue(delegate.resultCallGranted(14, call, new int[]{PERMISSION_GRANTED}));
        assertFalse(delegate.resultCallGranted(14, call, new int[]{PERMISSION_DENIED}));
        assertFalse(delegate.resultCallGranted(14, new String[]{Manifest.permission.CAMERA}, new int[]{PERMISSION_GRANTED}));
        // Code 12 is not the call code. After these four calls, the latest toast is the call
        // message.
        assertFalse(delegate.resultCallGranted(12, call, new int[]{PERMISSION_GRANTED}));
        assertEquals("Please allow call permission to continue", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCancelledContactCallOrCameraRequestIsNoGrant() {
        // Codes 12, 13 and 14 are contact, camera and call; empty results, as on cancel, give
        // false for each.
        assertFalse(delegate.resultContactGranted(12, new String[]{}, new int[]{}));
        assertFalse(delegate.resultCameraGranted(13, new String[]{}, new int[]{}));
        assertFalse(delegate.resultCallGranted(14, new String[]{}, new int[]{}));
    }
}
