/*
 * Binds a list of HotelService items into a RecyclerView, one row per item showing the first cover
 * thumbnail, title, time and description, and hands the tapped item to a listener.
 */
package com.zaldelix.handigo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.module.model.HotelService;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.GlideConfiguration;

import java.util.List;

/**
 * Lists room services as rows of first cover, title, time and description.
 */
public class HotelServiceAdapter extends RecyclerView.Adapter<HotelServiceAdapter.ServiceViewHolder> {
    private Context context;
    /**
     * The caller's list itself is stored, not a copy, so changes to it show up here once the
     * adapter is notified; it may be null.
     */
    private List<HotelService.Item> mDataService;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(HotelService.Item item);
    }

    public HotelServiceAdapter(Context context, List<HotelService.Item> item, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.mDataService = item;
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_hotel_service, parent, false));
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        HotelService.Item item = mDataService.get(position);
        holder.tvHead.setText(item.getTitle());
        holder.tvTime.setText(item.getTime());
        holder.tvDetail.setText(item.getDescription());
        // Only the first cover is shown; a null or empty cover list takes the else branch.
        if (item.getCover() != null && item.getCover().size() > 0) {
            GlideConfiguration.setGlideImage(context, item.getCover().get(0).getThumbnailUrl(), holder.ivCover);
        } else {
            // Clearing is needed because holders are recycled: without it, a row with no cover
            // would keep the image loaded for an earlier item.
            Glide.with(context).clear(holder.ivCover);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return mDataService == null ? 0 : mDataService.size();
    }

    class ServiceViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvHead, tvTime, tvDetail;

        ServiceViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_list_content);
            tvHead = itemView.findViewById(R.id.tv_head);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvDetail = itemView.findViewById(R.id.tv_detail);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the holder's current position, so the item looked
                    // up matches the row tapped even after items shift; the listener must be
                    // non-null.
                    listener.onItemClick(mDataService.get(getAdapterPosition()));
                }
            });
        }
    }
}
