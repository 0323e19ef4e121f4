/*
 * Lists nearby places in a RecyclerView, each with name, vicinity and distance text and a detail
 * icon tinted with the stored primary color. A tap on the row reports the place's vicinity and
 * coordinates through onLatLongMap, while a tap on its detail frame reports the whole place
 * through onItemClick. Null entries are the loading row that insertProgress appends and
 * removeProgress removes, and updateListAll swaps in a fresh copy of a new list.
 */
package com.zaldelix.handigo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.model.UtilityListByType.GooglePlace;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.utils.Shared;

import java.util.ArrayList;
import java.util.List;

public class UtilityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener listener;
    private final int VIEW_ITEM = 1;
    private final int VIEW_NULL = 0;
    private List<GooglePlace> mContents;
    private Context mContext;
    /**
     * Parsed once in the constructor from the stored primary color string; Color.parseColor throws
     * IllegalArgumentException if that string is not a color it can read.
     */
    private int mColorCode;

    public interface OnItemClickListener {
        void onItemClick(GooglePlace item);
        void onLatLongMap(String name, double lat, double lng);
        void onItemMap(String address);

    }

    public UtilityListAdapter(Context context, List<GooglePlace> dataList, OnItemClickListener listener) {
        this.mContext = context;
        this.mContents = dataList;
        this.listener = listener;
        mColorCode = Color.parseColor(Shared.getColorPrimary(mContext));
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
                    .inflate(R.layout.viewholder_list_emergency, parent, false);
            return new listUtilityViewHolder(v);
        } else {
            View v;
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_progress_bar, parent, false);
            return new ViewProgress(v);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof listUtilityViewHolder) {

            listUtilityViewHolder hold = ((listUtilityViewHolder) holder);
            GooglePlace place = mContents.get(position);
            hold.tvTitle.setText(place.getName());
            hold.tvDetail.setText(place.getVicinity());
            hold.tvDistance.setText(place.getDistance());
            // Tints the detail icon with the color parsed in the constructor.
            hold.ivDetail.setColorFilter(mColorCode);

        } else if (holder instanceof ViewProgress) {

            ((ViewProgress) holder).progressBar.setIndeterminate(true);
        }

    }


    @Override
    public int getItemCount() {
        // There is no null check here, so mContents has to be set before RecyclerView asks for a
        // count.
        return mContents.size();
    }

    /**
     * Copies the new places into a fresh list, so the adapter stops sharing the list it held
     * before.
     */
    public void updateListAll(List<GooglePlace> googlePlaceList) {
        mContents = new ArrayList<>();
        mContents.addAll(googlePlaceList);
        notifyDataSetChanged();
    }

    public void appendBottomPosition(List<GooglePlace> list) {
        mContents.addAll(list);
        // The inserted range begins at the old size: with 12 places and 6 added, rows 12 to 17 are
        // reported.
        notifyItemRangeInserted(mContents.size() - list.size(), list.size());
    }

    public void removeProgress() {
        // Expects the trailing null from insertProgress; on an empty list the index is -1 and
        // remove throws.
        mContents.remove(mContents.size() - 1);
        notifyItemRemoved(mContents.size());
    }

    public void insertProgress() {
        mContents.add(null);
        notifyItemInserted(mContents.size() - 1);
    }

    private class listUtilityViewHolder extends RecyclerView.ViewHolder  {

        FrameLayout frameDetail;
        ImageView ivDetail;
        TextView tvTitle;
        TextView tvDetail;
        TextView tvDistance;

        listUtilityViewHolder(View itemView) {
            super(itemView);

            frameDetail = itemView.findViewById(R.id.frame_detail);
            ivDetail = itemView.findViewById(R.id.iv_detail);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDetail = itemView.findViewById(R.id.tv_detail);
            tvDistance = itemView.findViewById(R.id.tv_distance);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The coordinates come from the geometry location of the place at the tapped
                    // position, and its vicinity is passed as the name argument.
                    listener.onLatLongMap(mContents.get(getAdapterPosition()).getVicinity(),mContents.get(getAdapterPosition()).getGeometry().getLocation().getLat(),mContents.get(getAdapterPosition()).getGeometry().getLocation().getLng());

                }
            });

            // A clickable child takes the taps inside it, so a tap on frameDetail goes to
            // onItemClick instead of the row's onLatLongMap listener.
            frameDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(mContents.get(getAdapterPosition()));
                }
            });


        }
    }


}
