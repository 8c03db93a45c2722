/*
 * Robolectric tests that run the real screens against the test backend from AppTestBase, whose
 * base URL is what WebBrowser is expected to load. Sign-in is checked both for success and for a
 * blank name. The Account screen's seven rows, its edit button and logout are each exercised. The
 * admin dialog is tried with accepted and refused credentials. Results are read from the next
 * started Intent, from toasts and from the stored preferences.
 */
package com.pelnono.www.myjobmychoices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelnono.www.myjobmychoices.activities.ActivityLogin;
import com.pelnono.www.myjobmychoices.activities.ActivityMyProfile;
import com.pelnono.www.myjobmychoices.activities.ActivityProfileCompany;
import com.pelnono.www.myjobmychoices.activities.MainActivity;
import com.pelnono.www.myjobmychoices.activities.Subscribe;
import com.pelnono.www.myjobmychoices.activities.WebBrowser;
import com.pelnono.www.myjobmychoices.fragments.FragmentHome;
import com.pelnono.www.myjobmychoices.others.Constants;
import com.pelnono.www.myjobmychoices.others.SharePrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign in and out, and the Account screen. */
public class AccountTest extends AppTestBase {

    /**
     * Reads the stored user through the application context, after the activities have written it.
     */
    private static SharePrefManager prefs() {
        return SharePrefManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void signInRegistersTheUserAndOpensTheMainScreen() {
        // setup runs through resume, so onCreate has bound the fields and the click listener
        // before the text is set.
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.et_name)).setText("Asha");
        ((EditText) login.findViewById(R.id.et_email)).setText(EMAIL);
        login.findViewById(R.id.btn_login).performClick();
        // Sign-in finishes only inside the asynchronous server reply, so the test waits for the
        // activity to start finishing.
        waitUntil(login::isFinishing);

        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(prefs().getLoginStatus());
        assertEquals(EMAIL, prefs().getMyEmail());
        // "1" is the id the test backend returns on registration, which signIn stores through
        // setMyData.
        assertEquals("1", prefs().getMyId());
    }

    @Test
    public void signInWithAnEmptyNameIsRefused() {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText(EMAIL);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> true);

        assertEquals("Enter Name", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getLoginStatus());
        // The blank-name check returns before any request is made, so nothing is started and the
        // flag stays false.
        assertNull(nextStarted(login));
    }

    /**
     * Signs in, opens MainActivity and switches to the Account tab. It waits until that tab's edit
     * button exists.
     */
    private MainActivity openAccount() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_account);
        waitUntil(() -> main.findViewById(R.id.btn_edit_company) != null);
        while (nextStarted(main) != null) ;
        return main;
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() throws Exception {
        MainActivity main = openAccount();
        // Row 6 is the last of the seven rows, which logs out.
        row(main.findViewById(R.id.rv_list), 6).performClick();

        assertEquals(ActivityLogin.class.getName(), nextStarted(main).getComponent().getClassName());
        assertFalse(prefs().getLoginStatus());
        assertTrue(main.isFinishing());
    }

    @Test
    public void accountShowsTheUserAndItsSevenRowsOpenTheirScreens() throws Exception {
        MainActivity main = openAccount();
        RecyclerView list = main.findViewById(R.id.rv_list);
        // Seven rows, indices 0 to 6; rows 3 and 6 are covered by the other tests.
        assertEquals(7, rows(list));
        assertTrue(texts(main.findViewById(R.id.container)).contains(EMAIL));

        row(list, 0).performClick();
        Intent posts = nextStarted(main);
        assertEquals(ActivityMyProfile.class.getName(), posts.getComponent().getClassName());
        // The default passed is true, so false here proves the extra was set to false, meaning the
        // user's own posts and not admin mode.
        assertFalse(posts.getBooleanExtra(Constants.REFERENCE.ITEM, true));
        row(list, 1).performClick();
        assertEquals(ActivityProfileCompany.class.getName(), nextStarted(main).getComponent().getClassName());
        row(list, 2).performClick();
        assertEquals(Subscribe.class.getName(), nextStarted(main).getComponent().getClassName());
        row(list, 4).performClick();
        // Row 4 shares the app by text starting "Download this app".
        assertTrue(nextStarted(main).getStringExtra(Intent.EXTRA_TEXT).startsWith("Download this app"));
        row(list, 5).performClick();
        WebBrowser about = Robolectric.buildActivity(WebBrowser.class, nextStarted(main)).setup().get();
        assertEquals(backend.baseUrl(), shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl());
        main.findViewById(R.id.btn_edit_company).performClick();
        Intent edit = nextStarted(main);
        assertEquals(ActivityProfileCompany.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra(Constants.REFERENCE.ITEM, false));
    }

    @Test
    public void leavingAccountBeforeTheFirmCheckAnswersOpensNothing() throws Exception {
        MainActivity main = openAccount();
        // Row 3 starts a firm check. Switching to Home before its reply, then settling, must start
        // nothing once the late reply arrives.
        row(main.findViewById(R.id.rv_list), 3).performClick();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_home);
        main.getSupportFragmentManager().executePendingTransactions();
        settle();

        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentHome);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    private AlertDialog adminDialog(MainActivity main) {
        // The admin dialog opens on a long press of row 5, the row whose short click opens About
        // Us.
        row(main.findViewById(R.id.rv_list), 5).performLongClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void adminCredentialsFromTheServerOpenEveryPost() throws Exception {
        MainActivity main = openAccount();
        AlertDialog dialog = adminDialog(main);
        ((EditText) dialog.findViewById(R.id.dialoguser)).setText("admin");
        ((EditText) dialog.findViewById(R.id.dialogEditText)).setText("board-admin-2026");
        // The credentials are checked by the server; when accepted, ActivityMyProfile opens with
        // ITEM set to true, which lists every post.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);

        Intent admin = nextStarted(main);
        assertEquals(ActivityMyProfile.class.getName(), admin.getComponent().getClassName());
        assertTrue(admin.getBooleanExtra(Constants.REFERENCE.ITEM, false));
    }

    @Test
    public void aWrongAdminPasswordIsRefused() throws Exception {
        MainActivity main = openAccount();
        AlertDialog dialog = adminDialog(main);
        ((EditText) dialog.findViewById(R.id.dialoguser)).setText("admin");
        ((EditText) dialog.findViewById(R.id.dialogEditText)).setText("guess");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);

        // A refused password shows "Invalid Password" and starts no screen.
        assertEquals("Invalid Password", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(main));
    }
}
