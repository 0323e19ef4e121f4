/*
 * Shows a restaurant's info tab, with its name, a description that supports links, opening hours,
 * phone, email and a free-call button. The TabMenu comes in as a Parceler-wrapped Parcelable in
 * the arguments that newInstance sets, and onCreate unwraps it once into mDataHotelInfo.
 * initFragment then reads that object to fill the views. Each detail row is hidden when its
 * displayed text comes out as exactly "-". The phone and email rows act as tap targets, and the
 * request button reports a restaurant free call with the menu id read through Shared.
 */
package com.zaldelix.handigo.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.module.model.HotelRestaurant;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoPermissionFragment;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import org.parceler.Parcels;

public class RestaurantInfoFragment extends HandigoPermissionFragment implements View.OnClickListener {

    private HotelRestaurant.TabMenu mDataHotelInfo;
    private ActivityCompat activityCompat;
    private String keyMenuId;

    public RestaurantInfoFragment() {
    }

    /**
     * The argument must be the result of Parcels.wrap on a HotelRestaurant.TabMenu, because
     * onCreate unwraps it back into that type under the same key. A fragment built through the
     * empty constructor has no arguments, so getArguments() returns null in onCreate.
     */
    public static RestaurantInfoFragment newInstance(Parcelable dataHotelInfo) {
        RestaurantInfoFragment fragment = new RestaurantInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable(Enum.BUNDLE_KEY.KEY_PASS_DATA.getValue(), dataHotelInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataHotelInfo = Parcels.unwrap(getArguments().getParcelable(Enum.BUNDLE_KEY.KEY_PASS_DATA.getValue()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hotel_res_info_fragment, container, false);
    }

    @Override
    protected void initFragment() {

        ((TextView) findViewById(R.id.tv_name)).setText(mDataHotelInfo.getContentInfo().getTitle());
        TextView tvDetail = (TextView)findViewById(R.id.tv_detail);
        // The description goes through a helper rather than setText, so links in it can be handled
        // by that helper.
        HandigoTools.setTextSupportLink(getActivity(),tvDetail,mDataHotelInfo.getContentInfo().getDescription());

        ((TextView) findViewById(R.id.tv_time)).setText(HandigoTools.checkDataNull(mDataHotelInfo.getContentInfo().getOpenHours()));
        // The hours row is hidden only when the displayed text is exactly "-". Any other value,
        // even a blank one, keeps the row visible.
        if (((TextView) findViewById(R.id.tv_time)).getText().equals("-")) {
            findViewById(R.id.frame_time).setVisibility(View.GONE);
        }

        TextView tvTel = ((TextView) findViewById(R.id.tv_tel));
        tvTel.setText(HandigoTools.checkDataNull(mDataHotelInfo.getContentInfo().getPhone()));
        tvTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials the raw phone value from the data, trimmed, rather than the text shown in
                // tvTel.
                checkPermissionTel(mDataHotelInfo.getContentInfo().getPhone().trim());
            }
        });

        if (((TextView) findViewById(R.id.tv_tel)).getText().equals("-")) {
            findViewById(R.id.frame_tel).setVisibility(View.GONE);
        }


        TextView tvEmail = ((TextView) findViewById(R.id.tv_email));
        tvEmail.setText(HandigoTools.checkDataNull(mDataHotelInfo.getContentInfo().getEmail()));
        tvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends to the text shown in the view, so the address is whatever checkDataNull
                // returned for the email.
                HandigoTools.sendEmail(getContext(), ((TextView) findViewById(R.id.tv_email)).getText().toString());
            }
        });

        if (((TextView) findViewById(R.id.tv_email)).getText().equals("-")) {
            findViewById(R.id.frame_email).setVisibility(View.GONE);
        }

        // The fragment itself is the listener, and onClick below picks this button out by its view
        // id.
        findViewById(R.id.btn_request).setOnClickListener(this);

        // Whether the button shows depends on the data's free-call display flag, but the listener
        // set above stays attached either way.
        HandigoTools.checkButtonVisible((Button)findViewById(R.id.btn_request),mDataHotelInfo.getDisplayButtonFreecall());
        
        // Colours are applied even to rows that were hidden above.
        HandigoTools.setColorToTextView(findViewById(R.id.tv_tel),Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToTextView(findViewById(R.id.tv_email),Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToView(findViewById(R.id.btn_request),Shared.getColorPrimary(getContext()),getContext());
    }

    @Override
    protected void eventBus(Bundle bundle) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_request) {
            // Tags the free call as a restaurant request and attaches the current menu id obtained
            // through Shared.
            onFreeCall(Enum.CONTENT_TYPE.KEY_RESTAURANT.getValue(), Shared.getMenuId(getActivity()));
        }
    }

}
