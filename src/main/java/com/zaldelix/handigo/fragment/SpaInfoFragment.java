/*
 * Shows a spa's info tab, with its title, a description that supports links, hours, phone, email
 * and a free-call button. The HotelSpa TabMenu is passed Parceler-wrapped through newInstance,
 * unwrapped in onCreate, and read by initFragment. Each optional row is hidden when its value is
 * null or empty. A row's text and tap listener are set only when its value is present. The button
 * reports a spa free call with the menu id read through Shared.
 */
package com.zaldelix.handigo.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.module.model.HotelSpa;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoPermissionFragment;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import org.parceler.Parcels;

public class SpaInfoFragment extends HandigoPermissionFragment {
    private HotelSpa.TabMenu mDataSpaInfo;


    public SpaInfoFragment() {
    }

    /**
     * The argument must be a Parcels.wrap of a HotelSpa.TabMenu under the key that onCreate reads.
     * Without this factory, getArguments() is null there.
     */
    public static SpaInfoFragment newInstance(Parcelable dataSpaInfo) {
        SpaInfoFragment fragment = new SpaInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable(Enum.BUNDLE_KEY.KEY_PASS_DATA.getValue(), dataSpaInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataSpaInfo = Parcels.unwrap(getArguments().getParcelable(Enum.BUNDLE_KEY.KEY_PASS_DATA.getValue()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hotel_spa_info_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        ((TextView) findViewById(R.id.tv_name)).setText(mDataSpaInfo.getContentInfo().getTitle());
        TextView tvDetail = (TextView) findViewById(R.id.tv_detail);
        // The description goes through the link-aware helper instead of plain setText.
        HandigoTools.setTextSupportLink(getActivity(), tvDetail,mDataSpaInfo.getContentInfo().getDescription());

        // Null and empty hours both hide the row. A value made only of spaces counts as present
        // and is shown.
        if (mDataSpaInfo.getContentInfo().getOpenHours() == null || mDataSpaInfo.getContentInfo().getOpenHours().length() == 0) {
            findViewById(R.id.frame_time).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.tv_time)).setText(mDataSpaInfo.getContentInfo().getOpenHours());
        }

        // The same null-or-empty rule as for hours. When the phone is missing, no click listener
        // is attached, so the hidden row cannot trigger a call.
        if (mDataSpaInfo.getContentInfo().getPhone() == null || mDataSpaInfo.getContentInfo().getPhone().length() == 0) {
            findViewById(R.id.frame_tel).setVisibility(View.GONE);
        } else {
            final TextView tvTel = ((TextView) findViewById(R.id.tv_tel));
            tvTel.setText(mDataSpaInfo.getContentInfo().getPhone());
            tvTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dials the displayed text, trimmed, which is the raw phone value set just
                    // above.
                    checkPermissionTel(((TextView) findViewById(R.id.tv_tel)).getText().toString().trim());
                }
            });
        }

        // Missing email hides the row and leaves tv_email without a listener.
        if (mDataSpaInfo.getContentInfo().getEmail() == null || mDataSpaInfo.getContentInfo().getEmail().length() == 0) {
            findViewById(R.id.frame_email).setVisibility(View.GONE);
        } else {
            final TextView tvEmail = ((TextView) findViewById(R.id.tv_email));
            tvEmail.setText(mDataSpaInfo.getContentInfo().getEmail());
            tvEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HandigoTools.sendEmail(getContext(), ((TextView) findViewById(R.id.tv_email)).getText().toString());
                }
            });
        }

        // Visibility follows the free-call display flag, but the click listener below is attached
        // either way.
        HandigoTools.checkButtonVisible((Button) findViewById(R.id.btn_freecall), mDataSpaInfo.getDisplayButtonFreecall());

        findViewById(R.id.btn_freecall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tags the call as a spa request and attaches the current menu id from Shared.
                onFreeCall(Enum.CONTENT_TYPE.KEY_SPA.getValue(), Shared.getMenuId(getActivity()));
            }
        });

        // Colours reach tv_tel and tv_email even when their rows were hidden.
        HandigoTools.setColorToView((Button) findViewById(R.id.btn_freecall), Shared.getColorPrimary(getContext()), getContext());
        HandigoTools.setColorToTextView(findViewById(R.id.tv_tel), Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToTextView(findViewById(R.id.tv_email), Shared.getColorPrimary(getContext()));

    }

    @Override
    protected void eventBus(Bundle bundle) {

    }

}
