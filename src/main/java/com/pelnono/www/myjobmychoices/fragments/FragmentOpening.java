/*
 * Shows the list of open jobs with banner ads mixed in, and opens the posting, detail, share and
 * search screens. onCreateView builds the views and a shared progress dialog, then getJobs fetches
 * the jobs through RestManager. Its callback copies them into dataList, and loadAds and
 * loadBannerAds insert and load AdView entries before a new JobAdAdapters is attached. The
 * floating button runs getFirmRegister, which either opens ActivityPostJob or first asks for the
 * company profile. onActivityResult chains a finished profile into posting and reloads the list
 * once a post returns RESULT_OK.
 */
package com.pelnono.www.myjobmychoices.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.pelnono.www.myjobmychoices.R;
import com.pelnono.www.myjobmychoices.activities.ActivityPostJob;
import com.pelnono.www.myjobmychoices.activities.ActivityProfileCompany;
import com.pelnono.www.myjobmychoices.activities.JobDetails;
import com.pelnono.www.myjobmychoices.activities.SearchActivity;
import com.pelnono.www.myjobmychoices.adapters.JobAdAdapters;
import com.pelnono.www.myjobmychoices.models.ModelFirm;
import com.pelnono.www.myjobmychoices.models.ModelJobs;
import com.pelnono.www.myjobmychoices.network.RestManager;
import com.pelnono.www.myjobmychoices.others.Constants;
import com.pelnono.www.myjobmychoices.others.SharePrefManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves both as the floating button's click listener (onClick) and as the adapter's row callback
 * (onJobClick).
 */
public class FragmentOpening extends Fragment implements View.OnClickListener, JobAdAdapters.onClick {

    private static String TAG = FragmentOpening.class.getSimpleName();
    Toolbar toolbar;
    private Context mContext;
    ProgressDialog progressDialog;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    JobAdAdapters adapters;
    /**
     * Gap between ads, counted in list entries; loadAds uses it both as the first insert index and
     * as the step.
     */
    private int AD_PER_JOB = 10;
    private String AD_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Mixed list given to the adapter: ModelJobs rows from the server, with AdView objects
     * inserted among them. It is cleared and refilled on each successful load.
     */
    private List<Object> dataList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the host never calls onCreateOptionsMenu, so the search item would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_job, container, false);

        toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setTitle("Job Opening");
        ((AppCompatActivity) Objects.requireNonNull(getActivity())).setSupportActionBar(toolbar);

        recyclerView = rootView.findViewById(R.id.rv_list);

        mContext = getContext();

        // One dialog is shared by getJobs and getFirmRegister; each shows it and dismisses it in
        // both of its callbacks.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Please Wait...");

        rootView.findViewById(R.id.fab_post).setOnClickListener(this);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe);

        // The ads SDK is initialised here, before loadBannerAds sends any ad request.
        MobileAds.initialize(getContext(), "ca-app-pub-0000000000000000~0000000000");

        // Pull-to-refresh reruns the whole fetch, which rebuilds the rows, the ads and the
        // adapter.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getJobs();
            }
        });

        getJobs();

        return rootView;
    }

    /**
     * Fetches all openings asynchronously; the swipe spinner and the dialog both stay up until one
     * of the two callbacks runs.
     */
    private void getJobs() {
        swipeRefreshLayout.setRefreshing(true);
        progressDialog.show();
        RestManager manager = new RestManager();
        Call<List<ModelJobs>> call = manager.getService().getJobsOpening();
        call.enqueue(new Callback<List<ModelJobs>>() {
            @Override
            public void onResponse(Call<List<ModelJobs>> call, Response<List<ModelJobs>> response) {
                progressDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    List<ModelJobs> list = response.body();
                    // The server marks an empty result with a sentinel first row whose id is "end"
                    // or "not_found". In that case the title and dataList are left unchanged, so
                    // the earlier rows stay on screen.
                    if (!list.get(0).getId().equals("end")) {
                        if (!list.get(0).getId().equals("not_found")) {
                            // Picks the wording from the count: 1 row gives "1 Job Opening", 3
                            // rows give "3 Jobs Opening".
                            if(list.size() > 1) {
                                toolbar.setTitle(String.valueOf(list.size()) + " Jobs Opening");
                            } else {
                                toolbar.setTitle(String.valueOf(list.size()) + " Job Opening");
                            }
                            // Clearing first drops the old jobs and their ads, so a refresh does
                            // not show them twice.
                            dataList.clear();

                            for (ModelJobs jobs : list) {
                                dataList.add(jobs);
                            }
                            loadAds();

                        } else {
                            Log.d(TAG, "No Job Found");
                        }
                    } else {
                        Log.d(TAG, "No More Jobs");
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ModelJobs>> call, Throwable t) {
                progressDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    // Inserts a banner ad after every AD_PER_JOB entries of the list
    private void loadAds() {
        // The bound is read on each pass, so it grows as ads go in. With 25 jobs, ads land at
        // index 10 (size 26) and then index 20 (size 27), and the loop stops at 30. The first ad
        // follows 10 jobs and the second follows 9, because the first ad counts as an entry. With
        // exactly 10 jobs no ad is added.
        for(int i = AD_PER_JOB; i < dataList.size(); i += AD_PER_JOB) {
            AdView mAdView = new AdView(getContext());
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(AD_ID);
            dataList.add(i, mAdView);
        }
        loadBannerAds();
    }

    /**
     * Sends a load request for every AdView in dataList, then attaches a new adapter and layout
     * manager over that list, replacing those set by any earlier load.
     */
    private void loadBannerAds() {
        for (int i = 0; i < dataList.size(); i++) {
            Object object = dataList.get(i);
            if (object instanceof AdView) {
                AdView adView = (AdView) object;
                adView.loadAd(new AdRequest.Builder().build());
            }
        }

        adapters = new JobAdAdapters(this, dataList);
        recyclerView.setAdapter(adapters);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
    }

    /**
     * Asks the server, using the stored email, whether the user is registered as a firm before
     * letting them post.
     */
    private void getFirmRegister() {
        progressDialog.show();
        RestManager manager = new RestManager();
        Call<ModelFirm> call = manager.getService().isFirmRegister(SharePrefManager.getInstance(getContext()).getMyEmail(), 0);
        call.enqueue(new Callback<ModelFirm>() {
            @Override
            public void onResponse(Call<ModelFirm> call, Response<ModelFirm> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    ModelFirm firm = response.body();
                    // A registered firm goes straight to posting under request code 1; otherwise
                    // showDialog asks for the company profile first.
                    if (firm.isStatus()) {
                        Intent intent = new Intent(getContext(), ActivityPostJob.class);
                        startActivityForResult(intent, 1);
                        Log.d(TAG, "Company: " + firm.getUser_name());
                    } else {
                        showDialog();
                    }
                }
            }

            @Override
            public void onFailure(Call<ModelFirm> call, Throwable t) {
                // A network failure still opens the posting screen, so the profile check is
                // skipped.
                progressDialog.dismiss();
                Intent intent = new Intent(getContext(), ActivityPostJob.class);
                startActivityForResult(intent, 1);
                t.printStackTrace();
            }
        });


    }

    @Override
    public void onJobClick(View view, int position) {
        // Fetches the row at the tapped position. The share button shares it; any other tapped
        // view opens JobDetails with the job passed as an extra.
        ModelJobs jobs = adapters.model(position);
        if (view.getId() == R.id.btn_share) {
            jobShare(jobs);
        } else {
            Intent intent = new Intent(getContext(), JobDetails.class);
            intent.putExtra(Constants.REFERENCE.ITEM, jobs);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // The only view registered with this listener is the floating post button.
        getFirmRegister();
    }

    /**
     * "Continue" opens the company profile under request code 2; "Not Now" only closes the dialog.
     */
    private void showDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setTitle("MyJob MyChoices");
        dialog.setMessage("Before you post your first ad, kindly completed your company profile");
        dialog.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getContext(), ActivityProfileCompany.class);
                startActivityForResult(intent, 2);
            }
        });
        dialog.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 (a post) reloads the list after success. Code 2 (a profile) leads on to posting.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            getJobs();
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // Uses request code 1 again, so a successful post made after the profile step also
            // reloads the list.
            Intent intent = new Intent(getContext(), ActivityPostJob.class);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Opens the system chooser with a plain-text message: the subject is the job's designation,
     * and the body links to the job by its id and adds download links for the app.
     */
    private void jobShare(ModelJobs jobs) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, jobs.getDesignation());
        String shareBody = "https://jobboard.example/find-jobs/" + jobs.getId()
                + "\n\nDownload this app:\nhttps://short.example/app \nor Visit http://jobboard.example/";
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share using"));
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager =
                (SearchManager) Objects.requireNonNull(getActivity()).getSystemService(Context.SEARCH_SERVICE);

        SearchView searchView = null;
        if (searchItem != null) {
            // The action view is assumed to be the appcompat SearchView declared in the menu.
            searchView = (SearchView) searchItem.getActionView();
            searchView.setQueryHint("Search");
        }
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Searching opens SearchActivity with the raw query and a title built from it.
                    // Returning true marks the submit as handled, so SearchView does not launch
                    // its own search intent.
                    Intent intent = new Intent(getContext(), SearchActivity.class);
                    intent.putExtra(Constants.REFERENCE.ITEM, query);
                    intent.putExtra(Constants.REFERENCE.ITEM2, "Search result for " + query);
                    startActivity(intent);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Returning false keeps SearchView's default handling while typing; nothing
                    // filters live.
                    return false;
                }
            });
        }
    }
}
