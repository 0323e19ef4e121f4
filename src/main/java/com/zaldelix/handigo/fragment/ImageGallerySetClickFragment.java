/*
 * Shows one advertisement image in a gallery page and opens the ad's web link when the image is
 * tapped. newInstance stores a Parcels-wrapped HotelConfiguration.HotelAd under KEY_PASS_DATA,
 * onCreate unwraps it, and initFragment then uses its image URL for Glide loading and its link for
 * the click.
 */
package com.zaldelix.handigo.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.module.fragment.LFragment;
import com.module.model.HotelConfiguration;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.GlideConfiguration;
import com.zaldelix.handigo.utils.Enum.BUNDLE_KEY;
import com.zaldelix.handigo.utils.HandigoTools;

import org.parceler.Parcels;

public class ImageGallerySetClickFragment extends LFragment {

    /**
     * Set in onCreate, and read again on each click, so it must be non-null for both loading and
     * navigation.
     */
    private HotelConfiguration.HotelAd mDataImage;

    /**
     * The argument must be a Parcels-wrapped HotelAd, or the unwrap in onCreate will fail its
     * cast.
     */
    public static ImageGallerySetClickFragment newInstance(Parcelable dataImage) {
        ImageGallerySetClickFragment imageGalleryFragment  = new ImageGallerySetClickFragment();
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY.KEY_PASS_DATA.getValue(),dataImage);
        imageGalleryFragment.setArguments(args);
        return imageGalleryFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataImage = Parcels.unwrap(getArguments().getParcelable(BUNDLE_KEY.KEY_PASS_DATA.getValue()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.image_gallery_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        ImageView imageView = (ImageView) findViewById(R.id.iv_gallery);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is read from the ad at click time, not when the view is built.
                HandigoTools.openWebsite(getActivity(),mDataImage.getUrl());
            }
        });
        // The progress bar is passed to the Glide helper together with the image view.
        GlideConfiguration.setGlideImage(
                getActivity()
                , mDataImage.getImg()
                , imageView
                , (ProgressBar) findViewById(R.id.iv_preload)
        );
    }

    @Override
    protected void eventBus(Bundle savedInstanceState) {

    }
}
