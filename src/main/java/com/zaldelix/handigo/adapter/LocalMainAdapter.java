/*
 * Feeds a RecyclerView whose first row is an empty header and whose later rows show LocalMain
 * banners, so banner index i always sits at adapter position i + 1. Banners whose menu type equals
 * the travel-guide value use their own layout. Other banners use the item layout, and the header
 * and null entries use an empty layout. updateListAll replaces the whole list,
 * appendBottomPosition adds a page, and insertProgress and removeProgress add or remove a trailing
 * null loading row. The last three all apply the +1 offset in their change notifications. Taps on
 * banner rows pass the banner to an OnItemClickListener.
 */
package com.zaldelix.handigo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.module.model.LocalMain;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.GlideConfiguration;
import com.zaldelix.handigo.utils.Enum;

import java.util.ArrayList;
import java.util.List;

public class LocalMainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Until updateListAll runs, this is the caller's own list, so appends, insertProgress and
     * removeProgress change that list as well. It must be non-null for those three methods.
     */
    private List<LocalMain.Banner> mContents;
    private OnItemClickListener listener;

    /**
     * There are three row types: travel guide, other banner, and empty (the header or a null
     * placeholder).
     */
    private final int VIEW_ITEM_TRAVEL_GUIDE = 2;
    private final int VIEW_ITEM = 1;
    private final int VIEW_NULL = 0;

    public LocalMainAdapter(Context mContext, List<LocalMain.Banner> mContents, OnItemClickListener listener) {
        this.mContext = mContext;
        this.mContents = mContents;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The header takes position 0 and is not backed by any banner; a loading placeholder is
        // empty too.
        if (position == 0 || mContents.get(position - 1) == null) {
            return VIEW_NULL;
        } else if (!mContents.get(position - 1).getMenuType().equals(Enum.LOCAL_MENU_TYPE.TRAVEL_GUIDE.getValue())) {
            return VIEW_ITEM;
        } else {
            return VIEW_ITEM_TRAVEL_GUIDE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_local_type_item, parent, false);
            return new MenuLocalItemViewHolder(view);
        } else if (viewType == VIEW_ITEM_TRAVEL_GUIDE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_local_type_travel_guide, parent, false);
            return new MenuLocalTravelGuideViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_empty, parent, false);
            return new ViewEmpty(view);
        }
    }


    @Override
    public int getItemCount() {

        // At least one row is always reported, for the header. A null or empty list gives 1. Three
        // banners give 4 rows, with the banners at positions 1 to 3 for indices 0 to 2.
        if (mContents == null) {
            return 1;
        } else {
            if (mContents.size() == 0) {
                return 1;
            } else {
                return mContents.size() + 1;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MenuLocalItemViewHolder) {
            // position - 1 undoes the header offset. Position 0 never reaches this branch because
            // it uses the empty row type.
            setupMenuLocal(mContents.get(position - 1), (MenuLocalItemViewHolder) holder);
        } else if (holder instanceof MenuLocalTravelGuideViewHolder) {
            setupMenuLocalTravelGuide(mContents.get(position - 1), (MenuLocalTravelGuideViewHolder) holder);
        } else if (holder instanceof ViewEmpty) {

        }
    }

    /**
     * Copies data into a new list, which detaches the adapter from the caller's list and from any
     * earlier one, then redraws every row including the header. data must not be null.
     */
    public void updateListAll(List<LocalMain.Banner> data) {
        mContents = new ArrayList<>();
        mContents.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Reports the appended banners as one range, at their adapter positions after the header.
     */
    public void appendBottomPosition(List<LocalMain.Banner> data) {
        mContents.addAll(data);
        // Example: with 5 banners and 3 appended, the size becomes 8 and the range starts at 8 - 3
        // + 1 = 6, covering positions 6 to 8.
        notifyItemRangeInserted(mContents.size() - data.size() + 1, data.size());
    }

    /**
     * Removes the last entry and reports position size() + 1, which is the adapter position of the
     * removed row because of the header offset. The list must not be empty.
     */
    public void removeProgress() {
        // Removes whatever entry is last, null or not, so it has to run before a new page is
        // appended or it would drop a real banner. Example: with 4 entries and the placeholder at
        // index 3 (position 4), the size becomes 3 and position 3 + 1 = 4 is reported.
        mContents.remove(mContents.size() - 1);
        notifyItemRemoved(mContents.size() + 1);
    }

    /**
     * Appends a null entry, which getItemViewType turns into an empty row at the bottom. Example:
     * with 5 banners the null lands at index 5, which is adapter position 6 and equals the new
     * size of 6.
     */
    public void insertProgress() {
        mContents.add(null);
        // The reported position is the list index plus the header offset.
        notifyItemInserted(mContents.size());
    }

    /**
     * Fills a banner row. A missing cover is passed as an empty string rather than null. The
     * progress bar is made visible on every bind because the holder may be recycled, and it is
     * handed to GlideConfiguration along with the image view.
     */
    private void setupMenuLocal(LocalMain.Banner item, LocalMainAdapter.MenuLocalItemViewHolder holder) {
        holder.tvName.setText(item.getName());
        holder.tvDetail.setText(item.getDescription());
        holder.ivPreload.setVisibility(View.VISIBLE);
        GlideConfiguration.setGlideImage(this.mContext, item.getCover()!=null?item.getCover():"", holder.ivItem, holder.ivPreload);
    }

    /**
     * Binds a travel-guide row the same way setupMenuLocal binds an item row, using the
     * travel-guide layout's views.
     */
    private void setupMenuLocalTravelGuide(LocalMain.Banner item, LocalMainAdapter.MenuLocalTravelGuideViewHolder holder) {
        holder.tvName.setText(item.getName());
        holder.tvDetail.setText(item.getDescription());
        holder.ivPreload.setVisibility(View.VISIBLE);
        GlideConfiguration.setGlideImage(this.mContext, item.getCover()!=null?item.getCover():"", holder.ivItem, holder.ivPreload);
    }

    private class MenuLocalItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvDetail;
        ImageView ivItem;
        ProgressBar ivPreload;

        MenuLocalItemViewHolder(View itemView) {
            super(itemView);
            ivPreload = itemView.findViewById(R.id.iv_preload);
            ivItem = itemView.findViewById(R.id.iv_item);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDetail = itemView.findViewById(R.id.tv_detail);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subtracts the header offset to find the banner behind the tapped row at
                    // click time.
                    listener.onItemClick(mContents.get(getAdapterPosition() - 1));
                }
            });
        }
    }

    private class MenuLocalTravelGuideViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvDetail;
        ImageView ivItem;
        ProgressBar ivPreload;

        MenuLocalTravelGuideViewHolder(View itemView) {
            super(itemView);
            ivPreload = itemView.findViewById(R.id.iv_preload);
            ivItem = itemView.findViewById(R.id.iv_item);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDetail = itemView.findViewById(R.id.tv_detail);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(mContents.get(getAdapterPosition() - 1));
                }
            });
        }
    }

    /**
     * Holder for the header and for null loading rows; it has no views to look up.
     */
    private class ViewEmpty extends RecyclerView.ViewHolder {

        ViewEmpty(View itemView) {
            super(itemView);
        }
    }

    /**
     * Called with the banner of a tapped item row or travel-guide row.
     */
    public interface OnItemClickListener {
        void onItemClick(LocalMain.Banner item);
    }
}
