/*
 * Binds booked or ordered items into rows showing image, name, quantity, price in the hotel
 * currency and an optional note that can be flipped between its original text and a translation.
 * Translation is handed to the owner through OnItemClickListener.onTranslate, which answers on an
 * onResTranslate callback. Each result is stored in a map keyed by name, trimmed note and price,
 * so a row that is bound again shows the same state. updateListAll swaps both the list and that
 * map and rebinds every row, while appendBottomPosition adds one row to the end of the current
 * list.
 */
package com.zaldelix.handigo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.module.model.BookingAndOrderDetailList;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.GlideConfiguration;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.zaldelix.handigo.utils.Enum.CONTENT_TYPE.KEY_DINING;
import static com.zaldelix.handigo.utils.Enum.CONTENT_TYPE.KEY_ITEM;
import static com.zaldelix.handigo.utils.Enum.CONTENT_TYPE.KEY_SOUVENIR;

public class BookOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    /**
     * The caller's list is held as given, so appendBottomPosition adds to that same list.
     */
    private List<BookingAndOrderDetailList.ListItem> mDataList;
    private String cartType;
    /**
     * Keyed by name + trimmed note + price; the value is "text/original" or "text/translate". It
     * is empty until updateListAll runs.
     */
    private ConcurrentHashMap<String, String> mHashMapTranslate = new ConcurrentHashMap<>();
    /**
     * onTranslate is called on this listener when a note's translate label is tapped, so it must
     * not be null by then.
     */
    private OnItemClickListener listener;
    /**
     * Tags written after the "/" in map values, telling whether a row shows the original note or
     * its translation.
     */
    private final String msOriginal = "original";
    private final String msTranslate = "translate";

    public BookOrderListAdapter (Context context, List<BookingAndOrderDetailList.ListItem> mDataList, OnItemClickListener listener)
    {
        this.context = context;
        this.listener = listener;
        this.mDataList = mDataList;
    }

    /**
     * cartType is set only by this constructor; with the other one it stays null and no type
     * branch applies.
     */
    public BookOrderListAdapter (Context context, List<BookingAndOrderDetailList.ListItem> mDataList, String type,  OnItemClickListener listener)
    {
        this.context = context;
        this.listener = listener;
        this.mDataList = mDataList;
        cartType = type ;
    }

    /**
     * Implemented by the owner; onTranslate should call onRes with the translated text, which the
     * holder then shows and stores in the map.
     */
    public interface OnItemClickListener
    {
        void onItemClick( String item );
        void onTranslate(String msg, onResTranslate listener);
    }

    public interface onResTranslate {
        void onRes (String res);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view;
        // Every row uses the same layout; viewType is not consulted.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_book_summary_list,parent,false);
        return new BookOrderListAdapter.MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Uses the holder's adapter position instead of the position argument; during a normal
        // bind the two are the same.
        final BookingAndOrderDetailList.ListItem mData = mDataList.get(holder.getAdapterPosition());
        final MenuViewHolder mMenu = (MenuViewHolder) holder;
        mMenu.tvName.setText( mData.getName() );
        mMenu.tvPrice.setText( HandigoTools.setStringCommasAndDigit( mData.getPrice() ) );
        // The currency symbol is written on every bind because an earlier free row may have left
        // the free label in tvUnit.
        mMenu.tvUnit.setText( Shared.getHotelCurrency( context ).getSymbol() );
        mMenu.tvUnit.setVisibility( View.VISIBLE );
        // A zero price hides the amount and puts the "free" label in the unit field; a priced row
        // sets these views back to visible.
        if (mData.getPrice() == 0) {
            mMenu.tvPrice.setVisibility( View.GONE );
            mMenu.tvUnit.setText( context.getString( R.string.hotel_item_free ) );
            mMenu.framePrice.setVisibility( View.INVISIBLE );
        } else {
            mMenu.tvPrice.setVisibility( View.VISIBLE );
            mMenu.framePrice.setVisibility( View.VISIBLE );
        }

        setTypeNoteViewHolder(cartType , mMenu.frameNote, mData.getNote() );
        // A null note short-circuits before equals is called, so only a non-null, non-empty note
        // reaches the else branch.
        if (mData.getNote() == null || mData.getNote().equals( "" ) || mData.getNote().length() == 0)
            mMenu.frameNote.setVisibility( View.GONE );
        else {
            mMenu.frameNote.setVisibility( View.VISIBLE );
            mMenu.tvHeadNote.setVisibility( View.VISIBLE );
            mMenu.tvNote.setText( mData.getNote() );
            // Defaults to the translate label; the map loop below switches it to the original
            // label when a translation is stored for this row.
            mMenu.tvTranslate.setText( context.getResources().getString( R.string.chat_msg_translation ) );
            for (Map.Entry<String,String> hash : mHashMapTranslate.entrySet())
            {
                // A row whose key is not in the map keeps the note and label set above. The value
                // is split on "/", so a note containing "/" would shift the parts.
                if (hash.getKey().equals( mData.getName() + mData.getNote().trim() + mData.getPrice() ) )
                {
                    String [] sArray = hash.getValue().split( "/" );
                    // sArray[1] is the tag and sArray[0] the text to show; for example the value
                    // "no sugar/translate" puts "no sugar" in tvNote and the original label in
                    // tvTranslate.
                    if (sArray [1].equals( msOriginal ))
                    {
                        mMenu.tvNote.setText( mData.getNote() );
                        // Writing back an existing key while iterating is allowed by
                        // ConcurrentHashMap, whose iterators are weakly consistent.
                        mHashMapTranslate.put( mData.getName() + mData.getNote().trim() + mData.getPrice(),mData.getNote().trim()+"/"+msOriginal );
                        mMenu.tvTranslate.setText( context.getResources().getString( R.string.chat_msg_translation ) );
                    }
                    else {
                        mMenu.tvNote.setText( sArray [0] );
                        mHashMapTranslate.put( mData.getName() + mData.getNote().trim() + mData.getPrice(), sArray [0] +"/"+msTranslate );
                        mMenu.tvTranslate.setText( context.getResources().getString( R.string.chat_msg_original ) );
                    }
                }
            }
        }
        GlideConfiguration.setGlideImage( context,mData.getImg(),mMenu.imgItem );
        mMenu.tvQty.setText( String.valueOf( mData.getQuantity() ) );
    }

    @Override
    public int getItemCount() {
        // A null list, for example after updateListAll received null, shows no rows.
        if (mDataList == null)
            return 0 ;
        else
            return mDataList.size();
    }

    /**
     * Matches type against the content-type values; for dining, a null type or any unknown type
     * the frame's visibility is left as it was.
     */
    private void setTypeNoteViewHolder( String type , LinearLayout frameNote, String note)
    {
        if (KEY_ITEM.getValue().equals( type ))
        {
            frameNote.setVisibility( View.GONE );
        }

        else if (KEY_SOUVENIR.getValue().equals( type ))
        {
            frameNote.setVisibility( View.GONE );
        }
        else if (KEY_DINING.getValue().equals( type ))
        {
        }

    }

    /**
     * Looks up each view once per holder and tints price, unit, quantity, the unit label and the
     * translate link with the hotel's primary color.
     */
    private class MenuViewHolder extends RecyclerView.ViewHolder
    {
        TextView tvName,tvPrice,tvHeadNote, tvNote, tvUnit,tvQty,tvTranslate;
        ImageView imgItem;
        LinearLayout frameNote,framePrice;
        ProgressBar progressTranslate;

        MenuViewHolder (View view)
        {
            super(view);
            tvName = view.findViewById( R.id.tv_name );
            tvPrice = view.findViewById( R.id.tv_price_item );
            tvHeadNote = view.findViewById( R.id.tv_head_note );
            tvNote = view.findViewById( R.id.tv_note );
            imgItem = view.findViewById( R.id.img_item );
            tvUnit = view.findViewById( R.id.tv_money_unit );
            tvTranslate = view.findViewById( R.id.tv_translate );
            frameNote = view.findViewById( R.id.frame_note );
            framePrice = view.findViewById( R.id.frame_price );
            tvQty = view.findViewById( R.id.tv_quantity );
            progressTranslate = view.findViewById( R.id.progress_bar );

            HandigoTools.setColorToTextView( tvPrice, Shared.getColorPrimary( context ) );
            HandigoTools.setColorToTextView( tvUnit, Shared.getColorPrimary( context ) );
            HandigoTools.setColorToTextView( tvQty, Shared.getColorPrimary( context ) );
            HandigoTools.setColorToTextView( view.findViewById( R.id.tv_unit_item ), Shared.getColorPrimary( context ) );

            HandigoTools.setColorToTextView( tvTranslate, Shared.getColorPrimary( context ) );

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            tvTranslate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // The direction is chosen from the label's text: the localized original string
                    // means go back to the note, and any other text asks for a translation.
                    if (tvTranslate.getText().toString().equals( context.getResources().getString( R.string.chat_msg_original ) ))
                    {
                        // Going back needs no network, so the label, the note and the map entry
                        // are all updated at once.
                        tvTranslate.setText( context.getResources().getString( R.string.chat_msg_translation ) );
                        tvNote.setText( mDataList.get( getAdapterPosition() ).getNote().trim() );
                        // Records the original state so that a later rebind keeps the note
                        // untranslated.
                        mHashMapTranslate.put( mDataList.get( getAdapterPosition() ).getName()+
                                mDataList.get( getAdapterPosition() ).getNote().trim() + mDataList.get( getAdapterPosition() ).getPrice(),
                                mDataList.get( getAdapterPosition() ).getNote().trim()+"/"+msOriginal);
                    }
                    else
                    {
                        // The spinner takes the label's place until onRes runs; if onRes never
                        // comes, the label stays hidden.
                        progressTranslate.setVisibility( View.VISIBLE );
                        tvTranslate.setVisibility( View.GONE );
                        // The row is kept, as the holder may show another row when the answer comes.
                        final BookingAndOrderDetailList.ListItem item = mDataList.get( getAdapterPosition() );
                        listener.onTranslate( item.getNote().trim(), new onResTranslate() {
                            @Override
                            public void onRes(String res) {
                                // The callback changes this holder's views, so the listener has to
                                // call onRes on the main thread.
                                tvTranslate.setText( context.getResources().getString( R.string.chat_msg_original ) );
                                tvTranslate.setVisibility( View.VISIBLE );

                                // Keyed by the captured item rather than the current position, so
                                // the translation is stored under the row that asked for it.
                                mHashMapTranslate.put( item.getName()+ item.getNote().trim() + item.getPrice(),
                                        res+"/"+msTranslate );

                                tvNote.setText( res );
                                progressTranslate.setVisibility( View.GONE );
                                // A holder that shows another row by now is bound again to its own.
                                if (getAdapterPosition() != RecyclerView.NO_POSITION && mDataList.get( getAdapterPosition() ) != item)
                                    notifyItemChanged( getAdapterPosition() );
                            }
                        } );
                    }
                }
            });
        }
    }

    /**
     * Adds to the list the adapter holds and announces only the new last index; a list of 3 grows
     * to 4 and index 3 is inserted. The list must not be null.
     */
    public void appendBottomPosition (BookingAndOrderDetailList.ListItem data)
    {
        mDataList.add( data );
        notifyItemInserted( mDataList.size() - 1 );
    }

    /**
     * Takes the caller's map instance, so later toggles are also visible to the caller;
     * notifyDataSetChanged then binds every visible row again against the new list and map.
     */
    public void updateListAll (List<BookingAndOrderDetailList.ListItem> mData, ConcurrentHashMap<String, String> mHashMap)
    {
        mHashMapTranslate = mHashMap;
        mDataList = mData ;
        notifyDataSetChanged();
    }

}
