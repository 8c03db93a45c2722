/*
 * Lets a company user edit their firm profile and submit it to the server. onCreate fills the
 * name, email and picture from saved preferences, and the existing firm record is fetched only
 * when the starting intent sets the ITEM flag. A Google API client fills the location field: on
 * connection it uses the last known fix, and it falls back to a one-shot location request when
 * that fix is missing or the connection fails. Picking an image resizes it, Base64-encodes it and
 * uploads it, and a successful upload replaces the picture URL in IMG. The submit button posts the
 * form with IMG and returns RESULT_OK when the server reports success.
 */
package com.pelnono.www.myjobmychoices.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.pelnono.www.myjobmychoices.R;
import com.pelnono.www.myjobmychoices.models.ModelFirm;
import com.pelnono.www.myjobmychoices.models.ServerResponse;
import com.pelnono.www.myjobmychoices.network.RestManager;
import com.pelnono.www.myjobmychoices.others.AddressUtil;
import com.pelnono.www.myjobmychoices.others.Constants;
import com.pelnono.www.myjobmychoices.others.PermissionsDelegate;
import com.pelnono.www.myjobmychoices.others.SharePrefManager;
import com.pelnono.www.myjobmychoices.others.SingleLocationProvider;
import com.pelnono.www.myjobmychoices.others.Utils;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One object serves as the Google API callbacks and as the click handler for both the image and
 * submit buttons.
 */
public class ActivityProfileCompany extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks, View.OnClickListener {

    private static String TAG = ActivityProfileCompany.class.getSimpleName();
    /**
     * Request code that onActivityResult checks to recognise the gallery pick.
     */
    private static final int PICK_IMAGE_REQUEST = 99;

    @BindView(R.id.et_company)
    EditText et_company;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.btn_image)
    Button btnImage;
    @BindView(R.id.profile_image)
    ImageView imageView;
    @BindView(R.id.et_desc)
    EditText et_desc;
    @BindView(R.id.et_web)
    EditText et_web;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_location)
    EditText et_location;

    /**
     * 1000 * 30 = 30,000 ms, that is 30 seconds; FASTEST_INTERVAL below is 15,000 ms.
     */
    private static final long INTERVAL = 1000 * 30;

    private static final long FASTEST_INTERVAL = 1000 * 15;

    GoogleApiClient mGoogleApiClient;

    LocationRequest mLocationRequest;
    ProgressDialog progressDialog;
    /**
     * Picture URL sent with the form. It starts as the stored picture and is overwritten by
     * setValue or by a successful upload.
     */
    String IMG = "";

    /**
     * Checks and requests both the location and the external storage permissions used below.
     */
    PermissionsDelegate permissionsDelegate = new PermissionsDelegate(ActivityProfileCompany.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_profile);
        ButterKnife.bind(this);
        Picasso.get().load(SharePrefManager.getInstance(this).getMyPicture()).into(imageView);
        et_company.setText(SharePrefManager.getInstance(this).getMyName());
        et_email.setText(SharePrefManager.getInstance(this).getMyEmail());
        // The email cannot be edited; postFirm sends the email stored in preferences, not this
        // field's text.
        et_email.setEnabled(false);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        // Submitting without choosing a new image therefore keeps the existing picture.
        IMG = SharePrefManager.getInstance(this).getMyPicture();
        btnImage.setOnClickListener(this);

        createLocationRequest();

        // enableAutoManage ties the connection to this activity's lifecycle and reports unresolved
        // failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        et_email.setText(SharePrefManager.getInstance(this).getMyEmail());

        // Pre-fills the scheme as a prefix; setValue replaces it when an existing firm record
        // loads.
        et_web.setText("http://");
        findViewById(R.id.btn_submit).setOnClickListener(this);

        // The extra defaults to false, which leaves a blank new-profile form; true loads the saved
        // record.
        if (getIntent().getBooleanExtra(Constants.REFERENCE.ITEM, false)){
            getFirmRegister();
        }

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // After a failed connection the fused provider is skipped and the one-shot provider is
        // used instead. Without permission the user is asked first, and a grant leads to
        // getLocation through onRequestPermissionsResult.
        if(permissionsDelegate.hasGPSPermission()) {
            singleLocation();
        } else {
            permissionsDelegate.requestGPSPermission();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Runs once the client is connected, which getLastLocation needs.
        if(permissionsDelegate.hasGPSPermission()) {
            getLocation();
        } else {
            permissionsDelegate.requestGPSPermission();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        if(permissionsDelegate.hasGPSPermission()) {
            singleLocation();
        } else {
            permissionsDelegate.requestGPSPermission();
        }
    }

    private void getLocation() {
        // Returns silently unless at least one of fine or coarse location is granted.
        if (ActivityCompat.checkSelfPermission(ActivityProfileCompany.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(ActivityProfileCompany.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        // The last known fix can be null, for example when no recent fix exists; the else branch
        // then asks for a fresh single update.
        Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (location != null) {
            // Turns the coordinates into text for the location field.
            String city = AddressUtil.getAddress(ActivityProfileCompany.this, location.getLatitude(), location.getLongitude());
            et_location.setText(city);
            Log.d(TAG, "Lat: " + String.valueOf(location.getLatitude()));
            Log.d(TAG, "Lng: " + String.valueOf(location.getLongitude()));
            Log.d(TAG, "City: " + city);
        } else {
            Log.d(TAG, "Google Loc: Null");
            singleLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A location grant is checked first and reruns getLocation; a storage grant opens the
        // picker. Any other result is ignored.
        if(permissionsDelegate.resultGpsGranted(requestCode, permissions, grantResults)) {
            getLocation();
        } else if(permissionsDelegate.resultGranted(requestCode, permissions, grantResults)) {
            pickImage();

        }
    }

    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void singleLocation() {
        // The callback fills the location field when coordinates arrive.
        SingleLocationProvider.requestSingleUpdate(ActivityProfileCompany.this,
                new SingleLocationProvider.LocationCallback() {
                    @Override
                    public void onNewLocationAvailable(SingleLocationProvider.GPSCoordinates location) {
                        Log.d(TAG, "My Lat: " + String.valueOf(location.latitude));
                        Log.d(TAG, "My Lng: " + String.valueOf(location.longitude));
                        String lng = String.valueOf(location.longitude);
                        if(!String.valueOf(location.latitude).isEmpty() && !lng.isEmpty()) {
                            String city = AddressUtil.getAddress(ActivityProfileCompany.this, location.latitude, location.longitude);
                            et_location.setText(city);

                            Log.d(TAG, "My City: " + city);

                        } else {
                            Log.d(TAG, "Single Shot Loc: Null");
                            Toast.makeText(ActivityProfileCompany.this, "Unable To Get Your Current Location", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_image) {
            // Without storage permission the picker is not opened here; it opens from
            // onRequestPermissionsResult once the user grants it.
            if(permissionsDelegate.hasExternalPermission()) {
                pickImage();
            } else {
                permissionsDelegate.requestExternalPermission();
            }
        } else if (view.getId() == R.id.btn_submit) {
            postFirm();
        }
    }

    /**
     * Sends the edited fields, the stored email, IMG, the stored user id and the current
     * timestamp.
     */
    private void postFirm() {
        Log.d(TAG, "Posting");
        progressDialog.show();

        new RestManager().getService().mRegisterFirm(Utils.getStringFromEditText(et_company),
                Utils.getStringFromEditText(et_web),
                Utils.getStringFromEditText(et_desc),
                SharePrefManager.getInstance(this).getMyEmail(),
                Utils.getStringFromEditText(et_phone),
                Utils.getStringFromEditText(et_location),
                IMG,
                SharePrefManager.getInstance(ActivityProfileCompany.this).getMyId(),
                Utils.currentDateTime()).
                enqueue(new Callback<ServerResponse>() {
                    @Override
                    public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                        hideProgressDialog();
                        // A non-2xx response only dismisses the dialog, with no message to the
                        // user.
                        if (response.isSuccessful()) {
                            ServerResponse serverResponse = response.body();
                            Log.d(TAG, serverResponse.getMsg());
                            // Status true hands back the starting intent with RESULT_OK and
                            // closes; status false shows the server's message and keeps the form
                            // open.
                            if (serverResponse.getStatus()){
                                Toast.makeText(ActivityProfileCompany.this, "Submitted Successfully", Toast.LENGTH_SHORT).show();
                                setResult(RESULT_OK, getIntent());
                                finish();
                            }else {
                                Toast.makeText(ActivityProfileCompany.this, serverResponse.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ServerResponse> call, Throwable t) {
                        // A network failure is only logged; the form stays as entered.
                        hideProgressDialog();
                        t.printStackTrace();
                    }
                });
    }

    private void hideProgressDialog() {
        progressDialog.dismiss();
    }

    /*
    Get Picture From Gallery
     */
    private void pickImage() {
        Intent intent = new Intent();
        // Show only images, no videos or anything else
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Always show the chooser (if there are multiple options available)
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Pick image code
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK) {
            // A null result intent is ignored, so IMG and the preview stay unchanged.
            if (data != null) {
                Uri imageUri = data.getData();

                Bitmap pre, resize;
                byte[] bytesFromPicture;
                try {
                    pre = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);

                    // Only the bitmap returned by Utils.resize is shown and encoded; the full-size
                    // original is never sent.
                    resize = Utils.resize(pre, 480, 640);
                    imageView.setImageBitmap(resize);

                    bytesFromPicture = Utils.getBytesFromPicture(resize);
                    // The Base64.DEFAULT output, line breaks included, goes to uploadFile as a
                    // string.
                    String encode = Base64.encodeToString(bytesFromPicture, Base64.DEFAULT);

                    String nameImage = Utils.imageName();

                    uploadImage(nameImage, encode);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ActivityProfileCompany.this, "Something Went Wrong! Please try again", Toast.LENGTH_SHORT).show();
                }

            }
        }

    }

    /*
    Upload Profile Image To Server Code
     */
    private void uploadImage(String fileName, String picture) {
        Log.d(TAG, "Uploading");


        // Sends a fresh image name together with the encoded data.
        new RestManager().getService().uploadFile(fileName, picture).
                enqueue(
                        new Callback<ServerResponse>() {
                            @Override
                            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                                hideProgressDialog();
                                if (response.isSuccessful()) {
                                    ServerResponse serverResponse = response.body();
                                    if (serverResponse.getStatus()) {
                                        // The server's message holds the stored name, which
                                        // becomes BASE_URL + IMAGE + name + ".jpg" and is kept for
                                        // the next submit.
                                        IMG = serverResponse.getMsg();
                                        IMG = Constants.HTTP.BASE_URL + Constants.HTTP.IMAGE + IMG + ".jpg";
                                        Log.d(TAG, IMG);
                                    } else {
                                        Toast.makeText(ActivityProfileCompany.this, serverResponse.getMsg(), Toast.LENGTH_LONG).show();
                                    }

                                }
                            }

                            @Override
                            public void onFailure(Call<ServerResponse> call, Throwable t) {
                                hideProgressDialog();
                                t.printStackTrace();
                            }
                        }
                );

    }

    /**
     * Looks up the firm by the stored email; the dialog blocks the form until the reply arrives.
     */
    private void getFirmRegister(){
        progressDialog.show();
        new RestManager().getService().isFirmRegister(SharePrefManager.getInstance(this).getMyEmail(), 0).enqueue(new Callback<ModelFirm>() {
            @Override
            public void onResponse(Call<ModelFirm> call, Response<ModelFirm> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()){
                    ModelFirm firm = response.body();
                    // Only status true fills the fields; otherwise the preference-based defaults
                    // remain.
                    if (firm.isStatus()){
                        setValue(firm);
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

    private void setValue(ModelFirm firm){
        // Keeps the fetched picture so a resubmission without a new upload sends it unchanged.
        IMG = firm.getUser_picture();
        Picasso.get().load(firm.getUser_picture()).into(imageView);
        et_company.setText(firm.getUser_name());
        et_desc.setText(firm.getDescription());
        et_phone.setText(firm.getContact_phone());
        et_web.setText(firm.getWebsite());
        et_location.setText(firm.getLocation());
    }

}
