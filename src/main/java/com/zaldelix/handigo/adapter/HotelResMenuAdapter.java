/*
 * Shows a restaurant's menu entries as rows with a title, a description, an image and a tinted
 * arrow, and reports a tapped row's entry to the listener. Null entries in the list become
 * placeholder rows. The list is stored by reference, and its size sets the row count.
 */
package com.zaldelix.handigo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.model.HotelRestaurant;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.GlideConfiguration;
import com.zaldelix.handigo.utils.Shared;

import java.util.List;

public class HotelResMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_ITEM = 1;
    private final int VIEW_NULL = 0;

    private List<HotelRestaurant.TabMenu.ContentMenu> mDataResMenu;
    private Context context;
    private OnItemClickListener listener;

    public HotelResMenuAdapter(Context context, List<HotelRestaurant.TabMenu.ContentMenu> m_data, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.mDataResMenu = m_data;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries are allowed and map to the placeholder layout.
        if (mDataResMenu.get(position) != null) return VIEW_ITEM;
        else return VIEW_NULL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;

        if (viewType == VIEW_ITEM) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.viewholder_hotel_res_menu, viewGroup, false);

            return new HotelResMenuViewHolder(view);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_null, viewGroup, false);
            return new NullViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        if (viewHolder instanceof HotelResMenuViewHolder) {
            HotelResMenuViewHolder hotelResMenuViewHolder = ((HotelResMenuViewHolder) viewHolder);

            hotelResMenuViewHolder.tvHead.setText(mDataResMenu.get(i).getTitle());
            hotelResMenuViewHolder.tvContent.setText(mDataResMenu.get(i).getDescription());


            // A null image URL is passed on as an empty string instead of null.
            GlideConfiguration.setGlideImage(context, mDataResMenu.get(i).getImg() != null ? mDataResMenu.get(i).getImg() : ""
                    , hotelResMenuViewHolder.ivListContent);


            // The primary colour string is parsed on every bind. Color.parseColor throws
            // IllegalArgumentException if the string is not a colour it recognises.
            int color = Color.parseColor(Shared.getColorPrimary(context));
            hotelResMenuViewHolder.ivArrow.setColorFilter(color);

        } else if (viewHolder instanceof NullViewHolder) {
            ((NullViewHolder) viewHolder).tvNull.setText("TestHotelNull");
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;

        // Returns zero for a null or empty list, otherwise its size.
        if (mDataResMenu == null) {
            count = 0;

        } else {
            if (mDataResMenu.size() == 0) {
                count = 0;

            } else {
                count = mDataResMenu.size();
            }
        }
        return count;
    }

    public interface OnItemClickListener {

        void onItemClick(HotelRestaurant.TabMenu.ContentMenu contentMenu);
    }

    /**
     * Caches the four views of one menu row and sets its click handler once, when the holder is
     * created.
     */
    private class HotelResMenuViewHolder extends RecyclerView.ViewHolder {
        ImageView ivListContent;
        TextView tvHead;
        TextView tvContent;
        ImageView ivArrow;

        HotelResMenuViewHolder(View itemView) {
            super(itemView);
            ivListContent = itemView.findViewById(R.id.iv_list_content);
            tvHead = itemView.findViewById(R.id.tv_head);
            tvContent = itemView.findViewById(R.id.tv_content);
            ivArrow = itemView.findViewById(R.id.iv_arrow);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the entry by getAdapterPosition at click time, so the row's current
                    // position is used. The listener must be non-null because it is called
                    // directly.
                    listener.onItemClick(mDataResMenu.get(getAdapterPosition()));
                }
            });
        }
    }

    /**
     * Placeholder holder. Only tvNull is given text, in onBindViewHolder, and imgNull is looked up
     * but left unchanged.
     */
    private class NullViewHolder extends RecyclerView.ViewHolder {
        TextView tvNull;
        ImageView imgNull;

        NullViewHolder(View itemView) {
            super(itemView);

            tvNull = itemView.findViewById(R.id.tv_null);
            imgNull = itemView.findViewById(R.id.img_null);
        }


    }
}
