/*
 * Shows each cart item as a row with name, price or free label, currency, note, image and
 * quantity, and lets the user raise, lower or delete it. Plus and minus rebuild the item with the
 * new count, write it to the shared cart summary through Shared, and report a one-unit change at
 * the item's price to the listener. Delete removes the item's id from the shared cart and clears
 * the cart and its quantity store once the summary holds no entries. It then reports the item's
 * price and the count currently on screen. Rows are bound from mDataList, which callers can
 * replace or append to.
 */
package com.zaldelix.handigo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.model.CartItemDetails;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.GlideConfiguration;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.util.List;
import java.util.Map;

public class CartSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private OnItemClickListener listener;
    /**
     * The caller's list is kept by reference, so appendBottomPosition adds to that same list
     * object.
     */
    private List<CartItemDetails> mDataList;
    /**
     * Matched against the cart type values in setTypeNoteViewHolder to decide whether the note
     * frame is shown.
     */
    private String cartType;

    public interface OnItemClickListener {
        /**
         * type is the CART_PLUS, CART_MINUS or CART_DEL value, price is the item's unit price, and
         * qty is 1 for plus and minus but the displayed quantity for delete.
         */
        void onItemClick(String type, double price, int qty);
    }

    public CartSummaryAdapter(Context context, List<CartItemDetails> mDataList, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.mDataList = mDataList;
    }

    public CartSummaryAdapter(Context context, List<CartItemDetails> mDataList, String cartType, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.mDataList = mDataList;
        this.cartType = cartType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        // Passing the parent with attach false lets the row take its layout params while
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.viewholder_cart_summary, viewGroup, false);
        return new MenuViewHolder(view);
    }

    // Stores a copy of the item with the new quantity in the shared cart summary
    private void setData(String id, int quantity, CartItemDetails data) {
        // A fresh object is built so the list entry keeps its original quantity. The running count
        // lives only in the bind's quantity array and in the shared summary.
        CartItemDetails cartItemDetails = new CartItemDetails();
        cartItemDetails.setId(id);
        cartItemDetails.setName(data.getName());
        cartItemDetails.setQty(quantity);
        cartItemDetails.setPrice(data.getPrice());
        cartItemDetails.setNote(data.getNote());
        cartItemDetails.setUrl(data.getUrl());
        cartItemDetails.setMaxQty(data.getMaxQty());
        Shared.commitCartSummary(context, id, cartItemDetails);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CartItemDetails data = mDataList.get(viewHolder.getAdapterPosition());
        final MenuViewHolder holder = (MenuViewHolder) viewHolder;

        // A one-element array lets the anonymous click listeners change the count, since captured
        // locals must be effectively final. Each bind starts it again from data.getQty().
        final int[] quantity = {data.getQty()};

        holder.tvName.setText(data.getName());
        holder.tvPrice.setText(HandigoTools.setStringCommasAndDigit(data.getPrice()));
        // The unit view is set and shown on every bind because a free item reuses it for the free
        // label.
        holder.tvUnit.setText(Shared.getHotelCurrency(context).getSymbol());
        holder.tvUnit.setVisibility(View.VISIBLE);
        // When the price is zero, the currency label shows the free-item string instead, and the
        // price block stays in the layout but is not drawn. Priced items turn these views back to
        // visible, so a recycled row does not keep this state.
        if (data.getPrice() == 0) {
            holder.tvPrice.setVisibility(View.GONE);
            holder.tvUnit.setText(context.getString(R.string.hotel_item_free));
            holder.framePrice.setVisibility(View.INVISIBLE);
        } else {
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.framePrice.setVisibility(View.VISIBLE);
        }

        holder.tvHeadNote.setVisibility(View.VISIBLE);
        // This passes cartType, which only the four-argument constructor sets. With the
        // three-argument constructor, the note visibility is left as it was.
        if (cartType != null) setTypeNoteViewHolder(cartType,holder.frameNote,data.getNote());
        holder.tvNote.setText(data.getNote());

        // The image is loaded through the app's Glide helper into the row's image view.
        GlideConfiguration.setGlideImage(context, data.getUrl(), holder.imgItem);
        holder.tvQty.setText(String.valueOf(data.getQty()));

        holder.imgPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with maxQty 3: at 2 a click makes it 3, stores it, shows 3 and reports
                // CART_PLUS with price and 1. At 3 the click does nothing.
                if (quantity[0] < data.getMaxQty()) {
                    quantity[0] += 1;
                    setData(data.getId(), quantity[0], data);
                    holder.tvQty.setText(String.valueOf(quantity[0]));
                    listener.onItemClick(Enum.SUP_CONTENT_TYPE.CART_PLUS.getValue(), data.getPrice(), 1);
                }
            }
        });

        holder.imgMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus stops at 1, so a row never reaches zero this way. Going from 1 to nothing
                // is left to the delete button.
                if (quantity[0] > 1) {
                    quantity[0] -= 1;
                    setData(data.getId(), quantity[0], data);
                    holder.tvQty.setText(String.valueOf(quantity[0]));
                    listener.onItemClick(Enum.SUP_CONTENT_TYPE.CART_MINUS.getValue(), data.getPrice(), 1);
                }
            }
        });

        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is removed first, so the size read just below already excludes this item.
                removeDataInSharp(data.getId());

                Map<String, ?> dataSharpSummary =  Shared.getCartSummary(context).getAll();
                Log.e("dataSharpSummary",""+dataSharpSummary.size());
                // An empty summary means the last item is gone, so the cart and its stored
                // quantity are cleared as well.
                if(dataSharpSummary.size() == 0){
                    Shared.clearCart(context);
                    Shared.clearCartQty(context);
                }

                // The count comes from tvQty, which reflects plus and minus clicks since the bind
                // rather than data.getQty(). The price is read at the position captured when the
                // row was bound.
                listener.onItemClick(Enum.SUP_CONTENT_TYPE.CART_DEL.getValue(), mDataList.get(position).getPrice(), Integer.parseInt(holder.tvQty.getText().toString()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty cart instead of failing.
        if (mDataList == null) return 0;
        return mDataList.size();
    }

    /**
     * Holds the row's views, looked up once when the holder is created so binds only fill them in.
     */
    private class MenuViewHolder extends RecyclerView.ViewHolder {

        TextView tvName,tvPrice,tvHeadNote,tvNote,tvUnit,tvQty;
        ImageView imgItem;
        FrameLayout btnDelete,imgPlus,imgMinus;
        LinearLayout frameNote,framePrice;

        MenuViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price_item);
            tvHeadNote = itemView.findViewById(R.id.tv_head_note);
            tvNote = itemView.findViewById(R.id.tv_note);
            imgItem = itemView.findViewById(R.id.img_item);
            tvUnit = itemView.findViewById(R.id.tv_money_unit);
            btnDelete = itemView.findViewById(R.id.btn_delete);
            frameNote = itemView.findViewById(R.id.frame_note);
            framePrice = itemView.findViewById(R.id.frame_price);
            tvQty = itemView.findViewById(R.id.tv_quantity);

            imgPlus = itemView.findViewById(R.id.img_plus);
            imgMinus = itemView.findViewById(R.id.img_minus);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // The primary colour is applied once per holder at creation, not on each bind.
            HandigoTools.setColorToTextView(itemView.findViewById(R.id.tv_price_item), Shared.getColorPrimary(context));
            HandigoTools.setColorToTextView(itemView.findViewById(R.id.tv_money_unit), Shared.getColorPrimary(context));
            HandigoTools.setColorToTextView(itemView.findViewById(R.id.tv_quantity), Shared.getColorPrimary(context));
        }
    }

    /**
     * Request-item and souvenir carts hide the note frame, and in-room carts show it only for a
     * non-empty note. Any other type leaves the visibility unchanged. For in-room carts the note
     * is dereferenced, so it must not be null there.
     */
    private void setTypeNoteViewHolder(String type,LinearLayout frameNote,String note){
        if(type.equals(Enum.SUP_CONTENT_TYPE.CART_TYPE_REQUEST_ITEM.getValue())){
            frameNote.setVisibility(View.GONE);
        } else if(type.equals(Enum.SUP_CONTENT_TYPE.CART_TYPE_SOUVENIR.getValue())){
            frameNote.setVisibility(View.GONE);
        } else if(type.equals(Enum.SUP_CONTENT_TYPE.CART_TYPE_INROOM.getValue())) {
            if(note.equals("")||note.length() == 0){
                frameNote.setVisibility(View.GONE);
            } else {
                frameNote.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Adds to the end and notifies just that new last slot, so existing rows are not redrawn.
     */
    public void appendBottomPosition(CartItemDetails cartSummaryData) {
        mDataList.add(cartSummaryData);
        notifyItemInserted(mDataList.size() - 1);
    }

    /**
     * Swaps in the new list reference and redraws every row.
     */
    public void updateListAll(List<CartItemDetails> cartSummaryDataList) {
        mDataList = cartSummaryDataList;
        notifyDataSetChanged();
    }

    private void removeList(int position) {
        mDataList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mDataList.size());
    }
    /**
     * Removes the item from the shared cart by id.
     */
    private void removeDataInSharp(String id){
         Shared.delItemInCart(context,id);
    }
}
