/*
 * Shows candidate profiles in a list and lets the user refresh, search, open a candidate or post
 * their own profile. onCreateView builds a single candidateAdapter, and getCandidates and
 * searchCandidates refill it with its clear and addData methods from asynchronous RestManager
 * calls. Both loaders share the swipe spinner and the same sentinel check on the first row, so
 * whichever response arrives last decides what the list shows. A swipe refresh runs getCandidates,
 * while a non-blank search submit runs searchCandidates.
 */
package com.pelnono.www.myjobmychoices.fragments;

import android.app.SearchManager;
import android.content.Context;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnono.www.myjobmychoices.R;
import com.pelnono.www.myjobmychoices.activities.ActivityPostJobSeek;
import com.pelnono.www.myjobmychoices.activities.CandidateDetails;
import com.pelnono.www.myjobmychoices.adapters.candidateAdapter;
import com.pelnono.www.myjobmychoices.models.ModelFirm;
import com.pelnono.www.myjobmychoices.network.RestManager;
import com.pelnono.www.myjobmychoices.others.Constants;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves both as the adapter's row-click callback and as the floating button's click listener.
 */
public class FragmentSeekers extends Fragment implements candidateAdapter.onClick, View.OnClickListener {

    private static String TAG = FragmentSeekers.class.getSimpleName();
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The one adapter for this view; the loaders only clear and refill it, so the RecyclerView
     * never gets a new adapter.
     */
    candidateAdapter adapters;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the search item is added.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_job, container, false);

        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setTitle("Candidates");
        ((AppCompatActivity) Objects.requireNonNull(getActivity())).setSupportActionBar(toolbar);

        // Created and attached before the first fetch, so both callbacks always have an adapter to
        // clear and fill.
        adapters = new candidateAdapter(this, 0);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_list);
        recyclerView.setAdapter(adapters);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Rows are added one at a time as results arrive, so the list size is not fixed.
        recyclerView.setHasFixedSize(false);

        rootView.findViewById(R.id.fab_post).setOnClickListener(this);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCandidates();
            }
        });

        // The first load runs only after the refresh layout is assigned, because getCandidates
        // starts its spinner.
        getCandidates();

        return rootView;
    }

    /**
     * Fetches every candidate; the spinner stays on until one of the two callbacks runs.
     */
    private void getCandidates() {
        swipeRefreshLayout.setRefreshing(true);
        // The list is emptied when the answer arrives, so an earlier request still on its way
        // can't mix its rows in. If the call fails or returns a sentinel, the list stays empty and
        // the old rows are not kept.

        RestManager manager = new RestManager();
        Call<List<ModelFirm>> call = manager.getService().getCandidates();
        call.enqueue(new Callback<List<ModelFirm>>() {
            @Override
            public void onResponse(Call<List<ModelFirm>> call, Response<List<ModelFirm>> response) {
                swipeRefreshLayout.setRefreshing(false);
                adapters.clear();
                if (response.isSuccessful()) {
                    List<ModelFirm> list = response.body();
                    // The server marks an empty result with a sentinel first row whose id is "end"
                    // or "not_found"; then nothing is added after the clear above.
                    if (!list.get(0).getId().equals("end")) {
                        if (!list.get(0).getId().equals("not_found")) {
                            for (ModelFirm firm : list) {
                                adapters.addData(firm);
                            }
                        } else {
                            Log.d(TAG, "No Job Found");
                        }
                    } else {
                        Log.d(TAG, "No More Jobs");
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ModelFirm>> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                adapters.clear();
                t.printStackTrace();
            }
        });
    }

    /**
     * Same flow as getCandidates, but it sends the query to the candidate search. A swipe refresh
     * afterwards goes back to the full list.
     */
    private void searchCandidates(String query) {
        swipeRefreshLayout.setRefreshing(true);
        RestManager manager = new RestManager();
        Call<List<ModelFirm>> call = manager.getService().searchCandidates(query);
        call.enqueue(new Callback<List<ModelFirm>>() {
            @Override
            public void onResponse(Call<List<ModelFirm>> call, Response<List<ModelFirm>> response) {
                swipeRefreshLayout.setRefreshing(false);
                adapters.clear();
                if (response.isSuccessful()) {
                    List<ModelFirm> list = response.body();
                    // Uses the same sentinel rule as getCandidates, so a search with no match
                    // leaves the list empty.
                    if (!list.get(0).getId().equals("end")) {
                        if (!list.get(0).getId().equals("not_found")) {
                            for (ModelFirm firm : list) {
                                adapters.addData(firm);
                            }
                        } else {
                            Log.d(TAG, "No Job Found");
                        }
                    } else {
                        Log.d(TAG, "No More Jobs");
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ModelFirm>> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                // A failed search empties the list instead of keeping the earlier rows.
                adapters.clear();
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onJobClick(View view, int position) {
        // The adapter maps the tapped position back to its candidate, which is passed to
        // CandidateDetails as an extra.
        ModelFirm candidate = adapters.model(position);
        Intent intent = new Intent(getContext(), CandidateDetails.class);
        intent.putExtra(Constants.REFERENCE.ITEM, candidate);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The floating button opens the form for posting a seeker profile, under request code 1.
        Intent intent = new Intent(getContext(), ActivityPostJobSeek.class);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager =
                (SearchManager) Objects.requireNonNull(getActivity()).getSystemService(Context.SEARCH_SERVICE);

        SearchView searchView = null;
        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
            // The listeners are attached only when the menu item exists; searchView stays null
            // otherwise.
            searchView.setQueryHint("Search Keywords");
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // A blank query such as "   " trims to empty, so no request is sent. Returning
                    // true marks the submit as handled either way, so SearchView starts no search
                    // intent.
                    if(!query.trim().isEmpty()) {
                        searchCandidates(query);
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Returning false leaves typing to SearchView's default handling; results
                    // change only on submit.
                    return false;
                }
            });
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    Log.d(TAG, "Closed");
                    // Returning true overrides SearchView's default close handling of clearing and
                    // collapsing; the rows shown, possibly search results, stay until the next
                    // refresh or search.
                    return true;
                }
            });
        }
        if (searchView != null) {
            // Links the view to the host activity's searchable configuration, which the search
            // service supplies.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        }
    }
}
