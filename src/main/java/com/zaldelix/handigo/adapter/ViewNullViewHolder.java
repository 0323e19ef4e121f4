/*
 * Caches the text view and image view found in one RecyclerView row layout, so an adapter can bind
 * them later without looking them up again.
 */
package com.zaldelix.handigo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldelix.handigo.R;

public class ViewNullViewHolder extends RecyclerView.ViewHolder {
    TextView tvNull;
    ImageView imgNull;
    public ViewNullViewHolder(View itemView) {
        super(itemView);
        tvNull = itemView.findViewById(R.id.tv_null);
        imgNull = itemView.findViewById(R.id.img_null);
    }
}
