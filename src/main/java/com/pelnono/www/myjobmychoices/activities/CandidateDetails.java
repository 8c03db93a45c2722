/*
 * Hosts DialogCandidate as the whole screen. It hands over the ModelFirm from the ITEM extra and
 * turns dialog mode off, so the fragment's view is added into android.R.id.content.
 */
package com.pelnono.www.myjobmychoices.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnono.www.myjobmychoices.fragments.DialogCandidate;
import com.pelnono.www.myjobmychoices.models.ModelFirm;
import com.pelnono.www.myjobmychoices.others.Constants;

/**
 * One candidate's profile, shown through DialogCandidate as this screen's content.
 */
public class CandidateDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment already added; adding again
        // would stack a second copy.
        if (savedInstanceState == null) {
            DialogCandidate candidate = new DialogCandidate();
            candidate.setData((ModelFirm) getIntent().getSerializableExtra(Constants.REFERENCE.ITEM));
            candidate.setShowsDialog(false);
            getFragmentManager().beginTransaction().add(android.R.id.content, candidate).commit();
        }
    }
}
