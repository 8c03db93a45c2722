/*
 * Lists job posts through ItemAdapters. onCreate reads the admin flag, sets the title and builds
 * the list, then getJobs loads either every opening or only the posts under the stored user id.
 * Row taps come back through onJobClick. Edit opens the matching form for a result, and a
 * RESULT_OK reload runs getJobs again. Delete asks the server and drops the row only on a true
 * status. Share sends plain text. Any other tap opens JobDetails with the post.
 */
package com.pelnono.www.myjobmychoices.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.www.myjobmychoices.R;
import com.pelnono.www.myjobmychoices.adapters.ItemAdapters;
import com.pelnono.www.myjobmychoices.models.ModelJobs;
import com.pelnono.www.myjobmychoices.models.ServerResponse;
import com.pelnono.www.myjobmychoices.network.RestManager;
import com.pelnono.www.myjobmychoices.others.Constants;
import com.pelnono.www.myjobmychoices.others.SharePrefManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's posts, or every post in admin mode (boolean extra ...item), each with
 * edit, delete and share.
 */
public class ActivityMyProfile extends AppCompatActivity implements ItemAdapters.onClick {

    /**
     * Matched in onActivityResult, so only results from the edit forms started here trigger a
     * reload.
     */
    private static final int EDIT_REQUEST = 1;
    private ItemAdapters adapter;
    /**
     * False when the starting Intent has no such extra, which gives the user's own posts.
     */
    private boolean admin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobs);
        admin = getIntent().getBooleanExtra(Constants.REFERENCE.ITEM, false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(admin ? "All Posts" : "My Posts");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        adapter = new ItemAdapters(this, 11);
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        getJobs();
    }

    private void getJobs() {
        // Clearing first keeps a reload after an edit from listing every post twice.
        adapter.clear();
        Call<List<ModelJobs>> call = admin ? new RestManager().getService().getJobsOpening()
                : new RestManager().getService().getMyJobs(SharePrefManager.getInstance(this).getMyId());
        call.enqueue(new Callback<List<ModelJobs>>() {
            @Override
            public void onResponse(Call<List<ModelJobs>> call, Response<List<ModelJobs>> response) {
                if (response.isSuccessful()) {
                    List<ModelJobs> list = response.body();
                    // The server marks "no posts" with a first item whose id is "not_found"; in
                    // that case the list stays empty.
                    if (!list.get(0).getId().equals("not_found")) {
                        for (ModelJobs jobs : list) {
                            adapter.addData(jobs);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ModelJobs>> call, Throwable t) {
                // A failed request leaves the list empty and shows no message.
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onJobClick(View v, int pos) {
        ModelJobs jobs = adapter.model(pos);
        if (v.getId() == R.id.btn_edit) {
            // Post type 2 opens the job-seeker form; any other value, including 0, opens the
            // company job form.
            Intent intent = new Intent(this, jobs.getPostType() == 2 ? ActivityPostJobSeek.class : ActivityPostJob.class);
            intent.putExtra(Constants.REFERENCE.ITEM, jobs);
            intent.putExtra(Constants.REFERENCE.ITEM2, true);
            startActivityForResult(intent, EDIT_REQUEST);
        } else if (v.getId() == R.id.btn_del) {
            delete(jobs, pos);
        } else if (v.getId() == R.id.btn_share) {
            jobShare(jobs);
        } else {
            Intent intent = new Intent(this, JobDetails.class);
            intent.putExtra(Constants.REFERENCE.ITEM, jobs);
            startActivity(intent);
        }
    }

    /**
     * pos is the row index at tap time; the row is removed only after the server confirms. The
     * server's message is shown whether it accepted or refused.
     */
    private void delete(ModelJobs jobs, int pos) {
        new RestManager().getService().mDelete(jobs.getId()).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                if (response.isSuccessful()) {
                    ServerResponse body = response.body();
                    if (body.getStatus()) {
                        adapter.deleteItem(pos);
                    }
                    Toast.makeText(ActivityMyProfile.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void jobShare(ModelJobs jobs) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, jobs.getDesignation());
        // The text is SHARE_JOB followed by the id, a blank line and SHARE_LINK; for id "42" it is
        // SHARE_JOB + "42\n\n" + SHARE_LINK.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, Constants.HTTP.SHARE_JOB + jobs.getId() + "\n\n" + Constants.REFERENCE.SHARE_LINK);
        startActivity(Intent.createChooser(sharingIntent, "Share using"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit, or one that returns any code but RESULT_OK, leaves the list as it is.
        if (requestCode == EDIT_REQUEST && resultCode == RESULT_OK) {
            getJobs();
        }
    }
}
