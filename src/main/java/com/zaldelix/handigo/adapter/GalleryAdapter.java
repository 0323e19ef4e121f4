/*
 * Supplies pages to a fragment pager. Each page is built by ImageGalleryFragment.newInstance, and
 * getCount sets how many the pager asks for.
 */
package com.zaldelix.handigo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zaldelix.handigo.fragment.ImageGalleryFragment;

public class GalleryAdapter extends FragmentPagerAdapter {
    String url;
    public GalleryAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int i) {
        // The index i is not used, so every page gets the same literal argument.
        return ImageGalleryFragment.newInstance("url");
    }

    @Override
    public int getCount() {
        return 0;
    }

}
