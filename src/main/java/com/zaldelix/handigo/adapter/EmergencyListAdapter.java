/*
 * Shows a list of places, each with name, vicinity and distance, and uses a progress row wherever
 * an entry is null. The primary colour is parsed once in the constructor and applied to each bound
 * row's detail icon. A tap on the row sends the place's vicinity and its latitude and longitude to
 * onLatLongMap. A tap on the detail frame sends the whole place to onItemClick. updateListAll,
 * appendBottomPosition, insertProgress and removeProgress handle paging, with a null entry as the
 * trailing placeholder.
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

import com.module.model.EmergencyListByType;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.utils.Shared;

import java.util.ArrayList;
import java.util.List;

public class EmergencyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<EmergencyListByType.GooglePlace> mContents;
    private OnItemClickListener listener;
    private final int VIEW_ITEM = 1;
    private final int VIEW_NULL = 0;
    /**
     * Parsed once so that binding does not re-parse the colour string. Color.parseColor throws
     * IllegalArgumentException if the stored string is not a valid colour.
     */
    private int mColorCode;

    public interface OnItemClickListener {
        void onItemMap(String address);
        void onItemClick(EmergencyListByType.GooglePlace item);
        void onLatLongMap(String address, double latitude, double longitude);
    }


    /**
     * The list reference is kept as given, so the caller's list and this adapter share entries
     * until updateListAll copies them.
     */
    public EmergencyListAdapter(Context context, List<EmergencyListByType.GooglePlace> mDataCategory, OnItemClickListener listener) {
        this.mContext = context;
        this.mContents = mDataCategory;
        this.listener = listener;
        mColorCode = Color.parseColor(Shared.getColorPrimary(mContext));
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries become the progress row. Every other entry uses the place layout.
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

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_list_emergency, parent, false);
            vh = new listEmergencyViewHolder(v);

        } else {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_progress_bar, parent, false);
            vh = new ViewProgress(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof listEmergencyViewHolder) {
            listEmergencyViewHolder emergencyViewHolder = (listEmergencyViewHolder) holder;
            EmergencyListByType.GooglePlace item = mContents.get(position);
            emergencyViewHolder.tvTitle.setText(item.getName());
            emergencyViewHolder.tvDetail.setText(item.getVicinity());
            emergencyViewHolder.tvDistance.setText(item.getDistance());
            // The filter is reapplied on every bind because recycled holders are reused for other
            // places.
            emergencyViewHolder.ivDetail.setColorFilter(mColorCode);

        } else if (holder instanceof ViewProgress) {
            ((ViewProgress) holder).progressBar.setIndeterminate(true);
        }
    }

    private class listEmergencyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle, tvDetail, tvDistance;
        private ImageView ivDetail;
        FrameLayout frameDetail;


        listEmergencyViewHolder(View v) {
            super(v);
            frameDetail = v.findViewById(R.id.frame_detail);
            ivDetail = v.findViewById(R.id.iv_detail);
            tvTitle = v.findViewById(R.id.tv_title);
            tvDetail = v.findViewById(R.id.tv_detail);
            tvDistance = v.findViewById(R.id.tv_distance);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at click time. The coordinates come from geometry,
                    // then location, and both are dereferenced for every tap.
                    listener.onLatLongMap(mContents.get(getAdapterPosition()).getVicinity(), mContents.get(getAdapterPosition()).getGeometry().getLocation().getLat(), mContents.get(getAdapterPosition()).getGeometry().getLocation().getLng());
                }
            });
            // Because the frame has its own click listener, taps on it are handled there and do
            // not reach the row listener, so they call onItemClick instead of onLatLongMap.
            frameDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(mContents.get(getAdapterPosition()));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Placeholder null entries are counted too, so the progress row occupies a real position.
        return mContents.size();
    }

    public void updateListAll(List<EmergencyListByType.GooglePlace> list) {
        // Copies into a new ArrayList, so later paging edits leave the caller's list unchanged.
        mContents = new ArrayList<>();
        mContents.addAll(list);
        notifyDataSetChanged();
    }

    public void appendBottomPosition(List<EmergencyListByType.GooglePlace> list) {
        mContents.addAll(list);
        // The range starts at the first new index. For example, 20 existing places plus 10 gives
        // start 20 and count 10.
        notifyItemRangeInserted(mContents.size() - list.size(), list.size());
    }

    public void removeProgress() {
        mContents.remove(mContents.size() - 1);
        // After removal, the size equals the old last index, which is the position reported as
        // removed. An empty list throws IndexOutOfBoundsException.
        notifyItemRemoved(mContents.size());
    }

    public void insertProgress() {
        // Appending null makes the last row render through ViewProgress.
        mContents.add(null);
        notifyItemInserted(mContents.size() - 1);
    }
}
