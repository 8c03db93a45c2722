/*
 * A RecyclerView adapter for job rows whose layout is chosen by the type passed at construction:
 * 11 selects my_item_jobs, and any other value selects item_jobs_contrain. Items are kept in an
 * Object list, and getItemViewType separates ModelJobs entries from all others. Binding fills in
 * the company or organisation, location, salary and title from each ModelJobs. A tap on the row or
 * on its edit, delete or share button goes to onJobClick with the tapped view and the layout
 * position. The caller reads the job back through model.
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

import com.pelnono.www.myjobmychoices.R;
import com.pelnono.www.myjobmychoices.models.ModelJobs;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapters extends RecyclerView.Adapter<ItemAdapters.Holder> {

    /**
     * Only addData fills this list, and it adds only ModelJobs.
     */
    private List<Object> list = new ArrayList<>();
    private onClick onClick;
    /**
     * Returned as the view type for every ModelJobs row, so all job rows share one layout, and
     * also read in onCreateViewHolder to pick that layout.
     */
    private int TYPE = 0;
    /**
     * The view type returned for any entry that is not a ModelJobs.
     */
    private int AD_TYPE=99;

    public ItemAdapters(ItemAdapters.onClick onClick, int type) {
        this.onClick = onClick;
        this.TYPE=type;
    }
    @Override
    public int getItemViewType(int position) {
        if(list.get(position) instanceof ModelJobs)
        {
            return TYPE;
        } else
        {
            return AD_TYPE;
        }
    }
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v=null;
        if (viewType == AD_TYPE) {
            // ad rows get no inflated layout
        }
        else {
            // The layout depends on the adapter's TYPE rather than viewType, so a single instance
            // always uses one of the two job layouts.
            if (TYPE==11){
                v=LayoutInflater.from(parent.getContext()).inflate(R.layout.my_item_jobs, parent, false);
            }else {
                v=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jobs_contrain, parent, false);
            }
        }
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
           ModelJobs jobs=(ModelJobs)list.get(position);
           // A postType of 0 shows the company name with the logo; any other value shows the
           // organisation and hides the logo.
           if (jobs.getPostType()==0)
           {
               holder.job_company.setText(jobs.getCompany_name());
               holder.iv_log.setVisibility(View.VISIBLE);
           }else {
               holder.job_company.setText(jobs.getOrgnisation());
               holder.iv_log.setVisibility(View.GONE);
           }

           holder.job_location.setText(jobs.getLocation());
           // getSalaryLow is passed through salary, which formats it as described there.
           salary(holder.job_salary,jobs.getSalaryLow());
           holder.job_title.setText(jobs.getDesignation());
        // The avatar is loaded in both branches, including into a logo that was just hidden.
        Picasso.get().load(jobs.getAvatar()).into(holder.iv_log);

    }


    /**
     * When the text starts with a digit, the text of the Rs string resource is put in front of it,
     * separated by a space. Example: "25000" becomes that text followed by " 25000". "Negotiable"
     * is shown unchanged, and an empty string clears the view.
     */
    private void salary(TextView textView, String salary) {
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
        list.add(jobs);
        this.notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        this.notifyDataSetChanged();
    }


    public void deleteItem(int i) {
        // Removing by index shifts every later entry down by one; the full notify below rebinds
        // the rows so they match.
        list.remove(i);
        this.notifyDataSetChanged();
    }

    public ModelJobs model(int pos) {

        // The cast means pos must point at a ModelJobs entry.
        return (ModelJobs) list.get(pos);

    }

    public interface onClick {
        /**
         * pos is the holder's layout position, and v is the exact view tapped.
         */
        void onJobClick(View v, int pos);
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
        @BindView(R.id.tv_job_time_type)
        TextView job_time_type;
        @BindView(R.id.btn_edit)
        Button btn_edit;
        @BindView(R.id.btn_del)
        Button btn_del;
        @BindView(R.id.btn_share)
        Button btn_share;

        public Holder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The row and its three buttons share one listener, so onClick tells them apart only
            // through the view it receives.
            v.setOnClickListener(this);
            btn_del.setOnClickListener(this);
            btn_edit.setOnClickListener(this);
            btn_share.setOnClickListener(this);


        }


        @Override
        public void onClick(View v) {
            // Passes the tapped view itself so one callback serves the row and all three buttons;
            // the position is the one from the last layout pass.
            ItemAdapters.this.onClick.onJobClick(v, getLayoutPosition());
        }
    }
}
