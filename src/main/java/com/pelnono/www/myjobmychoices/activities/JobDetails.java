/*
 * Shows one job posting passed in through the launching Intent and lets the user contact the
 * poster. onCreate binds the views, reads the ModelJobs extra and hands it to assignValues, which
 * fills the views and parses JSON strings for skills, interests and, for post type 2, the contact
 * entries. Contact taps go through onClick, which checks the last-apply date, and then through
 * applyJob. Type 2 posts use the phone, web and mail values parsed locally. Other types look up
 * the firm over the network in getFirmRegister and act in its callback. The bDateLast flag set in
 * assignValues and the parsed contact strings are the state shared between these steps.
 */
package com.pelnono.www.myjobmychoices.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.pelnono.www.myjobmychoices.R;
import com.pelnono.www.myjobmychoices.fragments.DialogCompany;
import com.pelnono.www.myjobmychoices.models.ModelFirm;
import com.pelnono.www.myjobmychoices.models.ModelJobs;
import com.pelnono.www.myjobmychoices.network.RestManager;
import com.pelnono.www.myjobmychoices.others.Constants;
import com.pelnono.www.myjobmychoices.others.PermissionsDelegate;
import com.pelnono.www.myjobmychoices.others.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JobDetails extends AppCompatActivity implements View.OnClickListener {

    private static String TAG = JobDetails.class.getSimpleName();
    @BindView(R.id.iv_logo)
    ImageView iv_log;
    @BindView(R.id.tv_job_title)
    TextView job_title;
    @BindView(R.id.tv_job_company)
    TextView job_company;
    @BindView(R.id.tv_job_location)
    TextView job_location;
    @BindView(R.id.tv_job_location_2)
    TextView job_location_2;
    @BindView(R.id.tv_job_salary)
    TextView job_salary;
    @BindView(R.id.tv_job_time_type)
    TextView job_time_type;
    @BindView(R.id.tv_job_catg)
    TextView job_category;
    @BindView(R.id.tv_job_time_type_2)
    TextView job_time_type_2;
    @BindView(R.id.tv_job_exp)
    TextView job_exp;
    @BindView(R.id.btn_web)
    Button btn_web;
    @BindView(R.id.btn_call)
    Button btn_call;
    @BindView(R.id.btn_email)
    Button btn_email;
    @BindView(R.id.btn_open)
    Button btn_open;
    @BindView(R.id.tv_job_desc)
    TextView job_desc;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.tv_job_date)
    TextView job_date_last;

    @BindView(R.id.tv_posted_email)
    TextView tv_posted_email;
    @BindView(R.id.tv_date)
    TextView posted_date;
    @BindView(R.id.tv_skills)
    TextView tv_skills;
    @BindView(R.id.tv_number_job)
    TextView tv_num_of;
    @BindView(R.id.rv_list_interest)
    RecyclerView recyclerView_interest;
    @BindView(R.id.lv_interest)
    LinearLayout linearLayoutInterest;

    /**
     * True only when a last-apply date was formatted into a non-empty string; onClick checks
     * expiry only then.
     */
    boolean bDateLast;
    String conType = "";
    String contact = "";
    Adapter sAdapters, iAdapters;
    ModelJobs jobs;
    PermissionsDelegate permissionsDelegate = new PermissionsDelegate(this);
    /**
     * Filled only for post type 2, from the Type/Value entries in the contact JSON; they stay
     * empty when that entry type is absent.
     */
    private String mail = "", phone = "", web = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // Must run after setContentView so the annotated fields can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        // The extra is assumed present; without it every later use of jobs fails.
        jobs = (ModelJobs) getIntent().getSerializableExtra(Constants.REFERENCE.ITEM);
        toolbar.setTitle(jobs.getDesignation());
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());


        assignValues(jobs);
        btn_web.setOnClickListener(this);
        btn_call.setOnClickListener(this);
        btn_email.setOnClickListener(this);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // This listener bypasses onClick, so the expiry check does not apply to the company
        // button.
        findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFirmRegister(jobs.getPostType());
            }
        });
    }

    /**
     * Looks up the firm by the job's contact email and picks the action: 0 opens the company
     * dialog, 1 dials the firm phone and 2 opens the firm website. Nothing happens unless the
     * response is successful and its status is true. The result arrives asynchronously, so the
     * action runs after this method returns. A failed request shows a message.
     */
    private void getFirmRegister(int action) {
        new RestManager().getService().isFirmRegister(jobs.getContactEmail(), 0).enqueue(new Callback<ModelFirm>() {
            @Override
            public void onResponse(Call<ModelFirm> call, Response<ModelFirm> response) {
                if (response.isSuccessful()) {
                    ModelFirm body = response.body();
                    if (body.isStatus()) {
                        if (action == 0) {
                            DialogCompany company = new DialogCompany();
                            company.setData(body);
                            company.show(getFragmentManager(), TAG);
                        } else if (action == 1) {
                            callNow(body.getContact_phone());
                        } else if (action == 2) {
                            openUrl(body.getWebsite());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ModelFirm> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(JobDetails.this, "Something Went Wrong! Please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Post type 0 shows the company name and the company button. Type 2 hides all contact buttons
     * and the logo, then re-shows each button only when the contact JSON holds an entry whose Type
     * is "Email", "Phone" or "Web". For example, [{"Type":"Phone","Value":"…"}] leaves only the
     * call button visible. Any other post type skips both branches. A JSON error stops the loop,
     * but the buttons already revealed stay visible.
     */
    private void assignValues(ModelJobs jobs) {

        if (jobs.getPostType() == 0) {
            job_company.setText(jobs.getCompany_name());
            btn_open.setVisibility(View.VISIBLE);
        } else if (jobs.getPostType() == 2) {
            btn_call.setVisibility(View.GONE);
            btn_email.setVisibility(View.GONE);
            btn_web.setVisibility(View.GONE);
            btn_open.setVisibility(View.GONE);
            iv_log.setVisibility(View.GONE);
            job_company.setText(jobs.getOrgnisation());
            String arr = jobs.getContactEmail();
            try {
                JSONArray jsonArray = new JSONArray(arr);
                Log.d(TAG, arr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    Log.d(TAG, object.toString());
                    if (object.getString("Type").equals("Email")) {
                        btn_email.setVisibility(View.VISIBLE);
                        mail = object.getString("Value");
                    }
                    if (object.getString("Type").equals("Phone")) {
                        btn_call.setVisibility(View.VISIBLE);
                        phone = object.getString("Value");
                    }
                    if (object.getString("Type").equals("Web")) {
                        btn_web.setVisibility(View.VISIBLE);
                        web = object.getString("Value");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getInterest(jobs.getInterests());
        tv_num_of.setText(String.valueOf(jobs.getNum_post()));
        job_location.setText(jobs.getLocation());
        job_location_2.setText(jobs.getLocation());
        job_salary.setText(salary(jobs.getSalaryLow()));
        job_time_type.setText(jobs.getJobType());
        job_time_type_2.setText(jobs.getJobType());
        job_title.setText(jobs.getDesignation());
        // Chooses the plural form only above one, so 0 gives "0 Year" and 3 gives "3 Years".
        if (jobs.getExp() > 1)
            job_exp.setText(String.format(Locale.ENGLISH, "%d Years", jobs.getExp()));
        else
            job_exp.setText(String.format(Locale.ENGLISH, "%d Year", jobs.getExp()));

        Log.d(TAG, jobs.getContactEmail());
        job_time_type.setText(jobs.getJobType());
        job_desc.setText(jobs.getDescription());
        job_category.setText(jobs.getCategoryName());
        Picasso.get().load(jobs.getAvatar()).into(iv_log);

        // Layout managers are set before getSkills attaches its adapter. The interest list got its
        // adapter earlier, at the getInterest call above.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_interest.setLayoutManager(new LinearLayoutManager(this));
        getSkills(jobs.getSkills());

        // Shows only the text before the first '@' of the poster's email.
        String nameP = jobs.getEmail().substring(0, jobs.getEmail().indexOf("@"));
        tv_posted_email.setText(nameP);
        posted_date.setText(Utils.dateFormate(jobs.getCreated_at()));

        try {
            // The all-zero date means no deadline, so it shows "N/A" and disables the expiry
            // check. Any parse or format error is treated the same way, but leaves the field
            // blank.
            if (jobs.getLast_date().equals("0000-00-00")) {
                job_date_last.setText("N/A");
                bDateLast = false;
            } else {
                job_date_last.setText(Utils.dateLastApply(jobs.getLast_date()));
                bDateLast = !job_date_last.getText().toString().isEmpty();
            }
        } catch (Exception e) {
            bDateLast = false;
            job_date_last.setText("");
            e.printStackTrace();
        }
    }

    /**
     * Prefixes the R.string.Rs resource and a space only when the text starts with a digit. So
     * "25000" becomes that prefix plus " 25000", while "Negotiable" and "" are returned unchanged.
     */
    private String salary(String sa) {
        if (sa.isEmpty()) return "";
        if (Character.isDigit(sa.charAt(0))) {
            return getResources().getString(R.string.Rs) + " " + sa;
        }
        return sa;
    }

    /**
     * Expects a JSON array of strings, and each element becomes one row. On a parse error the rows
     * added so far are never attached to the list.
     */
    private void getSkills(String skills) {

        try {
            Log.d(TAG, skills);
            sAdapters = new Adapter();
            JSONArray jsonArray = new JSONArray(skills);
            for (int i = 0; i < jsonArray.length(); i++)
                sAdapters.add(jsonArray.getString(i));
            recyclerView.setAdapter(sAdapters);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Same parsing as getSkills, but it fills the interest list.
     */
    private void getInterest(String interests) {

        try {
            Log.d(TAG, interests);
            iAdapters = new Adapter();
            JSONArray jsonArray = new JSONArray(interests);
            for (int i = 0; i < jsonArray.length(); i++)
                iAdapters.add(jsonArray.getString(i));
            recyclerView_interest.setAdapter(iAdapters);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onClick(View v) {
        if (bDateLast) {
            Log.d(TAG, "Days: " + Utils.numOfDays(jobs.getLast_date()));
            if (Utils.numOfDays(jobs.getLast_date())) {
                Toast.makeText(this, "This Job opening is expired", Toast.LENGTH_SHORT).show();
            } else
                applyJob(v);
        } else
            applyJob(v);
    }

    /**
     * Type 2 posts use the locally parsed contact values. Other types fetch the phone or website
     * through getFirmRegister, but the email button sends directly to the job's contact email. The
     * call button asks for the call permission first, and the grant is handled in
     * onRequestPermissionsResult.
     */
    private void applyJob(View v) {
        switch (v.getId()) {
            case R.id.btn_call:
                if (permissionsDelegate.hasCallPermission()) {
                    if (jobs.getPostType() == 2) {
                        callNow(phone);
                    } else {
                        getFirmRegister(1);
                    }
                } else {
                    permissionsDelegate.requestCallPermission();
                }
                break;
            case R.id.btn_web:
                if (jobs.getPostType() == 2) {
                    openUrl(web);
                } else {
                    getFirmRegister(2);
                }
                break;
            case R.id.btn_email:
                if (jobs.getPostType() == 2) {
                    openEmail(mail);
                } else {
                    openEmail(jobs.getContactEmail());
                }
                break;
        }
    }

    private void openEmail(String to) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
        intent.putExtra(Intent.EXTRA_TEXT, "Your Email Text");
        startActivity(Intent.createChooser(intent, "Send email..."));
    }

    private void callNow(String contact) {
        // Only a value exactly 10 characters long is dialled. A 12-character number, for example,
        // gets the "Invalid Phone Number" toast, as does a firm without a phone.
        if (contact != null && contact.length() == 10) {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + contact));
            startActivity(callIntent);
        } else {
            Toast.makeText(this, "Invalid Phone Number", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * A malformed or unhandled URL makes startActivity throw; the exception is caught and only
     * printed.
     */
    private void openUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void download(String url) {
        Intent browserIntent = new Intent(
                Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    /**
     * Shares the job's web link plus app download text, with the designation as the subject.
     */
    private void jobShare() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, jobs.getDesignation());
        String link = "https://jobs.example/find-jobs/" + jobs.getId();
        String payloadUrl = link +
                "\n\nDownload this app:\nhttps://short.example/app " +
                "\nor Visit http://jobs.example/";
        sendIntent.putExtra(Intent.EXTRA_TEXT, payloadUrl);
        startActivity(Intent.createChooser(sendIntent, "Share using"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        jobShare();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Repeats the call dispatch from applyJob once the call permission is granted.
        if (permissionsDelegate.resultCallGranted(requestCode, permissions, grantResults)) {
            if (jobs.getPostType() == 2) {
                callNow(phone);
            } else {
                getFirmRegister(1);
            }
        }
    }

    /**
     * A simple string list for one RecyclerView. Each add appends one row and triggers a full
     * refresh, so the list shows new rows without a separate notify call.
     */
    class Adapter extends RecyclerView.Adapter<Holder> {
        List<String> list = new ArrayList<>();

        public Adapter() {
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_text, viewGroup, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int i) {

            holder.textView.setText(list.get(i));

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void add(String s) {
            list.add(s);
            notifyDataSetChanged();

        }

    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_job);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }

}
