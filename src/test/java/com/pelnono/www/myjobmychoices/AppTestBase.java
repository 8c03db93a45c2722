package com.pelnono.www.myjobmychoices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.www.myjobmychoices.models.ServerResponse;
import com.pelnono.www.myjobmychoices.network.RestManager;
import com.pelnono.www.myjobmychoices.network.Service;
import com.pelnono.www.myjobmychoices.others.SharePrefManager;
import com.pelnono.www.myjobmychoices.others.Utils;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStub;

/**
 * Runs each test under Robolectric against the backend stand-in, started once per run and reset
 * before each test, with a fresh preference store.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static {
        // As on a device: Retrofit then delivers its callbacks on the main looper.
        System.setProperty("java.vm.name", "Dalvik");
    }

    protected static final BackendStub backend = BackendStub.start();
    protected static final String EMAIL = "asha@mail.example";

    @Before
    public void resetApp() {
        backend.reset();
        SharePrefManager.mInstance = null;
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    protected static Service service() {
        return new RestManager().getService();
    }

    /** Registers the user with the server and stores the sign-in, as ActivityLogin does. */
    protected static String signIn(String name, String email) throws IOException {
        ServerResponse reply = service().mRegister(name, email, "default.jpg", "NA", Utils.currentDateTime()).execute().body();
        SharePrefManager prefs = SharePrefManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.setMyData(reply.getId(), name, email, "default.jpg");
        prefs.setLoginStatus();
        return reply.getId();
    }

    protected static String signIn() throws IOException {
        return signIn("Asha", EMAIL);
    }

    /** Stores a post through the app's own Service, as the post forms send it. */
    protected static String postJob(String userId, String type, String designation, String location, String category,
                                    String lastDate) throws IOException {
        return service().mPostAd(type, type.equals("2") ? "Own Org" : null, designation,
                "A description that is long enough for the form", "25000", "0", "Full Time", "3", location,
                type.equals("2") ? "[{\"Type\":\"Phone\",\"Value\":\"9876543210\"}]" : EMAIL, userId, category,
                "2026-12-01 10:00:00", "2026-12-01 10:00:00", "[\"B.Sc\"]", "[\"Java\",\"SQL\"]", lastDate, "2", "0")
                .execute().body().getId();
    }

    protected static void registerFirm(String userId) throws IOException {
        service().mRegisterFirm("Acme Works", "http://acme.example", "We build things", EMAIL, "9876543210",
                "Pune", "default.jpg", userId, Utils.currentDateTime()).execute();
    }

    /** Runs the main looper until the condition holds, letting network replies arrive. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets replies already on their way arrive. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 300;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static int rows(RecyclerView recyclerView) {
        return recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
    }

    /** Lays out the list tall enough to hold every row, then returns row i. */
    protected static View row(RecyclerView recyclerView, int i) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 100000);
        return recyclerView.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Every text shown under the view, e.g. to find a Snackbar's message. */
    protected static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** Waits, as the Snackbar animates in, until it shows the message, then until it has gone. */
    protected static void assertSnackbar(Activity activity, String message) {
        View screen = activity.getWindow().getDecorView();
        for (int i = 0; i < 40 && !snackbars(screen).contains(message); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(message, snackbars(screen).contains(message) ? message : snackbars(screen).toString());
        for (int i = 0; i < 100 && !snackbars(screen).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static List<String> snackbars(View view) {
        List<String> found = new ArrayList<>();
        if (view.getId() == com.google.android.material.R.id.snackbar_text) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(snackbars(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
