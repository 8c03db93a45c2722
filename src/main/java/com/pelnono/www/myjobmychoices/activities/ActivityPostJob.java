/*
 * Screen for creating or editing a job vacancy. It loads categories from the server into a
 * spinner, then collects designation, description, salary, job type, experience, qualifications,
 * skills, location, contact details, number of posts and either a closing date or an auto-delete
 * flag. It validates these fields and submits them through Retrofit. Edit mode comes from a
 * boolean intent extra, and the job to edit is read only after categories arrive, because
 * prefilling the form needs the category adapter. Location comes from Google Play services' last
 * known fix, with a one-shot request as fallback. After a new post succeeds, a background task
 * sends a notification request and then closes the screen with RESULT_OK.
 */
package com.pelnono.www.myjobmychoices.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.pelnono.www.myjobmychoices.R;
import com.pelnono.www.myjobmychoices.adapters.BadgeAdapter;
import com.pelnono.www.myjobmychoices.adapters.CustomAdapter;
import com.pelnono.www.myjobmychoices.models.ModelJobs;
import com.pelnono.www.myjobmychoices.models.ServerResponse;
import com.pelnono.www.myjobmychoices.network.JParserAdv;
import com.pelnono.www.myjobmychoices.network.RestManager;
import com.pelnono.www.myjobmychoices.others.AddressUtil;
import com.pelnono.www.myjobmychoices.others.Constants;
import com.pelnono.www.myjobmychoices.others.PermissionsDelegate;
import com.pelnono.www.myjobmychoices.others.SharePrefManager;
import com.pelnono.www.myjobmychoices.others.SingleLocationProvider;
import com.pelnono.www.myjobmychoices.others.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own Play services connection listener, the click listener for the date,
 * plus, minus and submit buttons, and the click handler of the skills badge adapter, so
 * onItemClick only ever removes skill badges.
 */
public class ActivityPostJob extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks, View.OnClickListener, BadgeAdapter.onClick {

    private static String TAG = ActivityPostJob.class.getSimpleName();

    /**
     * 30,000 ms between location updates, used only to configure mLocationRequest.
     */
    private static final long INTERVAL = 1000 * 30;
    /**
     * 15,000 ms, half of INTERVAL, as the fastest accepted update rate.
     */
    private static final long FASTEST_INTERVAL = 1000 * 15;

    /**
     * Created with the activity itself, so every permission check and request in this class goes
     * through it.
     */
    PermissionsDelegate permissionsDelegate = new PermissionsDelegate(this);

    @BindView(R.id.spin_cat)
    Spinner spinner;
    @BindView(R.id.et_designation)
    EditText et_design;
    @BindView(R.id.et_description)
    EditText et_desc;
    @BindView(R.id.et_salary)
    EditText et_salary;
    @BindView(R.id.rg_job_type)
    RadioGroup radioGroup;
    @BindView(R.id.tv_select_cat)
    TextView tv_text_spin;
    @BindView(R.id.rangeSeekbar)
    CrystalRangeSeekbar rangeSeekbar;
    @BindView(R.id.rangeSeekbar_exp)
    CrystalSeekbar expSeekBar;
    @BindView(R.id.tv_max)
    TextView tvMax;
    @BindView(R.id.tv_min)
    TextView tvMin;
    @BindView(R.id.tv_exp)
    TextView tvExp;
    @BindView(R.id.et_int)
    EditText et_int;
    @BindView(R.id.list_int)
    RecyclerView rv_interest;
    @BindView(R.id.list_skills)
    RecyclerView rv_skills;
    @BindView(R.id.et_skills)
    EditText et_skills;
    @BindView(R.id.et_location)
    EditText et_location;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.et_num)
    EditText et_num;
    @BindView(R.id.btn_date)
    Button btnDate;
    @BindView(R.id.btn_add)
    Button bt_add;
    @BindView(R.id.btn_minus)
    Button bt_minus;
    @BindView(R.id.swt_auto)
    Switch aSwitch;

    /**
     * Assigned asynchronously in getCategories, so it stays null until the category call succeeds.
     * postJob, updateJob, setValue and pushNotification all read it and therefore depend on that
     * call having finished.
     */
    CustomAdapter customAdapter;
    BadgeAdapter skillAdapter;
    BadgeAdapter interestAdapter;

    String salaryMin = "0";
    String salaryMax = "0";
    /**
     * Kept as text because it is sent to the server as a string. The experience seekbar listener
     * and setValue overwrite it.
     */
    String exp = "0";
    /**
     * Defaults to the first jType entry to match the initial radio selection. The radio listener
     * and setValue replace it.
     */
    String jobType = "Full Time";
    /**
     * Holds the job being edited. It is set only in edit mode, after categories load, and
     * updateJob reads its id.
     */
    ModelJobs model;
    boolean isEdit = false;
    /**
     * Order must match the radio buttons: index 0 is full time, 1 is part time and 2 is
     * internship. Both the radio listener and setValue index into this array.
     */
    String jType[] = {"Full Time", "Part Time", "Internship"};
    boolean salaryGap;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog toDatePickerDialog;

    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    /**
     * An empty string means no closing date has been chosen. postClick then requires the
     * auto-delete switch instead.
     */
    private String lastDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_job);

        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);

        // Assigns isEdit from the extra and tests it in one step, so the flag is fixed here before
        // getCategories later decides whether to prefill the form.
        if (isEdit = getIntent().getBooleanExtra(Constants.REFERENCE.ITEM2, false)) {
            toolbar.setTitle("Update Vacancy");
        } else {
            toolbar.setTitle("Post Vacancy");
        }
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Formats dates as a four-digit year, two-digit month and two-digit day joined by hyphens.
        // The same string is shown on the button and sent as lastDate.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar newCalendar = Calendar.getInstance();

        // The picker opens on today's date. Choosing a day shows the formatted date on the button
        // and stores the same text in lastDate.
        toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);

                btnDate.setText(dateFormatter.format(newDate.getTime()));
                lastDate = dateFormatter.format(newDate.getTime());
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        // A second is taken off the current time so that today stays selectable while earlier days
        // are blocked.
        toDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

        btnDate.setOnClickListener(this);

        bt_add.setOnClickListener(this);
        bt_minus.setOnClickListener(this);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Builds the location request first. enableAutoManage ties the client's connect and
        // disconnect to this activity's lifecycle, and that leads to onConnected or
        // onConnectionFailed.
        createLocationRequest();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // Prefills the contact email with the signed-in user's stored email. It stays editable.
        et_email.setText(SharePrefManager.getInstance(this).getMyEmail());

        findViewById(R.id.btn_submit).setOnClickListener(this);

        // Passing the activity makes its onItemClick the badge tap handler for skills, so tapping
        // a skill removes it.
        skillAdapter = new BadgeAdapter(this);

        // The range seekbar only relabels the min and max texts with the currency prefix.
        // salaryMin and salaryMax are not changed here.
        rangeSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                tvMin.setText(String.format("%s%s", getResources().getString(R.string.Rs), String.valueOf(minValue)));
                tvMax.setText(String.format("%s%s", getResources().getString(R.string.Rs), String.valueOf(maxValue)));

            }
        });
        // Interest badges get their own tap handler, which removes the tapped entry. It refers to
        // the field, so it acts on this same adapter once it is assigned.
        interestAdapter = new BadgeAdapter(new BadgeAdapter.onClick() {

            @Override
            public void onItemClick(int position) {
                interestAdapter.remove(position);
            }
        });

        // Turning auto-delete on clears any chosen date and resets the button label, so the two
        // options cannot both be set from here. Turning it off leaves lastDate unchanged.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    lastDate = "";
                    btnDate.setText("SELECT DATE");
                }
            }
        });

        rv_skills.setAdapter(skillAdapter);
        rv_skills.setLayoutManager(new GridLayoutManager(this, 2));

        // Started after the views are bound because the response fills the spinner and, in edit
        // mode, prefills every field.
        getCategories();

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 is the "Select Category" placeholder added first in getCategories. A red
                // label marks that no real category is chosen yet.
                if (i == 0) {
                    tv_text_spin.setTextColor(getResources().getColor(R.color.red));
                } else {
                    tv_text_spin.setTextColor(getResources().getColor(R.color.gray));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        et_skills.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // A trailing comma commits the entry. For example, "Java," is trimmed, the comma is
            // dropped to give "Java", it is added, and the field is cleared. Clearing fires this
            // method again with "", which has no comma, so it does not loop. A duplicate shows a
            // toast and leaves the text in place.
            @Override
            public void afterTextChanged(Editable editable) {
                String str = String.valueOf(editable);
                if (str.trim().endsWith(",")) {
                    String value = str.trim();
                    str = value.substring(0, value.length() - 1);
                    if (!skillAdapter.isExist(str)) {
                        skillAdapter.addString(str);
                        et_skills.setText("");
                    } else {
                        Toast.makeText(ActivityPostJob.this, "Already Added", Toast.LENGTH_SHORT).show();
                    }
                }

                Log.e("TextWatcherTest", "afterTextChanged:\t" + str);
            }
        });

        rv_interest.setAdapter(interestAdapter);
        rv_interest.setLayoutManager(new GridLayoutManager(this, 2));

        et_int.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Same comma-commit rule as skills, applied to the qualification adapter. For example,
            // "B.Sc," adds "B.Sc" unless it is already present.
            @Override
            public void afterTextChanged(Editable editable) {
                String str = String.valueOf(editable);
                if (str.trim().endsWith(",")) {
                    String value = str.trim();
                    str = value.substring(0, value.length() - 1);
                    if (!interestAdapter.isExist(str)) {
                        interestAdapter.addString(str);
                        et_int.setText("");
                    } else {
                        Toast.makeText(ActivityPostJob.this, "Already Added", Toast.LENGTH_SHORT).show();
                    }
                }

                Log.e("TextWatcherTest", "afterTextChanged:\t" + str);
            }
        });

        // Stores the value as text and picks singular or plural. For example, 0 or 1 gives "0
        // Year" or "1 Year", and 3 gives "3 Years".
        expSeekBar.setOnSeekbarChangeListener(new OnSeekbarChangeListener() {
            @Override
            public void valueChanged(Number value) {
                exp = String.valueOf(value);
                if (value.intValue() > 1) {
                    tvExp.setText(String.format("%s %s", String.valueOf(value), "Years"));
                } else {
                    tvExp.setText(String.format("%s %s", String.valueOf(value), "Year"));
                }
            }
        });

        // Maps the checked radio id to the matching jType entry. Unknown ids leave jobType
        // unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the RadioButton selected
                if (checkedId == R.id.rb_full) {
                    jobType = jType[0];
                } else if (checkedId == R.id.rb_part) {
                    jobType = jType[1];
                } else if (checkedId == R.id.rb_intern) {
                    jobType = jType[2];
                }
            }
        });
    }

    /**
     * High accuracy with a 30 s interval and a 15 s fastest interval.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Asks SingleLocationProvider for one fix. The callback turns the coordinates into an address
     * with AddressUtil and writes it into the location field.
     */
    private void singleLocation() {
        SingleLocationProvider.requestSingleUpdate(ActivityPostJob.this,
                new SingleLocationProvider.LocationCallback() {
                    @Override
                    public void onNewLocationAvailable(SingleLocationProvider.GPSCoordinates location) {
                        Log.d(TAG, "My Lat: " + String.valueOf(location.latitude));
                        Log.d(TAG, "My Lng: " + String.valueOf(location.longitude));
                        String lng = String.valueOf(location.longitude);
                        if (!String.valueOf(location.latitude).isEmpty() && !lng.isEmpty()) {
                            String city = AddressUtil.getAddress(ActivityPostJob.this, location.latitude, location.longitude);
                            et_location.setText(city);
                            Log.d(TAG, "My City: " + city);
                        } else {
                            Log.d(TAG, "Single Shot Loc: Null");
                            Toast.makeText(ActivityPostJob.this, "Unable To Get Your Current Location", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Even when the Play services connection fails, location is still attempted through the
     * one-shot provider if permission is held. Otherwise permission is requested, and a grant
     * leads back into getLocation via onRequestPermissionsResult.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        if (permissionsDelegate.hasGPSPermission()) {
            singleLocation();
        } else {
            permissionsDelegate.requestGPSPermission();
        }


    }

    /**
     * Once connected, the last known fix can be read, but only with permission. Without it, the
     * permission request result later calls getLocation.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if (permissionsDelegate.hasGPSPermission()) {
            getLocation();
        } else {
            permissionsDelegate.requestGPSPermission();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        if (permissionsDelegate.hasGPSPermission()) {
            singleLocation();
        } else {
            permissionsDelegate.requestGPSPermission();
        }
    }

    /**
     * Returns silently unless fine or coarse location is granted, because the fused provider call
     * requires one of them. A null last location, common when no fix is cached, falls back to a
     * one-shot request.
     */
    private void getLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

        if (mLastLocation != null) {
            String city = AddressUtil.getAddress(this, mLastLocation.getLatitude(), mLastLocation.getLongitude());
            et_location.setText(city);
            Log.d(TAG, "Lat: " + String.valueOf(mLastLocation.getLatitude()));
            Log.d(TAG, "Lng: " + String.valueOf((mLastLocation.getLongitude())));
            Log.d(TAG, "City: " + city);
        } else {
            Log.d(TAG, "Google Loc: Null");
            singleLocation();
        }
    }

    /**
     * Only a GPS grant recognised by the delegate triggers a location lookup. A denial leaves the
     * location field for manual entry.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionsDelegate.resultGpsGranted(requestCode, permissions, grantResults)) {
            getLocation();
        }
    }

    private void sendEmail() {
        Log.d(TAG, "Sending");
        new RestManager().getService().mSend("5", "5").enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, response.body());
                } else {
                    Log.d(TAG, "failed");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * The progress dialog is dismissed in both callbacks. The category id comes from the spinner's
     * current position in customAdapter, and postClick has already rejected position 0 and a spinner
     * without categories.
     */
    private void postJob() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Posting Job");
        progressDialog.setMessage("Please Wait...");

        progressDialog.show();

        Log.d(TAG, "Posting");

        ServerResponse category = customAdapter.getModel(spinner.getSelectedItemPosition());

        // Arguments go in the order the service method expects. Designation, description and
        // salary pass through removeQuote, and the current date-time is sent twice. Interests and
        // skills go as JSON arrays, and the auto-delete switch goes as "1" or "0".
        new RestManager().getService().mPostAd("0", null,
                Utils.removeQuote(Utils.getStringFromEditText(et_design)),
                Utils.removeQuote(Utils.getStringFromEditText(et_desc)),
                Utils.removeQuote(Utils.getStringFromEditText(et_salary)),
                salaryMax, jobType, exp,
                Utils.getStringFromEditText(et_location),
                Utils.getStringFromEditText(et_email),
                SharePrefManager.getInstance(this).getMyId(),

                category.getId(), Utils.currentDateTime(), Utils.currentDateTime(),
                interestAdapter.jsonArray(), skillAdapter.jsonArray(),
                lastDate, Utils.getStringFromEditText(et_num), aSwitch.isChecked() ? "1" : "0").enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                progressDialog.dismiss();
                // An unsuccessful HTTP response closes the dialog without any message. A
                // successful body whose status is false shows the server's message.
                if (response.isSuccessful()) {
                    ServerResponse serverResponse = response.body();
                    Log.d(TAG, serverResponse.getMsg());
                    if (serverResponse.getStatus()) {
                        Toast.makeText(ActivityPostJob.this, "Your Ad Posted Successfully", Toast.LENGTH_LONG).show();
                        // The screen is not closed here. pushNotification finishes the activity
                        // after its request completes.
                        new pushNotification(serverResponse.getId()).execute();
                        Log.d(TAG, serverResponse.getId());
                    } else {
                        Toast.makeText(ActivityPostJob.this, serverResponse.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                progressDialog.dismiss();
                t.printStackTrace();
            }
        });
    }

    /**
     * Same payload as postJob, but prefixed with the edited job's id, so model must already be set
     * by getCategories in edit mode.
     */
    private void updateJob() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Updating Job");
        progressDialog.setMessage("Please Wait...");

        progressDialog.show();

        Log.d(TAG, "Posting");

        ServerResponse category = customAdapter.getModel(spinner.getSelectedItemPosition());

        new RestManager().getService().mUpdateAd(model.getId(), "0", null,
                Utils.removeQuote(Utils.getStringFromEditText(et_design)),
                Utils.removeQuote(Utils.getStringFromEditText(et_desc)),
                Utils.removeQuote(Utils.getStringFromEditText(et_salary)),
                salaryMax, jobType, exp,
                Utils.getStringFromEditText(et_location),
                Utils.getStringFromEditText(et_email),
                SharePrefManager.getInstance(this).getMyId(),

                category.getId(), Utils.currentDateTime(), Utils.currentDateTime(),
                interestAdapter.jsonArray(), skillAdapter.jsonArray(),
                lastDate, Utils.getStringFromEditText(et_num),aSwitch.isChecked()?"1":"0").enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    ServerResponse serverResponse = response.body();
                    Log.d(TAG, serverResponse.getMsg());
                    // Unlike posting, a successful update sends no notification. It returns
                    // RESULT_OK with the original intent and closes right away.
                    if (serverResponse.getStatus()) {
                        Toast.makeText(ActivityPostJob.this, "Your Ad Updated Successfully", Toast.LENGTH_LONG).show();
                        setResult(RESULT_OK, getIntent());
                        finish();
                        Log.d(TAG, serverResponse.getId());
                    } else {
                        Toast.makeText(ActivityPostJob.this, serverResponse.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                progressDialog.dismiss();
                t.printStackTrace();
            }
        });
    }

    /**
     * Shown when Back is pressed in edit mode. "Save Changes" runs postClick's checks, which then
     * call updateJob. "Discard" calls the superclass back handling, so this dialog is not shown
     * again.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Discard Changes");
        builder.setMessage("Do you want save these changes");

        builder.setPositiveButton("Save Changes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                postClick(findViewById(R.id.btn_submit));
            }
        });

        builder.setNegativeButton("Discard", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ActivityPostJob.super.onBackPressed();
            }
        });

        builder.show();
    }

    /**
     * Only edit mode asks before leaving. A new, unsent post is dropped without confirmation.
     */
    @Override
    public void onBackPressed() {
        if (isEdit) {
            showDialog();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Fills the form from an existing job. It needs customAdapter to map the category id to a
     * spinner position. Checking a radio button also fires the radio listener, and any job type
     * other than full or part time is shown as an internship.
     */
    private void setValue(ModelJobs model) {
        et_design.setText(model.getDesignation());
        et_desc.setText(model.getDescription());
        et_location.setText(model.getLocation());
        et_email.setText(model.getContactEmail());
        et_num.setText(String.valueOf(model.getNum_post()));

        spinner.setSelection(customAdapter.getPosition(model.getCategoryId()));
        jobType = model.getJobType();

        if (model.getJobType().equals(jType[0])) {
            radioGroup.check(R.id.rb_full);
        } else if (model.getJobType().equals(jType[1])) {
            radioGroup.check(R.id.rb_part);
        } else {
            radioGroup.check(R.id.rb_intern);
        }

        // Only the low salary is shown. The salary text is what postJob and updateJob send as the
        // salary field.
        et_salary.setText(model.getSalaryLow());

        exp = String.valueOf(model.getExp());


        // Same plural rule as the experience seekbar: above 1 gives "Years", otherwise "Year".
        if (model.getExp() > 1) {
            tvExp.setText(String.format("%s %s", String.valueOf(model.getExp()), "Years"));
        } else {
            tvExp.setText(String.format("%s %s", String.valueOf(model.getExp()), "Year"));
        }

        try {
            // A null or empty stored date keeps lastDate at "", so postClick will then require the
            // auto-delete switch.
            if (model.getLast_date() != null && !model.getLast_date().isEmpty()) {
                lastDate = model.getLast_date();
                btnDate.setText(lastDate);
            }
        } catch (Exception e) {
            lastDate = "";
            e.printStackTrace();
        }
        // Restores the existing skill and qualification badges from the job's stored JSON.
        skillAdapter.addJSON(model.getSkills());
        interestAdapter.addJSON(model.getInterests());

    }

    @Override
    public void onClick(View view) {
        // Only the date, plus, minus and submit views are registered with this listener, so the
        // final branch is reached by the submit button.
        try {
            if (view.getId() == R.id.btn_date) {
                toDatePickerDialog.show();
            } else if (view.getId() == R.id.btn_minus) {
                // Minus stops at 1, so 3 becomes 2, and 1 stays 1.
                int num = Integer.parseInt(Utils.getStringFromEditText(et_num));
                if (num > 1)
                    et_num.setText(String.valueOf(--num));
            } else if (view.getId() == R.id.btn_add) {
                et_num.setText(String.valueOf(Integer.parseInt(Utils.getStringFromEditText(et_num)) + 1));
            } else {
                postClick(view);
            }
        } catch (NumberFormatException e) {
            // A count field that is empty or not a number starts again from 1.
            et_num.setText("1");
        }
    }

    /**
     * Checks run in order, and the first failure shows a snackbar and stops. They require a
     * category, a designation of at most 30 characters (31 is rejected), a description of at least
     * 30 characters, a salary, and either a date or auto-delete. At least one qualification and
     * one skill are also required.
     */
    private void postClick(View view) {

        if (spinner.getSelectedItemPosition() <= 0) {
            Utils.snackBar(view, "Select Category");
            return;
        }
        if (Utils.getStringFromEditText(et_design).isEmpty()) {
            Utils.snackBar(view, "Enter Designation");
            return;
        }
        if (Utils.getStringFromEditText(et_design).length() > 30) {
            Utils.snackBar(view, "Designation length must be less than 30 ");
            return;
        }
        if (Utils.getStringFromEditText(et_desc).isEmpty()) {
            Utils.snackBar(view, "Enter Job Description");
            return;
        }
        if (Utils.getStringFromEditText(et_desc).length() < 30) {
            Utils.snackBar(view, "Description length must be more than 30 ");
            return;
        }

        if (Utils.getStringFromEditText(et_salary).isEmpty()) {
            Utils.snackBar(view, "Enter Salary");
            return;
        }

        // When a date is set, the auto switch is forced off. Its listener only acts on becoming
        // checked, so the date is kept.
        if (lastDate.isEmpty()) {
            if (!aSwitch.isChecked()) {
                Utils.snackBar(view, "Select last date or enable auto delete");
                return;
            }

        } else {
            aSwitch.setChecked(false);
        }

        // Text still typed without a trailing comma is committed as-is before the count check, so
        // a single uncommitted entry satisfies the requirement. A duplicate stays in the field and
        // is not added.
        if (!et_int.getText().toString().trim().isEmpty()) {
            String value = et_int.getText().toString();
            if (!interestAdapter.isExist(value)) {
                interestAdapter.addString(value);
                et_int.setText("");
            }
        }
        if (interestAdapter.currentSize() < 1) {
            Utils.snackBar(view, "Add required qualification");
            return;
        }

        if (!et_skills.getText().toString().trim().isEmpty()) {
            String value = et_skills.getText().toString();
            if (!skillAdapter.isExist(value)) {
                skillAdapter.addString(value);
                et_skills.setText("");
            }
        }
        if (skillAdapter.currentSize() < 1) {
            Utils.snackBar(view, "Add skills");
            return;
        }

        // The flag read in onCreate decides whether an existing job is updated or a new one is
        // posted.
        if (isEdit) {
            updateJob();
        } else {
            postJob();
        }
    }


    /**
     * Called only by skillAdapter, which was given this activity as its listener.
     */
    @Override
    public void onItemClick(int position) {
        skillAdapter.remove(position);
    }

    /**
     * Builds the spinner adapter with the "Select Category" placeholder (id "0") first, then each
     * server category, so real categories start at position 1. Edit-mode prefill waits until this
     * point because setValue looks up the spinner position through this adapter.
     */
    private void getCategories() {
        new RestManager().getService().getCategory().enqueue(new Callback<List<ServerResponse>>() {
            @Override
            public void onResponse(Call<List<ServerResponse>> call, Response<List<ServerResponse>> response) {
                if (response.isSuccessful()) {
                    List<ServerResponse> responses = response.body();
                    Log.d(TAG, "Size : " + responses.size());
                    customAdapter = new CustomAdapter(ActivityPostJob.this, 0, responses);

                    customAdapter.addData(new ServerResponse("0", "Select Category"));

                    for (ServerResponse category : responses) {
                        customAdapter.addData(category);
                    }
                    spinner.setAdapter(customAdapter);

                    if (isEdit) {
                        model = (ModelJobs) getIntent().getSerializableExtra(Constants.REFERENCE.ITEM);
                        setValue(model);
                    }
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

    /**
     * Runs after a successful post. It gathers the title, new ad id, designation as message and
     * category id, posts them in the background, then closes the screen.
     */
    private class pushNotification extends AsyncTask<Void, Void, JSONObject> {

        HashMap<String, String> map;
        String url = Constants.HTTP.BASE_URL + "notification/subscriberNotify.php";
        String id;

        public pushNotification(String id) {
            this.id = id;
        }

        /**
         * Runs on the UI thread, so the form's views and the selected category are read here
         * rather than in doInBackground.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            map = new HashMap<>();
            map.put("title", "New Job Opening");
            map.put("ad_id", id);
            map.put("message", Utils.getStringFromEditText(et_design));
            map.put("cat_id", customAdapter.getModel(spinner.getSelectedItemPosition()).getId());
        }

        /**
         * The JSON reply is ignored. The activity finishes with RESULT_OK whatever the
         * notification request returned.
         */
        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            setResult(RESULT_OK, getIntent());
            finish();

        }

        /**
         * Runs off the main thread, sending the map prepared in onPreExecute as a POST request
         * through JParserAdv.
         */
        @Override
        protected JSONObject doInBackground(Void... voids) {
            JParserAdv parser = new JParserAdv();
            return parser.makeHttpRequest(url, "POST", map);
        }

    }
}
