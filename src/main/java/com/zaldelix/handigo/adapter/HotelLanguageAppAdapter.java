/*
 * Shows the hotel's languages as a single-choice list, each with an image, a name and a radio
 * button. The row whose code equals the current language is checked. The current code starts as
 * Shared.getAppLanguage at construction and changes when the user taps a row or its radio button:
 * the listener is told, then every row is rebound so the check moves. Inactive languages keep
 * their position but their row frame is hidden, and null entries show a "No Data" row.
 */
package com.zaldelix.handigo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.module.model.HotelLanguageList;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.GlideConfiguration;
import com.zaldelix.handigo.utils.Shared;

public class HotelLanguageAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private HotelLanguageAppAdapter.OnItemClickListener listener;
    private HotelLanguageList mDataList;
    /**
     * Compared with each language's getCode during binding. After construction, only the two click
     * handlers change it.
     */
    private String mCurrentLanguage;

    public interface OnItemClickListener {
        void onItemClick(HotelLanguageList.HotelLanguage detail);
    }

    private final int VIEW_ITEM = 1;
    private final int VIEW_NULL = 0;

    @Override
    public int getItemViewType(int position) {
        // A null entry gives VIEW_NULL, which is inflated from view_null and shows the "No Data"
        // text.
        return (mDataList.get(position) != null ? VIEW_ITEM : VIEW_NULL);
    }

    public HotelLanguageAppAdapter(Context context, HotelLanguageList mDataList, HotelLanguageAppAdapter.OnItemClickListener listener) {
        // Read once, at construction time.
        this.mCurrentLanguage = Shared.getAppLanguage(context);
        this.context = context;
        this.listener = listener;
        this.mDataList = mDataList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_hotel_language_app, parent, false);
            holder = new HotelLanguageAppAdapter.MenuViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_null, parent, false);
            holder = new HotelLanguageAppAdapter.NullViewHolder(view);
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HotelLanguageAppAdapter.MenuViewHolder) {
            // Inactive languages are hidden with GONE rather than removed, so adapter positions
            // still match the list indices used by the click handlers.
            if (mDataList.get(position).getIsActive()){
                ((MenuViewHolder) holder).frameLanguage.setVisibility(View.VISIBLE);
                // The checked state is set in both branches, because a reused holder would
                // otherwise keep the check from another language.
                if (mCurrentLanguage.equals(mDataList.get(position).getCode())) {
                    ((MenuViewHolder) holder).rdLanguage.setChecked(true);
                } else {
                    ((MenuViewHolder) holder).rdLanguage.setChecked(false);
                }

                // A null image is replaced by an empty string before the call.
                GlideConfiguration.setGlideImage(context,
                        mDataList.get(position).getImg() != null ? mDataList.get(position).getImg() : "",
                        ((MenuViewHolder) holder).imgLanguage);

                ((MenuViewHolder) holder).tvLanguageName.setText(mDataList.get(position).getName());
            } else {
                ((MenuViewHolder) holder).frameLanguage.setVisibility(View.GONE);
            }




        } else if (holder instanceof HotelLanguageAppAdapter.NullViewHolder) {
            ((NullViewHolder) holder).tvNull.setText("No Data");
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report 0 rows.
        if (mDataList == null) {
            return 0;
        } else if (mDataList.size() == 0) {
            return 0;
        } else {
            return mDataList.size();
        }

    }


    private class NullViewHolder extends RecyclerView.ViewHolder {
        TextView tvNull;
        ImageView imgNull;

        NullViewHolder(View view) {
            super(view);
            tvNull = view.findViewById(R.id.tv_null);
            imgNull = view.findViewById(R.id.img_null);
        }
    }

    private class MenuViewHolder extends RecyclerView.ViewHolder {
        LinearLayout frameLanguage;
        TextView tvLanguageName;
        ImageView imgLanguage;
        RadioButton rdLanguage;
        MenuViewHolder(View view) {
            super(view);
            frameLanguage = view.findViewById(R.id.frame_language);
            imgLanguage = view.findViewById(R.id.iv_language);
            tvLanguageName = view.findViewById(R.id.tv_language_name);
            rdLanguage = view.findViewById(R.id.rd_language);

            // mCurrentLanguage is updated before notifyDataSetChanged, so the rebind checks only
            // the tapped row and unchecks every other one.
            frameLanguage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCurrentLanguage = mDataList.get(getAdapterPosition()).getCode();
                    listener.onItemClick(mDataList.get(getAdapterPosition()));
                    notifyDataSetChanged();
                }
            });

            // The radio button gets its own identical handler, because as a clickable view it
            // takes its own taps and they never reach frameLanguage's listener.
            rdLanguage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCurrentLanguage = mDataList.get(getAdapterPosition()).getCode();
                    listener.onItemClick(mDataList.get(getAdapterPosition()));
                    notifyDataSetChanged();
                }
            });

        }
    }
}
