/*
 * Thin helpers that load a URL or drawable resource into an ImageView through Glide. Two variants
 * attach a RequestListener: one hides a ProgressBar on either outcome, the other reports only a
 * successful load. Every listener returns false, so Glide still updates the target itself.
 */
package com.zaldelix.handigo.configuration;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Image loading through Glide. The variants with a ProgressBar hide it once the image is shown
 * or has failed; callers make it visible before loading.
 */
public class GlideConfiguration {

    /**
     * Callback for setGlideImageListener. It takes no image, so the caller reads the result from
     * its own ImageView.
     */
    public interface OnImageReady {
        void onReady();
    }

    public static void setGlideImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void setGlideImage(Context context, @DrawableRes int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * The ProgressBar is hidden on success and on failure alike, so it never stays spinning after
     * the request ends.
     */
    public static void setGlideImage(Context context, String url, ImageView imageView, final ProgressBar progressBar) {
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false leaves the failure to Glide's default handling of the target,
                // such as an error drawable if one was set.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // False lets Glide put the drawable into imageView; true would mean the listener
                // had set it itself.
                return false;
            }
        }).into(imageView);
    }

    /**
     * listener.onReady() runs once the image has been loaded, not when the load fails.
     */
    public static void setGlideImageListener(Context context, String url, ImageView imageView, final OnImageReady listener) {
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Failure is swallowed here and the caller's listener is not told, so code that
                // waits on onReady gets no signal for a failed load.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                listener.onReady();
                return false;
            }
        }).into(imageView);
    }
}
