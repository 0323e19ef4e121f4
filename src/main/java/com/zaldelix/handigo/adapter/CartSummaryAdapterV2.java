/*
 * Shows cart items as rows that the user edits in memory, with no write to shared storage. Plus
 * and minus replace the list entry at the row's position with a copy holding the new count, then
 * call the listener's onQtyItem. Rows whose quantity is zero or less collapse, and when minus
 * brings a row to zero the whole list is redrawn so it disappears. Callers read the outcome back
 * through getDataListItem and use checkData to learn whether any item still has a positive
 * quantity.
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
import android.widget.TextView;

import com.module.model.CartItemDetails;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.GlideConfiguration;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.util.ArrayList;

public class CartSummaryAdapterV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context              context;
	/**
	 * Held by reference and edited in place by the plus and minus handlers, so the caller's list
	 * sees each change.
	 */
	private ArrayList<CartItemDetails> mDataList;
	private OnItemClickListener  listener;
	private String               cartType;

	public interface OnItemClickListener{
		void onItemClick(String type, int typePrice, int qty);
		/**
		 * Called with no arguments after every accepted plus or minus, so a listener re-reads the
		 * list for new totals.
		 */
		void onQtyItem();
	}

	public CartSummaryAdapterV2(Context context, ArrayList<CartItemDetails> mDataList, OnItemClickListener listener){
		this.context = context;
		this.listener = listener;
		this.mDataList = mDataList;
	}

	public CartSummaryAdapterV2(Context context, ArrayList<CartItemDetails> mDataList, String cartType, OnItemClickListener listener){
		this.context = context;
		this.listener = listener;
		this.mDataList = mDataList;
		this.cartType = cartType;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.viewholder_cart_summary_v2, viewGroup, false);
		return new MenuViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		final CartItemDetails data = mDataList.get(viewHolder.getAdapterPosition());
		final MenuViewHolder holder = (MenuViewHolder) viewHolder;

		// The one-element array lets the click listeners change the count. It restarts from the
		// entry's quantity on each bind.
		final int[] quantity = {data.getQty()};

		// Rows with a zero quantity are hidden
		if(quantity[0] > 0) {
			holder.frameRootCart.setVisibility(View.VISIBLE);
			holder.viewLine.setVisibility(View.VISIBLE);

			holder.tvName.setText(data.getName());
			holder.tvPrice.setText(HandigoTools.setStringCommasAndDigit(data.getPrice()));
			holder.tvUnit.setText(Shared.getHotelCurrency(context).getSymbol());
			holder.tvUnit.setVisibility(View.VISIBLE);
			// Views are reset to visible before the free-item check, so a recycled row from a free
			// item does not stay hidden.
			holder.tvPrice.setVisibility(View.VISIBLE);
			holder.framePrice.setVisibility(View.VISIBLE);
			if (data.getPrice() == 0) {
				holder.tvPrice.setVisibility(View.GONE);
				holder.tvUnit.setText(context.getString(R.string.hotel_item_free));
				holder.framePrice.setVisibility(View.INVISIBLE);
			}

			holder.tvHeadNote.setVisibility(View.VISIBLE);
			setTypeNoteViewHolder(cartType, holder.frameNote, data.getNote());
			holder.tvNote.setText(data.getNote());

			GlideConfiguration.setGlideImage(context, data.getUrl(), holder.imgItem);
			// Shows the entry's stored quantity. The array above holds the same value until a
			// click changes it.
			holder.tvQty.setText(String.valueOf(data.getQty()));

			holder.imgPlus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Plus stops at the item's maximum. The updated entry is a new object that keeps
					// the note.
					if (quantity[0] < data.getMaxQty()) {
						quantity[0] += 1;

						CartItemDetails itemDetails = new CartItemDetails();

						itemDetails.setId(data.getId());
						itemDetails.setName(data.getName());
						itemDetails.setPrice(data.getPrice());
						itemDetails.setQty(quantity[0]);
						itemDetails.setNote(data.getNote());
						itemDetails.setUrl(data.getUrl());
						itemDetails.setMaxQty(data.getMaxQty());
						// Replacing the entry at position keeps getDataListItem and checkData in
						// step with the shown count, even though the holder is not rebound.
						mDataList.set(position,itemDetails);

						holder.tvQty.setText(String.valueOf(quantity[0]));
						setQtyItem();
					}
				}
			});

			holder.imgMinus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Minus may go down to zero. Example: at 1, a click stores a copy with
					// quantity 0 and shows 0, then triggers the full redraw below.
					if (quantity[0] >= 1) {
						quantity[0] -= 1;

						CartItemDetails itemDetails = new CartItemDetails();

						itemDetails.setId(data.getId());
						itemDetails.setName(data.getName());
						itemDetails.setPrice(data.getPrice());
						itemDetails.setQty(quantity[0]);
						itemDetails.setNote(data.getNote());
						itemDetails.setUrl(data.getUrl());
						itemDetails.setMaxQty(data.getMaxQty());
						mDataList.set(position,itemDetails);

						holder.tvQty.setText(String.valueOf(quantity[0]));
						setQtyItem();

						if(quantity[0] ==  0){
							// A redraw only at zero sends this row through the else branch so it
							// collapses. Other changes just update the count text.
							notifyDataSetChanged();
						}
					}
				}
			});
		} else {
			// The row stays in the list with zero quantity and is only hidden, so indexes and
			// positions stay aligned.
			holder.frameRootCart.setVisibility(View.GONE);
			holder.viewLine.setVisibility(View.GONE);
		}
	}

	private void setQtyItem() {
		listener.onQtyItem();
	}

	/**
	 * Returns true when the list is null, empty or has no entry above zero, and false at the first
	 * positive quantity. For quantities 0, 0, 2 it returns false on the third entry.
	 */
	public boolean checkData(){
		if(mDataList != null && mDataList.size() > 0){
			for( int i = 0 ; i < mDataList.size() ; i++){
				if(mDataList.get(i).getQty()>0){
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Returns the live list with the in-place edits, not a copy.
	 */
	public ArrayList<CartItemDetails> getDataListItem(){
		return mDataList;
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		if (mDataList == null) return 0;
		return mDataList.size();
	}

	private class MenuViewHolder extends RecyclerView.ViewHolder {

		LinearLayout frameRootCart,frameNote,framePrice;
		FrameLayout btnDelete,imgPlus,imgMinus;
		TextView tvName,tvPrice,tvHeadNote,tvNote,tvUnit,tvQty;
		ImageView imgItem;
		View viewLine;

		MenuViewHolder(View itemView) {
			super(itemView);

			frameRootCart = itemView.findViewById(R.id.frame_root_cart);
			viewLine = itemView.findViewById(R.id.view_line_grey);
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

			// The primary colour is set once per holder at creation, not on each bind.
			HandigoTools.setColorToTextView(itemView.findViewById(R.id.tv_price_item), Shared.getColorPrimary(context));
			HandigoTools.setColorToTextView(itemView.findViewById(R.id.tv_money_unit), Shared.getColorPrimary(context));
			HandigoTools.setColorToTextView(itemView.findViewById(R.id.tv_quantity), Shared.getColorPrimary(context));
		}
	}

	/**
	 * Same note rule as the first adapter. The note is shown only for in-room carts with a
	 * non-empty note, and a null cartType matches none of them and leaves the visibility as it was.
	 */
	private void setTypeNoteViewHolder(String type,LinearLayout frameNote,String note){
		if(Enum.SUP_CONTENT_TYPE.CART_TYPE_REQUEST_ITEM.getValue().equals(type)){
			frameNote.setVisibility(View.GONE);
		} else if(Enum.SUP_CONTENT_TYPE.CART_TYPE_SOUVENIR.getValue().equals(type)){
			frameNote.setVisibility(View.GONE);
		} else if(Enum.SUP_CONTENT_TYPE.CART_TYPE_INROOM.getValue().equals(type)) {
			if(note.equals("")||note.length() == 0){
				frameNote.setVisibility(View.GONE);
			} else {
				frameNote.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Adds at the end and notifies only the new last index.
	 */
	public void appendBottomPosition(CartItemDetails cartSummaryData) {
		mDataList.add(cartSummaryData);
		notifyItemInserted(mDataList.size() - 1);
	}

	/**
	 * Replaces the list reference and redraws all rows, so later edits go to the new list.
	 */
	public void updateListAll(ArrayList<CartItemDetails> cartSummaryDataList) {
		mDataList = cartSummaryDataList;
		notifyDataSetChanged();
	}

	private void removeList(int position) {
		mDataList.remove(position);
		notifyItemRemoved(position);
		notifyItemRangeChanged(position, mDataList.size());
	}

	private void removeDataInSharp(String id){
		Shared.delItemInCart(context,id);
	}
}
