/*
 * Reads the name and e-mail fields, refuses either one if it is blank after trimming, and
 * otherwise sends both to the server's register call. The same request carries the stored picture,
 * the stored getFbToken value and the current time. On a successful reply with a true status, the
 * returned id and the sent values are saved and the login flag is set. MainActivity is then
 * started and this screen finished. A false status shows the server's message. A network failure
 * shows a generic toast, and a non-success HTTP code shows nothing.
 */
package com.pelnono.www.myjobmychoices.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnono.www.myjobmychoices.R;
import com.pelnono.www.myjobmychoices.models.ServerResponse;
import com.pelnono.www.myjobmychoices.network.RestManager;
import com.pelnono.www.myjobmychoices.others.SharePrefManager;
import com.pelnono.www.myjobmychoices.others.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sign-in: the name and e-mail that a sign-in service would give are registered with the server,
 * which answers with the user's id; a true status stores the user and opens the main screen.
 */
public class ActivityLogin extends AppCompatActivity {

    /**
     * Bound in onCreate; signIn reads them, so it relies on onCreate having run first.
     */
    private EditText et_name, et_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_name = findViewById(R.id.et_name);
        et_email = findViewById(R.id.et_email);
        findViewById(R.id.btn_login).setOnClickListener(v -> signIn());
    }

    /**
     * Name is checked before e-mail, so when both are blank only "Enter Name" shows; a field of
     * spaces counts as blank because of the trim.
     */
    private void signIn() {
        String name = Utils.getStringFromEditText(et_name).trim();
        String email = Utils.getStringFromEditText(et_email).trim();
        if (name.isEmpty()) {
            Toast.makeText(this, "Enter Name", Toast.LENGTH_SHORT).show();
            return;
        }
        if (email.isEmpty()) {
            Toast.makeText(this, "Enter Email", Toast.LENGTH_SHORT).show();
            return;
        }
        SharePrefManager prefs = SharePrefManager.getInstance(this);
        // Read once and used both in the request and in setMyData, so the stored picture matches
        // what was registered.
        String picture = prefs.getMyPicture();
        // The timestamp uses the server's "yyyy-MM-dd HH:mm:ss" form from Utils.currentDateTime.
        new RestManager().getService().mRegister(name, email, picture, prefs.getFbToken(), Utils.currentDateTime())
                .enqueue(new Callback<ServerResponse>() {
                    @Override
                    public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                        if (response.isSuccessful()) {
                            ServerResponse body = response.body();
                            if (body.getStatus()) {
                                prefs.setMyData(body.getId(), name, email, picture);
                                prefs.setLoginStatus();
                                startActivity(new Intent(ActivityLogin.this, MainActivity.class));
                                // Finishing removes the sign-in screen from the back stack, so
                                // Back from the main screen does not return here.
                                finish();
                            } else {
                                Toast.makeText(ActivityLogin.this, body.getMsg(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ServerResponse> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(ActivityLogin.this, "Something Went Wrong! Please try again", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
