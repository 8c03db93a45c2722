/*
 * Lists categories a user can subscribe to for notifications and toggles a subscription when one
 * is tapped. onCreate sets up the toolbar, banner ad, scrolling notice and an empty
 * SubscribeAdapter, then getSubId sends the stored email and id with the current time to
 * subscribeId. Only when that reply has a true status is its id kept in subId and passed to
 * getCategories, which fills the adapter. A tap goes through categoryClick to subscribeToggle,
 * which sends the category id with subId and shows the server's message.
 */
package com.pelnono.www.myjobmychoices.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelnono.www.myjobmychoices.R;
import com.pelnono.www.myjobmychoices.adapters.SubscribeAdapter;
import com.pelnono.www.myjobmychoices.models.ModelSubscribedCategory;
import com.pelnono.www.myjobmychoices.models.ServerResponse;
import com.pelnono.www.myjobmychoices.network.RestManager;
import com.pelnono.www.myjobmychoices.others.SharePrefManager;
import com.pelnono.www.myjobmychoices.others.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Subscribe extends AppCompatActivity implements SubscribeAdapter.OnCategoryClick {
    private String TAG = Subscribe.class.getSimpleName();
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    SubscribeAdapter adapter;
    /**
     * Stays empty until getSubId succeeds. The adapter is filled only after this is set, so any
     * row that can be tapped is sent with the stored id.
     */
    String subId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the jobs layout, which supplies rv_list, toolbar, adView and the marquee text
        // used below.
        setContentView(R.layout.activity_jobs);
        ButterKnife.bind(this);


        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Subscribe");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        TextView textView = findViewById(R.id.marque_scrolling_text);
        textView.setVisibility(View.VISIBLE);
        // A TextView marquee scrolls only while the view is selected, so this starts the scrolling
        // text.
        textView.setSelected(true);

        adapter = new SubscribeAdapter(this);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // The cast holds because manager was created as a LinearLayoutManager just above; the
        // divider follows its orientation.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, ((LinearLayoutManager) manager).getOrientation());
        recyclerView.addItemDecoration(itemDecoration);

        // Categories are not requested here; getCategories runs only after the subscription id
        // comes back.
        getSubId();

    }


    /**
     * Adds each ServerResponse from the returned list to the adapter one by one, in server order.
     * A non-2xx response only logs, and a network failure shows a toast.
     */
    private void getCategories(String id) {
        Log.d(TAG, "getCategories: " + id);
        new RestManager()

                .getService()
                .getSubCategory(id)
                .enqueue(new Callback<List<ServerResponse>>() {
                    @Override
                    public void onResponse(Call<List<ServerResponse>> call, Response<List<ServerResponse>> response) {
                        if (response.isSuccessful()) {

                            List<ServerResponse> data = response.body();
                            for (ServerResponse s : data) {
                                adapter.addData(s);
                                Log.d(TAG, s.getMsg());
                            }


                        } else Log.d(TAG, "Failed");
                    }

                    @Override
                    public void onFailure(Call<List<ServerResponse>> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(Subscribe.this, "Something Went Wrong! Please try again", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void categoryClick(int position, View view) {
        // The adapter maps the tapped row's position to its category id.
        String id = adapter.getId(position);
        subscribeToggle(id);
    }

    private void getSubId() {
        String email = SharePrefManager.getInstance(getApplicationContext()).getMyEmail();
        String myId = SharePrefManager.getInstance(getApplicationContext()).getMyId();
        // The timestamp is read once here and sent as the date in the request body.
        String date = Utils.currentDateTime();

        Log.d(TAG, "getSubId: " + email + ", " + myId + ", " + date);
        ModelSubscribedCategory category = new ModelSubscribedCategory(email, date, myId);
        new RestManager()

                .getService()
                .subscribeId(category)
                .enqueue(new Callback<ServerResponse>() {
                    @Override
                    public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                        if (response.isSuccessful()) {

                            ServerResponse serverResponse = response.body();

                            Log.d(TAG, "Sub ID : " + serverResponse.getId());
                            Log.d(TAG, "Response : " + serverResponse.getMsg());
                            Log.d(TAG, "Status : " + serverResponse.getStatus());

                            // A true status stores the id and loads the categories. A false status
                            // shows a generic error and leaves the list empty, and a non-2xx
                            // response does nothing visible.
                            if (serverResponse.getStatus()) {
                                subId = serverResponse.getId();
                                getCategories(serverResponse.getId());
                            } else {

                                Toast.makeText(Subscribe.this, "Something Went Wrong! Please try again", Toast.LENGTH_SHORT).show();

                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<ServerResponse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(Subscribe.this, "Something Went Wrong! Please try again", Toast.LENGTH_SHORT).show();

                    }
                });


    }


    /**
     * Each tap sends one request, and the server's msg is shown as a toast. The date is read again
     * at send time, separately from the value logged on the next line.
     */
    private void subscribeToggle(String category_id) {

        Log.d(TAG, "subscribeToggle: " + category_id + ", " + subId + ", " + Utils.currentDateTime());
        new RestManager().getService()
                .subscribeNotification(category_id, subId, Utils.currentDateTime())
                .enqueue(new Callback<ServerResponse>() {
                    @Override
                    public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                        if (response.isSuccessful()) {

                            ServerResponse serverResponse = response.body();
                            Toast.makeText(Subscribe.this, serverResponse.getMsg(), Toast.LENGTH_SHORT).show();


                        }
                    }

                    @Override
                    public void onFailure(Call<ServerResponse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(Subscribe.this, "Something Went Wrong! Please try again", Toast.LENGTH_SHORT).show();

                    }
                });

    }
}
