/*
 * A RecyclerView adapter that shows job rows mixed with ad views from one list supplied by the
 * caller. Each entry's class decides its row: a ModelJobs gets a job row, and any other entry is
 * cast to AdView and placed inside a container row. The list is kept by reference, so addData,
 * clear and deleteItem change the caller's own list, and changes the caller makes show up here
 * after a notify. Taps on a job row or its buttons go to onJobClick with the view and the layout
 * position.
 */
package com.pelnono.www.myjobmychoices.adapters;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.pelnono.www.myjobmychoices.R;
import com.pelnono.www.myjobmychoices.models.ModelJobs;
import com.squareup.picasso.Picasso;

import java.util.List;

public class JobAdAdapters extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list object itself; ads placed in it by the caller sit between the jobs added
     * through addData.
     */
    private List<Object> list;
    private onClick onClick;
    private int AD_TYPE = 99;
    /**
     * Final with a constant value so it can be used as a case label in onBindViewHolder's switch;
     * AD_TYPE is only compared, never used as a label.
     */
    private final int TYPE = 98;

    public JobAdAdapters(onClick onClick, List<Object> list) {
        this.list = list;
        this.onClick = onClick;
    }

    @Override
    public int getItemViewType(int position) {

        // Any non-ModelJobs entry is reported as an ad, and binding later casts it to AdView.
        if (list.get(position) instanceof ModelJobs) {
            return TYPE;
        } else {
            return AD_TYPE;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jobs_contrain, parent, false);
            return new Holder(v);
        } else {
            // The ad layout acts only as a container; the AdView itself is added at bind time.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.google_ad_item, parent, false);
            return new AdHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // holder.getItemViewType is the type this holder was created for, so the cast in each
        // branch matches the holder's class.
        switch (holder.getItemViewType()) {
            case TYPE:
                Holder jobholder = (Holder) holder;
                ModelJobs jobs = (ModelJobs) list.get(position);
                if (jobs.getPostType() == 0) {
                    jobholder.job_company.setText(jobs.getCompany_name());
                    jobholder.iv_log.setVisibility(View.VISIBLE);
                } else {
                    jobholder.job_company.setText(jobs.getOrgnisation());
                    jobholder.iv_log.setVisibility(View.GONE);
                }


                jobholder.job_location.setText(jobs.getLocation());
                salary(jobholder.job_salary, jobs.getSalaryLow());
                jobholder.job_title.setText(jobs.getDesignation());
                Picasso.get().load(jobs.getAvatar()).into(jobholder.iv_log);
                break;

            default:
                AdHolder adholder = (AdHolder) holder;
                // A view can have only one parent, and addView throws if it already has one. So
                // the container is emptied of any earlier ad, and this AdView is detached from any
                // previous container, such as a recycled row, before it is added.
                AdView mAdView = (AdView) list.get(position);
                ViewGroup adCardView = (ViewGroup) adholder.itemView;
                if (adCardView.getChildCount() > 0) {
                    adCardView.removeAllViews();
                }
                if (mAdView.getParent() != null) {
                    ((ViewGroup) mAdView.getParent()).removeView(mAdView);
                }
                adCardView.addView(mAdView);
        }
    }

    public interface onClick {
        void onJobClick(View v, int pos);
    }

    private void salary(TextView textView, String salary) {
        // Same rule as ItemAdapters: text starting with a digit gets the Rs string text in front,
        // other text is shown as is, and empty text clears the view.
        if (salary.isEmpty()) {
            textView.setText("");
            return;
        }
        if (Character.isDigit(salary.charAt(0))) {
            Resources resources = textView.getResources();
            textView.setText(String.format("%s %s", resources.getString(R.string.Rs), salary));
        } else {
            textView.setText(salary);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addData(ModelJobs jobs) {
        // Appends only jobs; ad entries reach the list only through the caller.
        list.add(jobs);
        this.notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        this.notifyDataSetChanged();
    }


    public void deleteItem(int i) {
        // Removing by index shifts later jobs and ads down by one; notifyDataSetChanged rebinds
        // the rows so views match the list again.
        list.remove(i);
        this.notifyDataSetChanged();
    }

    public ModelJobs model(int pos) {

        // The cast requires pos to point at a job entry; an ad entry throws ClassCastException.
        return (ModelJobs) list.get(pos);

    }

    /**
     * Has no fields; its itemView is the container that binding fills with the ad.
     */
    class AdHolder extends RecyclerView.ViewHolder {

        public AdHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_logo)
        ImageView iv_log;
        @BindView(R.id.tv_job_title)
        TextView job_title;
        @BindView(R.id.tv_job_company)
        TextView job_company;
        @BindView(R.id.tv_job_location)
        TextView job_location;
        @BindView(R.id.tv_job_salary)
        TextView job_salary;
        @BindView(R.id.btn_edit)
        Button btn_edit;
        @BindView(R.id.btn_del)
        Button btn_del;
        @BindView(R.id.btn_share)
        Button btn_share;

        public Holder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The row and its three buttons share this listener, so the callback distinguishes
            // them by the view passed.
            v.setOnClickListener(this);
            btn_del.setOnClickListener(this);
            btn_edit.setOnClickListener(this);
            btn_share.setOnClickListener(this);


        }


        @Override
        public void onClick(View v) {
            // The layout position is the one from the last layout pass, and it counts ad rows as
            // well.
            JobAdAdapters.this.onClick.onJobClick(v, getLayoutPosition());
        }
    }
}
