/*
 * Posts a new job listing or, when started in edit mode, updates an existing one. onCreate binds
 * the views and wires the date picker, contact checkboxes, badge lists, seek bars and a Google API
 * client whose callbacks fill the location field. getCategories loads the spinner asynchronously,
 * and only after that does edit mode fill the form through setValue, because setValue needs
 * customAdapter. Submitting runs postValidate, which checks fields in order, builds the shared
 * contact string and flushes any pending badge text. It then calls postJob or updateJob, which
 * send the same field list and finish with RESULT_OK on success.
 */
package com.pelnono.www.myjobmychoices.activities;

import android.Manifest;
import android.app.Activity;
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
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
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
import com.google.android.material.textfield.TextInputLayout;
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

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the listener for the Google API client callbacks, for its own buttons (date, add,
 * minus, submit) and for clicks on skill badges through BadgeAdapter.onClick.
 */
public class ActivityPostJobSeek extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks, View.OnClickListener, BadgeAdapter.onClick {
    /**
     * Milliseconds for the location request: 1000 * 30 = 30000, and FASTEST_INTERVAL is 15000;
     * both are read only by createLocationRequest.
     */
    private static final long INTERVAL = 1000 * 30;
    private static final long FASTEST_INTERVAL = 1000 * 15;
    /**
     * Checks and requests location permission for every connection callback and for
     * onRequestPermissionsResult.
     */
    PermissionsDelegate permissionsDelegate = new PermissionsDelegate(this);
    CustomAdapter customAdapter;
    BadgeAdapter interestAdapter, skillAdapter;
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    @BindView(R.id.ch_web)
    CheckBox checkWeb;
    @BindView(R.id.spin_cat)
    Spinner spinner;
    @BindView(R.id.rangeSeekbar)
    CrystalRangeSeekbar rangeSeekbar;
    @BindView(R.id.rangeSeekbar_exp)
    CrystalSeekbar expSeekBar;
    @BindView(R.id.tv_min)
    TextView tvMin;
    @BindView(R.id.tv_max)
    TextView tvMax;
    @BindView(R.id.rg_job_type)
    RadioGroup radioGroup;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_web)
    EditText et_web;
    @BindView(R.id.ch_mail)
    CheckBox checkMail;
    @BindView(R.id.ch_phone)
    CheckBox checkPhone;
    @BindView(R.id.et_organization)
    EditText et_organization;
    @BindView(R.id.et_designation)
    EditText et_design;
    @BindView(R.id.et_description)
    EditText et_desc;
    @BindView(R.id.et_salary)
    EditText et_salary;
    @BindView(R.id.tv_exp)
    TextView tvExp;
    @BindView(R.id.et_location)
    EditText et_location;
    @BindView(R.id.et_num)
    EditText et_num;
    @BindView(R.id.til_email)
    TextInputLayout til_email;
    @BindView(R.id.til_phone)
    TextInputLayout til_phone;
    @BindView(R.id.til_web)
    TextInputLayout til_web;
    @BindView(R.id.list_skills)
    RecyclerView rv_skills;
    @BindView(R.id.list_int)
    RecyclerView rv_interest;
    @BindView(R.id.et_skills)
    EditText et_skills;
    @BindView(R.id.et_int)
    EditText  et_int;
    @BindView(R.id.swt_auto)
    Switch aSwitch;
    @BindView(R.id.tv_select_cat)
    TextView tv_text_spin;
    @BindView(R.id.btn_minus)
    Button bt_minus;
    @BindView(R.id.btn_add)
    Button bt_add;
    @BindView(R.id.btn_date)
    Button btnDate;
    /**
     * Only salaryMax is sent to the server here; the range seek bar updates its labels but does
     * not write either of these strings.
     */
    String salaryMin = "0";
    String salaryMax = "0";
    /**
     * Experience as text, written by the experience seek bar listener and by setValue, and sent as
     * is by postJob and updateJob.
     */
    String exp = "0";
    String jobType = "Full Time";
    String conType = "Email";
    /**
     * JSON array text of the checked contact methods; postValidate rebuilds it before postJob or
     * updateJob reads it.
     */
    String contact = "";
    /**
     * Set only in getCategories when isEdit is true; updateJob reads its id, so it must not run
     * before that callback has fired.
     */
    ModelJobs model;
    boolean isEdit = false;
    private static String TAG = ActivityPostJobSeek.class.getSimpleName();

    private DatePickerDialog toDatePickerDialog;
    private SimpleDateFormat dateFormatter;

    boolean salaryGap;
    /**
     * Empty means no closing date was picked; postValidate accepts that only when the auto-delete
     * switch is on.
     */
    private String lastDate ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_seek);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Edit mode comes from a boolean extra and defaults to false, so a plain launch posts a
        // new job.
        isEdit = getIntent().getBooleanExtra(Constants.REFERENCE.ITEM2,false);

        if (isEdit)
            toolbar.setTitle("Update Job");
        else
            toolbar.setTitle("Post New Job");
        // Year-month-day with zero padding; the same formatter produces both the button label and
        // the lastDate value sent to the server.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        Calendar newCalendar = Calendar.getInstance();
        // The dialog opens on today's date; choosing a date writes the same formatted text to the
        // button and to lastDate.
        toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // monthOfYear is zero-based, as Calendar.set expects, so it is passed through
                // unchanged.
                newDate.set(year, monthOfYear, dayOfMonth);
                btnDate.setText(dateFormatter.format(newDate.getTime()));
                lastDate = dateFormatter.format(newDate.getTime());

            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        // The minimum is set one second before now, so today can still be picked while earlier
        // days are blocked.
        toDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnDate.setOnClickListener(this);
        createLocationRequest();
        // enableAutoManage ties the connection to this activity's lifecycle; success and failure
        // arrive in onConnected, onConnectionSuspended and onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // Pre-fills the email field with the stored email, although it stays hidden until the mail
        // checkbox is ticked.
        et_email.setText(SharePrefManager.getInstance(this).getMyEmail());
        findViewById(R.id.btn_submit).setOnClickListener(this);
        // Skill badges report clicks to this activity's onItemClick, while interest badges get
        // their own listener; in both cases a tap removes that badge.
        skillAdapter = new BadgeAdapter(this);
        interestAdapter = new BadgeAdapter(new BadgeAdapter.onClick() {
            @Override
            public void onItemClick(int pos) {
                interestAdapter.remove(pos);
            }
        });
        // Only the labels change here, with the Rs string as prefix; the chosen range is not
        // stored in any field.
        rangeSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                tvMin.setText(String.format("%s%s",getResources().getString(R.string.Rs),String.valueOf(minValue)));
                tvMax.setText(String.format("%s%s",getResources().getString(R.string.Rs),String.valueOf(maxValue)));
            }
        });

        checkMail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the visibility changes; postValidate reads an email value only while this
                // box is checked.
                if (isChecked)
                    til_email.setVisibility(View.VISIBLE);
                else
                    til_email.setVisibility(View.GONE);
            }
        });

        checkPhone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    til_phone.setVisibility(View.VISIBLE);
                else
                    til_phone.setVisibility(View.GONE);
            }
        });

        checkWeb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    et_web.setText("http://");
                    til_web.setVisibility(View.VISIBLE);
                }

                else
                    til_web.setVisibility(View.GONE);
            }
        });

        // The checked button's label is the job type sent.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> jobType = ((RadioButton) findViewById(checkedId)).getText().toString());

        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning auto delete on clears any chosen date; turning it off leaves the date
                // alone. postValidate turns the switch off when a date is set, so at submit time
                // only one of the two holds.
                if (isChecked){
                    lastDate = "";
                    btnDate.setText("SELECT DATE");
                }
            }
        });

        rv_skills.setAdapter(skillAdapter);
        rv_skills.setLayoutManager(new GridLayoutManager(this,2));

        rv_interest.setAdapter(interestAdapter);
        rv_interest.setLayoutManager(new GridLayoutManager(this,2));

        getCategories();

        et_skills.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A trailing comma ends a badge. For example, "java ," is trimmed to "java ,",
                // loses its last character and becomes "java ", which is added and the field
                // cleared. A duplicate shows a toast and the text stays in the field.
                String text = String.valueOf(editable);
                if (text.trim().endsWith(",")) {
                    text = text.trim();
                    text = text.substring(0, (text.length() - 1));

                    if (!skillAdapter.isExist(text)) {
                        skillAdapter.addString(text);
                        // Clearing the field runs afterTextChanged again with empty text, which
                        // has no comma, so nothing more happens.
                        et_skills.setText("");
                    } else
                        Toast.makeText(ActivityPostJobSeek.this, "Already Added", Toast.LENGTH_SHORT).show();

                }
                Log.e("TextWatcherTest", "afterTextChanged:\t" + text);
            }
        });

        et_int.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same comma rule as the skills field, but it feeds the interest list that
                // postValidate reports as required qualifications.
                String text = String.valueOf(editable);
                if (text.trim().endsWith(",")) {
                    text = text.trim();
                    text = text.substring(0, (text.length() - 1));

                    if (!interestAdapter.isExist(text)) {
                        interestAdapter.addString(text);
                        et_int.setText("");
                    } else
                        Toast.makeText(ActivityPostJobSeek.this, "Already Added", Toast.LENGTH_SHORT).show();

                }
                Log.e("TextWatcherTest", "afterTextChanged:\t" + text);
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the "Select Category" placeholder that getCategories inserts
                // first, so the label stays red until a real category is chosen.
                if(i == 0){
                    tv_text_spin.setTextColor(getResources().getColor(R.color.red));
                }
                else
                    tv_text_spin.setTextColor(getResources().getColor(R.color.gray));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Stores the value as text and picks the label form: 0 and 1 give "0 Year" and "1 Year",
        // and 3 gives "3 Years".
        expSeekBar.setOnSeekbarChangeListener(new OnSeekbarChangeListener() {
            @Override
            public void valueChanged(Number value) {
                exp = String.valueOf(value);
                if(value.intValue() > 1)
                    tvExp.setText(String.format("%s %s", String.valueOf(value), "Years"));
                else
                    tvExp.setText(String.format("%s %s", String.valueOf(value), "Year"));
            }
        });

        bt_add.setOnClickListener(this);
        bt_minus.setOnClickListener(this);
    }

    /**
     * Builds a high-accuracy request at the 30 s and 15 s intervals; onCreate calls it before
     * building the API client.
     */
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * One-off fix through SingleLocationProvider, reverse-geocoded by AddressUtil into the
     * location field. It is the fallback when the fused last location is null or the client fails
     * or is suspended.
     */
    private void singleLocation(){
        SingleLocationProvider.requestSingleUpdate(this,
                new SingleLocationProvider.LocationCallback() {
                    @Override
                    public void onNewLocationAvailable(SingleLocationProvider.GPSCoordinates loc) {
                        Log.d(TAG, "My Lat: " + String.valueOf(loc.latitude));
                        Log.d(TAG, "My Lng: " + String.valueOf(loc.longitude));
                        String longit = String.valueOf(loc.longitude);
                        String latit = String.valueOf(loc.latitude);
                        if (!latit.isEmpty() && !longit.isEmpty()) {
                            String currentLocation = AddressUtil.getAddress(ActivityPostJobSeek.this,loc.latitude,loc.longitude);
                            et_location.setText(currentLocation);
                            Log.d(TAG, "My City: " + currentLocation);
                        } else {
                            Log.d(TAG, "Single Shot Loc: Null");
                            Toast.makeText(ActivityPostJobSeek.this, "Unable To Get Your Current Location", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Without a connected client the single-shot provider is used, but only once permission is
        // held; otherwise permission is requested and onRequestPermissionsResult takes over.
        if (permissionsDelegate.hasGPSPermission()) {
            singleLocation();
        } else {
            permissionsDelegate.requestGPSPermission();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // A connected client allows the fused last location through getLocation instead of a fresh
        // fix.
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

    private void getLocation() {
        // Returns silently unless fine or coarse location is granted; the permission result path
        // calls getLocation again once access is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The last known location can be null, for example when no fix has been cached yet, so
        // that case falls through to singleLocation.
        Location mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mCurrentLocation != null) {
            String currentLocation = AddressUtil.getAddress(this,mCurrentLocation.getLatitude(),mCurrentLocation.getLongitude());
            et_location.setText(currentLocation);
            Log.d(TAG, "Lat: " + String.valueOf(mCurrentLocation.getLatitude()));
            Log.d(TAG, "Lng: " + String.valueOf(mCurrentLocation.getLongitude()));
            Log.d(TAG, "City: " + currentLocation);

        } else {
            Log.d(TAG, "Google Loc: Null");
            singleLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the user grants location access, retries getLocation, which relies on
        // mGoogleApiClient.
        if (permissionsDelegate.resultGpsGranted(requestCode, permissions, grantResults)) {
            getLocation();
        }
    }

    /**
     * Sends a new job listing with the current form values. It relies on postValidate having built
     * contact and having rejected spinner position 0 and a spinner without categories, so getModel
     * returns a real category.
     */
    private void postJob() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Posting Job");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Log.d(TAG, "Posting");
        ServerResponse category = customAdapter.getModel(spinner.getSelectedItemPosition());
        // The argument order must match mPostAd; the interest and skill lists go as the adapters'
        // JSON arrays, and the switch maps to "1" on and "0" off.
        new RestManager().getService().mPostAd(
                "2",
                Utils.removeQuote(Utils.getStringFromEditText(et_organization)),
                Utils.removeQuote(Utils.getStringFromEditText(et_design)),
                Utils.removeQuote(Utils.getStringFromEditText(et_desc)),
                Utils.removeQuote(Utils.getStringFromEditText(et_salary)),
                salaryMax,
                jobType,
                exp,
                Utils.getStringFromEditText(et_location),
                contact,
                SharePrefManager.getInstance(this).getMyId(),
                category.getId(),
                Utils.currentDateTime(),
                Utils.currentDateTime(),
                interestAdapter.jsonArray(),
                skillAdapter.jsonArray(),
                lastDate,
                Utils.getStringFromEditText(et_num),
                aSwitch.isChecked() ? "1" : "0").enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                progressDialog.dismiss();
                // A non-successful HTTP response only dismisses the progress dialog, with no
                // message to the user.
                if (response.isSuccessful()) {
                    ServerResponse serverResponse = response.body();
                    Log.d(TAG, serverResponse.getMsg());
                    if (serverResponse.getStatus()) {
                        // execute runs onPreExecute at once, so the notification reads the
                        // designation and category before finish is called below; the task
                        // finishes the activity again when it completes.
                        new pushNotification(serverResponse.getId()).execute();
                        Toast.makeText(ActivityPostJobSeek.this, "Your Job Posted Successfully", Toast.LENGTH_LONG).show();
                        setResult(Activity.RESULT_OK, getIntent());
                        finish();
                        Log.d(TAG, serverResponse.getId());
                    } else {
                        Toast.makeText(ActivityPostJobSeek.this, serverResponse.getMsg(), Toast.LENGTH_LONG).show();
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
     * Runs the checks in a fixed order, and the first one that fails shows a snackbar and returns
     * without sending anything. A designation of exactly 30 characters passes, but 31 fails.
     */
    private void postValidate(View view) {
        if (spinner.getSelectedItemPosition() <= 0) {
            Utils.snackBar(view,"Select Category");
            return;
        } if (Utils.getStringFromEditText(et_organization).isEmpty()) {
            Utils.snackBar(view,"Enter Organization Name");
            return;
        } if (Utils.getStringFromEditText(et_design).isEmpty()) {
            Utils.snackBar(view,"Enter Designation");
            return;
        }
        if (Utils.getStringFromEditText(et_design).length() >30){
            Utils.snackBar(view,"Designation length must be less than 30 ");
            return;
        }
        if (Utils.getStringFromEditText(et_salary).isEmpty()) {
            Utils.snackBar(view,"Enter Salary");
            return;
        }
        if (lastDate.isEmpty()){
            if (!aSwitch.isChecked()){
                Utils.snackBar(view,"Select last date or enable auto delete");
                return;
            }
        }
        else {
            // A chosen date forces auto delete off, so the request sends "0" for the switch
            // together with the date.
            aSwitch.setChecked(false);
        }
        if (!checkMail.isChecked() && !checkPhone.isChecked() && !checkWeb.isChecked()){
            Utils.snackBar(view,"Enter at least one contact information");
            return;
        }
        // Each checked method adds one object; with mail and phone checked the result is
        // [{"Type":"Email","Value":…},{"Type":"Phone","Value":…}], and setValue reads this same
        // shape back.
        final JSONArray jsonArray = new JSONArray();

        if(checkMail.isChecked()){
            if (Utils.getStringFromEditText(et_email).isEmpty()) {
                Utils.snackBar(view, "Enter Email");
                return;
            }
            if (!isValidEmail(Utils.getStringFromEditText(et_email))) {
                Utils.snackBar(view, "Enter Valid Email");
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Type","Email");
                jsonObject.put("Value",Utils.getStringFromEditText(et_email));
                jsonArray.put(jsonObject);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(checkPhone.isChecked()){
            if (Utils.getStringFromEditText(et_phone).isEmpty()) {
                Utils.snackBar(view, "Enter Phone");
                return;
            }
            // The phone must be exactly 10 characters, so "98765" and "98765432101" both fail.
            if (Utils.getStringFromEditText(et_phone).length() != 10) {
                Utils.snackBar(view, "Enter Valid Phone");
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Type","Phone");
                jsonObject.put("Value",Utils.getStringFromEditText(et_phone));
                jsonArray.put(jsonObject);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if (checkWeb.isChecked()){
            if (Utils.getStringFromEditText(et_web).isEmpty()) {
                Utils.snackBar(view, "Enter Website");
                return;
            }
            if (!isURL(Utils.getStringFromEditText(et_web))) {
                Utils.snackBar(view, "Enter Valid Website");
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Type","Web");
                jsonObject.put("Value",Utils.getStringFromEditText(et_web));
                jsonArray.put(jsonObject);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // contact is assigned before the badge checks, so a later failure leaves it updated; the
        // next submit rebuilds it anyway.
        contact = jsonArray.toString();

        // Text still in the field counts as a badge without a trailing comma. If it duplicates an
        // existing badge it is neither added nor cleared, and the size check below decides.
        if(!et_int.getText().toString().trim().isEmpty()){
            String s  = et_int.getText().toString();
            if(!interestAdapter.isExist(s)){
                interestAdapter.addString(s);
                et_int.setText("");
            }
        }
        if(interestAdapter.currentSize() < 1){
            Utils.snackBar(view,"Add required qualification");
            return;
        }
        if(!et_skills.getText().toString().trim().isEmpty()){
            String s  = et_skills.getText().toString();
            if(!skillAdapter.isExist(s)){
                skillAdapter.addString(s);
                et_skills.setText("");
            }
        }
        if(skillAdapter.currentSize() < 1){
            Utils.snackBar(view,"Add skills");
            return;
        }
        // The same validation serves both modes; only the final request differs.
        if (isEdit)
            updateJob();
        else
            postJob();
    }

    /**
     * Any view other than the date, minus and add buttons is treated as submit. Minus and add
     * reset et_num to 1 when it does not hold an integer.
     */
    public void onClick(View view) {
        try {
            if(view.getId() == R.id.btn_date)
                toDatePickerDialog.show();
            else if(view.getId() == R.id.btn_minus){
                int num = Integer.parseInt(Utils.getStringFromEditText(et_num));
                // The count never drops below 1: 2 becomes 1, and 1 stays 1 because the method
                // returns before setText.
                if(num > 1)
                    num -= 1;
                else
                    return;
                et_num.setText(String.valueOf(num));
            }
            else if(view.getId() == R.id.btn_add){
                int num = Integer.parseInt(Utils.getStringFromEditText(et_num));
                num += 1;
                et_num.setText(String.valueOf(num));
            }
            else
                postValidate(view);
        } catch (NumberFormatException e) {
            // A count field that is empty or not a number starts again from 1.
            et_num.setText("1");
        }
    }

    /**
     * method is used for checking valid email id format.
     *
     * @param email
     * @return boolean true for valid false for invalid
     */
    public static boolean isValidEmail(String email) {
        // matches requires the whole string to match Android's built-in email pattern, so
        // surrounding spaces make it fail.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    public void onItemClick(int position) {
        // Called by skillAdapter when a skill badge is tapped; it removes that badge.
        skillAdapter.remove(position);
    }


    /**
     * Fills the category spinner from the server. The placeholder goes in first so that real
     * categories start at position 1, and the edit-mode form is filled only here, once
     * customAdapter exists for setValue.
     */
    private void getCategories() {
        new RestManager().getService().getCategory().enqueue(new Callback<List<ServerResponse>>() {
            @Override
            public void onResponse(Call<List<ServerResponse>> call, Response<List<ServerResponse>> response) {
                if (response.isSuccessful()) {
                    List<ServerResponse> list = response.body();
                    Log.d(TAG, "Size : " + list.size());
                    customAdapter = new CustomAdapter(ActivityPostJobSeek.this, 0, list);
                    customAdapter.addData(new ServerResponse("0", "Select Category"));
                    for (ServerResponse category : list) {
                        customAdapter.addData(category);
                    }
                    spinner.setAdapter(customAdapter);
                    if(isEdit) {
                        model = (ModelJobs) getIntent().getSerializableExtra(Constants.REFERENCE.ITEM);
                        setValue(model);
                    }
                } else
                    Log.d(TAG, "Failed");
            }

            @Override
            public void onFailure(Call<List<ServerResponse>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
    private boolean isURL(String url){
        try {
            new URL(url);
            return true;
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * Sends the new job's id, designation and category to the notification endpoint through
     * JParserAdv in the background. The JSON reply is ignored, and completion sets RESULT_OK and
     * finishes.
     */
    private class pushNotification extends AsyncTask<Void, Void, JSONObject> {

        HashMap<String, String> map;
        String url = Constants.HTTP.BASE_URL + "notification/subscriberNotify.php";
        String id;

        public pushNotification(String id) {
            this.id = id;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            map = new HashMap<>();
            map.put("title", "New Job Opening");
            map.put("ad_id", id);
            map.put("message", Utils.getStringFromEditText(et_design));
            // The category comes from the current spinner selection, which postValidate has
            // already checked is not the placeholder.
            map.put("cat_id", customAdapter.getModel(spinner.getSelectedItemPosition()).getId());
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            setResult(Activity.RESULT_OK, getIntent());
            finish();
        }

        @Override
        protected JSONObject doInBackground(Void... voids) {
            return new JParserAdv().makeHttpRequest(url, "POST", map);
        }
    }

    /**
     * "Save Changes" runs postValidate, which builds the contact value and then calls updateJob;
     * "Discard" calls the superclass back handler to skip this override.
     */
    private void showDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityPostJobSeek.this);
        builder.setTitle("Discard Changes");
        builder.setMessage("Do you want save these changes");
        builder.setPositiveButton("Save Changes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                postValidate(findViewById(R.id.btn_submit));
            }
        });
        builder.setNegativeButton("Discard", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityPostJobSeek.super.onBackPressed();
            }
        });
        builder.show();
    }
    @Override
    public void onBackPressed() {
        // The toolbar's navigation button also routes here, so in edit mode both back paths show
        // the dialog.
        if (isEdit)
            showDialog();
        else
            super.onBackPressed();
    }

    /**
     * Fills the form from the job being edited; spinner position comes from matching the category
     * id in customAdapter.
     */
    private  void setValue(ModelJobs model){
        et_organization.setText(model.getOrgnisation());
        et_design.setText(model.getDesignation());
        et_desc.setText(model.getDescription());
        et_location.setText(model.getLocation());
        et_num.setText(String.valueOf(model.getNum_post()));
        et_salary.setText(model.getSalaryLow());
        spinner.setSelection(customAdapter.getPosition(model.getCategoryId()));
        // Checking a radio button fires its listener, which sets jobType.
        if ("Part Time".equals(model.getJobType()))
            radioGroup.check(R.id.rb_part);
        else if ("Internship".equals(model.getJobType()))
            radioGroup.check(R.id.rb_intern);

        String contact = model.getContactEmail();
        try {
            JSONArray jsonArray = new JSONArray(contact);
            Log.d(TAG,contact);
            for (int i = 0;i < jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Log.d(TAG,jsonObject.toString());
                if (jsonObject.getString("Type").equals("Email")){
                    checkMail.setChecked(true);
                    til_email.setVisibility(View.VISIBLE);
                    et_email.setText(jsonObject.getString("Value"));
                }
                if (jsonObject.getString("Type").equals("Phone")){
                    checkPhone.setChecked(true);
                    til_phone.setVisibility(View.VISIBLE);
                    et_phone.setText(jsonObject.getString("Value"));
                }
                if (jsonObject.getString("Type").equals("Web")){
                    checkWeb.setChecked(true);
                    til_web.setVisibility(View.VISIBLE);
                    et_web.setText(jsonObject.getString("Value"));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        exp = String.valueOf(model.getExp());
        // Uses the same label rule as the experience seek bar: more than 1 gives "Years",
        // otherwise "Year".
        if(model.getExp() > 1)
            tvExp.setText(String.format("%s %s", String.valueOf(model.getExp()), "Years"));
        else
            tvExp.setText(String.format("%s %s", String.valueOf(model.getExp()), "Year"));
        // Inside one try block, so a salary that is not an integer skips the remaining seek bar
        // calls and nothing else.
        try {
            rangeSeekbar.setLeft(Integer.parseInt(model.getSalaryLow()));
            rangeSeekbar.setRight(Integer.parseInt(model.getSalaryHigh()));
            expSeekBar.setLeft(model.getExp());
        }catch (Exception e){
            e.printStackTrace();
        }

        // Restores the stored skill and interest lists into the badge adapters so that
        // postValidate sees them as already added.
        skillAdapter.addJSON(model.getSkills());
        interestAdapter.addJSON(model.getInterests());

    }

    /**
     * Mirrors postJob with the edited job's id first, so it needs model set by the edit path in
     * getCategories. Success finishes with RESULT_OK but sends no notification.
     */
    private void updateJob() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Updating Job");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Log.d(TAG, "Posting");
        ServerResponse category = customAdapter.getModel(spinner.getSelectedItemPosition());
        new RestManager().getService().mUpdateAd(
                model.getId(),
                "2",
                Utils.removeQuote(Utils.getStringFromEditText(et_organization)),
                Utils.removeQuote(Utils.getStringFromEditText(et_design)),
                Utils.removeQuote(Utils.getStringFromEditText(et_desc)),
                Utils.removeQuote(Utils.getStringFromEditText(et_salary)),
                salaryMax,
                jobType,
                exp,
                Utils.getStringFromEditText(et_location),
                contact,
                SharePrefManager.getInstance(this).getMyId(),
                category.getId(),
                Utils.currentDateTime(),
                Utils.currentDateTime(),
                interestAdapter.jsonArray(),
                skillAdapter.jsonArray(),
                lastDate,
                Utils.getStringFromEditText(et_num),
                aSwitch.isChecked() ? "1" : "0").enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    ServerResponse serverResponse = response.body();
                    Log.d(TAG, serverResponse.getMsg());
                    if (serverResponse.getStatus()) {
                        Toast.makeText(ActivityPostJobSeek.this, "Your Job Updated Successfully", Toast.LENGTH_LONG).show();
                        setResult(Activity.RESULT_OK, getIntent());
                        finish();
                        Log.d(TAG, serverResponse.getId());
                    } else {
                        Toast.makeText(ActivityPostJobSeek.this, serverResponse.getMsg(), Toast.LENGTH_LONG).show();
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
}
