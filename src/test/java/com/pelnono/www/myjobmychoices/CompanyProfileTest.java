/*
 * Loads a stored firm into ActivityProfileCompany in edit mode, picks a new logo through the image
 * chooser, changes the phone and submits. It then checks the firm and the avatar uploads held by
 * the backend. The picture upload completes later than the pick, so the test reads the activity's
 * private IMG field by reflection. It presses submit only once that field holds an uploaded avatar
 * path.
 */
package com.pelnono.www.myjobmychoices;

import static com.pelnono.www.myjobmychoices.PostJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.pelnono.www.myjobmychoices.activities.ActivityProfileCompany;
import com.pelnono.www.myjobmychoices.others.Constants;
import com.pelnono.www.myjobmychoices.others.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

/** The company profile. */
public class CompanyProfileTest extends AppTestBase {

    /**
     * Wraps Field.get so that it can be called inside the waitUntil lambda, which cannot throw
     * checked exceptions.
     */
    private static Object get(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theStoredFirmLoadsAndANewPictureIsUploadedAndSubmitted() throws Exception {
        String userId = signIn();
        registerFirm(userId);
        // Grants storage read permission before the picture is picked from a file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The true extra under Constants.REFERENCE.ITEM makes the screen load the stored firm, as
        // the following field checks show.
        Intent edit = new Intent().putExtra(Constants.REFERENCE.ITEM, true);
        ActivityProfileCompany profile = Robolectric.buildActivity(ActivityProfileCompany.class, edit).setup().get();
        waitUntil(() -> Utils.getStringFromEditText(profile.findViewById(R.id.et_company)).equals("Acme Works"));
        assertEquals("http://acme.example", Utils.getStringFromEditText(profile.findViewById(R.id.et_web)));
        assertEquals(EMAIL, Utils.getStringFromEditText(profile.findViewById(R.id.et_email)));
        // The email is the signed-in address and is shown disabled.
        assertFalse(profile.findViewById(R.id.et_email).isEnabled());

        profile.findViewById(R.id.btn_image).performClick();
        Intent chooser = shadowOf(profile).getNextStartedActivityForResult().intent;
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a real 960 by 960 PNG to the cache so that the activity has an actual image
            // file to read and upload.
            Bitmap.createBitmap(960, 960, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the file's URI back as the chooser's result, as a gallery pick would.
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        type(profile, R.id.et_phone, "9123456780");
        Field picked = ActivityProfileCompany.class.getDeclaredField("IMG");
        picked.setAccessible(true);
        // IMG switches to an uploads/avatars path only after the upload reply arrives, so submit
        // is pressed only after that.
        waitUntil(() -> String.valueOf(get(picked, profile)).contains("/uploads/avatars/"));
        profile.findViewById(R.id.btn_submit).performClick();
        // The activity finishes once the update reply has come back.
        waitUntil(profile::isFinishing);

        Map<String, Object> firm = backend.firm(EMAIL);
        assertEquals("9123456780", firm.get("contact_phone"));
        // Exactly one upload is stored, named with the IMG_ prefix, and the firm's picture is that
        // name plus .jpg under uploads/avatars on the backend.
        assertEquals(1, backend.avatars().size());
        String name = backend.avatars().iterator().next();
        assertTrue(name.startsWith("IMG_"));
        assertEquals(backend.baseUrl() + "uploads/avatars/" + name + ".jpg", firm.get("user_picture"));
    }
}
