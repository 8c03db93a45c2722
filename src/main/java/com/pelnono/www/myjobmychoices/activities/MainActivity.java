/*
 * Checks the stored login flag before any layout is inflated. Each bottom-navigation selection
 * builds a new fragment and replaces whatever R.id.container holds.
 */
package com.pelnono.www.myjobmychoices.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelnono.www.myjobmychoices.R;
import com.pelnono.www.myjobmychoices.fragments.FragmentAccount;
import com.pelnono.www.myjobmychoices.fragments.FragmentHome;
import com.pelnono.www.myjobmychoices.fragments.FragmentOpening;
import com.pelnono.www.myjobmychoices.fragments.FragmentSeekers;
import com.pelnono.www.myjobmychoices.others.SharePrefManager;

/**
 * The launcher: signed-out users go to ActivityLogin; signed-in users get the four main screens
 * in R.id.container, switched by the bottom navigation, Home first.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return is needed so that, once this activity is finishing, setContentView and the
        // navigation setup never run.
        if (!SharePrefManager.getInstance(this).getLoginStatus()) {
            startActivity(new Intent(this, ActivityLogin.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        // Any item id other than the three checked, the home item among them, falls through to
        // FragmentHome. Returning true marks the tapped item as selected.
        navigation.setOnItemSelectedListener(item -> {
            if (item.getItemId() == R.id.nav_jobs) {
                show(new FragmentOpening());
            } else if (item.getItemId() == R.id.nav_candidates) {
                show(new FragmentSeekers());
            } else if (item.getItemId() == R.id.nav_account) {
                show(new FragmentAccount());
            } else {
                show(new FragmentHome());
            }
            return true;
        });
        // On recreation the fragment manager restores the fragment that was shown, so Home is
        // added only on first creation.
        if (savedInstanceState == null) {
            show(new FragmentHome());
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
