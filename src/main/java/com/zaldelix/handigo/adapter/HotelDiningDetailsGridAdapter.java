/*
 * Lists the items of a dining menu. Each card shows a name, an image, product label icons and an
 * out-of-stock overlay, and a null entry is drawn as a loading row. The label icons share one
 * frame and are stacked by giving each a top margin that is a multiple of the
 * icon_product_margin_top dimension, depending on which other labels the item carries. Paging
 * follows a fixed order: insertProgress adds a null row, removeProgress drops the last entry, and
 * appendBottomPosition adds a page at the end. Taps and long presses on the image reach the
 * listener as the Menu at that position.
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

import com.module.model.HotelDiningInMenu;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.GlideConfiguration;
import com.zaldelix.handigo.utils.Enum;

import java.util.ArrayList;
import java.util.List;

public class HotelDiningDetailsGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private HotelDiningDetailsGridAdapter.OnItemClickListener listener;
    /**
     * The constructor keeps the caller's list itself, so that list must accept add and remove
     * until updateListAll replaces it with a copy.
     */
    List<HotelDiningInMenu.Menu> mListDataDetail;

    public interface OnItemClickListener {
        void onItemClick(HotelDiningInMenu.Menu detail);
        void onItemClickLong(HotelDiningInMenu.Menu detail);
    }

    private final int VIEW_ITEM = 1;
    private final int VIEW_NULL = 0;

    @Override
    public int getItemViewType(int position) {
        // A null entry gives VIEW_NULL, and onBindViewHolder then sets that row's progress bar to
        // indeterminate.
        return (mListDataDetail.get(position) != null ? VIEW_ITEM : VIEW_NULL);
    }


    public HotelDiningDetailsGridAdapter(Context context, List<HotelDiningInMenu.Menu> mListDataDetail, HotelDiningDetailsGridAdapter.OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.mListDataDetail = mListDataDetail;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_request_item_hotel, parent, false);
            holder = new HotelDiningDetailsGridAdapter.DiningViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_progress_bar, parent, false);
            holder = new ViewProgress(view);
        }
        return holder;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HotelDiningDetailsGridAdapter.DiningViewHolder) {
            HotelDiningInMenu.Menu model = mListDataDetail.get(position);
            HotelDiningDetailsGridAdapter.DiningViewHolder diningHolder = (HotelDiningDetailsGridAdapter.DiningViewHolder) holder;
            // The progress bar is reset to visible on every bind, because holders are recycled
            // between items.
            diningHolder.ivProgress.setVisibility(View.VISIBLE);
            diningHolder.tvName.setText(model.getName());

            GlideConfiguration.setGlideImage(context, model.getImg(),
                    diningHolder.imgBackground, diningHolder.ivProgress);


            // The label frame is shown only when the label list is non-null and non-empty;
            // otherwise the whole frame is hidden.
            if (model.getListProductLabel() != null && model.getListProductLabel().size() > 0) {
                diningHolder.frameProductLabel.setVisibility(View.VISIBLE);
                // All three icons are hidden first so a recycled card doesn't keep icons from an
                // earlier item. The loop then turns on only the labels this item has.
                diningHolder.imgBestLabel.setVisibility(View.GONE);
                diningHolder.imgRecLabel.setVisibility(View.GONE);
                diningHolder.imgNewLabel.setVisibility(View.GONE);

                for (int i = 0; i < model.getListProductLabel().size(); i++) {
                    // Label names are compared with Enum.PRODUCT_LABEL values, and a name matching
                    // none of the three is ignored.
                    if (model.getListProductLabel().get(i).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_BEST_SELLER.getValue())) {
                        diningHolder.imgBestLabel.setVisibility(View.VISIBLE);
                    } else if (model.getListProductLabel().get(i).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_RECOMMENDED.getValue())) {
                        diningHolder.imgRecLabel.setVisibility(View.VISIBLE);
                        // This scan moves the recommended icon down one step when the item also
                        // carries a best seller label, leaving the top slot to that icon.
                        for (int j = 0; j < model.getListProductLabel().size(); j++) {
                            if (model.getListProductLabel().get(j).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_BEST_SELLER.getValue())) {
                                ((FrameLayout.LayoutParams) diningHolder.imgRecLabel.getLayoutParams())
                                        .setMargins(0, (int) context.getResources().getDimension(R.dimen.icon_product_margin_top),
                                                0, 0);
                            }
                        }
                    } else if (model.getListProductLabel().get(i).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_NEW.getValue())) {
                        diningHolder.imgNewLabel.setVisibility(View.VISIBLE);
                        // value counts every best seller or recommended entry, duplicates
                        // included, so the new icon sits below all of them. Labels best seller,
                        // recommended and new give value 2. The dimension is cast to int before
                        // the multiply, so 20.5 px with value 2 makes a 40 px margin.
                        int value = 0;
                        for (int j = 0; j < model.getListProductLabel().size(); j++) {
                            if (model.getListProductLabel().get(j).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_BEST_SELLER.getValue()) ||
                                    model.getListProductLabel().get(j).getLabelName().equals(Enum.PRODUCT_LABEL.LABEL_RECOMMENDED.getValue())) {
                                value++;
                            }
                        }
                        ((FrameLayout.LayoutParams) diningHolder.imgNewLabel.getLayoutParams())
                                .setMargins(0, value * (int) context.getResources().getDimension(R.dimen.icon_product_margin_top),
                                        0, 0);

                    }
                }
            } else {
                diningHolder.frameProductLabel.setVisibility(View.GONE);
            }

            // The overlay is shown and its text set for out-of-stock items, and hidden otherwise
            // so a recycled card doesn't keep it.
            if (model.getOutOfStock()) {
                diningHolder.frameOutStock.setVisibility(View.VISIBLE);
                diningHolder.tvOutOfStock.setText(R.string.label_out_of_stock);
            } else {
                diningHolder.frameOutStock.setVisibility(View.GONE);
            }

        } else if (holder instanceof ViewProgress) {
            ((ViewProgress) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both report 0 rows.
        if (mListDataDetail == null) {
            return 0;
        } else if (mListDataDetail.size() == 0) {
            return 0;
        }
        return mListDataDetail.size();
    }

    public void insertProgress() {
        // The null marker's index is size minus one after the add, which is the position reported
        // as inserted.
        mListDataDetail.add(null);
        notifyItemInserted(mListDataDetail.size() - 1);
    }

    public void removeProgress() {
        // Removes the last entry whatever it is, so call this only while the null loading row is
        // last. After removal the size equals the old last index.
        mListDataDetail.remove(mListDataDetail.size() - 1);
        notifyItemRemoved(mListDataDetail.size());
    }

    public void updateListAll(List<HotelDiningInMenu.Menu> listData) {
        // Copies into a new ArrayList, so later changes no longer reach the caller's list.
        mListDataDetail = new ArrayList<>();
        mListDataDetail.addAll(listData);
        notifyDataSetChanged();
    }

    /**
     * Adds many items and reports them as one inserted range.
     */
    public void appendBottomPosition(List<HotelDiningInMenu.Menu> listDataDetail) {
        mListDataDetail.addAll(listDataDetail);
        // With 12 rows and 4 added, the size is 16 and the range starts at 12 with 4 items.
        notifyItemRangeInserted(mListDataDetail.size() - listDataDetail.size(), listDataDetail.size());
    }

    private class DiningViewHolder extends RecyclerView.ViewHolder {
        ProgressBar ivProgress;
        TextView tvName, tvOutOfStock;
        ImageView imgBackground;
        FrameLayout frameProductLabel;
        ImageView imgBestLabel;
        ImageView imgRecLabel;
        ImageView imgNewLabel;
        FrameLayout frameOutStock;

        DiningViewHolder(View view) {
            super(view);
            ivProgress = view.findViewById(R.id.iv_preload);
            tvName = view.findViewById(R.id.tv_name_request);
            imgBackground = view.findViewById(R.id.img_request_item);
            frameProductLabel = view.findViewById(R.id.frame_product_label);
            imgBestLabel = view.findViewById(R.id.iv_product_best);
            imgRecLabel = view.findViewById(R.id.iv_product_rec);
            imgNewLabel = view.findViewById(R.id.iv_product_new);
            frameOutStock = view.findViewById(R.id.frame_out_of_stock);
            tvOutOfStock = view.findViewById(R.id.tv_text_out_of_stock);

            // Only the image responds to taps, not the whole card. The position is read at click
            // time.
            imgBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(mListDataDetail.get(getAdapterPosition()));
                }
            });

            imgBackground.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onItemClickLong(mListDataDetail.get(getAdapterPosition()));
                    // Returning true consumes the long press, so no ordinary click fires after it.
                    return true;
                }
            });
        }
    }
}
