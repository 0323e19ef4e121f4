/*
 * Lists content items in a RecyclerView, each row showing an image loaded through
 * GlideConfiguration and a trimmed name. A tap on a row passes that row's content to the listener.
 * A null entry in the list is drawn as an indeterminate progress row. insertProgress appends one
 * such entry at the end, and removeProgress drops the last entry. Because removeProgress removes
 * whatever is last, it has to run before appendBottomPosition adds new items. updateListAll
 * replaces the whole list with a fresh copy and redraws every row.
 */
package com.zaldelix.handigo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.model.LocalWhatsonContent;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.GlideConfiguration;

import java.util.ArrayList;
import java.util.List;

public class WhatsonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private final int VIEW_ITEM = 1;
    private final int VIEW_NULL = 0;
    private List<LocalWhatsonContent.Content> mContents;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(LocalWhatsonContent.Content item);
    }

    public WhatsonAdapter(Context context, List<LocalWhatsonContent.Content> contentList, OnItemClickListener listener) {
        this.mContext = context;
        this.mContents = contentList;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to VIEW_NULL, which onCreateViewHolder turns into a ViewProgress row.
        return mContents.get(position) != null ? VIEW_ITEM : VIEW_NULL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_menu_whatson, parent, false);
            viewHolder = new MenuWhatsonViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_progress_bar, parent, false);
            viewHolder = new ViewProgress(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MenuWhatsonViewHolder) {
            MenuWhatsonViewHolder menuWhatsonViewHolder = (MenuWhatsonViewHolder) holder;
            // A null name is shown as an empty string; other names lose leading and trailing
            // whitespace.
            String name = mContents.get(position).getName() != null ? mContents.get(position).getName().trim() : "";
            menuWhatsonViewHolder.tvWhatson.setText(name);
            // A null image reference is passed to GlideConfiguration as an empty string.
            GlideConfiguration.setGlideImage(mContext, mContents.get(position).getImg() != null ? mContents.get(position).getImg() : "", menuWhatsonViewHolder.imgWhatson);
        } else if (holder instanceof ViewProgress) {
            ((ViewProgress) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes any null progress entry, since it is part of mContents.
        return this.mContents.size();
    }

    private class MenuWhatsonNullViewHolder extends RecyclerView.ViewHolder {
        TextView tvNull;
        ImageView imgNull;

        MenuWhatsonNullViewHolder(View view) {
            super(view);
            tvNull = view.findViewById(R.id.tv_null);
            imgNull = view.findViewById(R.id.img_null);
        }
    }

    private class MenuWhatsonViewHolder extends RecyclerView.ViewHolder {
        ImageView imgWhatson;
        TextView tvWhatson;

        MenuWhatsonViewHolder(View view) {
            super(view);
            imgWhatson = view.findViewById(R.id.img_whatson);
            tvWhatson = view.findViewById(R.id.tv_name_whatson);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener gets the entry at the row's position at tap time, not the
                    // position it was bound at.
                    listener.onItemClick(WhatsonAdapter.this.mContents.get(getAdapterPosition()));
                }
            });
        }
    }

    public void updateListAll(List<LocalWhatsonContent.Content> contents) {
        // Builds a new list instead of clearing the old one, so later appends and removals no
        // longer touch the list given to the constructor.
        mContents = new ArrayList<>();
        mContents.addAll(contents);
        notifyDataSetChanged();
    }

    public void appendBottomPosition(List<LocalWhatsonContent.Content> listAppendBottom) {
        mContents.addAll(listAppendBottom);
        // The inserted range starts at the old size. For example, 10 items plus 5 appended gives
        // size 15, so positions 10 to 14 are reported.
        notifyItemRangeInserted(mContents.size() - listAppendBottom.size(), listAppendBottom.size());
    }

    public void removeProgress() {
        // The removed index is the old size minus one, which equals the new size passed to
        // notifyItemRemoved. With 11 entries, index 10 is removed and reported as position 10.
        mContents.remove(mContents.size() - 1);
        notifyItemRemoved(mContents.size());
    }

    public void insertProgress() {
        // The appended null is what getItemViewType maps to the progress row.
        mContents.add(null);
        notifyItemInserted(mContents.size() - 1);
    }
}
