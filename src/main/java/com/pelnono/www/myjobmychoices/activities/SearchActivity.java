/*
 * Shows a list of job postings, from either a text search with an optional location or a category,
 * with banner ads mixed into the list. onCreate reads the launching Intent: when the ITEM2 title
 * starts with "Search" it calls getJobs, and otherwise it calls getCategory. In category mode,
 * onCreateOptionsMenu also adds a search box that calls getJobs. Each successful fetch appends to
 * the shared dataList, then loadAds places AdView entries in it and loadBannerAds requests their
 * ads and sets a new JobAdAdapters on the RecyclerView. Row clicks come back through onJobClick,
 * which either shares the job or opens JobDetails.
 */
package com.pelnono.www.myjobmychoices.activities;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.pelnono.www.myjobmychoices.R;
import com.pelnono.www.myjobmychoices.adapters.ItemAdapters;
import com.pelnono.www.myjobmychoices.adapters.JobAdAdapters;
import com.pelnono.www.myjobmychoices.models.ModelJobs;
import com.pelnono.www.myjobmychoices.network.RestManager;
import com.pelnono.www.myjobmychoices.others.Constants;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity implements JobAdAdapters.onClick, ItemAdapters.onClick {
    private String TAG = SearchActivity.class.getSimpleName();

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private Context mContext;
    ProgressDialog progressDialog;
    String jobType;
    JobAdAdapters adapters;
    /**
     * Spacing between banners in dataList; loadAds uses it both as the index of the first ad and
     * as the step between ads.
     */
    private int AD_PER_JOB = 10;
    private String AD_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    /**
     * Holds ModelJobs and AdView objects mixed together. Only the fetch callbacks add to it and
     * nothing removes from it, so each later fetch lands after the earlier results.
     */
    private List<Object> dataList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobs);
        ButterKnife.bind(this);

        // The launching Intent must carry ITEM2: it is both the toolbar title and the mode switch
        // tested below, and startsWith would throw on null.
        jobType = getIntent().getStringExtra(Constants.REFERENCE.ITEM2);

        toolbar.setTitle(jobType);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        mContext = this;
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Please Wait...");
        // In search mode this is the query text; in category mode it is the category passed to
        // getCategory.
        String searchQuery = getIntent().getStringExtra(Constants.REFERENCE.ITEM);

        Log.d(TAG, "onCreate: " + searchQuery);

        // For example, a title of "Search Jobs" takes the search branch, with the location from
        // ITEM1 or the literal "NA" when that extra is absent; any other title is treated as a
        // category.
        if (jobType.startsWith("Search")) {
            if (getIntent().hasExtra(Constants.REFERENCE.ITEM1)) {
                getJobs(searchQuery, getIntent().getStringExtra(Constants.REFERENCE.ITEM1));
            } else
                getJobs(searchQuery, "NA");
        } else getCategory(searchQuery);


        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onJobClick(View view, int position) {

        // position indexes the adapter's list, which is dataList with ads mixed in; adapters is
        // assigned only in loadBannerAds, after a fetch has filled the list.
        ModelJobs jobs = adapters.model(position);
        // The share button inside a row is told apart by its view id. Any other click passes the
        // whole ModelJobs as an extra, so ModelJobs has to be Parcelable or Serializable.
        if (view.getId() == R.id.btn_share) jobShare(jobs);
        else {

            Intent intent = new Intent(mContext, JobDetails.class);
            intent.putExtra(Constants.REFERENCE.ITEM, jobs);
            startActivity(intent);
        }
    }


    private void getJobs(String job, String location) {
        Log.d(TAG, job + ", " + location);
        // Retrofit calls exactly one of onResponse or onFailure, and both dismiss the dialog, so
        // each show is matched by one dismiss.
        progressDialog.show();

        new RestManager()

                .getService()
                .getJobSearch(job, location)
                .enqueue(new Callback<List<ModelJobs>>() {
                    @Override
                    public void onResponse(Call<List<ModelJobs>> call, Response<List<ModelJobs>> response) {
                        progressDialog.dismiss();
                        Log.d(TAG, "onResponse: " + new Gson().toJson(response.body()));
                        // A non-2xx response leaves dataList and the screen unchanged.
                        if (response.isSuccessful()) {
                            List<ModelJobs> data = response.body();
                            // The server signals "no more" and "nothing found" with a sentinel id
                            // on the first element, checked in that order. Only a list carrying
                            // neither marker is appended and shown.
                            if (!data.get(0).getId().equals("end")) {
                                if (!data.get(0).getId().equals("not_found")) {
                                    dataList.addAll(data);
                                    loadAds();
                                } else Log.d(TAG, "No Job Found");
                            } else Log.d(TAG, "No More Jobs");
                        }

                    }

                    @Override
                    public void onFailure(Call<List<ModelJobs>> call, Throwable t) {
                        progressDialog.dismiss();
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Same flow as getJobs, but it calls the category filter endpoint. On failure it only
     * dismisses the dialog, with no log or message.
     */
    private void getCategory(String category) {
        Log.d(TAG, "getCategory: " + category);
        progressDialog.show();
        new RestManager()

                .getService()
                .getJobFilter(category)
                .enqueue(new Callback<List<ModelJobs>>() {
                    @Override
                    public void onResponse(Call<List<ModelJobs>> call, Response<List<ModelJobs>> response) {
                        progressDialog.dismiss();
                        if (response.isSuccessful()) {
                            List<ModelJobs> data = response.body();
                            if (!data.get(0).getId().equals("end")) {
                                if (!data.get(0).getId().equals("not_found")) {
                                    dataList.addAll(data);
                                    loadAds();
                                } else Log.d(TAG, "No Job Found");
                            } else Log.d(TAG, "No More Jobs");
                        }

                    }

                    @Override
                    public void onFailure(Call<List<ModelJobs>> call, Throwable t) {
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Each insert shifts later items by one, and the loop bound grows as it goes. With 25 jobs,
     * ads go in at index 10 (size becomes 26) and then at 20 (size becomes 27), and the loop stops
     * at 30. That gives 10 jobs before the first ad and 9 between later ads. A place that already
     * holds an ad from an earlier fetch keeps it, so appended results continue the same spacing.
     */
    private void loadAds() {

        // Insert a banner after every AD_PER_JOB entries
        for (int i = AD_PER_JOB; i < dataList.size(); i += AD_PER_JOB) {
            if (dataList.get(i) instanceof AdView) continue;

            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(AD_ID);
            dataList.add(i, adView);
        }
        loadBannerAds();
    }

    /**
     * Requests an ad for every AdView in dataList, including ones placed by earlier fetches. It
     * then replaces the adapter and layout manager so the RecyclerView redraws from the whole
     * updated list.
     */
    private void loadBannerAds() {
        for (int i = 0; i < dataList.size(); i++) {
            Object item = dataList.get(i);
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
            }
        }
        adapters = new JobAdAdapters(this, dataList);
        recyclerView.setAdapter(adapters);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }


    private void jobShare(ModelJobs jobs) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, jobs.getDesignation());
        // The shared text is the job's page link built from its id, followed by the app's download
        // and site links; the designation becomes the subject.
        String link = "https://jobs-portal.example/find-jobs/" + jobs.getId();
        sharingIntent.putExtra(Intent.EXTRA_TEXT, link + "\n\nDownload this app:\nhttps://goo.gl/aG29Bd \nor Visit http://jobs-portal.example/");
        startActivity(Intent.createChooser(sharingIntent, "Share using"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The search box is added only in category mode; in search mode the menu is left as the
        // superclass builds it.
        if (!jobType.startsWith("Search")) {
            getMenuInflater().inflate(R.menu.menu_search, menu);

            // Associate searchable configuration with the SearchView
            MenuItem searchItem = menu.findItem(R.id.action_search);
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            SearchView searchView = null;
            if (searchItem != null) {
                // The cast expects the AppCompat SearchView declared as the action view of
                // action_search in menu_search.
                searchView = (SearchView) searchItem.getActionView();
                searchView.setQueryHint("Search");
            }
            if (searchView != null) {
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        // Blank or whitespace-only queries are ignored. A real query runs getJobs
                        // with location "NA", and its results are appended after the list already
                        // on screen. Returning true marks the submit as handled.
                        if (!s.trim().isEmpty()) {
                            getJobs(s, "NA");
                        }
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String s) {
                        // Returning false leaves text changes to the SearchView's default
                        // handling, so nothing is fetched while typing.
                        return false;
                    }
                });
            }

        }
        return super.onCreateOptionsMenu(menu);
    }


}
