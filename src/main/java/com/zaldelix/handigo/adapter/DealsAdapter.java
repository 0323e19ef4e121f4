/*
 * Binds a list of deal contents to RecyclerView rows, where a null entry stands for a loading row
 * at the bottom. getItemViewType picks the deal layout or the progress layout from that null
 * check, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills the deal text
 * and image. For paging, insertProgress appends the null placeholder, removeProgress drops the
 * last element, and appendBottomPosition adds the next page. removeProgress assumes the last
 * element is the placeholder that insertProgress added.
 */
package com.zaldelix.handigo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.model.DealsListContent;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.GlideConfiguration;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.util.ArrayList;
import java.util.List;

public class DealsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Holds the caller's list until updateListAll replaces it with a new copy. Null entries mark
     * the loading row.
     */
    private List<DealsListContent.Content> mContents;
    private OnItemClickListener listener;
    private final int VIEW_ITEM = 1;
    private final int VIEW_NULL = 0;

    public interface OnItemClickListener {
        void onItemClick(DealsListContent.Content item);
    }

    public DealsAdapter(Context context, List<DealsListContent.Content> mDataCategory, OnItemClickListener listener) {
        this.mContext = context;
        this.mContents = mDataCategory;
        this.listener = listener;

    }

    @Override
    public int getItemViewType(int position) {

        // Only the null check decides the row type, so position must be within mContents.
        if (mContents.get(position) != null) {
            return VIEW_ITEM;
        } else {
            return VIEW_NULL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;

        if (viewType == VIEW_ITEM) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_deals, parent, false);
            vh = new DealsViewHolder(v);

        } else {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_progress_bar, parent, false);
            vh = new ViewProgress(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DealsViewHolder) {
            DealsViewHolder dealsViewHolder = (DealsViewHolder) holder;
            // The title and detail views both receive getName().
            dealsViewHolder.tvDeals.setText(mContents.get(position).getName());
            dealsViewHolder.tvDealsDetail.setText(mContents.get(position).getName());
            GlideConfiguration.setGlideImage(mContext, mContents.get(position).getImg(), dealsViewHolder.imgDeals);

        } else if (holder instanceof ViewProgress) {
            ((ViewProgress) holder).progressBar.setIndeterminate(true);
        }
    }

    private class DealsViewHolder extends  RecyclerView.ViewHolder {
        private ImageView imgDeals;
        private TextView tvDeals, tvDealsDetail;

        DealsViewHolder(View v) {
            super(v);
            imgDeals = v.findViewById(R.id.iv_deals);
            tvDeals = v.findViewById(R.id.tv_deals_name);
            tvDealsDetail = v.findViewById(R.id.tv_deals_detail);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not when the row was bound, so
                    // the item reported follows later inserts and removals.
                    listener.onItemClick(mContents.get(getAdapterPosition()));
                    Log.d("DealClick", "Position " + getAdapterPosition());
                }
            });
            // The arrow tint is applied once, when the holder is created. Recycled holders keep it
            // without being tinted again on bind.
            HandigoTools.setColorToView(v.findViewById(R.id.iv_arrow), Shared.getColorPrimary(mContext), mContext);
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows instead of throwing. The size-0 branch returns the same value
        // size() would.
        if (mContents == null) {
            return 0;
        } else if (mContents.size() == 0) {
            return 0;
        } else {
            return mContents.size();
        }
    }

    public void updateListAll(List<DealsListContent.Content> list) {
        // Copies into a fresh ArrayList, so later appends and placeholder edits never change the
        // list the caller passed in.
        mContents = new ArrayList<>();
        mContents.addAll(list);
        notifyDataSetChanged();
    }

    public void appendBottomPosition(List<DealsListContent.Content> list) {
        mContents.addAll(list);
        // The start index is the new size minus the added count. For example, 10 items plus 5
        // notifies the range starting at 10 with count 5.
        notifyItemRangeInserted(mContents.size() - list.size(), list.size());
    }

    public void removeProgress() {
        mContents.remove(mContents.size() - 1);
        // After removal, size equals the removed index. For example, 11 entries with the
        // placeholder at 10 become size 10, so position 10 is notified. An empty list throws
        // IndexOutOfBoundsException.
        notifyItemRemoved(mContents.size());
    }

    public void insertProgress() {
        // The null entry makes getItemViewType return VIEW_NULL, so this row shows the progress
        // layout.
        mContents.add(null);
        notifyItemInserted(mContents.size() - 1);
    }
}
