/*
 * Lists notifications in a swipeable RecyclerView built on the daimajia swipe library, where a row
 * can be dragged from the right to reveal a delete icon. A tap on the detail area reports the
 * notification id through onItemClick. A tap on the delete icon reports it through onItemDel and
 * remembers the row, so the host can act on it and then call removeDeletedRow. The delete area
 * only has width when the stored login mode is HOTEL. Null entries form a trailing loading row
 * added by insertProgress and removed by removeProgress, while addAll and removeAll swap in a
 * fresh list.
 */
package com.zaldelix.handigo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.module.model.Notifications;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.GlideConfiguration;
import com.zaldelix.handigo.utils.Enum.LOGIN_MODE;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NotificationAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * mCurrentPosition and mSwipeLayout remember the row whose delete icon was last tapped, so
     * removeDeletedRow can remove it after the listener has acted.
     */
    private int mCurrentPosition;
    private List<Notifications.Notification> mDataList;
    /**
     * View type codes; a null entry maps to VIEW_NULL and is shown with the progress bar layout.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_NULL = 0;
    private SwipeLayout mSwipeLayout;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(String notiID);
        void onItemDel(String notiID);
    }

    public NotificationAdapter(Context context, List<Notifications.Notification> stringArrayList, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.mDataList = stringArrayList;
    }


    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position) != null ? VIEW_ITEM : VIEW_NULL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {
            View v;
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_notification_list, parent, false);
            return new NotificationViewHolder(v);
        } else {
            // Null entries, such as the one added by insertProgress, inflate the progress bar
            // layout and use ViewProgress.
            View v;
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_progress_bar, parent, false);
            return new ViewProgress(v);
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same SwipeLayout id, which the swipe item manager uses to find the
        // swipe view inside each row.
        return R.id.root_swipe;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof NotificationViewHolder) {

            NotificationViewHolder inHolder = ((NotificationViewHolder) holder);
            Notifications.Notification notifications = mDataList.get(position);
            inHolder.mTvName.setText(notifications.getName());
            inHolder.mTvDetail.setText(notifications.getDescription());

            GlideConfiguration.setGlideImage(context, notifications.getImg(), (inHolder.mIvNotification));

            // convertTime gives the age of the send date in milliseconds. One minute or less,
            // including a send date in the future, shows "just now", and anything older shows
            // DateUtils' relative text at minute resolution, such as "3 hours ago".
            if (convertTime(notifications.getSend_date()) <= DateUtils.MINUTE_IN_MILLIS) {
                // Last 60 seconds, you could just show "just now"
                inHolder.mTvTime.setText(context.getString(R.string.time_notification_justnow));

            } else {
                String relativeDateTimeString = String.valueOf(DateUtils.getRelativeTimeSpanString(notifications.getSend_date().longValue(), Calendar.getInstance().getTimeInMillis(), DateUtils.MINUTE_IN_MILLIS));
                inHolder.mTvTime.setText(relativeDateTimeString);
            }

            // Only the HOTEL login mode gives the right-hand swipe area its delete width; every
            // other mode sets width 0, so dragging reveals nothing.
            if (Shared.getLoginMode(context).equals(LOGIN_MODE.HOTEL.getValue())) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        (int) context.getResources().getDimension(R.dimen.view_width_bin_del),
                        ViewGroup.LayoutParams.MATCH_PARENT);
                inHolder.swipeRight.setLayoutParams(params);
            } else {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                inHolder.swipeRight.setLayoutParams(params);
            }


            // Drag From Right
            inHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // PullOut mode slides the row content aside while swipeRight is pulled in from the
            // right edge.
            inHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, inHolder.swipeRight);

            // Handling different events when swiping
            inHolder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                }

                @Override
                public void onStartClose(SwipeLayout layout) {
                }

                @Override
                public void onClose(SwipeLayout layout) {
                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                }
            });

            //Bin del click
            inHolder.mIvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position and swipe layout come from this bind, and removeDeletedRow
                    // relies on them, so it has to be called after onItemDel and before another
                    // delete tap overwrites them.
                    mCurrentPosition = position;
                    mSwipeLayout = ((NotificationViewHolder) holder).swipeLayout;
                    listener.onItemDel(mDataList.get(position).getId());
                }
            });
            // Registers the row with the swipe item manager so its open or closed state is tracked
            // by position across recycled views.
            mItemManger.bindView(inHolder.itemView, position);

        } else if (holder instanceof NullViewHolder) {

        }

    }

    /**
     * Removes the row remembered by the last delete tap. The range change after notifyItemRemoved
     * rebinds the rows below it, because their delete listeners hold the position they were bound
     * with and would otherwise point one row too far. All open rows are then closed.
     */
    public void removeDeletedRow() {
        mItemManger.removeShownLayouts(mSwipeLayout);
        mDataList.remove(mCurrentPosition);
        notifyItemRemoved(mCurrentPosition);
        notifyItemRangeChanged(mCurrentPosition, mDataList.size());
        mItemManger.closeAllItems();
    }

    /**
     * Appends to the held list; with 20 rows and 10 new ones, rows 20 to 29 are reported as
     * inserted.
     */
    public void appendBottomPosition(List<Notifications.Notification> posts) {
        this.mDataList.addAll(posts);
        notifyItemRangeInserted(mDataList.size() - posts.size(), posts.size());
    }

    /**
     * Drops the trailing null added by insertProgress; on an empty list the index is -1 and remove
     * throws.
     */
    public void removeProgress() {
        mDataList.remove(mDataList.size() - 1);
        notifyItemRemoved(mDataList.size());
    }

    public void insertProgress() {
        mDataList.add(null);
        notifyItemInserted(mDataList.size() - 1);
    }

    /**
     * Counts every entry, including a trailing null loading entry.
     */
    public int countItem() {
        return mDataList.size();
    }

    /**
     * Returns how many milliseconds have passed since sendDate, which is negative if sendDate lies
     * in the future.
     */
    private long convertTime(long sendDate) {
        Long now = Calendar.getInstance().getTimeInMillis();
        return now - sendDate;
    }

    @Override
    public int getItemCount() {
        if (mDataList == null) {
            return 0;
        } else if (mDataList.size() == 0) {
            return 0;
        } else {
            return mDataList.size();
        }
    }

    /**
     * Replaces the list with a new empty one; the list passed to the constructor is left as it
     * was.
     */
    public void removeAll() {
        mDataList = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void addAll(List<Notifications.Notification> noti) {
        // Copies noti into a new list, so later changes to the caller's list do not reach the
        // adapter.
        mDataList = new ArrayList<>();
        mDataList.addAll(noti);
        notifyDataSetChanged();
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

    class NotificationViewHolder extends RecyclerView.ViewHolder {
        private SwipeLayout swipeLayout;

        private ImageView mIvDel;
        private LinearLayout swipeRight;
        private ImageView mIvNotification;
        private TextView mTvName;
        private TextView mTvDetail;
        private TextView mTvTime;
        private LinearLayout mFrameDetail;

        /**
         * Colors are applied once per created holder, so a later change to the stored primary
         * color only reaches holders created after it.
         */
        NotificationViewHolder(View itemView) {
            super(itemView);

            swipeLayout = itemView.findViewById(R.id.root_swipe);

            mIvDel = itemView.findViewById(R.id.iv_del);
            swipeRight = itemView.findViewById(R.id.view_swipe_right);
            mIvNotification = itemView.findViewById(R.id.iv_notification);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvDetail = itemView.findViewById(R.id.tv_detail);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mFrameDetail = itemView.findViewById(R.id.frame_detail);

            mFrameDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is looked up from the position at tap time, so it matches the row's
                    // current entry.
                    listener.onItemClick(mDataList.get(getAdapterPosition()).getId());
                }
            });

            // Apply the primary color to the swipe area and the name text.
            swipeRight.setBackgroundColor(Color.parseColor(Shared.getColorPrimary(context)));
            HandigoTools.setColorToTextView(itemView.findViewById(R.id.tv_name), Shared.getColorPrimary(context));

        }
    }

}
