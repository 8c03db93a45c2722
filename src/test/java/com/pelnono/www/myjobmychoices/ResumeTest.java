/*
 * Runs the resume screen, ActivityProfileUser, under Robolectric against the test backend. The
 * first test stores a resume through the service and opens it from home's upload button. It then
 * edits the resume, submits it, checks what the backend stored, and deletes it through the
 * confirmation dialog. The second test submits the form again and again to check that its
 * validation messages come in a fixed order and that nothing is saved. Both tests call open(),
 * which waits on the delete button's visibility before the caller reads any field.
 */
package com.pelnono.www.myjobmychoices;

import static com.pelnono.www.myjobmychoices.PostJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelnono.www.myjobmychoices.activities.ActivityProfileUser;
import com.pelnono.www.myjobmychoices.activities.MainActivity;
import com.pelnono.www.myjobmychoices.others.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The resume. */
public class ResumeTest extends AppTestBase {

    /**
     * stored chooses which visibility of btn_delete to wait for: VISIBLE when a saved resume is
     * expected, GONE otherwise. The wait lets the screen finish loading before the caller asserts
     * on its fields.
     */
    private static ActivityProfileUser open(boolean stored) {
        ActivityProfileUser resume = Robolectric.buildActivity(ActivityProfileUser.class).setup().get();
        int shown = stored ? View.VISIBLE : View.GONE;
        waitUntil(() -> resume.findViewById(R.id.btn_delete).getVisibility() == shown);
        return resume;
    }

    @Test
    public void homeOpensTheStoredResumeWhichIsUpdatedThenDeleted() throws Exception {
        signIn();
        // Seeds the resume with experience "2", qualification ["B.Sc"], skills ["QA"] and
        // interests ["Music"], which the assertions below build on.
        service().mRegisterUser("Asha", "2", "[\"B.Sc\"]", "Tester", "I test apps", EMAIL, "[\"QA\"]", "Pune",
                "[\"Music\"]", "now").execute();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.findViewById(R.id.btn_upload) != null);
        while (nextStarted(main) != null) ;
        main.findViewById(R.id.btn_upload).performClick();
        assertEquals(ActivityProfileUser.class.getName(), nextStarted(main).getComponent().getClassName());

        ActivityProfileUser resume = open(true);
        assertEquals("Tester", Utils.getStringFromEditText(resume.findViewById(R.id.et_designation)));
        // The stored experience of 2 is shown with its unit, as "2 Years".
        assertEquals("2 Years", ((TextView) resume.findViewById(R.id.tv_exp)).getText().toString());
        assertEquals(1, rows(resume.findViewById(R.id.list_skills)));
        assertEquals(1, rows(resume.findViewById(R.id.list_int)));
        // The test relies on the trailing comma to add Selenium as a second skill, which gives
        // ["QA","Selenium"] below.
        type(resume, R.id.et_skills, "Selenium,");
        type(resume, R.id.et_qual, "M.Sc");
        resume.findViewById(R.id.btn_submit).performClick();
        waitUntil(resume::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(resume).getResultCode());
        Map<String, Object> stored = backend.resume(EMAIL);
        // The backend keeps skills under contact_phone and interests under user_picture, so those
        // keys are read here.
        assertEquals("[\"QA\",\"Selenium\"]", stored.get("contact_phone"));
        assertEquals("[\"B.Sc\",\"M.Sc\"]", stored.get("qualification"));
        assertEquals("[\"Music\"]", stored.get("user_picture"));
        // The backend parses exp into an int, so the expected value is the number 2, not the
        // string.
        assertEquals(2, stored.get("exp"));

        // The resume now exists, so a fresh screen is expected to show its delete button.
        ActivityProfileUser again = open(true);
        again.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(again::isFinishing);
        assertNull(backend.resume(EMAIL));
    }

    @Test
    public void theFormChecksItsFieldsInOrderAndSendsNothing() throws Exception {
        signIn();
        ActivityProfileUser resume = open(false);
        View submit = resume.findViewById(R.id.btn_submit);
        // messages and fields pair up by index. Each pass fills only the field named by the
        // message just shown, so the next submit must report the next field, which proves the
        // order of the checks.
        String[] messages = {"Enter Name", "Enter Designation", "Enter About Me", "Enter Qualification", "Enter at least one skills"};
        int[] fields = {R.id.et_company, R.id.et_designation, R.id.et_desc, R.id.et_qual, R.id.et_skills};
        // Emptying et_company makes the first submit fail on the name check.
        type(resume, R.id.et_company, "");
        for (int i = 0; i < messages.length; i++) {
            submit.performClick();
            assertSnackbar(resume, messages[i]);
            type(resume, fields[i], "Value " + i);
        }
        // The loop fills the last field but never submits again, so every submit stopped at
        // validation and no resume may exist.
        assertNull(backend.resume(EMAIL));
    }
}
