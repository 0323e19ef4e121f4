/*
 * Shows the info tab of a deal: the title and description of one tab-menu entry. It follows the
 * same pattern as the contact tab: newInstance stores a Parceler-wrapped TabMenu in the arguments,
 * onCreate unwraps it into mDealsInfo, and initFragment writes the two text views.
 */
package com.zaldelix.handigo.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.module.fragment.LFragment;
import com.module.model.DealRedeem;
import com.module.model.DealsListContent;
import com.zaldelix.handigo.R;

import org.parceler.Parcels;

public class DealsListContentDetailInfoFragment extends LFragment implements View.OnClickListener {

    private static String KEY_DATA = "KEY_DATA";

    private DealsListContent.Content.TabMenu mDealsInfo;
    private DealRedeem dealRedeem;

    /**
     * The parcelable must wrap a TabMenu, because onCreate unwraps it into that type.
     */
    public static DealsListContentDetailInfoFragment newInstance(Parcelable data) {
        DealsListContentDetailInfoFragment newFragment = new DealsListContentDetailInfoFragment();
        Bundle arg = new Bundle();
        arg.putParcelable(KEY_DATA, data);
        newFragment.setArguments(arg);
        return newFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initFragment, which relies on mDealsInfo being set.
        mDealsInfo = Parcels.unwrap(getArguments().getParcelable(KEY_DATA));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.deals_list_content_detail_info_fragment, viewGroup, false);
    }

    @Override
    protected void initFragment() {

        ((TextView) findViewById(R.id.deals_name)).setText(mDealsInfo.getContent().getTitle());

        ((TextView) findViewById(R.id.deals_detail)).setText(mDealsInfo.getContent().getDescription());
    }

    @Override
    protected void eventBus(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {

    }
}
