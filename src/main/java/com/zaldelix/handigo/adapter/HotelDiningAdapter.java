/*
 * Shows hotel dining categories as a vertical list. Each row holds a title, the opening hours and
 * its own horizontal RecyclerView of that category's content, which HotelDiningDetailsAdapter
 * builds. A null entry in the list stands for a loading row. To page in more data, call
 * insertProgress, then removeProgress while that null row is still last, then
 * appendBottomPosition. Tapping an item in a nested row opens HotelDiningDetailsActivity with that
 * item's id.
 */
package com.zaldelix.handigo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.module.model.HotelDining;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.activity.HotelDiningDetailsActivity;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class HotelDiningAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Both constructors keep the caller's list itself, so insertProgress and appendBottomPosition
     * change that list, which must allow add and remove. updateListAll later swaps in a private
     * copy.
     */
    private List<HotelDining.Category> mDataList;
    private HotelDiningAdapter.OnItemClickListener listener;
    private final int VIEW_ITEM = 1;
    private final int VIEW_NULL = 0;

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry becomes VIEW_NULL and is drawn with the progress bar layout. A null list
        // never gets here, because getItemCount then reports 0 rows.
        return (mDataList.get(position) != null ? VIEW_ITEM : VIEW_NULL);
    }


    public HotelDiningAdapter(Context context, List<HotelDining.Category> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
    }

    public HotelDiningAdapter(Context context, List<HotelDining.Category> mDataList, HotelDiningAdapter.OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.mDataList = mDataList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_hotel_dining, parent, false);
            holder = new HotelDiningAdapter.DiningViewHolder(view, context);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_progress_bar, parent, false);
            holder = new ViewProgress(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HotelDiningAdapter.DiningViewHolder) {
            ((DiningViewHolder) holder).tvHead.setText(mDataList.get(position).getTitle());
            ((DiningViewHolder) holder).tvContent.setText(mDataList.get(position).getOpenHours());
            ((DiningViewHolder) holder).recyclerViewDetails.setHasFixedSize(true);
            ((DiningViewHolder) holder).recyclerViewDetails.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // A fresh horizontal layout manager and detail adapter are set on every bind, because
            // the holder may be recycled from another category.
            HotelDiningDetailsAdapter diningDetailsAdapter = new HotelDiningDetailsAdapter(context, mDataList.get(position).getContent(), new HotelDiningDetailsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(List<HotelDining.Category.Content.Menu> listDetail, String menuID, String diningID) {
                    Intent intent = new Intent(context, HotelDiningDetailsActivity.class);
                    // Of the three callback values, only diningID is passed on, wrapped with
                    // Parcels under the KEY_DATA_HOTEL_DINING_CAT_ID key.
                    intent.putExtra(Enum.BUNDLE_KEY.KEY_DATA_HOTEL_DINING_CAT_ID.getValue(), Parcels.wrap(diningID));
                    // The context is cast to Activity right after this for the fade transition, so
                    // the adapter must be built with an Activity context or the click throws
                    // ClassCastException.
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.fade_left_to_right_1, R.anim.fade_left_to_right_2);
                }
            });
            ((DiningViewHolder) holder).recyclerViewDetails.setAdapter(diningDetailsAdapter);
        } else if (holder instanceof ViewProgress) {
            ((ViewProgress) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public void insertProgress() {
        // The null marker lands at index size minus one after the add; for example, with 4
        // categories it sits at index 4.
        mDataList.add(null);
        notifyItemInserted(mDataList.size() - 1);
    }

    public void removeProgress() {
        // Removes whatever entry is last, so call this only while the null loading row is last.
        // After removal the size equals the old last index: 5 entries, remove index 4, the new
        // size is 4, and notifyItemRemoved(4) is sent.
        mDataList.remove(mDataList.size() - 1);
        notifyItemRemoved(mDataList.size());
    }

    public void updateListAll(List<HotelDining.Category> listData) {
        // Copies into a new ArrayList, so later inserts and appends no longer touch the list the
        // caller passed in.
        mDataList = new ArrayList<>();
        mDataList.addAll(listData);
        notifyDataSetChanged();
    }

    /**
     * Adds the items to the end and reports them as one inserted range.
     */
    public void appendBottomPosition(List<HotelDining.Category> listDataDetail) {
        mDataList.addAll(listDataDetail);
        // The range starts at the new size minus the added count: 10 rows plus 3 gives size 13, so
        // the range starts at 10 with 3 items.
        notifyItemRangeInserted(mDataList.size() - listDataDetail.size(), listDataDetail.size());
    }

    private class DiningViewHolder extends RecyclerView.ViewHolder {
        TextView tvHead, tvContent;
        RecyclerView recyclerViewDetails;

        DiningViewHolder(View view, Context context) {
            super(view);
            tvHead = view.findViewById(R.id.tv_head);
            tvContent = view.findViewById(R.id.tv_content);
            recyclerViewDetails = view.findViewById(R.id.recycler_dining_details);
            // The header is tinted with Shared.getColorPrimary once, when the holder is created,
            // not on each bind.
            HandigoTools.setColorToTextView(view.findViewById(R.id.tv_head), Shared.getColorPrimary(context));
        }
    }
}
