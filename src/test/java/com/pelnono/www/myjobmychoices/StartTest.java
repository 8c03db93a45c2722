/*
 * Checks where MainActivity sends a user. Signed out, it starts ActivityLogin and finishes itself.
 * Signed in, it shows FragmentHome, and selecting each bottom navigation item puts the matching
 * fragment in the container. shown() reads whichever fragment currently occupies R.id.container.
 */
package com.pelnono.www.myjobmychoices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelnono.www.myjobmychoices.activities.ActivityLogin;
import com.pelnono.www.myjobmychoices.activities.MainActivity;
import com.pelnono.www.myjobmychoices.fragments.FragmentAccount;
import com.pelnono.www.myjobmychoices.fragments.FragmentHome;
import com.pelnono.www.myjobmychoices.fragments.FragmentOpening;
import com.pelnono.www.myjobmychoices.fragments.FragmentSeekers;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher. */
public class StartTest extends AppTestBase {

    @Test
    public void signedOutUserIsSentToLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(ActivityLogin.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void signedInUserGetsHomeAndTheBottomNavigationReachesEachScreen() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(FragmentHome.class, shown(main).getClass());
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // screens and items pair up by index. The sequence ends on nav_home, so home is reached
        // again after the other screens have replaced it.
        Class<?>[] screens = {FragmentOpening.class, FragmentSeekers.class, FragmentAccount.class, FragmentHome.class};
        int[] items = {R.id.nav_jobs, R.id.nav_candidates, R.id.nav_account, R.id.nav_home};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            // The condition is already true, so this call only gives waitUntil one pass before the
            // next assertion reads the container.
            waitUntil(() -> true);
            assertEquals(screens[i], shown(main).getClass());
        }
    }

    /**
     * Returns null if no fragment has been added to the container.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
