/*
 * Supplies a fragment built on LFragment whose view is inflated from the for_example_fragment
 * layout, passing false for attachToRoot because the fragment manager adds the returned view to
 * the container itself; the base class's initFragment and eventBus hooks are overridden with empty
 * bodies.
 */
package com.zaldelix.handigo.simple;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.module.fragment.LFragment;
import com.zaldelix.handigo.R;

public class ForExampleFragment extends LFragment {

    @Override
    protected void initFragment() {

    }

    @Override
    protected void eventBus(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.for_example_fragment, container, false);
    }
}
