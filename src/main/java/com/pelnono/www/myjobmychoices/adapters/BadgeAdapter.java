package com.pelnono.www.myjobmychoices.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnono.www.myjobmychoices.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Text badges of the post and profile forms (skills, qualifications, interests). A tap on a badge
 * goes to the owner's onClick, which removes it; the form sends the badges as a JSON array.
 */
public class BadgeAdapter extends RecyclerView.Adapter<BadgeAdapter.Holder> {

    private List<String> list = new ArrayList<>();
    private onClick onClick;

    public BadgeAdapter(onClick onClick) {
        this.onClick = onClick;
    }

    public interface onClick {
        void onItemClick(int position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_badge, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.textView.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addString(String badge) {
        // A comma alone is no badge.
        if (badge.trim().isEmpty()) return;
        list.add(badge);
        notifyDataSetChanged();
    }

    public boolean isExist(String badge) {
        return list.contains(badge);
    }

    public void remove(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    public int currentSize() {
        return list.size();
    }

    public String jsonArray() {
        return new JSONArray(list).toString();
    }

    /**
     * Adds each string of a JSON array text, as jsonArray writes it; null or invalid text adds
     * nothing.
     */
    public void addJSON(String json) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView;

        public Holder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_badge);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onClick.onItemClick(getLayoutPosition());
        }
    }
}
