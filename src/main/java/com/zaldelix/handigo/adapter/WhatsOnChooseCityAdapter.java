/*
 * Shows a list of city names in a RecyclerView and reports a tap on a name to the listener with
 * that name. The entry equal to the current location is tinted with the app's primary color, and
 * every other row gets the navigation font color. Each position's view type depends on whether its
 * entry is null. A non-null string gets a city row that shows the text. A null entry gets an empty
 * row that binds nothing. The list is kept as the reference the caller passed in, not copied.
 */
package com.zaldelix.handigo.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldelix.handigo.R;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.util.List;

/**
 * VIEW_ITEM and VIEW_NULL are the two view types returned by getItemViewType; onCreateViewHolder
 * treats any value other than VIEW_ITEM as the empty row.
 */
public class WhatsOnChooseCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_ITEM = 1;
    private final int VIEW_NULL = 0;
    private Context context;
    private List<String> mDataList;
    private OnItemClickListener listener;
    private String mCurrentLocation;

    public interface OnItemClickListener {
        void onItemClick(String item);
    }

    public WhatsOnChooseCityAdapter(Context context, List<String> mDataList, String currentLocation, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.mDataList = mDataList;
        this.mCurrentLocation = currentLocation;

    }

    @Override
    public int getItemViewType(int position) {
        // A null entry selects the empty row; getItemViewType is only reached when getItemCount is
        // positive, so mDataList is non-null here.
        return mDataList.get(position) != null ? VIEW_ITEM : VIEW_NULL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == VIEW_ITEM) {
            View menuView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_whatson_city, parent, false);
            viewHolder = new MenuViewHolder(menuView);
        } else {
            View menuView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_null, parent, false);
            viewHolder = new ViewEmpty(menuView);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MenuViewHolder) {
            MenuViewHolder menuHolder = (MenuViewHolder) holder;
            menuHolder.tvCity.setText(this.mDataList.get(position));

            // mCurrentLocation must be non-null, since equals is called on it. The else branch
            // resets the color because a recycled holder may still carry the highlight from an
            // earlier bind.
            if (mCurrentLocation.equals(mDataList.get(position))) {
                HandigoTools.setColorToTextView(menuHolder.tvCity, Shared.getColorPrimary(context));
            } else {
                menuHolder.tvCity.setTextColor(ContextCompat.getColor(context, R.color.navigation_font_color));
            }
        } else {
            ViewEmpty emptyViewHolder = (ViewEmpty) holder;
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows; otherwise the count is the full size,
        // null entries included.
        if (mDataList == null) {
            return 0;
        } else {
            if (mDataList.size() == 0) {
                return 0;
            } else {
                return mDataList.size();
            }
        }
    }

    /**
     * Holder for null entries; onBindViewHolder casts to it but sets nothing.
     */
    private class ViewEmpty extends RecyclerView.ViewHolder {
        ViewEmpty(View itemview) {
            super(itemview);
        }
    }

    /**
     * The click listener is attached once per holder, not per bind, and it looks up the entry at
     * tap time.
     */
    private class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView tvCity;

        MenuViewHolder(View itemView) {
            super(itemView);

            tvCity = itemView.findViewById(R.id.tv_city);

            tvCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the row's current position when tapped, so the
                    // listener receives the entry at that index even after the list shifted.
                    listener.onItemClick(WhatsOnChooseCityAdapter.this.mDataList.get(getAdapterPosition()));
                }
            });
        }

    }
}
