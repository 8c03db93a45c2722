/*
 * Builds JobDetails from a job posted through the Service and checks what the screen shows and
 * what its contact buttons start. details() signs in, registers a firm, posts one job and can
 * rewrite its salary with mUpdateAd. It then reads the job back from the openings list and
 * launches the activity with it, granting CALL_PHONE. Each call signs in and posts again, so tests
 * that call it twice reset the backend in between.
 */
package com.pelnono.www.myjobmychoices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pelnono.www.myjobmychoices.activities.JobDetails;
import com.pelnono.www.myjobmychoices.models.ModelJobs;
import com.pelnono.www.myjobmychoices.others.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** One job's details and its contact buttons. */
public class JobDetailsTest extends AppTestBase {

    /**
     * type is 0 for a regular post or 2 for an own-contact post, lastDate may be empty for no
     * deadline, and a null salary keeps the 25000 sent by postJob.
     */
    private static JobDetails details(String type, String lastDate, String salary) throws Exception {
        String userId = signIn();
        registerFirm(userId);
        postJob(userId, type, "Java Developer", "Pune", "1", lastDate);
        if (salary != null) {
            // The update needs the stored id and contact email, so the job is read back first, and
            // index 0 is the only post.
            ModelJobs job = service().getJobsOpening().execute().body().get(0);
            service().mUpdateAd(job.getId(), type, null, "Java Developer", "d", salary, "0", "Full Time", "3", "Pune",
                    job.getContactEmail(), userId, "1", "now", "now", "[]", "[]", lastDate, "2", "0").execute();
        }
        // Read again so that the intent carries the job as the server now returns it, salary
        // included.
        ModelJobs job = service().getJobsOpening().execute().body().get(0);
        Intent intent = new Intent().putExtra(Constants.REFERENCE.ITEM, job);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        return Robolectric.buildActivity(JobDetails.class, intent).setup().get();
    }

    private static String text(JobDetails details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowTheJobAndItsButtonsReachTheCompany() throws Exception {
        JobDetails details = details("0", "2030-01-01", null);
        assertEquals("Java Developer", ((Toolbar) details.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Acme Works", text(details, R.id.tv_job_company));
        // A numeric salary gets the Rs. prefix.
        assertEquals("Rs. 25000", text(details, R.id.tv_job_salary));
        assertEquals("3 Years", text(details, R.id.tv_job_exp));
        assertEquals("Information Technology", text(details, R.id.tv_job_catg));
        // Dates are shown as a two-digit day, a short month name and the year.
        assertEquals("01 Jan 2030", text(details, R.id.tv_job_date));
        assertEquals("01 Dec 2026", text(details, R.id.tv_date));
        // The poster is shown as the part of the email before the at sign.
        assertEquals("asha", text(details, R.id.tv_posted_email));
        assertEquals("2", text(details, R.id.tv_number_job));
        // The post's two skills fill rv_list in the order sent, with SQL second.
        assertEquals(2, rows(details.findViewById(R.id.rv_list)));
        assertEquals("SQL", texts(row(details.findViewById(R.id.rv_list), 1)).get(0));
        assertEquals(1, rows(details.findViewById(R.id.rv_list_interest)));

        details.findViewById(R.id.btn_call).performClick();
        // The dial intent starts only after later looper turns, so the test waits for it, and the
        // number is the firm's stored phone.
        waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals("tel:9876543210", nextStarted(details).getDataString());
        details.findViewById(R.id.btn_web).performClick();
        waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals("http://acme.example", nextStarted(details).getDataString());
        details.findViewById(R.id.btn_email).performClick();
        // Email opens a chooser whose inner intent carries the poster's address.
        Intent mail = nextStarted(details).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(EMAIL, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        details.findViewById(R.id.btn_open).performClick();
        // The company dialog is found by its tag once it is added, and it shows the firm's
        // description and the phone with a +91 prefix.
        waitUntil(() -> details.getFragmentManager().findFragmentByTag("JobDetails") != null);
        View company = details.getFragmentManager().findFragmentByTag("JobDetails").getView();
        assertTrue(texts(company).contains("We build things"));
        assertTrue(texts(company).contains("+919876543210"));

        shadowOf(details).clickMenuItem(R.id.action_share);
        Intent share = nextStarted(details).getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared link starts with a fixed site prefix rather than the backend address.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://jobs.example/find-jobs/"));
    }

    @Test
    public void aCompanyWithoutPhoneShowsItsDialogAndCannotBeCalled() throws Exception {
        JobDetails details = details("0", "2030-01-01", null);
        // The phone is removed from the backend's firm after the activity is built, so the
        // dialog's fetch finds no phone.
        backend.firm(EMAIL).remove("contact_phone");
        details.findViewById(R.id.btn_open).performClick();
        waitUntil(() -> details.getFragmentManager().findFragmentByTag("JobDetails") != null);
        assertTrue(texts(details.getFragmentManager().findFragmentByTag("JobDetails").getView()).contains("We build things"));

        details.findViewById(R.id.btn_call).performClick();
        // With no phone, the call button only shows a toast and starts nothing.
        waitUntil(() -> "Invalid Phone Number".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(details));
    }

    @Test
    public void ownContactPostsUseTheContactsOfThePost() throws Exception {
        // An own-contact post shows its own organisation name, hides email and website, and keeps
        // the call button.
        JobDetails details = details("2", "2030-01-01", null);
        assertEquals("Own Org", text(details, R.id.tv_job_company));
        assertEquals(View.GONE, details.findViewById(R.id.btn_email).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.btn_web).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.btn_call).getVisibility());
        details.findViewById(R.id.btn_call).performClick();
        // The number comes from the post's own contacts, so the dial intent is read without
        // waiting.
        assertEquals("tel:9876543210", nextStarted(details).getDataString());
    }

    @Test
    public void anExpiredOpeningRefusesContactAndNoDeadlineNeverExpires() throws Exception {
        // A past deadline makes the email button show the expiry toast and start nothing.
        JobDetails expired = details("0", "2020-01-01", null);
        expired.findViewById(R.id.btn_email).performClick();
        assertEquals("This Job opening is expired", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(expired));

        // Resetting leaves the second details() call with one post, the one it reads back at index
        // 0.
        backend.reset();
        JobDetails open = details("0", "", null);
        // An empty deadline is shown as N/A, and the email button still opens its chooser.
        assertEquals("N/A", text(open, R.id.tv_job_date));
        open.findViewById(R.id.btn_email).performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(open).getAction());
    }

    @Test
    public void onlyASalaryStartingWithADigitGetsTheCurrency() throws Exception {
        // A salary that does not start with a digit is shown as sent, and an empty one stays
        // empty.
        assertEquals("Negotiable", text(details("0", "2030-01-01", "Negotiable"), R.id.tv_job_salary));
        backend.reset();
        assertEquals("", text(details("0", "2030-01-01", ""), R.id.tv_job_salary));
    }
}
