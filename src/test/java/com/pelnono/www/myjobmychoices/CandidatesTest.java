/*
 * Seeds two candidate profiles through the Service, opens the candidates tab of MainActivity,
 * narrows the list with the toolbar search, then follows a row into CandidateDetails. Every step
 * crosses the network, so waitUntil spins the main looper until the row counts or page texts
 * expected at that step appear.
 */
package com.pelnono.www.myjobmychoices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelnono.www.myjobmychoices.activities.CandidateDetails;
import com.pelnono.www.myjobmychoices.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The candidates list, its keyword search and one candidate's profile. */
public class CandidatesTest extends AppTestBase {

    @Test
    public void candidatesAreListedSearchedAndOpened() throws Exception {
        signIn();
        // Two profiles with different designations and places give the keyword search something to
        // drop.
        service().mRegisterUser("Ravi", "5", "[\"GNM\"]", "Nurse", "Ward nurse", "ravi@mail.example", "[\"Care\"]",
                "Delhi", "[]", "now").execute();
        service().mRegisterUser("Meera", "1", "[\"B.Com\"]", "Accountant", "Books", "meera@mail.example", "[\"Tally\"]",
                "Pune", "[]", "now").execute();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_candidates);
        // The wait needs the tab's fab as well as two rows, which shows that the candidates screen
        // has replaced home and loaded.
        waitUntil(() -> main.findViewById(R.id.fab_post) != null && rows(main.findViewById(R.id.rv_list)) == 2);
        RecyclerView list = main.findViewById(R.id.rv_list);

        SearchView search = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // Submitting the query runs the search, and only the first seeded profile has nurse in its
        // text, so one row remains.
        search.setQuery("nurse", true);
        waitUntil(() -> rows(list) == 1);
        assertTrue(texts(row(list, 0)).contains("Ravi"));
        while (nextStarted(main) != null) ;
        row(list, 0).performClick();

        Intent intent = nextStarted(main);
        assertEquals(CandidateDetails.class.getName(), intent.getComponent().getClassName());
        CandidateDetails details = Robolectric.buildActivity(CandidateDetails.class, intent).setup().get();
        // A condition that is already true still idles the main looper once, letting the details
        // page finish binding.
        waitUntil(() -> true);
        View page = details.findViewById(android.R.id.content);
        assertTrue(texts(page).contains("Ravi"));
        // The experience value 5 is shown with the suffix Years.
        assertTrue(texts(page).contains("5 Years"));
        assertTrue(texts(page).contains("Delhi"));
        // The single qualification seeded for this candidate gives one row.
        assertEquals(1, rows(details.findViewById(R.id.rv_qual)));
    }
}
