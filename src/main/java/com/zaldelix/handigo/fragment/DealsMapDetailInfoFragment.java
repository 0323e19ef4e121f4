/*
 * Shows the title and description of an info tab entry: newInstance stores the wrapped entry in
 * the arguments, onCreate unwraps it, and initFragment writes it into two text views.
 */
package com.zaldelix.handigo.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.module.fragment.LFragment;
import com.module.model.DealsMapBySpherical;
import com.zaldelix.handigo.R;

import org.parceler.Parcels;

public class DealsMapDetailInfoFragment extends LFragment {

    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static String KEY_DATA = "KEY_DATA";

    private DealsMapBySpherical.Content.TabMenu mDealsInfo;

    /**
     * The Parcelable must wrap a TabMenu, the type that onCreate unwraps.
     */
    public static DealsMapDetailInfoFragment newInstance(Parcelable data) {
        DealsMapDetailInfoFragment f = new DealsMapDetailInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_DATA, data);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initFragment() {
        ((TextView) findViewById(R.id.deals_map_name)).setText(mDealsInfo.getContent().getTitle());
        ((TextView) findViewById(R.id.deals_map_detail)).setText(mDealsInfo.getContent().getDescription());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.deals_map_detail_info_fragment, container, false);
    }

    @Override
    protected void eventBus(Bundle state) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unwrapped before the view is built, so initFragment can read mDealsInfo directly.
        mDealsInfo = Parcels.unwrap(getArguments().getParcelable(KEY_DATA));
    }
}
