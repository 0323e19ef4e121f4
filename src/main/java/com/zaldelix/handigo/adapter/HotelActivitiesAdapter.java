/*
 * Shows hotel activity items with name, image, stacked product-label badges and an out-of-stock
 * overlay, and supports filtering by name. mDataActivitiesFilter keeps the full list given to the
 * constructor. The filter builds a subset from it, and publishResults installs that subset as
 * mDataActivities. mDataActivities drives the row type, binding, count and click lookup. Null
 * entries use the view_null layout, and their holder receives no data.
 */
package com.zaldelix.handigo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.module.model.HotelActivities;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.GlideConfiguration;
import com.zaldelix.handigo.utils.Enum;

import java.util.ArrayList;
import java.util.List;

public class HotelActivitiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private final int VIEW_ITEM = 1;
    private final int VIEW_NULL = 0;
    private OnItemClickListener listener;
    private List<HotelActivities.Item> mDataActivities;
    /**
     * The complete source list that filtering always starts from. It is never replaced after
     * construction.
     */
    private List<HotelActivities.Item> mDataActivitiesFilter;
    private Context context;

    public interface OnItemClickListener {
        void onItemClick(HotelActivities.Item item, int position);
    }

    public HotelActivitiesAdapter(Context context, List<HotelActivities.Item> mDataActivities, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.mDataActivities = mDataActivities;
        // Both fields start as the same list. They diverge only when a non-empty query publishes a
        // new filtered list.
        this.mDataActivitiesFilter = mDataActivities;
    }

    @Override
    public int getItemViewType(int position) {

        if (mDataActivities.get(position) != null) {
            return VIEW_ITEM;
        } else {
            return VIEW_NULL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;

        if (viewType == VIEW_ITEM) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_request_item_hotel, parent, false);
            vh = new HotelActivitiesAdapter.ActivitiesViewHolder(v);

        } else {

            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_null, parent, false);
            vh = new NullViewHolder(v1);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ActivitiesViewHolder) {

            HotelActivities.Item item = mDataActivities.get(position);

            ActivitiesViewHolder activitiesViewHolder = (ActivitiesViewHolder) holder;
            // The preload bar is reset to visible on each bind before the image load is started
            // with it, because holders are recycled.
            activitiesViewHolder.ivProgress.setVisibility(View.VISIBLE);
            activitiesViewHolder.tvName.setText(item.getName());

            GlideConfiguration.setGlideImage(context, item.getImg(), activitiesViewHolder.imgItem, activitiesViewHolder.ivProgress);

            // The frame and all three badges are hidden first, so a recycled holder does not keep
            // badges from an earlier item. Each matching label then turns its own badge back on.
            if (item.getListProductLabel() != null && item.getListProductLabel().size() > 0) {
                activitiesViewHolder.frameProductLabel.setVisibility(View.VISIBLE);
                activitiesViewHolder.imgRecLabel.setVisibility(View.GONE);
                activitiesViewHolder.imgNewLabel.setVisibility(View.GONE);
                activitiesViewHolder.imgBestLabel.setVisibility(View.GONE);

                for (int i = 0; i < item.getListProductLabel().size(); i++) {
                    // Labels are compared by name against the enum values. A label matching none
                    // of the three changes nothing.
                    if (item.getListProductLabel().get(i).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_BEST_SELLER.getValue())) {
                        activitiesViewHolder.imgBestLabel.setVisibility(View.VISIBLE);

                    } else if (item.getListProductLabel().get(i).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_RECOMMENDED.getValue())) {
                        activitiesViewHolder.imgRecLabel.setVisibility(View.VISIBLE);

                        // The recommended badge is pushed down one margin step only when a
                        // best-seller label is also present, which leaves the top slot for best
                        // seller.
                        for (int j = 0; j < item.getListProductLabel().size(); j++) {
                            if (item.getListProductLabel().get(j).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_BEST_SELLER.getValue())) {
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activitiesViewHolder.imgRecLabel.getLayoutParams();
                                params.setMargins(0, (int) context.getResources().getDimension(R.dimen.icon_product_margin_top), 0, 0);
                            }
                        }

                    } else if (item.getListProductLabel().get(i).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_NEW.getValue())) {
                        activitiesViewHolder.imgNewLabel.setVisibility(View.VISIBLE);

                        int marginTop = 0;
                        // The new badge moves below every best-seller or recommended label. For
                        // example, labels New, Best and Recommended give marginTop 2, so the top
                        // margin is twice icon_product_margin_top.
                        for (int j = 0; j < item.getListProductLabel().size(); j++) {
                            if (item.getListProductLabel().get(j).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_BEST_SELLER.getValue())
                                    || item.getListProductLabel().get(j).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_RECOMMENDED.getValue())) {
                                // Duplicate labels count separately. Two best-seller entries would
                                // give marginTop 2.
                                marginTop++;
                            }
                        }
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activitiesViewHolder.imgNewLabel.getLayoutParams();
                        // The dimension is cast to int before multiplying, so any fractional pixel
                        // is dropped once and not scaled.
                        params.setMargins(0, (int) context.getResources().getDimension(R.dimen.icon_product_margin_top) * marginTop, 0, 0);
                    }
                }
            } else {
                activitiesViewHolder.frameProductLabel.setVisibility(View.GONE);
            }

            // getOutOfStock returns a nullable Boolean. Null is treated as in stock, so the
            // overlay stays hidden.
            if (item.getOutOfStock() != null && item.getOutOfStock()) {
                activitiesViewHolder.frameOutStock.setVisibility(View.VISIBLE);
                activitiesViewHolder.tvOutOfStock.setText(R.string.label_unavailable);
            } else {
                activitiesViewHolder.frameOutStock.setVisibility(View.GONE);
            }
        } else if (holder instanceof NullViewHolder) {

        }
    }

    private class ActivitiesViewHolder extends RecyclerView.ViewHolder {
        ImageView imgItem, imgNewLabel, imgBestLabel, imgRecLabel;
        ProgressBar ivProgress;
        TextView tvName, tvOutOfStock;
        FrameLayout frameProductLabel, frameOutStock;

        ActivitiesViewHolder(View v) {
            super(v);
            ivProgress = v.findViewById(R.id.iv_preload);
            imgItem = v.findViewById(R.id.img_request_item);
            tvName = v.findViewById(R.id.tv_name_request);
            frameProductLabel = v.findViewById(R.id.frame_product_label);
            imgBestLabel = v.findViewById(R.id.iv_product_best);
            imgRecLabel = v.findViewById(R.id.iv_product_rec);
            imgNewLabel = v.findViewById(R.id.iv_product_new);
            frameOutStock = v.findViewById(R.id.frame_out_of_stock);
            tvOutOfStock = v.findViewById(R.id.tv_text_out_of_stock);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is no longer tied to an adapter row, for
                    // example during removal. Such clicks are ignored, so get(-1) is never called.
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(mDataActivities.get(position), position);
                    }
                }
            });
        }
    }

    private class NullViewHolder extends RecyclerView.ViewHolder {
        TextView tvNull;
        ImageView imgNull;

        NullViewHolder(View v) {
            super(v);
            tvNull = v.findViewById(R.id.tv_null);
            imgNull = v.findViewById(R.id.img_null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows. The size-0 branch matches what size() would return.
        if (mDataActivities == null) {
            return 0;
        } else if (mDataActivities.size() == 0) {
            return 0;
        } else {
            return mDataActivities.size();
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query short-circuits to the full source list, so clearing the search
                // restores every item.
                String charString = charSequence.toString();
                List<HotelActivities.Item> result;
                if (charString.isEmpty()) {
                    // The result is only returned from the filter's worker thread.
                    // publishResults sets mDataActivities on the UI thread.
                    result = mDataActivitiesFilter;
                } else {
                    List<HotelActivities.Item> filteredList = new ArrayList<>();
                    for (HotelActivities.Item row : mDataActivitiesFilter) {
                        // The match is a case-insensitive substring test using the default locale.
                        // For example, "spa" matches "Day SPA Package". A null name would throw
                        // here.
                        if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast is unchecked but holds, because performFiltering always stores a List
                // of items in values.
                mDataActivities = (List<HotelActivities.Item>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

}
