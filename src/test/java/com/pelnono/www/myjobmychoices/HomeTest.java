/*
 * Checks MainActivity's home screen as a signed-in user sees it: category rows with job counts and
 * icons, the resume button label, the location suggestions and the notification area. Other tests
 * follow searches from the home form, and from a category row, into SearchActivity and then into
 * JobDetails. Each SearchActivity is built from the intent MainActivity recorded. Each test first
 * seeds posts through the Service, and home() waits for the categories and the location adapter
 * before any check.
 */
package com.pelnono.www.myjobmychoices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.pelnono.www.myjobmychoices.activities.JobDetails;
import com.pelnono.www.myjobmychoices.activities.MainActivity;
import com.pelnono.www.myjobmychoices.activities.SearchActivity;
import com.pelnono.www.myjobmychoices.models.ModelJobs;
import com.pelnono.www.myjobmychoices.others.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;


/** The home screen, searching from it and browsing a category. */
public class HomeTest extends AppTestBase {

    /**
     * Five category rows plus a location adapter show that the home screen has both of its
     * replies, so checks on either do not run early.
     */
    private MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> rows(main.findViewById(R.id.rv_list)) == 5
                && ((AutoCompleteTextView) main.findViewById(R.id.act_location)).getAdapter() != null);
        return main;
    }

    @Test
    public void homeShowsCategoriesWithCountsIconsResumeLabelLocationsAndTheBanner() throws Exception {
        String id = signIn();
        // A regular post and an own-contact post, both in category 1, and both count toward the
        // first row's 2 JOBS.
        postJob(id, "0", "Java Developer", "Pune", "1", "2030-01-01");
        postJob(id, "2", "Tester", "Nagpur", "1", "");
        // A resume profile for the signed-in email makes the upload button read Edit Resume.
        service().mRegisterUser("Asha", "2", "[\"B.Sc\"]", "Tester", "About", EMAIL, "[\"QA\"]", "Pune", "[]", "now").execute();
        MainActivity main = home();

        View first = row(main.findViewById(R.id.rv_list), 0);
        assertTrue(texts(first).contains("Information Technology"));
        assertTrue(texts(first).contains("2 JOBS"));
        // A category with no posts shows 0 JOB, in the singular.
        assertTrue(texts(row(main.findViewById(R.id.rv_list), 1)).contains("0 JOB"));
        // Category icons load after the row is bound, so the test waits for a drawable.
        waitUntil(() -> ((ImageView) first.findViewById(R.id.iv_icon)).getDrawable() != null);
        assertEquals("Edit Resume", ((Button) main.findViewById(R.id.btn_upload)).getText().toString());
        // six seeded places and the new post's
        assertEquals(7, ((AutoCompleteTextView) main.findViewById(R.id.act_location)).getAdapter().getCount());
        // The notification area becomes visible only after later looper turns, so it is waited for
        // last.
        waitUntil(() -> main.findViewById(R.id.notification_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchFromHomeListsMatchingJobsAndOpensOne() throws Exception {
        String id = signIn();
        postJob(id, "0", "Java Developer", "Pune", "1", "2030-01-01");
        postJob(id, "0", "Driver", "Pune", "5", "2030-01-01");
        MainActivity main = home();
        ((EditText) main.findViewById(R.id.et_designation)).setText("java");
        main.findViewById(R.id.btn_search).performClick();

        Intent search = nextStarted(main);
        assertEquals("Search result for java", search.getStringExtra(Constants.REFERENCE.ITEM2));
        SearchActivity results = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        RecyclerView list = results.findViewById(R.id.rv_list);
        // Only one of the two posts matches, which leaves a single row.
        waitUntil(() -> rows(list) == 1);
        row(list, 0).performClick();
        Intent details = nextStarted(results);
        assertEquals(JobDetails.class.getName(), details.getComponent().getClassName());
        // The row passes the whole ModelJobs as a serializable extra.
        assertEquals("Java Developer", ((ModelJobs) details.getSerializableExtra(Constants.REFERENCE.ITEM)).getDesignation());
    }

    @Test
    public void homeSearchTakesDesignationLocationOrBothAndNothingWhenBothAreBlank() throws Exception {
        signIn();
        MainActivity main = home();
        EditText designation = main.findViewById(R.id.et_designation);
        EditText location = main.findViewById(R.id.act_location);
        while (nextStarted(main) != null) ;

        // Whitespace counts as blank, so with the location also empty no activity is started.
        designation.setText("  ");
        main.findViewById(R.id.btn_search).performClick();
        assertEquals(null, nextStarted(main));

        location.setText("Pune");
        main.findViewById(R.id.btn_search).performClick();
        Intent byPlace = nextStarted(main);
        // With only a location given, ITEM holds NA where the designation would go and ITEM1 holds
        // the place.
        assertEquals("NA", byPlace.getStringExtra(Constants.REFERENCE.ITEM));
        assertEquals("Pune", byPlace.getStringExtra(Constants.REFERENCE.ITEM1));

        designation.setText("Driver");
        main.findViewById(R.id.btn_search).performClick();
        Intent both = nextStarted(main);
        // With both fields filled, the title names the designation and the place together.
        assertEquals("Search Driver in Pune", both.getStringExtra(Constants.REFERENCE.ITEM2));
    }

    @Test
    public void aCategoryOpensItsJobsAndItsToolbarSearchAddsMore() throws Exception {
        String id = signIn();
        // Eleven posts in category 4 push the list past ten jobs, and one Java post in category 1
        // is there for the toolbar search to add.
        for (int i = 1; i <= 11; i++) {
            postJob(id, "0", "Nurse " + i, "Pune", "4", "2030-01-01");
        }
        postJob(id, "0", "Java Developer", "Pune", "1", "2030-01-01");
        MainActivity main = home();
        // Row 3 is category 4, whose id the intent carries in ITEM.
        row(main.findViewById(R.id.rv_list), 3).performClick();

        Intent category = nextStarted(main);
        assertEquals("4", category.getStringExtra(Constants.REFERENCE.ITEM));
        SearchActivity results = Robolectric.buildActivity(SearchActivity.class, category).setup().get();
        RecyclerView list = results.findViewById(R.id.rv_list);
        // eleven jobs and an ad row after the tenth
        waitUntil(() -> rows(list) == 12);
        assertEquals("Healthcare", ((Toolbar) results.findViewById(R.id.toolbar)).getTitle().toString());

        SearchView search = (SearchView) ((Toolbar) results.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        search.setQuery("java", true);
        // The toolbar query appends its results to the category's rows instead of replacing them:
        // 11 jobs plus 1 ad plus 1 match gives 13.
        waitUntil(() -> rows(list) > 12);
        assertEquals(13, rows(list));
        // The ad is at position 10, straight after the tenth job, as the first child of its row.
        assertTrue(((android.view.ViewGroup) row(list, 10)).getChildAt(0) instanceof AdView);
        assertTrue(texts(row(list, 12)).contains("Java Developer"));
    }
}
