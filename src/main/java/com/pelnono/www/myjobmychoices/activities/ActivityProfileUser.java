/*
 * Lets a job seeker view, fill in, submit and delete a resume: name, designation, description,
 * location, years of experience, and badge lists of skills, qualifications and interests. onCreate
 * binds the views, prefills name and email from SharePrefManager, and wires the three badge inputs
 * and the seekbar. It then builds a GoogleApiClient and last calls getResume, which loads any
 * stored resume by email and fills the form through setValue. Location arrives through the
 * client's callbacks, via getLocation or singleLocation, into et_location once GPS permission is
 * held. Submit runs postResume then postUser, and delete first asks for confirmation in a dialog.
 * All three network calls share progressDialog.
 */
package com.pelnono.www.myjobmychoices.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.pelnono.www.myjobmychoices.R;
import com.pelnono.www.myjobmychoices.adapters.BadgeAdapter;
import com.pelnono.www.myjobmychoices.models.ModelFirm;
import com.pelnono.www.myjobmychoices.models.ServerResponse;
import com.pelnono.www.myjobmychoices.network.RestManager;
import com.pelnono.www.myjobmychoices.others.AddressUtil;
import com.pelnono.www.myjobmychoices.others.PermissionsDelegate;
import com.pelnono.www.myjobmychoices.others.SharePrefManager;
import com.pelnono.www.myjobmychoices.others.SingleLocationProvider;
import com.pelnono.www.myjobmychoices.others.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityProfileUser extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener,GoogleApiClient.ConnectionCallbacks, View.OnClickListener {

    private static String TAG = ActivityProfileUser.class.getSimpleName();
    private final static int PICK_IMAGE_REQUEST = 99;
    @BindView(R.id.et_company)
    EditText et_company;
    @BindView(R.id.et_designation)
    EditText et_design;
    /**
     * This view only displays the email. postUser and the other requests read the email from
     * SharePrefManager, not from this view.
     */
    @BindView(R.id.et_email) TextView et_email;
    @BindView(R.id.et_desc) EditText et_desc;
    @BindView(R.id.et_location)
    EditText et_location;
    /**
     * Its listener copies each new value into exp and updates tvExp.
     */
    @BindView(R.id.rangeSeekbar_exp)
    CrystalSeekbar expSeekBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.list_skills)
    RecyclerView rv_skills;
    @BindView(R.id.et_skills)
    EditText et_skills;
    @BindView(R.id.list_qual)
    RecyclerView rv_qual;
    @BindView(R.id.et_qual)
    EditText et_qual;
    @BindView(R.id.list_int)
    RecyclerView rv_int;
    @BindView(R.id.et_int)
    EditText et_int;
    @BindView(R.id.tv_exp) TextView tvExp;
    @BindView(R.id.btn_delete)
    Button btn_delete;
    /**
     * Each adapter holds one badge list. Tapping a badge removes it at that position, and
     * jsonArray() turns the list into the value postUser sends.
     */
    BadgeAdapter skillAdapter;
    BadgeAdapter qualAdapter;
    BadgeAdapter intAdapter;
    /**
     * The client is built with enableAutoManage, so its connection follows the activity's
     * lifecycle. Results arrive in onConnected, onConnectionSuspended or onConnectionFailed.
     */
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    private static final long INTERVAL = 1000 * 30;
    private static final long FASTEST_INTERVAL = 1000 * 15;
    /**
     * Experience as text for the request. It stays "" until the seekbar moves or setValue runs,
     * and becomes, for example, "3" after the seekbar reports 3.
     */
    String exp = "";
    ProgressDialog progressDialog;
    /**
     * Used by the connection callbacks to check for and request the GPS permission.
     */
    PermissionsDelegate permissionsDelegate = new PermissionsDelegate(this);
    String IMG = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        ButterKnife.bind(this);
        toolbar.setTitle(SharePrefManager.getInstance(this).getMyName());
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Starts as the stored name. setValue replaces it if the server returns a user name.
        et_company.setText(SharePrefManager.getInstance(this).getMyName());
        et_email.setText(SharePrefManager.getInstance(this).getMyEmail());
        btn_delete.setOnClickListener(this);

        // The callback reads the skillAdapter field, which is assigned before any badge can be
        // tapped. The same holds for the two adapters below.
        skillAdapter = new BadgeAdapter(new BadgeAdapter.onClick() {
            @Override
            public void onItemClick(int myPosition) {
                skillAdapter.remove(myPosition);
            }
        });
        qualAdapter = new BadgeAdapter(new BadgeAdapter.onClick() {
            @Override
            public void onItemClick(int myPosition) {
                qualAdapter.remove(myPosition);
            }
        });
        intAdapter = new BadgeAdapter(new BadgeAdapter.onClick() {
            @Override
            public void onItemClick(int myPosition) {
                intAdapter.remove(myPosition);
            }
        });
        rv_skills.setAdapter(skillAdapter);
        // Badges sit in two columns.
        rv_skills.setLayoutManager(new GridLayoutManager(this, 2));
        rv_qual.setAdapter(qualAdapter);
        rv_qual.setLayoutManager(new GridLayoutManager(this, 2));
        rv_int.setAdapter(intAdapter);
        rv_int.setLayoutManager(new GridLayoutManager(this, 2));

        // A trailing comma turns the typed text into a badge
        et_skills.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = String.valueOf(s);
                // A trailing comma closes a badge, so "Java, " becomes "Java". A lone "," gives an
                // empty string, which addString ignores.
                if (str.trim().endsWith(",")) {
                    String value = str.trim();
                    str = value.substring(0, value.length() - 1);
                    // A duplicate leaves the text, comma included, in the field and only shows a
                    // toast.
                    if(!skillAdapter.isExist(str)){
                        skillAdapter.addString(str);
                        // Clearing the field fires afterTextChanged again with an empty string.
                        // That string fails the comma test, so this does not loop.
                        et_skills.setText("");
                    }else{
                        Toast.makeText(ActivityProfileUser.this,"Already Added",Toast.LENGTH_SHORT).show();
                    }
                }
                Log.e("TextWatcherTest", "afterTextChanged:\t" + str);

            }
        });
        // Qualifications use the same comma rule as the skills field.
        et_qual.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = String.valueOf(s);
                if (str.trim().endsWith(",")) {
                    String value = str.trim();
                    str = value.substring(0, value.length() - 1);
                    if (!qualAdapter.isExist(str)) {
                        qualAdapter.addString(str);
                        et_qual.setText("");
                    } else {
                        Toast.makeText(ActivityProfileUser.this, "Already Added", Toast.LENGTH_SHORT).show();
                    }
                }
                Log.e("TextWatcherTest", "afterTextChanged:\t" + str);

            }
        });
        // Interests use the same comma rule again.
        et_int.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = String.valueOf(s);
                if (str.trim().endsWith(",")) {
                    String value = str.trim();
                    str = value.substring(0, value.length() - 1);
                    if (!intAdapter.isExist(str)) {
                        intAdapter.addString(str);
                        et_int.setText("");
                    } else {
                        Toast.makeText(ActivityProfileUser.this, "Already Added", Toast.LENGTH_SHORT).show();
                    }
                }
                Log.e("TextWatcherTest", "afterTextChanged:\t" + str);
            }
        });
        // The dialog must exist before getResume below, which shows it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        IMG = SharePrefManager.getInstance(this).getMyPicture();
        createLocationRequest();
        // enableAutoManage connects the client with the activity and reports failures to this
        // activity. Location work starts from the callbacks below.
        mGoogleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, this).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        // The submit button is found directly rather than bound. It shares this activity's onClick
        // with the delete button.
        findViewById(R.id.btn_submit).setOnClickListener(this);
        expSeekBar.setOnSeekbarChangeListener(new OnSeekbarChangeListener() {
            @Override
            public void valueChanged(Number value) {
                exp = String.valueOf(value);
                // The label is singular unless the value exceeds 1: 0 gives "0 Year", 1 gives "1
                // Year", 2 gives "2 Years".
                if(value.intValue()>1) {
                    tvExp.setText(String.format("%s %s", String.valueOf(value), "Years"));
                }else {
                    tvExp.setText(String.format("%s %s", String.valueOf(value), "Year"));
                }
            }
        });
        // Runs last so that the adapters, views and dialog it fills are all ready.
        getResume();
    }

    /**
     * Without a connected client, this falls back to a one-shot fix from SingleLocationProvider,
     * or asks for permission first.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if (permissionsDelegate.hasGPSPermission()) {
            singleLocation();
        } else {
            permissionsDelegate.requestGPSPermission();
        }
    }

    /**
     * The client is connected here, so getLocation may query its last known location.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (permissionsDelegate.hasGPSPermission()) {
            getLocation();
        } else {
            permissionsDelegate.requestGPSPermission();
        }
    }

    /**
     * Uses the same fallback as a failed connection.
     */
    @Override
    public void onConnectionSuspended(int i) {
        if (permissionsDelegate.hasGPSPermission()) {
            singleLocation();
        } else {
            permissionsDelegate.requestGPSPermission();
        }
    }

    /**
     * Reads the client's last known location and writes its address into et_location. It returns
     * without doing anything when neither fine nor coarse location is granted.
     */
    private void getLocation() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        // The last location is null when no fix is cached, so a fresh single update is requested
        // instead.
        if (mLastLocation != null) {
            String city = AddressUtil.getAddress(this, mLastLocation.getLatitude(), mLastLocation.getLongitude());
            et_location.setText(city);
            Log.d(TAG, "Lat: " + String.valueOf(mLastLocation.getLatitude()));
            Log.d(TAG, "Lng: " + String.valueOf(mLastLocation.getLongitude()));
            Log.d(TAG, "City: " + city);
        } else {
            Log.d(TAG, "Google Loc: Null");
            singleLocation();
        }
    }

    /**
     * When the delegate reports the GPS permission as granted, the location lookup is retried.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionsDelegate.resultGpsGranted(requestCode, permissions, grantResults)) {
            getLocation();
        }
    }

    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Asks SingleLocationProvider for one update and turns its coordinates into an address through
     * AddressUtil.
     */
    private void singleLocation() {
        SingleLocationProvider.requestSingleUpdate(this, new SingleLocationProvider.LocationCallback() {
            @Override
            public void onNewLocationAvailable(final SingleLocationProvider.GPSCoordinates location) {
                Log.d(TAG, "My Lat: " + String.valueOf(location.latitude));
                Log.d(TAG, "My Lng: " + String.valueOf(location.longitude));
                String Lng = String.valueOf(location.longitude);
                if (!String.valueOf(location.latitude).isEmpty() && !Lng.isEmpty()) {
                    String city = AddressUtil.getAddress(ActivityProfileUser.this, location.latitude, location.longitude);
                    et_location.setText(city);
                    Log.d(TAG, "My City: " + city);
                } else {
                    Log.d(TAG, "Single Shot Loc: Null");
                    Toast.makeText(ActivityProfileUser.this,"Unable To Get Your Current Location",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Dispatches on view id between the submit and delete buttons. Other views do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            postResume(v);
        } else if(v.getId()==R.id.btn_delete){
            showDeleteDialog();
        }
    }

    /**
     * Checks name, designation and about-me text in that order, stopping at the first empty one
     * with a snackbar. It then folds any text left in the badge inputs into their lists and
     * requires at least one qualification and one skill; interests have no minimum. Example: an
     * empty qualification list with "BSc" typed in et_qual gains that badge, reaches size 1 and
     * passes.
     */
    private void postResume(View v) {
        if (Utils.getStringFromEditText(et_company).isEmpty()) {
            Utils.snackBar(v,"Enter Name");
            return;
        }
        if (Utils.getStringFromEditText(et_design).isEmpty()) {
            Utils.snackBar(v,"Enter Designation");
            return;
        }
        if (Utils.getStringFromEditText(et_desc).isEmpty()) {
            Utils.snackBar(v,"Enter About Me");
            return;
        }
        // Pending text that was not yet turned into a badge is added before validating
        if(!et_int.getText().toString().trim().isEmpty()){
            final String val = et_int.getText().toString();
            // Pending text is added as typed, without trimming. If it is already in the list, the
            // field keeps it.
            if (!intAdapter.isExist(val)) {
                intAdapter.addString(val);
                et_int.setText("");
            }
        }
        if(!et_qual.getText().toString().trim().isEmpty()){
            final String val = et_qual.getText().toString();
            if (!qualAdapter.isExist(val)) {
                qualAdapter.addString(val);
                et_qual.setText("");
            }
        }
        if(qualAdapter.currentSize()<1){
            Utils.snackBar(v,"Enter Qualification");
            return;
        }
        if(!et_skills.getText().toString().trim().isEmpty()){
            final String val = et_skills.getText().toString();
            if (!skillAdapter.isExist(val)) {
                skillAdapter.addString(val);
                et_skills.setText("");
            }
        }
        if(skillAdapter.currentSize()<1){
            Utils.snackBar(v,"Enter at least one skills");
            return;
        }
        postUser();
    }

    /**
     * Sends every field to the register call, with the email from SharePrefManager and the current
     * date-time. exp may still be "" if neither the seekbar nor a loaded resume set it.
     */
    private void postUser() {
        Log.d(TAG,"Posting");
        progressDialog.show();
        RestManager restManager = new RestManager();
        restManager.getService().mRegisterUser(Utils.getStringFromEditText(et_company), exp,qualAdapter.jsonArray(), Utils.getStringFromEditText(et_design), Utils.getStringFromEditText(et_desc),
                SharePrefManager.getInstance(this).getMyEmail(), skillAdapter.jsonArray(),
                Utils.getStringFromEditText(et_location),intAdapter.jsonArray(),Utils.currentDateTime()).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                hideProgressDialog();
                // A non-successful HTTP status only closes the dialog.
                if (response.isSuccessful()) {
                    ServerResponse serverResponse = response.body();
                    Log.d(TAG, serverResponse.getMsg());
                    if (serverResponse.getStatus()) {
                        Toast.makeText(ActivityProfileUser.this, "Submitted Successfully", Toast.LENGTH_SHORT).show();
                        // RESULT_OK with the launching intent tells the caller the resume was
                        // saved before this screen closes.
                        setResult(RESULT_OK, getIntent());
                        finish();
                    }else{
                        // A false status keeps the screen open and shows the server's message.
                        Toast.makeText(ActivityProfileUser.this,serverResponse.getMsg(),Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerResponse> call, Throwable t) {
                // Network or parsing failures close the dialog and show a generic toast.
                hideProgressDialog();
                t.printStackTrace();
                Toast.makeText(ActivityProfileUser.this, "Something Went Wrong! Please try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void hideProgressDialog() {
        progressDialog.dismiss();
    }

    private void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    /**
     * Asks the server whether this email already has a resume. On a true status the delete button
     * is shown and the form is filled through setValue; on false the button is hidden. Failures
     * only close the dialog.
     */
    private void getResume() {
        progressDialog.show();
        RestManager restManager = new RestManager();
        restManager.getService().isCandidate(SharePrefManager.getInstance(this).getMyEmail()).enqueue(new Callback<ModelFirm>() {
            @Override
            public void onResponse(Call<ModelFirm> call, Response<ModelFirm> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    ModelFirm firm = response.body();
                    if (firm.isStatus()) {
                        btn_delete.setVisibility(View.VISIBLE);
                        setValue(firm);
                    }else{
                        btn_delete.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ModelFirm> call, Throwable t) {
                progressDialog.dismiss();
                t.printStackTrace();
            }
        });
    }

    /**
     * Copies a loaded resume into the form. checkNull turns null strings into empty ones. Skills
     * come from getContact_phone, interests from getUser_picture and qualifications from
     * getQualification.
     */
    private void setValue(ModelFirm firm) {
        if (firm.getUser_name() != null) {
            et_company.setText(firm.getUser_name());
        }
        et_desc.setText(checkNull(firm.getDescription()));
        et_design.setText(checkNull(firm.getDesignation()));
        // Only exp and the tvExp label change here; the seekbar position is not moved.
        exp = String.valueOf(firm.getExp());
        et_location.setText(checkNull(firm.getLocation()));
        skillAdapter.addJSON(firm.getContact_phone());
        intAdapter.addJSON(firm.getUser_picture());
        qualAdapter.addJSON(firm.getQualification());
        // Uses the same singular/plural rule as the seekbar listener. Any exception in this block
        // shows "0 Year".
        try {
            // This local int shadows the exp field, which was set above.
            int exp = firm.getExp();
            if (exp > 1) {
                tvExp.setText(String.format("%s %s", String.valueOf(exp), "Years"));
            } else {
                tvExp.setText(String.format("%s %s", String.valueOf(exp), "Year"));
            }
        }catch (Exception e){
            tvExp.setText(String.format("%s %s", String.valueOf(0), "Year"));
        }
    }

    /**
     * Only the Delete button calls delete; Cancel just closes the dialog.
     */
    private void showDeleteDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete Resume");
        builder.setMessage("Are you sure you wants delete your resume");
        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                delete();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
    /**
     * Deletes the resume stored for this email. On a true status the screen is left through
     * onBackPressed, and the server's message is shown as a toast whether or not the status is
     * true. Failures only close the dialog.
     */
    private void delete(){
        progressDialog.show();
        RestManager restManager = new RestManager();
        restManager.getService().mDeleteResume(SharePrefManager.getInstance(this).getMyEmail()).enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                progressDialog.dismiss();
                if(response.isSuccessful()){
                    ServerResponse serverResponse = response.body();
                    if(serverResponse.getStatus()){
                        onBackPressed();
                    }
                    Toast.makeText(ActivityProfileUser.this,serverResponse.getMsg(),Toast.LENGTH_SHORT).show();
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
     * Maps null to an empty string so that setText never receives null.
     */
    private String checkNull(String s) {
        if (s == null) {
            return "";
        } else {
            return s;
        }
    }

}
