/*
 * Drives ActivityMyProfile under Robolectric against the backend from AppTestBase. One test seeds
 * two posts for the signed-in user and one for another registered user, then checks that only the
 * user's own two are listed. It then edits one through ActivityPostJobSeek, shares, opens and
 * deletes rows, and reopens the screen in admin mode. The other test covers an empty list. Rows
 * arrive asynchronously, so every step waits for a row count before it asserts.
 */
package com.pelnono.www.myjobmychoices;

import static com.pelnono.www.myjobmychoices.PostJobTest.ready;
import static com.pelnono.www.myjobmychoices.PostJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.www.myjobmychoices.activities.ActivityMyProfile;
import com.pelnono.www.myjobmychoices.activities.ActivityPostJobSeek;
import com.pelnono.www.myjobmychoices.activities.JobDetails;
import com.pelnono.www.myjobmychoices.others.Constants;
import com.pelnono.www.myjobmychoices.others.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** My posts, and every post in admin mode. */
public class MyPostsTest extends AppTestBase {

    /**
     * The admin flag travels as the ITEM extra. This returns only once rv_list shows exactly
     * expected rows, so callers can index rows right away.
     */
    private static ActivityMyProfile posts(boolean admin, int expected) {
        Intent intent = new Intent().putExtra(Constants.REFERENCE.ITEM, admin);
        ActivityMyProfile posts = Robolectric.buildActivity(ActivityMyProfile.class, intent).setup().get();
        waitUntil(() -> rows(posts.findViewById(R.id.rv_list)) == expected);
        return posts;
    }

    @Test
    public void myPostsAreListedEditedDeletedAndShared() throws Exception {
        String me = signIn();
        postJob(me, "0", "Nurse", "Pune", "4", "2030-01-01");
        postJob(me, "2", "Driver", "Mumbai", "5", "");
        // A post by a second, newly registered user: it must stay out of the signed-in user's list
        // but counts in admin mode.
        postJob(service().mRegister("Ravi", "ravi@mail.example", "p", "NA", "now").execute().body().getId(),
                "0", "Teacher", "Delhi", "3", "");
        // Two rows, own posts only. Row 0 is Driver, the later of the two, so newer posts come
        // first and Nurse is row 1.
        ActivityMyProfile posts = posts(false, 2);
        RecyclerView list = posts.findViewById(R.id.rv_list);
        assertTrue(texts(row(list, 0)).contains("Driver"));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.btn_edit).getVisibility());

        // Edit starts the form for a result. The test must hand that result back itself before the
        // list reloads.
        row(list, 0).findViewById(R.id.btn_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(posts).getNextStartedActivityForResult();
        assertEquals(ActivityPostJobSeek.class.getName(), edit.intent.getComponent().getClassName());
        ActivityPostJobSeek form = ready(ActivityPostJobSeek.class, edit.intent);
        // The edit form comes prefilled from the stored post: the phone contact is checked and the
        // number and organization are filled in.
        assertTrue(((CheckBox) form.findViewById(R.id.ch_phone)).isChecked());
        assertEquals("9876543210", Utils.getStringFromEditText(form.findViewById(R.id.et_phone)));
        assertEquals("Own Org", Utils.getStringFromEditText(form.findViewById(R.id.et_organization)));
        type(form, R.id.et_designation, "Van Driver");
        ((Switch) form.findViewById(R.id.swt_auto)).setChecked(true);
        form.findViewById(R.id.btn_submit).performClick();
        waitUntil(form::isFinishing);
        // Robolectric does not deliver the finished form's result to this screen, so it is fed
        // back here. The list keeps two rows with the new title, and the backend still holds three
        // posts, so the edit updated rather than inserted.
        shadowOf(posts).receiveResult(edit.intent, Activity.RESULT_OK, null);
        waitUntil(() -> rows(list) == 2 && texts(row(list, 0)).contains("Van Driver"));
        assertEquals(3, backend.posts().size());

        // The started intent carries the real share intent under EXTRA_INTENT, as a chooser does;
        // its subject is the designation of row 1 (Nurse).
        row(list, 1).findViewById(R.id.btn_share).performClick();
        Intent share = nextStarted(posts).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Nurse", share.getStringExtra(Intent.EXTRA_SUBJECT));
        row(list, 1).performClick();
        assertEquals(JobDetails.class.getName(), nextStarted(posts).getComponent().getClassName());
        // Deleting Nurse drops the list to one row and the backend from three posts to two.
        row(list, 1).findViewById(R.id.btn_del).performClick();
        waitUntil(() -> rows(list) == 1);
        assertEquals(2, backend.posts().size());

        // Admin mode lists every post: Van Driver plus the other user's Teacher makes two.
        posts(true, 2);
    }

    @Test
    public void withNoPostsTheListStaysEmpty() throws Exception {
        signIn();
        ActivityMyProfile posts = posts(false, 0);
        // posts(false, 0) can pass before loading ends, since the list starts empty; settling
        // first makes the zero a result of the finished load.
        settle();
        assertEquals(0, rows(posts.findViewById(R.id.rv_list)));
    }
}
