/*
 * Exercises ActivityPostJobSeek three ways. The first test opens it from the Candidates tab's fab
 * and posts a job whose checked contacts are stored as one JSON array in contact_email. The second
 * edits an existing post and saves through the edit-mode Back dialog, checking that contacts, job
 * type and skills carry over. The third walks every validation message in order without anything
 * being sent. Results are read back from the test backend as maps of the fields the form sent.
 */
package com.pelnono.www.myjobmychoices;

import static com.pelnono.www.myjobmychoices.PostJobTest.answerBack;
import static com.pelnono.www.myjobmychoices.PostJobTest.ready;
import static com.pelnono.www.myjobmychoices.PostJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelnono.www.myjobmychoices.activities.ActivityPostJobSeek;
import com.pelnono.www.myjobmychoices.activities.MainActivity;
import com.pelnono.www.myjobmychoices.others.Constants;
import com.pelnono.www.myjobmychoices.others.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

/** Posting a job with one's own contacts, from the Candidates screen. */
public class PostJobSeekTest extends AppTestBase {

    @Test
    public void candidatesFabPostsAJobWithItsContactsAsJson() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_candidates);
        // Wait for the Candidates tab to show its fab, then drain the intents started so far with
        // the empty-bodied loop below.
        waitUntil(() -> main.findViewById(R.id.fab_post) != null);
        while (nextStarted(main) != null) ;
        main.findViewById(R.id.fab_post).performClick();

        // The form is started for a result, so its intent comes from the for-result queue.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ActivityPostJobSeek.class.getName(), intent.getComponent().getClassName());
        // ready waits for the category spinner's adapter, so the position 5 selected next exists;
        // it is stored as "Driving and Delivery".
        ActivityPostJobSeek form = ready(ActivityPostJobSeek.class, intent);
        ((Spinner) form.findViewById(R.id.spin_cat)).setSelection(5, false);
        type(form, R.id.et_organization, "City Cabs");
        type(form, R.id.et_designation, "Driver");
        type(form, R.id.et_salary, "18000");
        ((RadioGroup) form.findViewById(R.id.rg_job_type)).check(R.id.rb_intern);
        ((Switch) form.findViewById(R.id.swt_auto)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.ch_mail)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.ch_phone)).setChecked(true);
        type(form, R.id.et_phone, "9876543210");
        ((CheckBox) form.findViewById(R.id.ch_web)).setChecked(true);
        assertEquals(View.VISIBLE, form.findViewById(R.id.til_web).getVisibility());
        assertEquals("http://", Utils.getStringFromEditText(form.findViewById(R.id.et_web)));
        type(form, R.id.et_web, "http://citycabs.example");
        // A trailing comma turns each typed entry into a badge.
        type(form, R.id.et_int, "Licence,");
        type(form, R.id.et_skills, "Driving,");
        form.findViewById(R.id.btn_submit).performClick();
        waitUntil(form::isFinishing);

        Map<String, Object> post = backend.posts().get(0);
        // The seeker form sends post_type 2.
        assertEquals(2, post.get("post_type"));
        assertEquals("City Cabs", post.get("org"));
        assertEquals("Internship", post.get("job_type"));
        assertEquals("Driving and Delivery", post.get("category_name"));
        // Contacts go as one JSON array in Email, Phone, Web order. The email is the signed-in
        // address, never typed here, and the slashes of the URL are escaped as \/.
        assertEquals("[{\"Type\":\"Email\",\"Value\":\"" + EMAIL + "\"},{\"Type\":\"Phone\",\"Value\":\"9876543210\"},"
                + "{\"Type\":\"Web\",\"Value\":\"http:\\/\\/citycabs.example\"}]", post.get("contact_email"));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void savingChangesOnBackKeepsContactsJobTypeAndPendingBadges() throws Exception {
        String userId = signIn();
        postJob(userId, "2", "Tester", "Nagpur", "1", "");
        // job_type is overwritten in the backend directly, so the edit must carry Internship
        // through rather than reset it.
        backend.posts().get(0).put("job_type", "Internship");
        // ITEM holds the post from the openings call, and ITEM2 true opens the form in edit mode.
        Intent edit = new Intent().putExtra(Constants.REFERENCE.ITEM, service().getJobsOpening().execute().body().get(0))
                .putExtra(Constants.REFERENCE.ITEM2, true);
        ActivityPostJobSeek form = ready(ActivityPostJobSeek.class, edit);
        type(form, R.id.et_designation, "Senior Tester");
        ((Switch) form.findViewById(R.id.swt_auto)).setChecked(true);
        type(form, R.id.et_skills, "Selenium");
        // In edit mode Back asks whether to save; the positive button saves.
        answerBack(form, AlertDialog.BUTTON_POSITIVE);
        waitUntil(form::isFinishing);

        Map<String, Object> post = backend.posts().get(0);
        assertEquals("Senior Tester", post.get("designation"));
        // The stored phone contact stays the only one, and Selenium is appended to the stored Java
        // and SQL skills.
        assertEquals("[{\"Type\":\"Phone\",\"Value\":\"9876543210\"}]", post.get("contact_email"));
        assertEquals("Internship", post.get("job_type"));
        assertEquals("[\"Java\",\"SQL\",\"Selenium\"]", post.get("skills"));
    }

    @Test
    public void theFormChecksEachFieldAndContactInOrderAndSendsNothing() throws Exception {
        signIn();
        ActivityPostJobSeek form = ready(ActivityPostJobSeek.class, new Intent());
        View submit = form.findViewById(R.id.btn_submit);
        // fixes[i-1] clears the check behind messages[i-1], so before each submit every earlier
        // fix has run and the next message must show. There are fourteen fixes for fifteen
        // messages; nothing clears the last one, "Add skills". The designation fix here is 31
        // characters, one over the limit.
        Runnable[] fixes = {
                () -> ((Spinner) form.findViewById(R.id.spin_cat)).setSelection(2, false),
                () -> type(form, R.id.et_organization, "Shop"),
                () -> type(form, R.id.et_designation, "D123456789012345678901234567890"),
                () -> type(form, R.id.et_designation, "Seller"),
                () -> type(form, R.id.et_salary, "Negotiable"),
                () -> ((Switch) form.findViewById(R.id.swt_auto)).setChecked(true),
                () -> {
                    ((CheckBox) form.findViewById(R.id.ch_mail)).setChecked(true);
                    // Checking mail fills in the user's own address (the first test posts it
                    // untyped), so it is cleared to reach "Enter Email".
                    type(form, R.id.et_email, "");
                },
                () -> type(form, R.id.et_email, "not-an-address"),
                () -> {
                    type(form, R.id.et_email, "shop@mail.example");
                    ((CheckBox) form.findViewById(R.id.ch_phone)).setChecked(true);
                },
                () -> type(form, R.id.et_phone, "98765"),
                () -> {
                    type(form, R.id.et_phone, "9876543210");
                    ((CheckBox) form.findViewById(R.id.ch_web)).setChecked(true);
                    type(form, R.id.et_web, "");
                },
                () -> type(form, R.id.et_web, "shop.example"),
                () -> type(form, R.id.et_web, "http://shop.example"),
                () -> type(form, R.id.et_int, "Any"),
        };
        // A salary of "Negotiable" passes: the message after "Enter Salary" concerns the last
        // date.
        String[] messages = {"Select Category", "Enter Organization Name", "Enter Designation",
                "Designation length must be less than 30 ", "Enter Salary", "Select last date or enable auto delete",
                "Enter at least one contact information", "Enter Email", "Enter Valid Email", "Enter Phone",
                "Enter Valid Phone", "Enter Website", "Enter Valid Website", "Add required qualification", "Add skills"};
        for (int i = 0; i < messages.length; i++) {
            if (i > 0) fixes[i - 1].run();
            submit.performClick();
            assertSnackbar(form, messages[i]);
        }
        assertTrue(backend.posts().isEmpty());
    }
}
