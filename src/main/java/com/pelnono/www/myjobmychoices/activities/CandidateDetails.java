package com.pelnono.www.myjobmychoices.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnono.www.myjobmychoices.fragments.DialogCandidate;
import com.pelnono.www.myjobmychoices.models.ModelFirm;

/**
 * One candidate's profile, shown through DialogCandidate as this screen's content.
 */
public class CandidateDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            DialogCandidate candidate = new DialogCandidate();
            candidate.setData((ModelFirm) getIntent().getSerializableExtra("com.pelnono.www.myjobmychoices.item"));
            candidate.setShowsDialog(false);
            getFragmentManager().beginTransaction().add(android.R.id.content, candidate).commit();
        }
    }
}
