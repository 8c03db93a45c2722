/*
 * Shows the signed-in user's account screen: the name, email and picture stored in
 * SharePrefManager, a fixed seven-row menu in a RecyclerView, and a banner ad. Holder.onClick
 * routes each tap by the row's position to another activity, a share sheet, logout, or a server
 * check in getFirmRegister. A long press on the About row fetches two values from the server and
 * opens a name and password dialog that checks input against them. getFirmRegister either opens
 * ActivityPostJob or asks for the company profile first, and onActivityResult goes on to posting
 * once that profile screen returns RESULT_OK.
 */
package com.pelnono.www.myjobmychoices.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.pelnono.www.myjobmychoices.R;
import com.pelnono.www.myjobmychoices.activities.ActivityLogin;
import com.pelnono.www.myjobmychoices.activities.ActivityMyProfile;
import com.pelnono.www.myjobmychoices.activities.ActivityPostJob;
import com.pelnono.www.myjobmychoices.activities.ActivityProfileCompany;
import com.pelnono.www.myjobmychoices.activities.Subscribe;
import com.pelnono.www.myjobmychoices.activities.WebBrowser;
import com.pelnono.www.myjobmychoices.models.ModelFirm;
import com.pelnono.www.myjobmychoices.models.ServerResponse;
import com.pelnono.www.myjobmychoices.network.RestManager;
import com.pelnono.www.myjobmychoices.others.Constants;
import com.pelnono.www.myjobmychoices.others.SharePrefManager;
import com.pelnono.www.myjobmychoices.others.Utils;
import com.squareup.picasso.Picasso;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentAccount extends Fragment {

    /**
     * Set in onCreateView and used later by the progress dialog, the layout manager and the
     * long-press toast, so it is null until onCreateView has run.
     */
    private Context mContext;
    private AdView mAdView;
    private static final String TAG = FragmentAccount.class.getSimpleName();

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.profile_image)
    ImageView imageView;

    /**
     * Created in onCreateView; getFirmRegister shows it and both of its callbacks dismiss it. Menu
     * rows exist only after onCreateView, so it is always created before a tap can reach it.
     */
    ProgressDialog progressDialog;

    Adapter adapters;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try
        {
            // getActivity() can return null, and the catch block swallows the resulting exception,
            // so the title is simply left unset.
            getActivity().setTitle("My Account");

        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Fills the @BindView fields through FragmentAccount_ViewBinding, so it must run before
        // tvEmail, tvName, imageView or recyclerView are used below.
        ButterKnife.bind(this, view);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle("My Profile");
        ((AppCompatActivity) Objects.requireNonNull(getActivity())).setSupportActionBar(toolbar);

        mContext = getContext();

        tvEmail.setText(SharePrefManager.getInstance(getContext()).getMyEmail());
        tvName.setText(SharePrefManager.getInstance(getContext()).getMyName());
        // Picasso loads the stored picture into imageView asynchronously, so the view can stay
        // empty until the load completes.
        Picasso.get().load(SharePrefManager.getInstance(getContext()).getMyPicture()).into(imageView);

        view.findViewById(R.id.btn_edit_company).setOnClickListener((View v) -> {
            Intent intent = new Intent(getContext(), ActivityProfileCompany.class);
            // Passing true here matches menu row 1, so both entry points open
            // ActivityProfileCompany in the same mode.
            intent.putExtra(Constants.REFERENCE.ITEM, true);
            startActivity(intent);
        });

        adapters = new Adapter();
        recyclerView.setAdapter(adapters);



        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Please Wait...");

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), manager.getOrientation()));

        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        return view;
    }

    class Adapter extends RecyclerView.Adapter<Holder> {

        /**
         * item and icon are parallel arrays indexed by adapter position. getItemCount uses
         * item.length, so icon needs at least as many entries. Holder.onClick dispatches on the
         * same indices, so reordering a row means changing all three places.
         */
        String[] item = new String[]{"My Posts", "Company Profile ", "Subscribe Notification", "Post Job", "Share This App", "About Us", "Logout"};

        int[] icon = new int[]{R.drawable.ic_jobs, R.drawable.ic_business_black_24dp, R.drawable.ic_notifications, R.drawable.ic_jobs, R.drawable.ic_share_24_dp, R.drawable.ic_help, R.drawable.ic_logout};

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile, parent, false);
            return new Holder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int i) {
            holder.textView.setText(item[i]);
            holder.imageView.setImageResource(icon[i]);
        }

        @Override
        public int getItemCount() {
            return item.length;
        }
    }

    /**
     * Each row registers this holder for both taps and long presses on the whole item view.
     */
    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        ImageView imageView;
        TextView textView;

        public Holder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.iv_icon);
            textView = itemView.findViewById(R.id.tv_name);

            itemView.setOnClickListener(this);

            itemView.setOnLongClickListener(this);
        }

        /**
         * Dispatches on getLayoutPosition. 0 is My Posts, 1 is company profile, 2 is subscribe, 3
         * is post job, 4 is share, 5 is About and 6 is logout. The branches are not in index
         * order, but each index appears exactly once.
         */
        @Override
        public void onClick(View view) {

            //My Posts
            if (getLayoutPosition() == 0) {
                Intent intent = new Intent(getContext(), ActivityMyProfile.class);
                // false here, whereas a correct admin login in openDialog opens the same activity
                // with true.
                intent.putExtra(Constants.REFERENCE.ITEM, false);
                startActivity(intent);
            }

            //Subscribe
            else if (getLayoutPosition() == 2) {
                startActivity(new Intent(getContext(), Subscribe.class));

            }
            //Post Job
            else if (getLayoutPosition() == 3) {
                // Post Job does not open ActivityPostJob directly. It first asks the server
                // whether this user's company is registered.
                getFirmRegister();
            }

            //About
            else if (getLayoutPosition() == 5) {
                startActivity(new Intent(getContext(), WebBrowser.class));
            }

            //Logout
            else if (getLayoutPosition() == 6) {
                logOut();
            }

            //Share
            else if (getLayoutPosition() == 4) {
                shareApp();
            }

            else if (getLayoutPosition() == 1)
            {
                Intent intent = new Intent(getContext(), ActivityProfileCompany.class);
                intent.putExtra(Constants.REFERENCE.ITEM, true);
                startActivity(intent);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // Only the About row (position 5) reacts to a long press. Returning false reports the
            // event as not consumed.
            if (getLayoutPosition() == 5) {
                Toast.makeText(mContext, "Please Wait...", Toast.LENGTH_SHORT).show();
                getAdmin();
            }
            return false;
        }
    }

    private void shareApp() {
        // Sends plain text with ACTION_SEND straight to startActivity, without the chooser that
        // FragmentArticles.shareLink uses.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);

        String link = "https://links.example/app";

        String website = "http://jobsite.example/";

        intent.putExtra(Intent.EXTRA_TEXT, "Download this app:\n" + link + " \nor Visit " + website);

        intent.setType("text/plain");
        startActivity(intent);
    }

    private void logOut() {
        // Stored preferences are cleared and Firebase is signed out before ActivityLogin starts.
        // finish() then closes the host activity so Back cannot return to this account screen.
        SharePrefManager.getInstance(getContext()).clearAll();
        FirebaseAuth.getInstance().signOut();
        startActivity(new Intent(getContext(), ActivityLogin.class));
        requireActivity().finish();
    }


    /**
     * user and pass come from the getAdmin response. The name is checked first: a blank name does
     * nothing, and a wrong name closes silently with no message. With the right name, the password
     * either opens ActivityMyProfile with true or shows "Invalid Password".
     */
    private void openDialog(String user, String pass) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_access, null);
        EditText editPassword = v.findViewById(R.id.dialogEditText);
        EditText editUser = v.findViewById(R.id.dialoguser);
        editPassword.setHint("Enter Password");

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setMessage("Admin Access");
        builder.setView(v);

        AlertDialog dialog = builder.create();
        builder.setPositiveButton("Enter", (dialogInterface, i) -> {
            if (!Utils.getStringFromEditText(editUser).trim().isEmpty()) {
                if (Utils.getStringFromEditText(editUser).equals(user)) {
                    if (Utils.getStringFromEditText(editPassword).equals(pass)) {
                        Intent intent = new Intent(getContext(), ActivityMyProfile.class);
                        intent.putExtra(Constants.REFERENCE.ITEM, true);
                        startActivity(intent);
                    }
                    else {
                        Toast.makeText(getContext(), "Invalid Password", Toast.LENGTH_SHORT).show();
                    }
                }
                dialog.dismiss();
            }
        });
        // The empty listener still closes the dialog, because AlertDialog buttons dismiss it by
        // default.
        builder.setNegativeButton("Cancel", (dialogInterface, i) -> {

        });
        builder.show();
    }

    private void getAdmin() {
        Log.d(TAG, "Requesting For Ad");
        // Retrofit's enqueue runs the request off the main thread and delivers the callbacks back
        // on it on Android.
        new RestManager().getService().getAdmin().enqueue(new Callback<ServerResponse>() {
            @Override
            public void onResponse(@NonNull Call<ServerResponse> call, @NonNull Response<ServerResponse> response) {
                if (response.isSuccessful()) {
                    try {
                        ServerResponse serverResponse = response.body();
                        Log.d(TAG, "Admin response received");
                        // The response id is passed as the expected name and its name as the
                        // expected password. An exception here, such as a null body, is caught and
                        // printed. Unsuccessful responses and failures leave the user with only
                        // the earlier "Please Wait..." toast.
                        openDialog(serverResponse.getId(), serverResponse.getName());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ServerResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void getFirmRegister() {
        progressDialog.show();
        // Sends the stored email and 0 to isFirmRegister and decides what to open from the
        // returned ModelFirm.
        new RestManager().getService().isFirmRegister(SharePrefManager.getInstance(getContext()).getMyEmail(), 0).enqueue(new Callback<ModelFirm>() {
            @Override
            public void onResponse(@NonNull Call<ModelFirm> call, @NonNull Response<ModelFirm> response) {
                // Dismissing before the isAdded check hides the dialog even when the fragment is
                // already detached. Starting activities afterwards needs the fragment to still be
                // attached.
                progressDialog.dismiss();
                // The user may have left this screen while waiting.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    ModelFirm modelFirm = response.body();

                    // If status is true, ActivityPostJob opens with request code 1, which
                    // onActivityResult ignores. If it is false, the company-profile prompt
                    // appears. A non-successful HTTP response does nothing beyond hiding the
                    // progress dialog.
                    if (modelFirm.isStatus()) {
                        Intent intent = new Intent(getContext(), ActivityPostJob.class);
                        startActivityForResult(intent, 1);
                        Log.d(TAG, "Company: " + modelFirm.getUser_name());
                    }
                    else {
                        showDialog();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ModelFirm> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                if (!isAdded()) return;
                // On a network failure, ActivityPostJob is still opened, with a plain
                // startActivity instead of for result.
                Intent intent = new Intent(getContext(), ActivityPostJob.class);
                startActivity(intent);
                t.printStackTrace();
            }
        });
    }

    /**
     * "Continue" opens ActivityProfileCompany with request code 2, so its result returns to
     * onActivityResult. "Not Now" just closes the dialog.
     */
    private void showDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle("MyJob MyChoices").setMessage("Before you post your first ad, kindly completed your company profile");

        alertDialog.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(getContext(), ActivityProfileCompany.class);
                startActivityForResult(intent, 2);
            }
        });
        alertDialog.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 2 with RESULT_OK goes on to posting. Example: status false shows the
        // prompt, Continue opens the profile, and saving it returns (2, RESULT_OK), which opens
        // ActivityPostJob. Other codes and results are ignored.
        if (requestCode == 2)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                startActivity(new Intent(getContext(), ActivityPostJob.class));
            }
        }
    }
}
