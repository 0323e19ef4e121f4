/*
 * Shows a paged list of bookings and orders in a RecyclerView, with one detail row for each
 * non-null entry and a placeholder row for each null entry. The list given to the constructor is
 * held by reference and grown in place by addAll and appendBottomPosition. insertProgress and
 * removeProgress add and drop a trailing null used as a loading marker, so they are meant to be
 * called as a pair. Rows show name, title, a relative or absolute creation time, a status badge
 * and an image loaded through GlideConfiguration. A tap on a row's detail area hands the entry at
 * that position to the OnItemClickListener, and the list can be saved to and restored from a
 * Bundle.
 */
package com.zaldelix.handigo.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.model.BookingAndOrderList;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.GlideConfiguration;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.parceler.Parcels;

public class MyBookingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * View type codes returned by getItemViewType; a null entry maps to VIEW_NULL.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_NULL = 0;
    private BookingAndOrderList mDataList;
    private OnItemClickListener listener;
    private int lastPosition = -1;

    public interface OnItemClickListener {
        void onItemClick(BookingAndOrderList.BookingAndOrder item);
    }

    public MyBookingAdapter(Context context, BookingAndOrderList stringList, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.mDataList = stringList;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries, such as the marker added by insertProgress, get VIEW_NULL so they are
        // bound to NullViewHolder instead of MenuViewHolder.
        return mDataList.get(position) != null ? VIEW_ITEM : VIEW_NULL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {
            View v;
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.viewholder_booking_order, parent, false);
            return new MenuViewHolder(v);
        } else {
            View v;
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_null, parent, false);
            return new NullViewHolder(v);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MenuViewHolder) {
            MenuViewHolder holderMenu = ((MenuViewHolder) holder);

            BookingAndOrderList.BookingAndOrder bookingAndOrder = mDataList.get(position);
            ((MenuViewHolder) holder).tvHead.setText(bookingAndOrder.getMenu_name());
            ((MenuViewHolder) holder).tvNo.setText(bookingAndOrder.getTitle());

            String dateByGroup = setDisplayDateTime(bookingAndOrder.getCreateDate());
            ((MenuViewHolder) holder).tvTime.setText(String.valueOf(dateByGroup));

            // Status is compared as an exact string: only "complete" and "receive" show the badge,
            // in green and in the primary color, while any other value or null hides the whole
            // status frame.
            if (bookingAndOrder.getStatus() != null && bookingAndOrder.getStatus().equals("complete")) {
                holderMenu.frameStatus.setVisibility(View.VISIBLE);
                holderMenu.tvStatus.setText(context.getResources().getString(R.string.my_booking_type_comp));
                holderMenu.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.colorGreen));
            } else if (bookingAndOrder.getStatus() != null && bookingAndOrder.getStatus().equals("receive")) {
                holderMenu.frameStatus.setVisibility(View.VISIBLE);
                holderMenu.tvStatus.setText(context.getResources().getString(R.string.my_booking_type_receive));
                holderMenu.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                holderMenu.ivStatus.setVisibility(View.GONE);
            } else {
                holderMenu.frameStatus.setVisibility(View.GONE);
            }

            // A null image path is turned into "" before it is handed to GlideConfiguration.
            String imgPath = bookingAndOrder.getImg() != null ? bookingAndOrder.getImg() : "";
            GlideConfiguration.setGlideImage(context, imgPath, holderMenu.ivBooking);

        } else if (holder instanceof NullViewHolder) {
            ((NullViewHolder) holder).tvNull.setText("No Data");
        }
    }

    /**
     * Picks one of three formats by the age of createDateX, taken as epoch milliseconds and
     * truncated to long. An age of 30,000 ms gives the "just now" string, and 7,200,000 ms (two
     * hours) is within DAY_IN_MILLIS, so it gives DateUtils' relative text at minute resolution.
     * Anything over 86,400,000 ms is printed as day/month/year on a 12-hour clock with an AM/PM
     * marker. A creation time later than now gives a negative difference and so also shows "just
     * now".
     */
    private String setDisplayDateTime(double createDateX) {
        SimpleDateFormat dateFormat;
        Calendar calendar;
        Long now = Calendar.getInstance().getTimeInMillis();
        Long createDate = (long) createDateX;

        Long diff = now - createDate;

        if (diff <= DateUtils.MINUTE_IN_MILLIS) {
            // Last 60 seconds, you could just show "just now"

            return context.getResources().getString(R.string.time_notification_justnow);

        } else if (diff <= DateUtils.DAY_IN_MILLIS) {
            // Last 24 hours, show "xyz time ago"

            return String.valueOf(DateUtils.getRelativeTimeSpanString(createDate, now, DateUtils.MINUTE_IN_MILLIS));

        } else {
            // More than 24 hours, show the date

            dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(createDate);
            return dateFormat.format(calendar.getTime());
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView asks for no views until a list is held.
        if (mDataList == null) {
            return 0;
        } else if (mDataList.size() == 0) {
            return 0;
        } else {
            return mDataList.size();
        }
    }


    /**
     * Drops the last entry, which is expected to be the null pushed by insertProgress; on an empty
     * list the index is -1 and remove throws. After removal size() equals the old last index, so
     * with six entries index 5 is removed and reported.
     */
    public void removeProgress() {
        mDataList.remove(mDataList.size() - 1);
        notifyItemRemoved(mDataList.size());
    }

    /**
     * Appends a null so the end of the list shows the null row while more data loads; its index is
     * size() - 1.
     */
    public void insertProgress() {
        mDataList.add(null);
        notifyItemInserted(mDataList.size() - 1);
    }

    /**
     * Appends to the held list rather than replacing it, then redraws every row.
     */
    public void addAll(BookingAndOrderList mBookingList) {
        mDataList.addAll(mBookingList);
        notifyDataSetChanged();
    }

    /**
     * The inserted range starts where the old list ended: with 10 entries and 5 appended, size()
     * becomes 15 and rows 10 to 14 are reported.
     */
    public void appendBottomPosition(BookingAndOrderList mBookingList) {
        mDataList.addAll(mBookingList);
        notifyItemRangeInserted(mDataList.size() - mBookingList.size(), mBookingList.size());
    }


    /**
     * Wraps the list with Parceler under the key "aaa"; onRestoreInstanceState reads the same key,
     * so the two must stay in step.
     */
    public Bundle onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("aaa", Parcels.wrap(mDataList));
        return bundle;
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Replaces the held list without any notify call.
        mDataList = Parcels.unwrap(savedInstanceState.getParcelable("aaa"));
    }




    private class MenuViewHolder extends RecyclerView.ViewHolder {

        ImageView ivBooking;
        TextView tvHead;
        TextView tvNo;
        TextView tvTime;
        TextView tvStatus;
        ImageView ivStatus;
        LinearLayout frameStatus;

        LinearLayout frameDetail;

        MenuViewHolder(View itemView) {
            super(itemView);
            ivBooking = itemView.findViewById(R.id.iv_booking);
            tvHead = itemView.findViewById(R.id.tv_head);
            tvNo = itemView.findViewById(R.id.tv_no);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvStatus = itemView.findViewById(R.id.tv_status);

            ivStatus = itemView.findViewById(R.id.iv_status);
            frameStatus = itemView.findViewById(R.id.frame_status);
            frameDetail = itemView.findViewById(R.id.frame_detail);

            frameDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the tap happens, so the listener gets the entry
                    // now at that row rather than the one there when the holder was created.
                    listener.onItemClick(mDataList.get(getAdapterPosition()));
                }
            });

        }
    }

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
