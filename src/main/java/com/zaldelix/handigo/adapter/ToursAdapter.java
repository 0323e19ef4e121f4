/*
 * Shows tour content entries in a RecyclerView as a name with the first cover image, and hands the
 * tapped entry to OnItemClickListener. Null entries become an indeterminate progress row, which
 * insertProgress adds at the end while more content loads and removeProgress drops again.
 * updateListAll replaces the whole list with a copy, while appendBottomPosition adds a page to the
 * end of the current one.
 */
package com.zaldelix.handigo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.model.ToursContent.Content;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.GlideConfiguration;

import java.util.ArrayList;
import java.util.List;

public class ToursAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener listener;
    private final int VIEW_ITEM = 1;
    private final int VIEW_NULL = 0;
    private List<Content> mContents;
    private Context mContext;

    public interface OnItemClickListener {
        void onItemClick(Content item);
    }

    public ToursAdapter(Context context, List<Content> dataList, OnItemClickListener listener) {
        this.mContext = context;
        this.mContents = dataList;
        this.listener = listener;
    }


    @Override
    public int getItemViewType(int position) {
        // A null entry is the loading marker and gets VIEW_NULL, which onCreateViewHolder turns
        // into a ViewProgress.
        return mContents.get(position) != null ? VIEW_ITEM : VIEW_NULL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {
            View v;
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.viewholder_menu_whatson, parent, false);
            return new ToursViewHolder(v);
        } else {
            View v;
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_progress_bar, parent, false);
            return new ViewProgress(v);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ToursViewHolder) {

            ((ToursViewHolder) holder).tvWhatson.setText(mContents.get(position).getName());
            // Only the first cover image is shown; a null or empty cover list gives "".
            String imgPath = mContents.get(position).getCover() != null && !mContents.get(position).getCover().isEmpty() ? mContents.get(position).getCover().get(0) : "";
            GlideConfiguration.setGlideImage(mContext, imgPath, ((ToursViewHolder) holder).imgWhatson);

        } else if (holder instanceof ViewProgress) {

            ((ViewProgress) holder).progressBar.setIndeterminate(true);

        }
    }



    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (mContents == null) {
            return 0;
        } else {
            return mContents.size();
        }
    }

    /**
     * Copies result into a new list, so the adapter no longer shares the list it was given before.
     */
    public void updateListAll(List<Content> result) {
        mContents = new ArrayList<>();
        mContents.addAll(result);
        notifyDataSetChanged();
    }

    public void appendBottomPosition(List<Content> contents) {
        this.mContents.addAll(contents);
        // The inserted range begins at the old size: with 8 entries and 4 added, rows 8 to 11 are
        // reported.
        notifyItemRangeInserted(mContents.size() - contents.size(), contents.size());
    }

    public void removeProgress() {
        // Expects the trailing null from insertProgress; the notified index equals the new size,
        // which is the old last index.
        mContents.remove(mContents.size() - 1);
        notifyItemRemoved(mContents.size());
    }

    public void insertProgress() {
        mContents.add(null);
        notifyItemInserted(mContents.size() - 1);
    }




    private  class ToursViewHolder extends RecyclerView.ViewHolder {

        ImageView imgWhatson;
        TextView tvWhatson;

        ToursViewHolder(View itemView) {
            super(itemView);
            imgWhatson = itemView.findViewById(R.id.img_whatson);
            tvWhatson = itemView.findViewById(R.id.tv_name_whatson);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at tap time, so the entry matches the row's current position.
                    listener.onItemClick(mContents.get(getAdapterPosition()));
                }
            });
        }
    }

}
