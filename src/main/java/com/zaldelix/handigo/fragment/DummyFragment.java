/*
 * Shows a fragment whose view is inflated from the image gallery layout, with both LFragment hooks
 * left empty, so it loads no data and wires no listeners.
 */
package com.zaldelix.handigo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.module.fragment.LFragment;
import com.zaldelix.handigo.R;

public class DummyFragment extends LFragment {

    @Override
    protected void initFragment() {

    }

    @Override
    protected void eventBus(Bundle savedInstanceState) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.image_gallery_fragment, container, false);
    }

}
