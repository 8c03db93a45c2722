/*
 * Tests the openings list reached from MainActivity. openings signs in, seeds jobs, waits for the
 * home list, and switches to FragmentOpening with btn_post. Each test then checks row counts, a
 * toolbar title built from the job count, refresh, sharing, opening details and ad rows mixed
 * among jobs. Jobs posted later show only after refresh, which fires the SwipeRefreshLayout
 * listener directly.
 */
package com.pelnono.www.myjobmychoices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;
import com.pelnono.www.myjobmychoices.activities.JobDetails;
import com.pelnono.www.myjobmychoices.activities.MainActivity;
import com.pelnono.www.myjobmychoices.fragments.FragmentOpening;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** The openings list. */
public class OpeningsTest extends AppTestBase {

    /**
     * Set by openings and read by post, so post must only run after openings.
     */
    private String userId;

    private MainActivity openings(int jobs) throws Exception {
        userId = signIn();
        post(1, jobs);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home list must reach five rows before the button is pressed, whatever number of jobs
        // was seeded, zero included.
        waitUntil(() -> rows(main.findViewById(R.id.rv_list)) == 5);
        main.findViewById(R.id.btn_post).performClick();
        // After the fragment swap, the empty-bodied loop below drains every intent started so far,
        // so later nextStarted calls see only what the test triggers.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentOpening);
        while (nextStarted(main) != null) ;
        return main;
    }

    /**
     * Posts "Job from" through "Job to" inclusive, so from greater than to, as in post(1, 0),
     * posts nothing.
     */
    private void post(int from, int to) throws Exception {
        for (int i = from; i <= to; i++) {
            postJob(userId, "0", "Job " + i, "Pune", "1", "2030-01-01");
        }
    }

    private static String title(MainActivity main) {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /** Pulls the list down, as a person would to refresh it. */
    private static void refresh(MainActivity main) throws Exception {
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection; a rename of that field inside the library would break this.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipe))).onRefresh();
    }

    @Test
    public void homePostButtonShowsTheOpeningsWhichRefreshShareAndOpen() throws Exception {
        MainActivity main = openings(2);
        RecyclerView list = main.findViewById(R.id.rv_list);
        waitUntil(() -> rows(list) == 2);
        // The title is the job count followed by "Jobs Opening"; with no jobs it reads "Job
        // Opening", as the last test shows.
        assertEquals("2 Jobs Opening", title(main));

        // A third job stays invisible until the refresh below.
        post(3, 3);
        refresh(main);
        waitUntil(() -> rows(list) == 3);
        assertEquals("3 Jobs Opening", title(main));

        row(list, 0).findViewById(R.id.btn_share).performClick();
        Intent share = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        // Row 0 is the newest job, the last stored post; its share text starts with the board's
        // find-jobs link ending in that id, then a newline.
        String newest = (String) backend.posts().get(2).get("id");
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://jobboard.example/find-jobs/" + newest + "\n"));
        row(list, 0).performClick();
        assertEquals(JobDetails.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void anAdRowFollowsEveryTenJobs() throws Exception {
        MainActivity main = openings(10);
        RecyclerView list = main.findViewById(R.id.rv_list);
        waitUntil(() -> rows(list) == 10);

        // 25 jobs give 27 rows: ads fill positions 10 and 20. Jobs run newest first, so Job 25 to
        // 16 sit at 0 to 9, Job 15 to 7 at 11 to 19, and Job 6 at 21.
        post(11, 25);
        refresh(main);
        waitUntil(() -> rows(list) == 27);
        assertEquals("25 Jobs Opening", title(main));
        assertTrue(((android.view.ViewGroup) row(list, 10)).getChildAt(0) instanceof AdView);
        assertTrue(((android.view.ViewGroup) row(list, 20)).getChildAt(0) instanceof AdView);
        assertTrue(texts(row(list, 21)).contains("Job 6"));
    }

    @Test
    public void noJobsLeavesTheListEmpty() throws Exception {
        MainActivity main = openings(0);
        // Waiting for the spinner to stop makes the zero rows the outcome of a finished load, not
        // of one still running.
        waitUntil(() -> !((SwipeRefreshLayout) main.findViewById(R.id.swipe)).isRefreshing());
        assertEquals(0, rows(main.findViewById(R.id.rv_list)));
        assertEquals("Job Opening", title(main));
    }
}
