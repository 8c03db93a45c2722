/*
 * Dialog showing a company profile from a ModelFirm: logo, name, location, website, phone,
 * description and email. As in the candidate dialog, setData must run before onCreateView, because
 * the views are filled only once at creation and only when the data flag is set. The window loses
 * its title in onCreateDialog and takes full width in onStart.
 */
package com.pelnono.www.myjobmychoices.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnono.www.myjobmychoices.R;
import com.pelnono.www.myjobmychoices.models.ModelFirm;
import com.squareup.picasso.Picasso;

public class DialogCompany extends DialogFragment {
    @BindView(R.id.d_about)
    TextView about;
    @BindView(R.id.d_company)
    TextView company;
    @BindView(R.id.d_email)
    TextView email;
    @BindView(R.id.d_location)
    TextView location;
    @BindView(R.id.d_phone)
    TextView phone;
    @BindView(R.id.d_website)
    TextView website;
    @BindView(R.id.d_logo)
    ImageView logo;
    /**
     * Set by setData. Without it the dialog shows the layout's own text.
     */
    boolean data = false;
    ModelFirm modelFirm;

    public DialogCompany() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_profile, container, false);
        ButterKnife.bind(this, view);
        if (data) {
            // Unlike the candidate dialog, null fields go straight to the views with no N/A
            // fallback.
            Picasso.get().load(modelFirm.getUser_picture()).into(logo);
            location.setText(modelFirm.getLocation());
            website.setText(modelFirm.getWebsite());
            // Ten-digit numbers get the country code prefix
            if (modelFirm.getContact_phone() != null && modelFirm.getContact_phone().length() == 10) {
                phone.setText(String.format("+91%s", modelFirm.getContact_phone()));
            } else {
                phone.setText(modelFirm.getContact_phone());
            }
            about.setText(modelFirm.getDescription());
            email.setText(modelFirm.getUser_email());
            company.setText(modelFirm.getUser_name());
        }
        return view;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title request must come before the content view is set, so it is made here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setData(ModelFirm modelFirm) {
        this.modelFirm = modelFirm;
        this.data = true;
    }
}
