// Stand-in for com.stfalcon.frescoimageviewer.ImageViewer (frescoimageviewer, not served): a
// full-screen dialog that pages through the given images (image views that Glide loads), with an
// overlay view on top.
package com.stfalcon.frescoimageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Builder.show() puts the pager and overlay in a full-screen Dialog and shows it at once; images
 * load through Glide into plain ImageViews, with no zoom or swipe-to-dismiss, unlike the library,
 * which draws them with Fresco.
 */
public class ImageViewer {

    public interface OnImageChangeListener {
        void onImageChange(int position);
    }

    private final Dialog mDialog;

    private ImageViewer(final Builder<?> builder) {
        final Context context = builder.mContext;
        ViewPager pager = new ViewPager(context);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return builder.mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(context).load(String.valueOf(builder.mImages.get(position))).into(image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the start page exists, and ViewPager clamps an out-of-range
        // position; the listener, added later, isn't told of it.
        pager.setCurrentItem(builder.mStartPosition);
        if (builder.mImageChangeListener != null) {
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    builder.mImageChangeListener.onImageChange(position);
                }
            });
        }

        FrameLayout root = new FrameLayout(context);
        root.addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (builder.mOverlayView != null) {
            root.addView(builder.mOverlayView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mDialog.setContentView(root);
    }

    /** Closes the viewer. */
    public void onDismiss() {
        mDialog.dismiss();
    }

    public static class Builder<T> {

        private final Context mContext;
        private final List<T> mImages;
        private int mStartPosition;
        private OnImageChangeListener mImageChangeListener;
        private View mOverlayView;

        /** Each image is shown from its String form, a URI. */
        public Builder(Context context, List<T> images) {
            mContext = context;
            mImages = images;
        }

        public Builder<T> setStartPosition(int position) {
            mStartPosition = position;
            return this;
        }

        public Builder<T> setImageChangeListener(OnImageChangeListener imageChangeListener) {
            mImageChangeListener = imageChangeListener;
            return this;
        }

        public Builder<T> setOverlayView(View view) {
            mOverlayView = view;
            return this;
        }

        public ImageViewer show() {
            ImageViewer viewer = new ImageViewer(this);
            viewer.mDialog.show();
            return viewer;
        }
    }
}
