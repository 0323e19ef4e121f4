/*
 * Shows hotel souvenir items in a RecyclerView, one row per list entry, and passes taps and long
 * presses on a row to an OnItemClickListener. A null entry gets its own row type, built from the
 * view_null layout. Every other entry gets a SouvenirViewHolder that shows its name, its image, up
 * to three product-label badges and an out-of-stock overlay. The constructor's list is used as is
 * until setSearchFilter swaps in a copy of a new list and redraws every row. Click handlers read
 * the entry at the row's position when the click happens, so they see the list the adapter holds
 * at that moment.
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

import com.module.model.HotelSouvenir;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.GlideConfiguration;
import com.zaldelix.handigo.utils.Enum;

import java.util.ArrayList;
import java.util.List;

public class HotelSouvenirAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The constructor replaces this initial empty list with its argument, so the field is null
     * only if the caller passes null, and getItemCount then reports no rows.
     */
    private List<HotelSouvenir.Item> mDataSouvenir = new ArrayList<>();
    private HotelSouvenirAdapter.OnItemClickListener listener;
    private final int VIEW_ITEM = 1;
    private final int VIEW_NULL = 0;

    public interface OnItemClickListener {
        void onItemClick(HotelSouvenir.Item itemMenu);
        void onItemClickLong(HotelSouvenir.Item itemMenu);
    }

    public HotelSouvenirAdapter(Context context, List<HotelSouvenir.Item> item, HotelSouvenirAdapter.OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.mDataSouvenir = item;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type depends only on whether the entry is null, so the list may hold null
        // placeholders. The list itself must be non-null whenever rows exist.
        return mDataSouvenir.get(position) != null ? VIEW_ITEM : VIEW_NULL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_request_item_hotel, parent, false);
            return new SouvenirViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_null, parent, false);
            return new ViewNullViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SouvenirViewHolder) {
            HotelSouvenir.Item item = mDataSouvenir.get(position);
            SouvenirViewHolder mHolder = (SouvenirViewHolder) holder;
            // The progress bar is shown on every bind because a recycled holder may come from a
            // row whose image had already loaded. It is handed to GlideConfiguration together with
            // the target image view.
            mHolder.ivProgress.setVisibility(View.VISIBLE);
            mHolder.tvName.setText(item.getName());
            GlideConfiguration.setGlideImage(context,mDataSouvenir.get(position).getImg(),mHolder.imgItem,mHolder.ivProgress);

            // The badge frame appears only when the item has at least one label; a null or empty
            // label list hides the frame.
            if (item.getListProductLabel() != null && item.getListProductLabel().size() > 0) {
                mHolder.frameProductLabel.setVisibility(View.VISIBLE);
                // All three badges are hidden first because a recycled holder may still show the
                // previous item's badges. The loop below turns on only the badges that the labels
                // name.
                mHolder.imgRecLabel.setVisibility(View.GONE);
                mHolder.imgNewLabel.setVisibility(View.GONE);
                mHolder.imgBestLabel.setVisibility(View.GONE);
                // Each label is compared with the three known values, and any other label name is
                // ignored. Badge placement is done through top margins: the best-seller badge gets
                // none here, and the other two are pushed down in steps of
                // icon_product_margin_top.
                for (int i=0;i<item.getListProductLabel().size();i++){
                    if (item.getListProductLabel().get(i).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_BEST_SELLER.getValue())){
                        mHolder.imgBestLabel.setVisibility(View.VISIBLE);
                    } else if (item.getListProductLabel().get(i).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_RECOMMENDED.getValue())){
                        mHolder.imgRecLabel.setVisibility(View.VISIBLE);
                        // The recommended badge moves down one margin step only when the labels
                        // also contain a best seller, so that it sits below that badge.
                        for (int x = 0; x< item.getListProductLabel().size(); x++){
                            if (item.getListProductLabel().get(x).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_BEST_SELLER.getValue())){
                                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mHolder.imgRecLabel.getLayoutParams();
                                // getDimension returns a pixel size as a float, and the cast drops
                                // any fraction.
                                int marginTop = (int) this.context.getResources().getDimension(R.dimen.icon_product_margin_top);
                                lp.setMargins(0, marginTop, 0, 0);
                            }
                        }
                    } else if (item.getListProductLabel().get(i).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_NEW.getValue())){
                        mHolder.imgNewLabel.setVisibility(View.VISIBLE);
                        // Counts the best-seller and recommended labels to decide how far down the
                        // new badge goes. For labels [best seller, recommended, new] the count is
                        // 2, so the top margin becomes 2 × icon_product_margin_top. For [new]
                        // alone the count is 0. Every matching entry counts, so a repeated label
                        // adds another step.
                        int countBestRec = 0;
                        for (int x = 0; x< item.getListProductLabel().size(); x++){
                            if (item.getListProductLabel().get(x).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_BEST_SELLER.getValue()) || item.getListProductLabel().get(x).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_RECOMMENDED.getValue())){
                                countBestRec  = countBestRec + 1;
                            }
                        }
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mHolder.imgNewLabel.getLayoutParams();
                        int marginTop = (int) this.context.getResources().getDimension(R.dimen.icon_product_margin_top);
                        lp.setMargins(0, countBestRec*marginTop, 0, 0);
                    }
                }
            } else {
                mHolder.frameProductLabel.setVisibility(View.GONE);
            }

            // The overlay is set in both branches because the holder may be reused for an item in
            // the opposite stock state.
            if (item.getOutOfStock()){
                mHolder.frameOutStock.setVisibility(View.VISIBLE);
            } else {
                mHolder.frameOutStock.setVisibility(View.GONE);
            }

        } else if (holder instanceof ViewNullViewHolder){

        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows. Otherwise there is one row per entry,
        // null entries included.
        if (mDataSouvenir == null) {
            return 0;
        } else {
            if (mDataSouvenir.size() == 0) {
                return 0;
            } else {
                return mDataSouvenir.size();
            }
        }
    }


    /**
     * Looks up its views once per inflated row and connects the row's click and long-click
     * handlers to the adapter's listener.
     */
    private class SouvenirViewHolder extends RecyclerView.ViewHolder {
        ProgressBar ivProgress;
        ImageView imgItem;
        TextView tvName;
        FrameLayout frameProductLabel,frameOutStock;
        TextView tvOutOfStock;
        ImageView imgBestLabel;
        ImageView imgRecLabel;
        ImageView imgNewLabel;

        SouvenirViewHolder(View itemView) {
            super(itemView);
            ivProgress = itemView.findViewById(R.id.iv_preload);
            imgItem = itemView.findViewById(R.id.img_request_item);
            tvName = itemView.findViewById(R.id.tv_name_request);
            frameProductLabel = itemView.findViewById(R.id.frame_product_label);
            imgBestLabel = itemView.findViewById(R.id.iv_product_best);
            imgRecLabel = itemView.findViewById(R.id.iv_product_rec);
            imgNewLabel = itemView.findViewById(R.id.iv_product_new);
            frameOutStock = itemView.findViewById(R.id.frame_out_of_stock);
            tvOutOfStock = itemView.findViewById(R.id.tv_text_out_of_stock);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() can return NO_POSITION (-1) while a change is pending.
                    // The click is ignored in that case.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(mDataSouvenir.get(position));
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onItemClickLong(mDataSouvenir.get(position));
                    }
                    // Returning true marks the long press as handled, so no ordinary click follows
                    // it.
                    return true;
                }
            });
        }
    }

    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list do not
     * reach the adapter, then redraws all rows. data must not be null, because addAll throws on
     * null.
     */
    public void setSearchFilter(List<HotelSouvenir.Item> data) {
        mDataSouvenir = new ArrayList<>();
        mDataSouvenir.addAll(data);
        notifyDataSetChanged();
    }
}
