/*
 * Lists candidates from ModelFirm items, showing designation, name, location and an id prefixed
 * with CDN. Row taps are reported to the caller through onClick with the tapped position. The
 * caller adds items one at a time, can remove one by position or clear them all, and reads the
 * item behind a reported position with model.
 */
package com.pelnono.www.myjobmychoices.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnono.www.myjobmychoices.R;
import com.pelnono.www.myjobmychoices.models.ModelFirm;

import java.util.ArrayList;
import java.util.List;

public class candidateAdapter extends RecyclerView.Adapter<candidateAdapter.Holder> {


    private List<ModelFirm> list = new ArrayList<>();
    onClick onClick;
    int TYPE = 0;

    public candidateAdapter(onClick onClick, int TYPE) {
        this.onClick = onClick;
        this.TYPE = TYPE;
    }

    public interface onClick {
        void onJobClick(View v, int position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_candidates, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ModelFirm model = list.get(position);
        holder.job_title.setText(model.getDesignation());
        holder.user_name.setText(model.getUser_name());
        holder.user_location.setText(model.getLocation());
        // For an id of 42 the row shows CDN42.
        holder.user_id.setText(String.format("CDN%s", model.getId()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addData(ModelFirm model) {
        list.add(model);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        // Removes by index, and a position outside the list throws IndexOutOfBoundsException. All
        // rows are then rebound, so later positions shift down by one.
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Positions from onJobClick index this list, so they stay valid only until the list changes.
     */
    public ModelFirm model(int position) {
        return list.get(position);
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_job_title)
        TextView job_title;

        @BindView(R.id.tv_job_company)
        TextView user_name;

        @BindView(R.id.tv_job_location)
        TextView user_location;

        @BindView(R.id.tv_id)
        TextView user_id;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields from this row view before any bind call reads them.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            onClick.onJobClick(view, getLayoutPosition());
        }
    }
}
