/*
 * Lists articles fetched from the server in a RecyclerView under a banner ad, and shares any item
 * as text. getArticles empties the adapter and requests the list. Its callbacks stop the
 * SwipeRefreshLayout spinner and, on success, add each returned item in order. The first load and
 * every pull-to-refresh go through that same method.
 */
package com.pelnono.www.myjobmychoices.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelnono.www.myjobmychoices.R;
import com.pelnono.www.myjobmychoices.adapters.ArticleAdapter;
import com.pelnono.www.myjobmychoices.models.ServerResponse;
import com.pelnono.www.myjobmychoices.network.RestManager;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentArticles extends Fragment  {

    private Context mContext;
    String TAG = FragmentArticles.class.getSimpleName();
    Toolbar toolbar;
    ArticleAdapter articleAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_article, container, false);

        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle("Articles");
        ((AppCompatActivity) Objects.requireNonNull(getActivity())).setSupportActionBar(toolbar);

        swipeRefreshLayout = view.findViewById(R.id.swipe);

        RecyclerView recyclerView = view.findViewById(R.id.rv_list);

        // The adapter calls back with an item's title and link when the user asks to share it.
        // shareLink builds the outgoing message.
        articleAdapter = new ArticleAdapter((title, link) -> this.shareLink(title, link));
        recyclerView.setAdapter(articleAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        AdView adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The spinner is started by hand before the first load, because only a user swipe starts
        // it automatically. Both callbacks turn it off.
        swipeRefreshLayout.setRefreshing(true);

        swipeRefreshLayout.setOnRefreshListener(this::getArticles);

        getArticles();

        return view;
    }

    private void getArticles() {
        // Clearing before the request stops a refresh from appending duplicates. On failure or an
        // unsuccessful response, the list therefore stays empty.
        articleAdapter.clear();

        new RestManager().getService().getArticles().enqueue(new Callback<List<ServerResponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<ServerResponse>> call, @NonNull Response<List<ServerResponse>> response) {

                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);

                if (response.isSuccessful()) {

                    // Items are added one at a time in the order the server returns them.
                    for (ServerResponse serverResponse : response.body()) {
                        articleAdapter.addItem(serverResponse);
                        Log.d(TAG, serverResponse.getMsg());
                        Log.d(TAG, serverResponse.getName());
                    }
                }else {
                    Log.d(TAG, "Failed");
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<ServerResponse>> call, @NonNull Throwable t) {

                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);

                t.printStackTrace();
            }
        });
    }

    /**
     * The subject is prefixed with "CAREER GUIDE - " and the body puts the article link before the
     * app links. createChooser lets the user pick the target app each time.
     */
    private void shareLink(String title, String link) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, "CAREER GUIDE - "+title);
        i.putExtra(Intent.EXTRA_TEXT, link + "\n\nDownload this app:\nhttps://links.example/app \nor Visit http://jobsite.example/");
        startActivity(Intent.createChooser(i, "Share using"));

    }
}
