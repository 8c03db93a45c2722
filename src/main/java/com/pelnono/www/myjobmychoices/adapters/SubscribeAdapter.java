/*
 * Shows a list of categories. Each row has the category text and a like toggle whose state comes
 * from the response's number. Like toggles are reported to the caller through OnCategoryClick with
 * the row position. Items arrive one at a time through addData and are removed all at once through
 * clear. A reported position maps back to an item id through getId, so both must be used against
 * the same list contents.
 */
package com.pelnono.www.myjobmychoices.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.like.LikeButton;
import com.like.OnLikeListener;
import com.pelnono.www.myjobmychoices.R;
import com.pelnono.www.myjobmychoices.models.ServerResponse;

import java.util.ArrayList;
import java.util.List;

public class SubscribeAdapter extends RecyclerView.Adapter<SubscribeAdapter.Holder> {
    List<ServerResponse> list = new ArrayList<>();

    /**
     * Receives the row position and the view that fired the event. For like toggles that view is
     * the LikeButton, so the receiver reads its state to tell a like from an unlike.
     */
    public interface OnCategoryClick {
        void categoryClick(int position, View view);
    }

    OnCategoryClick onCategoryClick;

    public SubscribeAdapter(OnCategoryClick onCategoryClick) {
        this.onCategoryClick = onCategoryClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_subscribe, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ServerResponse response = list.get(position);
        holder.tvCat.setText(response.getMsg());
        Log.d("Subscribe", "Id: " + response.getId() + ", " + response.getMsg() + ", Status: " + response.getNum());
        // Any positive number shows the row as liked, and zero or negative shows it unliked: 2 is
        // liked, 0 is not.
        holder.likeButton.setLiked(response.getNum() > 0);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addData(ServerResponse response) {
        list.add(response);
        // Every row is refreshed for each single item added.
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * A position outside the current list throws IndexOutOfBoundsException.
     */
    public String getId(int position) {
        return list.get(position).getId();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener, OnLikeListener {
        TextView tvCat;
        TextView jobCount;
        LikeButton likeButton;


        public Holder(@NonNull View itemView) {
            super(itemView);
            likeButton = itemView.findViewById(R.id.sub_button);
            tvCat = itemView.findViewById(R.id.cat_name);
            jobCount = itemView.findViewById(R.id.num_job);
            likeButton.setOnLikeListener(this);
        }


        @Override
        public void onClick(View v) {
            onCategoryClick.categoryClick(getLayoutPosition(), v);
        }


        /**
         * Liking and unliking call the same callback with getLayoutPosition, the position as
         * currently laid out.
         */
        @Override
        public void liked(LikeButton likeButton) {
            onCategoryClick.categoryClick(getLayoutPosition(), likeButton);
        }

        @Override
        public void unLiked(LikeButton likeButton) {
            onCategoryClick.categoryClick(getLayoutPosition(), likeButton);
        }
    }

}
