/*
 * Shows one gallery image full screen. It loads the image's URL with Glide and names the image
 * view for a shared-element transition. newInstance stores the position and URL under the "url"
 * and "position" keys, and onCreate reads them back. initFragment uses the position to build the
 * transition name before the image load starts.
 */
package com.zaldelix.handigo.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.module.fragment.LFragment;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.GlideConfiguration;

public class ShowGalleryFullScreenFragment extends LFragment {

    private String url;
    private int position;

    public ShowGalleryFullScreenFragment() {
    }

    /**
     * These keys must match the ones read in onCreate. A fragment created without this factory has
     * no arguments to read.
     */
    public static ShowGalleryFullScreenFragment newInstance(int position, String url) {
        ShowGalleryFullScreenFragment fragment = new ShowGalleryFullScreenFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("url");
        position = getArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.image_gallery_full_screen_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        Log.e("url_last" + position, url);
        ImageView galleryFullScreen = (ImageView) findViewById(R.id.iv_gallery);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The name is "share_element" plus the position, so position 3 gives "share_element3".
            // It must equal the name on the source view for the shared-element transition to pair
            // the two views.
            galleryFullScreen.setTransitionName("share_element" + position);
        }
        // getTransitionName is also Lollipop-only API, so it is called only behind the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.e("getTransitionName2", position + "|" + galleryFullScreen.getTransitionName());
        }
        // Loads the URL into the view that was just named, through the app's GlideConfiguration
        // helper.
        GlideConfiguration.setGlideImage(getActivity(), url, galleryFullScreen);
    }

    @Override
    protected void eventBus(Bundle bundle) {

    }
}
