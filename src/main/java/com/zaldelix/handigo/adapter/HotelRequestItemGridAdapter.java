/*
 * Shows hotel request items as grid cells in a RecyclerView. Each non-null list entry becomes a
 * cell with a name, an image, product-label badges and an out-of-stock overlay, and each null
 * entry becomes a placeholder cell. getItemViewType picks the cell kind from the entry,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. The constructor
 * stores the data list and the listener by reference. A tap or long press on a cell passes that
 * cell's current entry to the listener.
 */
package com.zaldelix.handigo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.module.model.HotelRequestItem;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.GlideConfiguration;
import com.zaldelix.handigo.utils.Enum;

import java.util.List;

public class HotelRequestItemGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked by onCreateViewHolder. A null entry
     * in the list maps to VIEW_NULL.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_NULL = 0;

    /**
     * Stored as given, not copied, and used both for binding and for click lookups. If it is null,
     * getItemCount returns zero, so no position is ever looked up.
     */
    private List<HotelRequestItem.Item> mDataRequestItem;
    private Context context;
    private OnItemClickListener listener;

    public HotelRequestItemGridAdapter(Context context, List<HotelRequestItem.Item> m_data, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.mDataRequestItem = m_data;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is allowed and yields a placeholder cell instead of a request item cell.
        if (mDataRequestItem.get(position) != null) return VIEW_ITEM;
        else return VIEW_NULL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;

        if (viewType == VIEW_ITEM) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.viewholder_request_item_hotel, viewGroup, false);

            return new RequestItemViewHolder(view);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_null, viewGroup, false);
            return new NullViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        if (viewHolder instanceof RequestItemViewHolder) {
            HotelRequestItem.Item item = mDataRequestItem.get(i);
            RequestItemViewHolder requestItemViewHolder = ((RequestItemViewHolder) viewHolder);

            // The progress bar is made visible before the image load starts, and
            // GlideConfiguration receives it together with the image view.
            requestItemViewHolder.ivProgress.setVisibility(View.VISIBLE);
            requestItemViewHolder.tvName.setText(item.getName());

            GlideConfiguration.setGlideImage(context, mDataRequestItem.get(i).getImg()
                    , requestItemViewHolder.imgItem, requestItemViewHolder.ivProgress);

            // Labels are drawn only when the label list is non-null and non-empty. All three
            // badges are hidden first so a recycled cell keeps none from an earlier item, and then
            // each label name turns its own badge back on.
            if (item.getListProductLabel() != null && item.getListProductLabel().size() > 0) {
                requestItemViewHolder.frameProductLabel.setVisibility(View.VISIBLE);
                requestItemViewHolder.imgRecLabel.setVisibility(View.GONE);
                requestItemViewHolder.imgNewLabel.setVisibility(View.GONE);
                requestItemViewHolder.imgBestLabel.setVisibility(View.GONE);

                for (int n = 0; n < item.getListProductLabel().size(); n++) {
                    if (item.getListProductLabel().get(n).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_BEST_SELLER.getValue())) {
                        requestItemViewHolder.imgBestLabel.setVisibility(View.VISIBLE);

                    } else if (item.getListProductLabel().get(n).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_RECOMMENDED.getValue())) {
                        requestItemViewHolder.imgRecLabel.setVisibility(View.VISIBLE);

                        // When best-seller is also among the labels, the recommended badge gets a
                        // top margin of one icon_product_margin_top. For example, labels
                        // [recommended, best] shift it down by one step, while [recommended] alone
                        // leaves its margin untouched.
                        for (int best = 0; best < item.getListProductLabel().size(); best++) {
                            if (item.getListProductLabel().get(best).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_BEST_SELLER.getValue())) {
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) requestItemViewHolder.imgRecLabel.getLayoutParams();
                                params.setMargins(0, (int) context.getResources().getDimension(R.dimen.icon_product_margin_top), 0, 0);
                            }
                        }

                    } else if (item.getListProductLabel().get(n).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_NEW.getValue())) {
                        requestItemViewHolder.imgNewLabel.setVisibility(View.VISIBLE);

                        // Counts the label entries that are best-seller or recommended. With
                        // labels [best, recommended, new] it reaches 2, so the new badge gets a
                        // top margin of 2 × icon_product_margin_top. A name listed twice is
                        // counted twice.
                        int checkBestAndRec = 0;

                        for (int newProduct = 0; newProduct < item.getListProductLabel().size(); newProduct++) {
                            if (item.getListProductLabel().get(newProduct).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_BEST_SELLER.getValue())
                                    || item.getListProductLabel().get(newProduct).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_RECOMMENDED.getValue())) {
                                checkBestAndRec++;
                            }
                        }

                        // Push the "new" label below any best-seller / recommended labels shown above it
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) requestItemViewHolder.imgNewLabel.getLayoutParams();
                        params.setMargins(0, (checkBestAndRec * ((int) context.getResources().getDimension(R.dimen.icon_product_margin_top))), 0, 0);
                    }
                }
            } else {
                // With no labels, the whole label frame is hidden, which also covers badges left
                // visible by a previous bind.
                requestItemViewHolder.frameProductLabel.setVisibility(View.GONE);
            }

            // The overlay is set in both branches so a recycled cell never keeps it from another
            // item.
            if (item.getOutOfStock()) {
                requestItemViewHolder.frameOutStock.setVisibility(View.VISIBLE);
            } else {
                requestItemViewHolder.frameOutStock.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof NullViewHolder) {

        }
    }

    @Override
    public int getItemCount() {
        int count = 0;

        if (mDataRequestItem == null) {
            count = 0;

        } else {
            if (mDataRequestItem.size() == 0) {
                count = 0;

            } else {
                count = mDataRequestItem.size();
            }
        }
        return count;
    }

    /**
     * Callbacks for a tap and for a long press on a request item cell. Each receives the entry at
     * the cell's current adapter position.
     */
    public interface OnItemClickListener {

        void onItemClick(HotelRequestItem.Item item);

        void onItemClickLong(HotelRequestItem.Item item);
    }

    /**
     * Caches the views of one request item cell and wires its click handlers once, when the holder
     * is created rather than on each bind.
     */
    private class RequestItemViewHolder extends RecyclerView.ViewHolder {
        ProgressBar ivProgress;
        ImageView imgItem;
        TextView tvName;

        //Product Label
        FrameLayout frameProductLabel;
        ImageView imgBestLabel;
        ImageView imgRecLabel;
        ImageView imgNewLabel;

        //Out of stock
        FrameLayout frameOutStock;
        TextView tvOutOfStock;

        RequestItemViewHolder(View itemView) {
            super(itemView);
            ivProgress = itemView.findViewById(R.id.iv_preload);
            imgItem = itemView.findViewById(R.id.img_request_item);
            tvName = itemView.findViewById(R.id.tv_name_request);

            //Product label
            frameProductLabel = itemView.findViewById(R.id.frame_product_label);
            imgBestLabel = itemView.findViewById(R.id.iv_product_best);
            imgRecLabel = itemView.findViewById(R.id.iv_product_rec);
            imgNewLabel = itemView.findViewById(R.id.iv_product_new);

            //Out of stock
            frameOutStock = itemView.findViewById(R.id.frame_out_of_stock);
            tvOutOfStock = itemView.findViewById(R.id.tv_text_out_of_stock);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the entry matches the cell's
                    // current position rather than the one it was bound at. The listener must be
                    // non-null because it is called directly.
                    listener.onItemClick(mDataRequestItem.get(getAdapterPosition()));
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemClickLong(mDataRequestItem.get(getAdapterPosition()));
                    // Returning true consumes the long press, so no plain click is delivered after
                    // it.
                    return true;
                }
            });
        }
    }

    /**
     * Placeholder cell for null entries. Its text and image views are looked up, but this adapter
     * never sets them.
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
