/*
 * Shows ServerResponse items as rows with a link preview and a text line, and reports share taps
 * to a caller. Items arrive one at a time through addItem, and both addItem and clear redraw the
 * whole list. At bind time getMsg becomes the previewed link and getName the text. A tap on the
 * share button hands that same name and link to the OnArticleClick callback.
 */
package com.pelnono.www.myjobmychoices.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnono.www.myjobmychoices.R;
import com.pelnono.www.myjobmychoices.models.ServerResponse;

import io.github.ponnamkarthik.richlinkpreview.RichLinkViewTwitter;
import io.github.ponnamkarthik.richlinkpreview.ViewListener;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.Holder> {

    /**
     * Read both when binding and by the holder's click handler, and both index it by adapter
     * position, so the order of rows is the order of addItem calls.
     */
    List<ServerResponse> list = new ArrayList<>();
    OnArticleClick onArticleClick;

    public ArticleAdapter(OnArticleClick onArticleClick) {
        this.onArticleClick = onArticleClick;
    }

    public void addItem(ServerResponse response) {
        list.add(response);
        // notifyDataSetChanged rebinds every visible row, so adding n items one by one triggers n
        // full redraws.
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_articles, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ServerResponse serverResponse = list.get(position);
        // A recycled holder may come from a row whose preview failed.
        holder.richLinkView.setVisibility(View.VISIBLE);
        // The library fetches the preview and answers through this listener; a false status or an
        // error hides the preview and leaves only the text line.
        holder.richLinkView.setLink(serverResponse.getMsg(), new ViewListener() {
            @Override
            public void onSuccess(boolean status) {
                if (!status) {
                    holder.richLinkView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Exception e) {
                holder.richLinkView.setVisibility(View.GONE);
            }
        });
        holder.textView.setText(serverResponse.getName());

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Called with the row's getName as title and its getMsg as link.
     */
    public interface OnArticleClick {
        void OnClick(String title, String link);
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.richLinkView)
        RichLinkViewTwitter richLinkView;
        @BindView(R.id.tv_text)
        TextView textView;
        @BindView(R.id.btn_share)
        Button btnShare;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Only the share button gets a listener; a tap elsewhere on the row reaches no handler
            // here.
            btnShare.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The adapter position follows the list; it is unknown until the next layout after a
            // change, and such a tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // With the position known, it is the index into list, so name and link come from the
            // same item that was bound to this row.
            ServerResponse response = list.get(getAdapterPosition());
            onArticleClick.OnClick(response.getName(), response.getMsg());
        }
    }
}
