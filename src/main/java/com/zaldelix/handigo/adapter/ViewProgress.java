/*
 * Caches the progress bar of a RecyclerView row; WhatsonAdapter creates one for each null list
 * entry and sets it to indeterminate when binding.
 */
package com.zaldelix.handigo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.zaldelix.handigo.R;

public class ViewProgress extends RecyclerView.ViewHolder {
    ProgressBar progressBar;

    public ViewProgress(View itemView) {
        super(itemView);
        progressBar = itemView.findViewById(R.id.progressBar);
    }
}
