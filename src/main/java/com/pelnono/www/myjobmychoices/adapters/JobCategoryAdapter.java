/*
 * A RecyclerView adapter for job categories. Each ServerResponse row shows getMsg as the category
 * name and getNum as a job count, and loads an icon from the Constants.HTTP.ICONS prefix joined to
 * getName. Items arrive through addData, and every change redraws the whole list. A row tap
 * reports only the layout position, and the caller looks up the item through getModel.
 */
package com.pelnono.www.myjobmychoices.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.www.myjobmychoices.R;
import com.pelnono.www.myjobmychoices.others.Constants;
import com.pelnono.www.myjobmychoices.models.ServerResponse;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class JobCategoryAdapter extends RecyclerView.Adapter<JobCategoryAdapter.Holder> {
    List<ServerResponse> list = new ArrayList<>();
    OnCategoryClick onCategoryClick;


    public JobCategoryAdapter(OnCategoryClick onCategoryClick) {
        this.onCategoryClick = onCategoryClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new Holder(v);
    }

    public ServerResponse getModel(int pos) {
        return list.get(pos);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ServerResponse serverResponse = list.get(position);
        holder.tvCat.setText(serverResponse.getMsg());
        // Counts above 1 use "JOBS" and all others use "JOB": 3 gives "3 JOBS", 1 gives "1 JOB",
        // and 0 gives "0 JOB".
        if (serverResponse.getNum() > 1) {
            holder.jobCount.setText(String.format(Locale.ENGLISH, "%s JOBS", serverResponse.getNum()));
        } else {
            holder.jobCount.setText(String.format(Locale.ENGLISH, "%s JOB", serverResponse.getNum()));
        }
        // Plain concatenation with no separator added, so the path is exactly the prefix followed
        // by the name.
        String path = Constants.HTTP.ICONS + serverResponse.getName();
        // Logs the built path under the tag "Image" on every bind.
        Log.d("Image",path);

        Picasso.get().load(path).into(holder.imageView);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addData(ServerResponse response) {

        list.add(response);

        this.notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        this.notifyDataSetChanged();
    }

    public interface OnCategoryClick {
        void categoryClick(int pos);
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Looked up once with findViewById in the constructor and reused on every later bind of
         * this holder.
         */
        TextView tvCat, jobCount;
        ImageView imageView;

        public Holder(View v) {
            super(v);
            tvCat = v.findViewById(R.id.cat_name);
            jobCount = v.findViewById(R.id.num_job);
            imageView = v.findViewById(R.id.iv_icon);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The layout position from the last layout pass is the index that getModel expects.
            onCategoryClick.categoryClick(getLayoutPosition());
        }
    }
}
