/*
 * Home screen that fills a list of job categories, then checks whether the user already has a
 * resume, then loads location suggestions for the search field. Each of these three requests
 * starts from the callback of the one before. Buttons either swap this fragment for another in the
 * container or open activities. The subscription check runs on every resume and again after the
 * subscription screen returns, and it shows or hides a notification banner. Between onStart and
 * onStop, a Handler replays a sweep animation across the logo every five seconds.
 */
package com.pelnono.www.myjobmychoices.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelnono.www.myjobmychoices.R;
import com.pelnono.www.myjobmychoices.activities.ActivityPostJob;
import com.pelnono.www.myjobmychoices.activities.ActivityPostJobSeek;
import com.pelnono.www.myjobmychoices.activities.ActivityProfileCompany;
import com.pelnono.www.myjobmychoices.activities.ActivityProfileUser;
import com.pelnono.www.myjobmychoices.activities.SearchActivity;
import com.pelnono.www.myjobmychoices.activities.Subscribe;
import com.pelnono.www.myjobmychoices.adapters.JobCategoryAdapter;
import com.pelnono.www.myjobmychoices.models.ModelFirm;
import com.pelnono.www.myjobmychoices.models.ServerResponse;
import com.pelnono.www.myjobmychoices.network.RestManager;
import com.pelnono.www.myjobmychoices.others.Constants;
import com.pelnono.www.myjobmychoices.others.Database;
import com.pelnono.www.myjobmychoices.others.SharePrefManager;
import com.pelnono.www.myjobmychoices.others.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentHome extends Fragment implements JobCategoryAdapter.OnCategoryClick, View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    /**
     * Log tag; checkSubscribe adds a "MZK" prefix to it.
     */
    private String TAG = FragmentHome.class.getSimpleName();

    @BindView(R.id.rv_list) RecyclerView recyclerView;
    /**
     * Row order here is what categoryClick relies on: the position it receives indexes straight
     * into this adapter.
     */
    JobCategoryAdapter adapter;
    @BindView(R.id.btn_upload) Button btn_upload;
    @BindView(R.id.btn_search) Button btn_search;
    @BindView(R.id.btn_sub) Button btn_sub;
    @BindView(R.id.btn_post) Button btn_post;
    @BindView(R.id.logo_main) LinearLayout linearLogo;
    @BindView(R.id.logo_shine) ImageView imageShine;
    @BindView(R.id.act_location) AutoCompleteTextView autoLocation;
    @BindView(R.id.notification_layout) RelativeLayout rl_notification;
    @BindView(R.id.btn_subs) Button btn_subs;
    @BindView(R.id.et_designation) EditText editSearch;

    private List<String> lastSearches;
    /**
     * getCategories and getFirmRegister share this dialog; each shows it and dismisses it in both
     * of its callbacks.
     */
    ProgressDialog progressDialog;
    private AdView mAdView;
    Database database;
    /**
     * Stored once the view is created; setAdapterLocation uses it later from a network callback.
     */
    Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // This must come before any bound field is used, since every line below reads those
        // fields.
        ButterKnife.bind(this, view);
        // onStart posts to this handler, and onStart runs after onCreateView, so it is already set
        // there.
        handler = new Handler();
        mContext = getContext();
        adapter = new JobCategoryAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The list then leaves scrolling to its parent layout instead of running its own nested
        // scroll.
        recyclerView.setNestedScrollingEnabled(false);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please Wait...");
        // This starts the chain of requests: categories, then resume status, then locations.
        getCategories();

        btn_post.setOnClickListener(this);
        btn_sub.setOnClickListener(this);
        btn_upload.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        btn_subs.setOnClickListener(this);
        // The article button has no bound field, so it is looked up directly; onClick tells every
        // button apart by view id.
        view.findViewById(R.id.btn_article).setOnClickListener(this);

        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        return view;
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView();
    }

    private void getCategories() {
        progressDialog.show();
        // Clearing first means the list holds only the rows from this response.
        adapter.clear();
        RestManager restManager = new RestManager();
        Call<List<ServerResponse>> responseCall = restManager.getService().getCategory();
        responseCall.enqueue(new Callback<List<ServerResponse>>() {
            @Override
            public void onResponse(Call<List<ServerResponse>> call, Response<List<ServerResponse>> response) {
                progressDialog.dismiss();
                // It is called in both callbacks, so location suggestions still load when the
                // category request fails.
                getResumeStatus();
                if (response.isSuccessful()) {
                    List<ServerResponse> responses = response.body();
                    for (ServerResponse serverResponse : responses) {
                        adapter.addData(serverResponse);
                        Log.d(TAG, serverResponse.getMsg());
                    }
                } else {
                    Log.d(TAG, "Failed");
                }
            }

            @Override
            public void onFailure(Call<List<ServerResponse>> call, Throwable t) {
                getResumeStatus();
                progressDialog.dismiss();
                t.printStackTrace();
            }
        });
    }

    /**
     * Builds a suggestion adapter for the location field; this local adapter shadows the category
     * adapter field and leaves it untouched.
     */
    private void setAdapterLocation(List<String> strings) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, R.layout.item_suggestion, strings);
        // With a threshold of 1, suggestions appear after the first typed character.
        autoLocation.setThreshold(1);
        autoLocation.setAdapter(adapter);
    }

    /**
     * Maps the msg of each returned item to a suggestion string; on an HTTP error or a failure it
     * only logs, so the field gets no suggestions.
     */
    private void getLocation() {
        RestManager restManager = new RestManager();
        Call<List<ServerResponse>> responseCall = restManager.getService().getLocation();
        responseCall.enqueue(new Callback<List<ServerResponse>>() {
            @Override
            public void onResponse(Call<List<ServerResponse>> call, Response<List<ServerResponse>> response) {
                if (response.isSuccessful()) {
                    List<ServerResponse> responses = response.body();
                    List<String> strings = new ArrayList<>();
                    for (ServerResponse serverResponse : responses) {
                        strings.add(serverResponse.getMsg());
                        Log.d(TAG, serverResponse.getMsg());
                    }
                    setAdapterLocation(strings);
                } else {
                    Log.d(TAG, "Failed");
                }
            }

            @Override
            public void onFailure(Call<List<ServerResponse>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public void categoryClick(int position) {
        // Opens the search screen for the tapped category, passing its id as ITEM and its msg as
        // ITEM2, the title.
        ServerResponse response = adapter.getModel(position);
        Intent intent = new Intent(getContext(), SearchActivity.class);
        intent.putExtra(Constants.REFERENCE.ITEM, response.getId());
        intent.putExtra(Constants.REFERENCE.ITEM2, response.getMsg());
        Log.d(TAG, "categoryClick: " + response.getId() + ", " + response.getMsg());
        startActivity(intent);
    }

    /**
     * Asks the server whether the stored email belongs to a registered firm (type 0). A true
     * status opens the job posting screen with request code 1; false shows the profile prompt. A
     * network failure also opens the posting screen, while an unsuccessful HTTP reply only
     * dismisses the dialog.
     */
    private void getFirmRegister () {
        progressDialog.show();
        int type = 0;
        String email = SharePrefManager.getInstance(getContext()).getMyEmail();
        RestManager restManager = new RestManager();
        Call<ModelFirm> call = restManager.getService().isFirmRegister(email, type);
        call.enqueue(new Callback<ModelFirm>() {
            @Override
            public void onResponse(Call<ModelFirm> call, Response<ModelFirm> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    ModelFirm body = response.body();
                    if (body.isStatus()) {
                        Intent intent = new Intent(getContext(), ActivityPostJob.class);
                        startActivityForResult(intent, 1);
                        Log.d(TAG, "Company: " + body.getUser_name());
                    } else {
                        showDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<ModelFirm> call, Throwable t) {
                progressDialog.dismiss();
                Intent intent = new Intent(getContext(), ActivityPostJob.class);
                startActivityForResult(intent, 1);
                t.printStackTrace();
            }
        });
    }

    Handler handler;
    /**
     * Milliseconds: both the wait before the first shine and the gap between shines, so 5000 is
     * five seconds.
     */
    int delay = 5000;

    private void shine () {
        Log.d(TAG, "Shining...");
        // Slides the shine along x only, from 0 to the logo width plus its own width; a 300 px
        // logo and a 40 px shine give a 340 px move over 750 ms.
        Animation anim = new TranslateAnimation(0.0f, linearLogo.getWidth() + imageShine.getWidth(), 0.0f, 0.0f);
        anim.setDuration(750);
        // Without fill-after, the shine jumps back to its start when the move ends, ready for the
        // next run.
        anim.setFillAfter(false);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        imageShine.startAnimation(anim);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            shine();
            // Reschedules itself, which makes the shine repeat until onStop removes the pending
            // callback.
            handler.postDelayed(this, delay);
        }
    };


    /**
     * The Continue button opens the company profile with request code 2; Not Now just closes the
     * dialog.
     */
    private void showDialog () {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("MyJob MyChoices");
        builder.setMessage("Before you post your first ad, kindly completed your company profile");
        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getContext(), ActivityProfileCompany.class);
                startActivityForResult(intent, 2);
            }
        });
        builder.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both subscribe buttons use 99. onResume also calls checkSubscribe when the screen
        // returns, so the status is requested twice; requests 1 and 2 are not handled here.
        if (requestCode == 99) {
            checkSubscribe();
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_post) {
            // With addToBackStack, Back restores this fragment; its view is rebuilt through
            // onCreateView, which loads the categories again.
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.container, new FragmentOpening(), "NewFragmentTag");
            ft.addToBackStack(null);
            ft.commit();
        } else if (view.getId() == R.id.btn_article) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.container, new FragmentArticles(), "Article");
            ft.addToBackStack(null);
            ft.commit();
        } else if (view.getId() == R.id.btn_upload){
            Intent intent = new Intent(getContext(), ActivityProfileUser.class);
            startActivity(intent);
        } else if (view.getId() == R.id.btn_sub) {
            Intent intent = new Intent(getContext(), Subscribe.class);
            startActivityForResult(intent, 99);
        } else if (view.getId() == R.id.btn_subs) {
            Intent intent = new Intent(getContext(), Subscribe.class);
            startActivityForResult(intent, 99);
        } else if (view.getId() == R.id.btn_search) {
            search();
        }
    }

    /**
     * Looks up by email whether the user is a candidate and sets the resume button to Edit or
     * Create to match. Both callbacks call getLocation first, so suggestions load whatever the
     * outcome.
     */
    private void getResumeStatus () {
        RestManager restManager = new RestManager();
        String email = SharePrefManager.getInstance(getContext()).getMyEmail();
        Call<ModelFirm> call = restManager.getService().isCandidate(email);
        call.enqueue(new Callback<ModelFirm>() {
            @Override
            public void onResponse(Call<ModelFirm> call, Response<ModelFirm> response) {
                getLocation();
                if (response.isSuccessful()) {
                    ModelFirm body = response.body();
                    if (body.isStatus()) {
                        btn_upload.setText("Edit Resume");
                    } else {
                        btn_upload.setText("Create Resume");
                    }
                }
            }

            @Override
            public void onFailure(Call<ModelFirm> call, Throwable t) {
                getLocation();
                t.printStackTrace();
            }
        });
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The candidate item opens the job-seek posting screen; the company item first runs the
        // firm registration check.
        if (menuItem.getItemId() == R.id.item_candidate) {
            Intent intent = new Intent(getContext(), ActivityPostJobSeek.class);
            startActivityForResult(intent, 1);
        } else if (menuItem.getItemId() == R.id.item_company) {
            getFirmRegister();
        }
        // Returning true marks every menu click as handled, including ids this method does not
        // match.
        return true;
    }

    @Override
    public void onStart() {
        // Each onStart posts once, and onStop removes it.
        handler.postDelayed(runnable, delay);
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Removing the runnable stops any pending shine, so none fires while the fragment is
        // stopped.
        handler.removeCallbacks(runnable);
        super.onStop();
    }

    /**
     * Chooses one of three searches. With "driver" typed and the location blank, ITEM is "driver"
     * and the title is "Search result for driver". With only a location, ITEM is "NA" and ITEM1
     * holds the place. With both filled, the title reads "Search driver in" plus the place. Blank
     * checks use trimmed text, but the keys are sent untrimmed.
     */
    private void search () {
        // Nothing happens when both fields are blank after trimming.
        if (Utils.getStringFromEditText(editSearch).trim().isEmpty() && autoLocation.getText().toString().trim().isEmpty()) {
            return;
        }
        if (Utils.getStringFromEditText(editSearch).trim().isEmpty()) {
            //start search page - locations
            String aKey = autoLocation.getText().toString();
            Intent intent = new Intent(getContext(), SearchActivity.class);
            intent.putExtra(Constants.REFERENCE.ITEM, "NA");
            intent.putExtra(Constants.REFERENCE.ITEM1, aKey);
            intent.putExtra(Constants.REFERENCE.ITEM2, "Search result for " + aKey);
            startActivity(intent);

        } else if (Utils.getStringFromEditText(autoLocation).trim().isEmpty()) {
            //start search page - designations
            String dKey = editSearch.getText().toString();
            Intent intent = new Intent(getContext(), SearchActivity.class);
            intent.putExtra(Constants.REFERENCE.ITEM, dKey);
            intent.putExtra(Constants.REFERENCE.ITEM2, "Search result for " + dKey);
            startActivity(intent);
        } else {
            //start search both
            String dKey = editSearch.getText().toString();
            String aKey = autoLocation.getText().toString();
            Intent intent = new Intent(getContext(), SearchActivity.class);
            intent.putExtra(Constants.REFERENCE.ITEM, dKey);
            intent.putExtra(Constants.REFERENCE.ITEM1, aKey);
            intent.putExtra(Constants.REFERENCE.ITEM2, "Search " + dKey + " in " + aKey);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkSubscribe();
    }

    /**
     * Sends the stored user id. A true status hides the banner and false shows it; a failure hides
     * it, and an unsuccessful HTTP reply leaves it unchanged.
     */
    private void checkSubscribe() {
        Log.d("MZK"+TAG, "Launched " + SharePrefManager.getInstance(getContext()).getMyId());
        RestManager restManager = new RestManager();
        Call<ServerResponse> call = restManager.getService().isSubscribe(SharePrefManager.getInstance(getContext()).getMyId());
        call.enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                if (response.isSuccessful()) {
                    ServerResponse body = response.body();
                    Log.d("MZK"+TAG, "Response : " + body.getStatus());
                    if (body.getStatus()) {
                        rl_notification.setVisibility(View.GONE);
                    } else {
                        rl_notification.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                rl_notification.setVisibility(View.GONE);
                t.printStackTrace();
            }
        });
    }
}
