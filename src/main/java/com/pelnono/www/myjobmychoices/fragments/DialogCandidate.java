/*
 * Dialog showing one candidate's profile from a ModelFirm: picture, name, contact details,
 * description, years of experience and a list of qualifications parsed from JSON. The caller must
 * pass the model through setData before the view is created, because onCreateView fills the fields
 * only when the data flag is already set. Calling setData later leaves the views untouched. The
 * window drops its title in onCreateDialog and stretches to full width in onStart. Qualifications
 * use a small nested adapter and holder that render one string per row.
 */
package com.pelnono.www.myjobmychoices.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnono.www.myjobmychoices.R;
import com.pelnono.www.myjobmychoices.models.ModelFirm;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DialogCandidate extends DialogFragment {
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
    /**
     * The view under the website id is used here to show experience.
     */
    @BindView(R.id.d_website)
    TextView tvExp;
    @BindView(R.id.d_logo)
    ImageView logo;
    @BindView(R.id.rv_qual)
    RecyclerView recyclerView;
    String TAG = DialogCompany.class.getSimpleName();
    ModelFirm model;
    /**
     * Set only by setData, and tells onCreateView whether a model is available.
     */
    boolean data = false;
    Adapter adapter;

    public DialogCandidate() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_candidate, container, false);
        ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (data) {
            setValue();
        }
        return view;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title request must come before the dialog's content is set, which is why it is
        // made here rather than in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sets full width and content height on the window once the dialog exists.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setData(ModelFirm model) {
        this.model = model;
        this.data = true;
    }

    private void setValue() {

        Picasso.get().load(model.getUser_picture()).into(logo);
        // A null name keeps the layout's default text, unlike the other fields, which fall back to
        // N/A through checkNull.
        if (model.getUser_name() != null) {
            company.setText(model.getUser_name());
        }
        email.setText(checkNull(model.getUser_email()));
        about.setText(checkNull(model.getDescription()));
        phone.setText(checkNull(model.getContact_phone()));
        location.setText(checkNull(model.getLocation()));
        setQualification(model.getQualification());
        try {
            int exp = model.getExp();
            // Only values above one are plural: 0 gives "0 Year", 1 gives "1 Year" and 3 gives "3
            // Years". Any exception while reading the value shows "0 Year".
            if (exp > 1) {
                tvExp.setText(String.format("%s %s", String.valueOf(exp), "Years"));
            } else {
                tvExp.setText(String.format("%s %s", String.valueOf(exp), "Year"));
            }
        } catch (Exception e) {
            tvExp.setText(String.format("%s %s", String.valueOf(0), "Year"));
        }

    }

    // The qualification field holds a JSON array of strings
    private void setQualification(String qualification) {
        try {
            Log.d(TAG, qualification);
            adapter = new Adapter();
            // A value of ["BSc","MBA"] adds two rows. If parsing fails, the exception is printed
            // and setAdapter is skipped, so the list stays empty.
            JSONArray jsonArray = new JSONArray(qualification);
            for (int i = 0; i < jsonArray.length(); i++) {
                adapter.add(jsonArray.getString(i));
            }
            recyclerView.setAdapter(adapter);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private String checkNull(String str) {
        if (str == null) {
            return "N/A";
        }
        return str;
    }


    /**
     * Holds qualification strings in order and shows each in its own text row.
     */
    class Adapter extends RecyclerView.Adapter<DialogCandidate.Holder> {
        List<String> list = new ArrayList<>();

        @NonNull
        @Override
        public DialogCandidate.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false);
            return new DialogCandidate.Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull DialogCandidate.Holder holder, int position) {
            holder.textView.setText(list.get(position));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void add(String item) {
            list.add(item);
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
