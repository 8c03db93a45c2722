/*
 * Tests ActivityPostJob, the company vacancy form, and holds helpers the other form tests import.
 * ready builds a form and waits for its categories, type sets a field, answerBack handles the
 * edit-mode Back dialog, and drag touches the experience bar. The tests follow a company without a
 * profile through the profile screen to a post that notifies a subscriber. They also walk the
 * validation order, a failed category load, the count reset, skill badges, and edit mode's discard
 * path.
 */
package com.pelnono.www.myjobmychoices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelnono.www.myjobmychoices.activities.ActivityPostJob;
import com.pelnono.www.myjobmychoices.activities.ActivityPostJobSeek;
import com.pelnono.www.myjobmychoices.activities.ActivityProfileCompany;
import com.pelnono.www.myjobmychoices.activities.MainActivity;
import com.pelnono.www.myjobmychoices.models.ModelJobs;
import com.pelnono.www.myjobmychoices.others.Constants;
import com.pelnono.www.myjobmychoices.others.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Posting a vacancy as a company, and the rules of its form. */
public class PostJobTest extends AppTestBase {

    /**
     * Returns once the form's category spinner has an adapter and the main looper has idled 100
     * ms. Callers can then read prefilled views and select categories at once; the form must
     * contain spin_cat.
     */
    static <T extends Activity> T ready(Class<T> form, Intent intent) {
        T activity = Robolectric.buildActivity(form, intent).setup().get();
        waitUntil(() -> ((Spinner) activity.findViewById(R.id.spin_cat)).getAdapter() != null);
        // a frame, to lay out what the reply filled in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /**
     * setText fires the field's text watchers, which is how a trailing comma becomes a badge
     * without key events.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Presses Back on a form in edit mode and answers its dialog with the button. */
    static void answerBack(Activity form, int button) {
        // Waits until the latest dialog is an AlertDialog, then presses the given button,
        // BUTTON_POSITIVE or BUTTON_NEGATIVE.
        form.onBackPressed();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    /**
     * Sends one ACTION_DOWN at fraction of the bar's width and half its height; 0.5 reads "50
     * Years" below.
     */
    static void drag(View bar, float fraction) {
        MotionEvent touch = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
                bar.getWidth() * fraction, bar.getHeight() / 2f, 0);
        bar.dispatchTouchEvent(touch);
    }

    @Test
    public void aCompanyWithoutProfileFillsItThenPostsAndSubscribersAreNotified() throws Exception {
        String userId = signIn();
        // Subscribes a new subscriber with "1"; the post below picks spinner position 1, and
        // exactly one notification follows.
        String subscriber = service().subscribeId(new com.pelnono.www.myjobmychoices.models.ModelSubscribedCategory(
                "sub@mail.example", "now", "77")).execute().body().getId();
        service().subscribeNotification("1", subscriber, "now").execute();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_jobs);
        waitUntil(() -> main.findViewById(R.id.fab_post) != null);
        // Without a company profile the fab shows a dialog, whose positive button starts
        // ActivityProfileCompany for a result.
        main.findViewById(R.id.fab_post).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);

        ShadowActivity.IntentForResult profile = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ActivityProfileCompany.class.getName(), profile.intent.getComponent().getClassName());
        ActivityProfileCompany company = Robolectric.buildActivity(ActivityProfileCompany.class, profile.intent).setup().get();
        type(company, R.id.et_company, "Acme Works");
        type(company, R.id.et_desc, "We build things");
        type(company, R.id.et_phone, "9876543210");
        company.findViewById(R.id.btn_submit).performClick();
        waitUntil(company::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(company).getResultCode());
        // Handing RESULT_OK back makes the main screen start the post form next.
        shadowOf(main).receiveResult(profile.intent, Activity.RESULT_OK, null);

        Intent postIntent = nextStarted(main);
        assertEquals(ActivityPostJob.class.getName(), postIntent.getComponent().getClassName());
        ActivityPostJob form = ready(ActivityPostJob.class, postIntent);
        // The email field comes prefilled with the signed-in address.
        assertEquals(EMAIL, Utils.getStringFromEditText(form.findViewById(R.id.et_email)));
        ((Spinner) form.findViewById(R.id.spin_cat)).setSelection(1, false);
        type(form, R.id.et_designation, "Java Developer");
        type(form, R.id.et_description, "Build and keep our booking services running well.");
        type(form, R.id.et_salary, "40000");
        type(form, R.id.et_location, "Pune");
        ((RadioGroup) form.findViewById(R.id.rg_job_type)).check(R.id.rb_part);
        // Half the bar's width gives 50, sent as exp 50.
        drag(form.findViewById(R.id.rangeSeekbar_exp), 0.5f);
        assertEquals("50 Years", ((TextView) form.findViewById(R.id.tv_exp)).getText().toString());
        // One press takes the post count to 2, sent as num_post.
        form.findViewById(R.id.btn_add).performClick();
        ((Switch) form.findViewById(R.id.swt_auto)).setChecked(true);
        // Auto delete on sends last_date as 0000-00-00. "B.Tech," becomes a qualification badge,
        // while "Java", typed without a comma, is still sent as a skill.
        type(form, R.id.et_int, "B.Tech,");
        type(form, R.id.et_skills, "Java");
        waitUntil(() -> true);
        form.findViewById(R.id.btn_submit).performClick();
        waitUntil(form::isFinishing);

        Map<String, Object> post = backend.posts().get(0);
        assertEquals("Java Developer", post.get("designation"));
        assertEquals("Information Technology", post.get("category_name"));
        assertEquals("Acme Works", post.get("company_name"));
        assertEquals("Part Time", post.get("job_type"));
        assertEquals(50, post.get("exp"));
        assertEquals(2, post.get("num_post"));
        assertEquals("0000-00-00", post.get("last_date"));
        assertEquals("[\"B.Tech\"]", post.get("interests"));
        assertEquals("[\"Java\"]", post.get("skills"));
        assertEquals(userId, post.get("user_id"));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // One notification, carrying the new post's id as ad_id and the designation as message.
        List<Map<String, String>> notified = backend.notifications();
        assertEquals(1, notified.size());
        assertEquals(post.get("id"), notified.get(0).get("ad_id"));
        assertEquals("Java Developer", notified.get(0).get("message"));
    }

    @Test
    public void theFormStopsAtTheFirstFailingCheckAndSendsNothing() throws Exception {
        signIn();
        ActivityPostJob form = ready(ActivityPostJob.class, new Intent());
        View submit = form.findViewById(R.id.btn_submit);
        // Each row holds the expected message, the field to change before that submit, and its
        // value. The 31-character designation is too long, and "Too short" has 9 characters where
        // the 39-character description passes.
        String[][] steps = {
                {"Select Category", null, null},
                {"Enter Designation", "spinner", null},
                {"Designation length must be less than 30 ", "designation", "D123456789012345678901234567890"},
                {"Enter Job Description", "designation", "Driver"},
                {"Description length must be more than 30 ", "description", "Too short"},
                {"Enter Salary", "description", "Drive the delivery van around the city."},
                {"Select last date or enable auto delete", "salary", "18000"},
                {"Add required qualification", "auto", null},
                {"Add skills", "qualification", "Licence"},
        };
        for (String[] step : steps) {
            if ("spinner".equals(step[1])) ((Spinner) form.findViewById(R.id.spin_cat)).setSelection(1, false);
            if ("designation".equals(step[1])) type(form, R.id.et_designation, step[2]);
            if ("description".equals(step[1])) type(form, R.id.et_description, step[2]);
            if ("salary".equals(step[1])) type(form, R.id.et_salary, step[2]);
            if ("auto".equals(step[1])) ((Switch) form.findViewById(R.id.swt_auto)).setChecked(true);
            if ("qualification".equals(step[1])) type(form, R.id.et_int, step[2]);
            submit.performClick();
            assertSnackbar(form, step[0]);
        }
        assertTrue(backend.posts().isEmpty());
    }

    @Test
    public void withoutCategoriesSubmitAndSaveChangesAskForOne() throws Exception {
        String userId = signIn();
        postJob(userId, "0", "Nurse", "Pune", "4", "2030-01-01");
        ModelJobs job = service().getJobsOpening().execute().body().get(0);
        // With the category call failing, settle stands in for ready, whose wait is for a category
        // adapter. Submit then stops at "Select Category".
        backend.fail("/androidApi/getJobnCat.php");
        ActivityPostJob form = Robolectric.buildActivity(ActivityPostJob.class).setup().get();
        settle();
        type(form, R.id.et_designation, "Driver");
        type(form, R.id.et_description, "Drive the delivery van around the city.");
        type(form, R.id.et_salary, "18000");
        ((Switch) form.findViewById(R.id.swt_auto)).setChecked(true);
        type(form, R.id.et_int, "Licence");
        type(form, R.id.et_skills, "Driving");
        form.findViewById(R.id.btn_submit).performClick();
        assertSnackbar(form, "Select Category");

        Intent edit = new Intent().putExtra(Constants.REFERENCE.ITEM, job)
                .putExtra(Constants.REFERENCE.ITEM2, true);
        ActivityPostJob editForm = Robolectric.buildActivity(ActivityPostJob.class, edit).setup().get();
        settle();
        // Saving the edit form through Back stops at the same check, so the stored post keeps
        // Nurse.
        answerBack(editForm, AlertDialog.BUTTON_POSITIVE);
        assertSnackbar(editForm, "Select Category");
        assertEquals(1, backend.posts().size());
        assertEquals("Nurse", backend.posts().get(0).get("designation"));
    }

    @Test
    public void aCountThatIsNoNumberStartsAgainFromOne() throws Exception {
        signIn();
        for (Class<? extends Activity> kind : List.of(ActivityPostJob.class, ActivityPostJobSeek.class)) {
            Activity form = ready(kind, new Intent());
            // An empty count is no number, so btn_add resets it to 1 on both forms.
            type(form, R.id.et_num, "");
            form.findViewById(R.id.btn_add).performClick();
            assertEquals("1", Utils.getStringFromEditText(form.findViewById(R.id.et_num)));
        }
    }

    @Test
    public void badgesEndWithACommaAreRefusedTwiceAndGoOnTap() throws Exception {
        signIn();
        ActivityPostJob form = ready(ActivityPostJob.class, new Intent());
        RecyclerView skills = form.findViewById(R.id.list_skills);
        // Each entry ending in a comma becomes a badge and clears the field; the text before the
        // comma is kept as typed, so the space in "SQL " stays.
        type(form, R.id.et_skills, "Java,");
        type(form, R.id.et_skills, "SQL ,");
        assertEquals("", Utils.getStringFromEditText(form.findViewById(R.id.et_skills)));
        assertEquals(2, rows(skills));
        assertEquals("SQL ", texts(row(skills, 1)).get(0));

        // A duplicate is refused with an "Already Added" toast and left in the field; the badge
        // count stays 2.
        type(form, R.id.et_skills, "Java,");
        assertEquals("Already Added", ShadowToast.getTextOfLatestToast());
        assertEquals("Java,", Utils.getStringFromEditText(form.findViewById(R.id.et_skills)));
        assertEquals(2, rows(skills));

        // Tapping a badge removes it, so SQL moves up to row 0.
        row(skills, 0).performClick();
        assertEquals(1, rows(skills));
        assertEquals("SQL ", texts(row(skills, 0)).get(0));
    }

    @Test
    public void editModeFillsTheFormAndBackOffersToDiscard() throws Exception {
        String userId = signIn();
        postJob(userId, "0", "Nurse", "Pune", "4", "2030-01-01");
        // The ModelJobs from the openings call goes in as ITEM, with ITEM2 true for edit mode.
        ModelJobs job = service().getJobsOpening().execute().body().get(0);
        Intent edit = new Intent().putExtra(Constants.REFERENCE.ITEM, job)
                .putExtra(Constants.REFERENCE.ITEM2, true);
        ActivityPostJob form = ready(ActivityPostJob.class, edit);

        assertEquals("Nurse", Utils.getStringFromEditText(form.findViewById(R.id.et_designation)));
        // Stored values are mapped back: category at spinner position 4, full time, the last date
        // on the button, "3 Years", two skills and one qualification.
        assertEquals(4, ((Spinner) form.findViewById(R.id.spin_cat)).getSelectedItemPosition());
        assertEquals(R.id.rb_full, ((RadioGroup) form.findViewById(R.id.rg_job_type)).getCheckedRadioButtonId());
        assertEquals("2030-01-01", ((Button) form.findViewById(R.id.btn_date)).getText().toString());
        assertEquals("3 Years", ((TextView) form.findViewById(R.id.tv_exp)).getText().toString());
        assertEquals(2, rows(form.findViewById(R.id.list_skills)));
        assertEquals(1, rows(form.findViewById(R.id.list_int)));

        type(form, R.id.et_designation, "Head Nurse");
        // Back on a changed edit form asks instead of finishing. The negative button discards and
        // finishes, so the stored designation stays Nurse.
        form.onBackPressed();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(form.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitUntil(form::isFinishing);
        assertEquals("Nurse", backend.posts().get(0).get("designation"));
    }
}
