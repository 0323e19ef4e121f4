/*
 * Displays a single image from a url kept in the fragment arguments. newInstance stores the url,
 * onCreate reads it into the field, and initFragment passes it to GlideConfiguration with the
 * image view and preload progress bar.
 */
package com.zaldelix.handigo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.module.fragment.LFragment;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.GlideConfiguration;

public class ImageGalleryFragment extends LFragment {

    String url;

    public static ImageGalleryFragment newInstance(String url) {
        ImageGalleryFragment fragment = new ImageGalleryFragment();
        Bundle args = new Bundle();
        // This key must match the one read in onCreate.
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("url");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.image_gallery_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        ImageView imgView = (ImageView) findViewById(R.id.iv_gallery);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.iv_preload);
        // The progress bar is passed along with the image view so the loader can manage it during
        // the load.
        GlideConfiguration.setGlideImage(getActivity(),url,imgView,progressBar);
    }

    @Override
    protected void eventBus(Bundle bundle) {

    }
}
