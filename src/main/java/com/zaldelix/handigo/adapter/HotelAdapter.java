/*
 * Shows hotel menu entries with a name and image in each row, and a null entry gets a placeholder
 * row with the text "Null". Row type, binding and count all read the hotelConfiguration list. A
 * tap reports only the adapter position, so the listener must look the entry up in a list that
 * matches this adapter's contents. refreshData swaps in a new list reference and redraws every
 * row.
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

import com.module.model.HotelConfiguration;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.GlideConfiguration;

import java.util.List;

public class HotelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HotelConfiguration.Menu> hotelConfiguration;
    private final int VIEW_ITEM = 1;
    private final int VIEW_NULL = 0;
    private HotelAdapter.OnItemClickListener listener;
    private Context context;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public HotelAdapter(Context context, List<HotelConfiguration.Menu> hotelConfiguration, HotelAdapter.OnItemClickListener listener) {
        this.context = context;
        this.hotelConfiguration = hotelConfiguration;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries select the view_null layout and every other entry selects the menu layout.
        // position must lie within the list.
        if (hotelConfiguration.get(position) != null) {
            return VIEW_ITEM;
        } else {
            return VIEW_NULL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;

        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_menu_hotel, parent, false);
            vh = new MenuHotelViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_null, parent, false);
            vh = new MenuHotelNullViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HotelAdapter.MenuHotelViewHolder) {
            HotelAdapter.MenuHotelViewHolder menuHotelViewHolder = (HotelAdapter.MenuHotelViewHolder) holder;
            // The progress bar is set visible on each bind before the image load is started with
            // it, since recycled holders may carry an earlier state.
            menuHotelViewHolder.ivProgress.setVisibility(View.VISIBLE);
            menuHotelViewHolder.tvHotel.setText(hotelConfiguration.get(position).getName());
            GlideConfiguration.setGlideImage(context, hotelConfiguration.get(position).getImg(), menuHotelViewHolder.imgHotel, menuHotelViewHolder.ivProgress);
        } else if (holder instanceof HotelAdapter.MenuHotelNullViewHolder) {
            HotelAdapter.MenuHotelNullViewHolder menuNullViewHolder = (HotelAdapter.MenuHotelNullViewHolder) holder;
            // The placeholder text is fixed and ignores the null entry's position.
            menuNullViewHolder.tvNull.setText("Null");
        }
    }

    private class MenuHotelViewHolder extends RecyclerView.ViewHolder {
        ImageView imgHotel;
        ProgressBar ivProgress;
        TextView tvHotel;

        MenuHotelViewHolder(View v) {
            super(v);
            ivProgress = v.findViewById(R.id.iv_preload);
            imgHotel = v.findViewById(R.id.img_hotel);
            tvHotel = v.findViewById(R.id.tv_name_hotel);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the position is passed on, so the receiver resolves the menu entry
                    // itself. It has to read the same list last given to the constructor or
                    // refreshData.
                    listener.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    private class MenuHotelNullViewHolder extends RecyclerView.ViewHolder {
        TextView tvNull;
        ImageView imgNull;

        MenuHotelNullViewHolder(View v) {
            super(v);
            tvNull = v.findViewById(R.id.tv_null);
            imgNull = v.findViewById(R.id.img_null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so the adapter can be built before data arrives.
        if (hotelConfiguration == null) {
            return 0;
        } else {
            return hotelConfiguration.size();
        }
    }

    public void refreshData(List<HotelConfiguration.Menu> hotelConfiguration) {
        // Keeps the caller's list without copying it. Later edits the caller makes to that list
        // appear at the next notify.
        this.hotelConfiguration = hotelConfiguration;
        notifyDataSetChanged();
    }
}
