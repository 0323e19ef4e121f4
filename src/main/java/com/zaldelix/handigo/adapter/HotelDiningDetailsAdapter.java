/*
 * Fills the horizontal strip inside each dining category row with one card per content item,
 * preceded by a spacer item at position 0. Every adapter position past 0 maps to list index
 * position minus one, both when binding and when a card is clicked. A click on a card hands that
 * content's menu list, name and id to the listener given at construction.
 */
package com.zaldelix.handigo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.module.model.HotelDining;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.GlideConfiguration;

import java.util.List;

public class HotelDiningDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<HotelDining.Category.Content> mDataList;
    private HotelDiningDetailsAdapter.OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(List<HotelDining.Category.Content.Menu> listDetail, String menuID, String diningID);
    }

    private final int VIEW_ITEM = 1;
    private final int VIEW_PADDING_LEFT = 0;

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the spacer, whatever the data holds. getItemCount makes sure at
        // least one content item follows whenever position 0 exists.
        return (position == 0 ? VIEW_PADDING_LEFT : VIEW_ITEM);
    }


    public HotelDiningDetailsAdapter(Context context, List<HotelDining.Category.Content> mDataList, HotelDiningDetailsAdapter.OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.mDataList = mDataList;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_hotel_dining_details, parent, false);
            holder = new HotelDiningDetailsAdapter.HotelDiningViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_dining_padding_left, parent, false);
            holder = new HotelDiningDetailsAdapter.PaddingLeftViewHolder(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HotelDiningDetailsAdapter.HotelDiningViewHolder) {
            //-1 because position 0 is the left padding item
            HotelDining.Category.Content model = mDataList.get(position - 1);

            ((HotelDiningViewHolder) holder).ivProgress.setVisibility(View.VISIBLE);
            ((HotelDiningViewHolder) holder).tvHead.setText(model.getName());
            // ivProgress is made visible just above on every bind, because a recycled holder keeps
            // its earlier state. It is handed to setGlideImage together with the image view.
            GlideConfiguration.setGlideImage(context, model.getImg(), ((HotelDiningViewHolder) holder).imgDetail, ((HotelDiningViewHolder) holder).ivProgress);

        } else if (holder instanceof PaddingLeftViewHolder) {
            // the padding item has nothing to bind
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rather than 1, so no lone spacer is shown. With 3 contents there
        // are 4 positions, and positions 1 to 3 bind list indices 0 to 2.
        if (mDataList == null) {
            return 0;
        } else if (mDataList.size() == 0) {
            return 0;
        } else {
            //one extra item for the left padding
            return mDataList.size() + 1;
        }
    }

    private class HotelDiningViewHolder extends RecyclerView.ViewHolder {
        TextView tvHead;
        ImageView imgDetail;
        ProgressBar ivProgress;

        HotelDiningViewHolder(View view) {
            super(view);
            ivProgress = view.findViewById(R.id.iv_preload);
            tvHead = view.findViewById(R.id.tv_name);
            imgDetail = view.findViewById(R.id.img_dining_detail);
            // The whole card takes the click. The listener is called without a null check, so one
            // must be passed to the constructor.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, not captured at bind, so the index
                    // follows the card if items shift. The minus one skips the spacer.
                    listener.onItemClick(mDataList.get(getAdapterPosition() - 1).getMenu(),
                            mDataList.get(getAdapterPosition() - 1).getName(),
                            mDataList.get(getAdapterPosition() - 1).getId());
                }
            });

        }
    }

    private class PaddingLeftViewHolder extends RecyclerView.ViewHolder {
        /**
         * The spacer holds no views, and its look comes entirely from the view_dining_padding_left
         * layout.
         */
        PaddingLeftViewHolder(View view) {
            super(view);
        }
    }
}
