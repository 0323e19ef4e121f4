/*
 * Hosts the request item screen: it inflates a layout with a container and, in initFragment, uses
 * addFragment to place a new RequestItemGridFragment into it. The click switch has no cases, so no
 * view clicks are handled here.
 */
package com.zaldelix.handigo.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.module.fragment.LFragment;
import com.zaldelix.handigo.R;

public class RequestItemFragment extends LFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_request_item_fragment, container, false);
    }


    @Override
    protected void initFragment() {

        addFragment(getActivity(), R.id.frame_request_item_fragment, new RequestItemGridFragment());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void eventBus(Bundle eventBus) {

    }

}
