/*
 * Lists spa menu entries in a RecyclerView, each row showing an entry's title and time, and passes
 * a tapped entry to an OnItemClickListener. A null entry gets a NullViewHolder row instead, with
 * placeholder text and an image loaded through GlideConfiguration. The list passed to the
 * constructor is kept as is and read on every bind and click.
 */
package com.zaldelix.handigo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.model.HotelSpa;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.GlideConfiguration;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.util.List;

public class HotelSpaMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<HotelSpa.TabMenu.ContentMenu> mDataSpaMenu;
    private OnItemClickListener listener;
    private final int VIEW_ITEM = 1;
    private final int VIEW_NULL = 0;

    public interface OnItemClickListener {
        void onItemClick(HotelSpa.TabMenu.ContentMenu itemMenu);
    }

    public HotelSpaMenuAdapter(Context context, List<HotelSpa.TabMenu.ContentMenu> item, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.mDataSpaMenu = item;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries select the placeholder row type. The list must be non-null whenever the
        // RecyclerView asks about a position.
        return mDataSpaMenu.get(position) != null ? VIEW_ITEM : VIEW_NULL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_hotel_spa_menu, parent, false);
            return new HotelSpaMenuAdapter.MenuViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_null, parent, false);
            return new HotelSpaMenuAdapter.NullViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HotelSpaMenuAdapter.MenuViewHolder) {
            HotelSpaMenuAdapter.MenuViewHolder mHolder = (HotelSpaMenuAdapter.MenuViewHolder) holder;
            // Fields are read from the list at bind time. The entry is non-null here because only
            // non-null entries get the MenuViewHolder row type.
            mHolder.tvHead.setText(mDataSpaMenu.get(position).getTitle());
            mHolder.tvContent.setText(mDataSpaMenu.get(position).getTime());
        } else if (holder instanceof HotelSpaMenuAdapter.NullViewHolder){
            // Placeholder rows show a fixed text and a remote image, loaded through the
            // GlideConfiguration overload that takes no progress bar.
            HotelSpaMenuAdapter.NullViewHolder mHolder = (HotelSpaMenuAdapter.NullViewHolder) holder;
            mHolder.tvNull.setText("TestHotelNull");
            GlideConfiguration.setGlideImage(this.context, "http://goo.gl/gEgYUd", mHolder.imgNull);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows. Otherwise there is one row per entry, null entries
        // included.
        if (mDataSpaMenu == null) {
            return 0;
        } else {
            return mDataSpaMenu.size();
        }
    }

    /**
     * Holds the title, time and arrow views of a menu row. The arrow is tinted once, when the
     * holder is created, not on each bind.
     */
    private class MenuViewHolder extends RecyclerView.ViewHolder {
        TextView tvHead, tvContent;
        ImageView ivArrow;

        MenuViewHolder(View itemView) {
            super(itemView);
            tvHead = itemView.findViewById(R.id.tv_head);
            tvContent = itemView.findViewById(R.id.tv_content);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is looked up by the row's position at click time, so it matches
                    // whatever the list holds then.
                    listener.onItemClick(mDataSpaMenu.get(getAdapterPosition()));
                }
            });
            // Tints the arrow with the primary colour that Shared returns for this context.
            HandigoTools.setColorToView(itemView.findViewById(R.id.iv_arrow), Shared.getColorPrimary(context), HotelSpaMenuAdapter.this.context);
        }
    }

    /**
     * Placeholder row whose text and image are filled in by onBindViewHolder.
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
