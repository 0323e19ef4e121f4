/*
 * Lists hotel request items as rows in which the guest picks a quantity with minus and plus
 * buttons. Two lists run in parallel by position. The item catalogue decides the row count and the
 * row content. A list of CartItemDetails holds the chosen quantity for each row, and the buttons
 * replace its entries one by one. After each change the listener's onQtyItem is called, and the
 * caller reads the selections back through getDataListItem or swaps them with setNewData. Null
 * catalogue entries become empty placeholder rows.
 */
package com.zaldelix.handigo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.model.CartItemDetails;
import com.module.model.HotelRequestItem;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.GlideConfiguration;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.util.ArrayList;
import java.util.List;

public class HotelRequestItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_ITEM = 1;
    private final int VIEW_NULL = 0;

    private Context context;
    private OnItemClickListener listener;
    /**
     * Catalogue entries. This list alone decides getItemCount and the view type of each row.
     */
    private List<HotelRequestItem.Item> mDataRequestItem;
    /**
     * Cart selections, aligned by index with mDataRequestItem. Every bound position needs an entry
     * here, or get(position) throws IndexOutOfBoundsException. The plus and minus handlers
     * overwrite entries in place.
     */
    private ArrayList<CartItemDetails> mDataRequestItemChoose;

    public HotelRequestItemListAdapter(Context context, List<HotelRequestItem.Item> m_data, ArrayList<CartItemDetails> mDataRequestItemChoose, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.mDataRequestItem = m_data;
        this.mDataRequestItemChoose = mDataRequestItemChoose;
    }

    @Override
    public int getItemViewType(int position) {
        if (mDataRequestItem.get(position) != null) return VIEW_ITEM;
        else return VIEW_NULL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;

        if (viewType == VIEW_ITEM) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.viewholder_hotel_item_list, viewGroup, false);

            return new RequestItemViewHolder(view);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_null, viewGroup, false);
            return new ViewEmpty(view);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof RequestItemViewHolder) {
            // A single-element array lets the anonymous click listeners below change the quantity
            // they capture. Each bind starts a fresh counter, seeded from the cart entry a few
            // lines down.
            final int finalCurrentQty[] = {0};
            final CartItemDetails cartItemDetails = mDataRequestItemChoose.get(position);
            final HotelRequestItem.Item itemPosition = mDataRequestItem.get(position);
            final RequestItemViewHolder inHolder = ((RequestItemViewHolder) viewHolder);
            // Upper bound for the plus button, read once per bind from the catalogue item.
            final int maxQty = itemPosition.getMaxQuantity();

            inHolder.tvTitle.setText(itemPosition.getName());
            // A positive price shows the formatted price and the currency unit. Zero or a negative
            // price sets the free text, but both price and unit end up INVISIBLE, so the row keeps
            // their space.
            if (itemPosition.getPrice() > 0) {
                inHolder.tvDes.setText(HandigoTools.setStringCommasAndDigit(itemPosition.getPrice()));
                inHolder.tvUnit.setVisibility(View.VISIBLE);
                inHolder.tvDes.setVisibility(View.VISIBLE);
            } else {
                inHolder.tvDes.setText(context.getString(R.string.hotel_item_free));
                inHolder.tvUnit.setVisibility(View.GONE);
                inHolder.tvDes.setVisibility(View.INVISIBLE);
                inHolder.tvUnit.setVisibility(View.INVISIBLE);
            }

            // The currency symbol is set on every bind, including free items whose unit view is
            // hidden.
            inHolder.tvUnit.setText(Shared.getHotelCurrency(context).getSymbol());
            inHolder.tvQty.setText(String.valueOf(cartItemDetails.getQty()));
            GlideConfiguration.setGlideImage(context, itemPosition.getImg()
                    , inHolder.imgItem);


            finalCurrentQty[0] = cartItemDetails.getQty();

            // The lower bound is zero: at 0 a tap does nothing and the listener is not called.
            // Otherwise the quantity drops by one, for example from 2 to 1.
            inHolder.frameMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalCurrentQty[0] > 0) {
                        finalCurrentQty[0] = finalCurrentQty[0] - 1;

                        // A new CartItemDetails replaces the entry instead of editing the old one.
                        // It is built from the catalogue item, with an empty note and the new
                        // quantity.
                        CartItemDetails itemDetails = new CartItemDetails();
                        itemDetails.setId(itemPosition.getId());
                        itemDetails.setName(itemPosition.getName());
                        itemDetails.setPrice(itemPosition.getPrice());
                        itemDetails.setQty(finalCurrentQty[0]);
                        itemDetails.setNote("");
                        itemDetails.setUrl(itemPosition.getImg());
                        itemDetails.setMaxQty(itemPosition.getMaxQuantity());

                        // position is the value captured at bind time, so the write goes to the
                        // index this row was last bound to.
                        mDataRequestItemChoose.set(position, itemDetails);

                        inHolder.tvQty.setText(String.valueOf(finalCurrentQty[0]));


                        // Called last, after both the cart list and the quantity label hold the
                        // new value.
                        setQtyItem();
                    }
                }
            });

            inHolder.framePlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops at maxQty. With maxQty 3, a quantity of 2 becomes 3, and a further tap
                    // changes nothing. A maxQty of 0 or less blocks every increase.
                    if (finalCurrentQty[0] < maxQty) {
                        finalCurrentQty[0] = finalCurrentQty[0] + 1;

                        CartItemDetails itemDetails = new CartItemDetails();
                        itemDetails.setId(itemPosition.getId());
                        itemDetails.setName(itemPosition.getName());
                        itemDetails.setPrice(itemPosition.getPrice());
                        itemDetails.setQty(finalCurrentQty[0]);
                        itemDetails.setNote("");
                        itemDetails.setUrl(itemPosition.getImg());
                        itemDetails.setMaxQty(itemPosition.getMaxQuantity());

                        mDataRequestItemChoose.set(position, itemDetails);

                        inHolder.tvQty.setText(String.valueOf(finalCurrentQty[0]));


                        setQtyItem();
                    }
                }
            });

            // The label images are hidden first, so a recycled holder does not keep labels from
            // its previous item.
            if (itemPosition.getListProductLabel() != null && itemPosition.getListProductLabel().size() > 0) {
                // The label frame is shown, and only the badges named in the list end up visible.
                // Unlike the grid cell, no margins are adjusted here.
                inHolder.frameProductLabel.setVisibility(View.VISIBLE);
                inHolder.imgRecLabel.setVisibility(View.GONE);
                inHolder.imgNewLabel.setVisibility(View.GONE);
                inHolder.imgBestLabel.setVisibility(View.GONE);

                for (int n = 0; n < itemPosition.getListProductLabel().size(); n++) {
                    if (itemPosition.getListProductLabel().get(n).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_RECOMMENDED.getValue())) {
                        inHolder.imgRecLabel.setVisibility(View.VISIBLE);


                    } else if (itemPosition.getListProductLabel().get(n).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_NEW.getValue())) {
                        inHolder.imgNewLabel.setVisibility(View.VISIBLE);

                    } else if (itemPosition.getListProductLabel().get(n).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_BEST_SELLER.getValue())) {
                        inHolder.imgBestLabel.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                inHolder.frameProductLabel.setVisibility(View.GONE);
            }

            // Out-of-stock rows swap the quantity controls for the out-of-stock text. Both views
            // are set in each branch so recycled rows are reset.
            if (itemPosition.getOutOfStock()) {
                inHolder.tvOutStock.setVisibility(View.VISIBLE);

                inHolder.frameQtyAll.setVisibility(View.GONE);
            } else {
                inHolder.tvOutStock.setVisibility(View.GONE);

                inHolder.frameQtyAll.setVisibility(View.VISIBLE);
            }
        } else if (viewHolder instanceof ViewEmpty) {

        }
    }

    @Override
    public int getItemCount() {
        int count = 0;

        // Zero when the catalogue is null or empty, otherwise its size. The cart list size is not
        // consulted.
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
     * Forwards to listener.onQtyItem. The listener must be non-null because it is called directly.
     */
    private void setQtyItem() {
        listener.onQtyItem();
    }

    /**
     * Replaces the cart list reference and rebinds every row, so each row's counter restarts from
     * the new entries. The new list must align by index with the catalogue.
     */
    public void setNewData(ArrayList<CartItemDetails> mDataRequestItemChoose) {
        this.mDataRequestItemChoose = mDataRequestItemChoose;
        notifyDataSetChanged();
    }

    /**
     * Returns the held list itself, including any entries replaced by the plus and minus buttons
     * since the last setNewData.
     */
    public ArrayList<CartItemDetails> getDataListItem() {
        return mDataRequestItemChoose;
    }

    /**
     * onItemClick receives the catalogue item of a tapped row. onQtyItem fires after each accepted
     * quantity change and carries no arguments.
     */
    public interface OnItemClickListener {

        void onItemClick(HotelRequestItem.Item item);

        void onQtyItem();
    }

    /**
     * Holds the views of one item row. The row click and the text tinting are set up once here,
     * while the quantity buttons are wired in onBindViewHolder on every bind.
     */
    private class RequestItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgItem;
        private TextView tvTitle;
        private TextView tvDes;
        private FrameLayout frameMinus;
        private FrameLayout framePlus;
        private TextView tvQty;
        private TextView tvUnit;

        //Product Label
        private LinearLayout frameProductLabel;
        private ImageView imgBestLabel;
        private ImageView imgRecLabel;
        private ImageView imgNewLabel;

        //Out of stock
        private TextView tvOutStock;
        private RelativeLayout frameQtyAll;

        RequestItemViewHolder(View itemView) {
            super(itemView);

            imgItem = itemView.findViewById(R.id.iv_list_content);
            tvTitle = itemView.findViewById(R.id.tv_head);
            tvDes = itemView.findViewById(R.id.tv_content);
            frameMinus = itemView.findViewById(R.id.img_minus);
            framePlus = itemView.findViewById(R.id.img_plus);
            tvQty = itemView.findViewById(R.id.item_quantity);
            tvUnit = itemView.findViewById(R.id.tv_money_unit);

            //Product label
            frameProductLabel = itemView.findViewById(R.id.frame_product_label);
            imgBestLabel = itemView.findViewById(R.id.iv_product_best);
            imgRecLabel = itemView.findViewById(R.id.iv_product_rec);
            imgNewLabel = itemView.findViewById(R.id.iv_product_new);

            //Out of stock
            tvOutStock = itemView.findViewById(R.id.tv_out_of_stock);
            frameQtyAll = itemView.findViewById(R.id.frame_qty_all);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The catalogue entry is looked up by getAdapterPosition at click time, not by
                    // the position the row was bound at.
                    listener.onItemClick(mDataRequestItem.get(getAdapterPosition()));
                }
            });


            // Tints the unit, price and quantity texts with the primary colour from Shared, once
            // per holder rather than per bind.
            HandigoTools.setColorToTextView(itemView.findViewById(R.id.tv_money_unit), Shared.getColorPrimary(context));
            HandigoTools.setColorToTextView(itemView.findViewById(R.id.tv_content), Shared.getColorPrimary(context));
            HandigoTools.setColorToTextView(itemView.findViewById(R.id.item_quantity), Shared.getColorPrimary(context));
        }
    }

    /**
     * Placeholder holder for null catalogue entries. It keeps no views, and binding leaves it
     * untouched.
     */
    private class ViewEmpty extends RecyclerView.ViewHolder {

        ViewEmpty(View itemView) {
            super(itemView);
        }
    }
}
