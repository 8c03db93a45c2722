/*
 * Runs the Subscribe screen against the test backend. categories() builds a new Subscribe activity
 * each time and waits for its list to fill, and like() finds a row's LikeButton. The test turns
 * the third category on and then off, reopening the screen after each change to check that the
 * backend kept the state. It also resumes home to check whether the subscription banner is shown.
 */
package com.pelnono.www.myjobmychoices;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.like.LikeButton;
import com.pelnono.www.myjobmychoices.activities.MainActivity;
import com.pelnono.www.myjobmychoices.activities.Subscribe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Subscribing to categories. */
public class SubscribeTest extends AppTestBase {

    private static RecyclerView categories() {
        Subscribe subscribe = Robolectric.buildActivity(Subscribe.class).setup().get();
        RecyclerView list = subscribe.findViewById(R.id.rv_list);
        // The wait ends only once all five category rows are bound, so row indexes are valid
        // afterwards.
        waitUntil(() -> rows(list) == 5);
        return list;
    }

    private static LikeButton like(RecyclerView list, int i) {
        return row(list, i).findViewById(R.id.sub_button);
    }

    @Test
    public void aSubscriptionIsToggledKeptAndHidesTheHomeBanner() throws Exception {
        signIn();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        // With no subscription yet, home is expected to show the banner.
        waitUntil(() -> main.findViewById(R.id.notification_layout).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.btn_subs).performClick();

        RecyclerView list = categories();
        // Row index 2 is the category the toasts below name as Teaching.
        assertFalse(like(list, 2).isLiked());
        like(list, 2).performClick();
        waitUntil(() -> "Subscribed to Teaching".equals(ShadowToast.getTextOfLatestToast()));
        // A freshly built screen reads the state back from the backend, so liked here means the
        // subscription was stored, not only toggled on screen.
        assertTrue(like(categories(), 2).isLiked());

        // Pausing and resuming home makes it check the subscription state again, after which the
        // banner should be gone.
        home.pause().resume();
        waitUntil(() -> main.findViewById(R.id.notification_layout).getVisibility() == View.GONE);

        RecyclerView again = categories();
        // The backend toggles the subscription, so a second click on the same category removes it.
        like(again, 2).performClick();
        waitUntil(() -> "Unsubscribed from Teaching".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(like(categories(), 2).isLiked());
    }
}
