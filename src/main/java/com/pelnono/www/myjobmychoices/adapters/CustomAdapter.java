/*
 * A spinner adapter that lists ServerResponse items, showing getMsg in both the closed view and
 * the drop-down. It also maps between row positions and item ids. getCount reports the size of the
 * list filled by addData rather than ArrayAdapter's own storage, so every row lookup goes through
 * that list.
 */
package com.pelnono.www.myjobmychoices.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelnono.www.myjobmychoices.R;
import com.pelnono.www.myjobmychoices.models.ServerResponse;

import java.util.ArrayList;
import java.util.List;

public class CustomAdapter extends ArrayAdapter<String> {
    private Context activity;
    private List<ServerResponse> data;
    LayoutInflater inflater;

    public CustomAdapter(Context context, int textViewResourceId, List<ServerResponse> objects) {
        // The super constructor receives no items; the count and rows come from data instead.
        super(context, textViewResourceId);
        activity = context;
        data = new ArrayList<>();
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public void addData(ServerResponse response) {
        data.add(response);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not reused.
        View custom = inflater.inflate(R.layout.item_spinner, parent, false);
        ServerResponse serverResponse = data.get(position);
        TextView name = custom.findViewById(R.id.tv_job);
        name.setText(serverResponse.getMsg());
        return custom;
    }

    /**
     * Scans data in order, comparing each item's getId with item, and returns the index of the
     * first match. It returns 0 when nothing matches or the list is empty. Example: ids "4", "7",
     * "9" with item "7" give 1; with "5" they give 0.
     */
    @Override
    public int getPosition(String item) {
        int position = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId().equals(item)) {
                position = i;
                break;
            }

        }
        return position;
    }

    public ServerResponse getModel(int position) {
        // position must lie within the rows added through addData, or List.get throws.
        return data.get(position);
    }
}
