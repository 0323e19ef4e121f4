/*
 * Shows one hotel-information tab from a TabMenu that the caller wraps with Parceler and passes
 * through newInstance. onCreate unwraps it into mDataHotelInfo. initFragment then fills the title
 * and a link-aware description, and shows or hides and colours the navigation and free-call
 * buttons according to the tab's flags. It also caches the coordinates and location name for
 * later. Clicks go either to the base class's free-call flow or to launching an external
 * navigation app with those cached values.
 */
package com.zaldelix.handigo.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.module.model.HotelInformationV2;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoPermissionFragment;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import org.parceler.Parcels;

/**
 * A simple {@link HandigoPermissionFragment} subclass.
 * Use the {@link HotelInfoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HotelInfoFragment extends HandigoPermissionFragment implements View.OnClickListener {

    /**
     * Set once in onCreate; initFragment dereferences it and its content without checks, so
     * content must be present.
     */
    private HotelInformationV2.TabMenu mDataHotelInfo;
    /**
     * These three hold the tab content's location after initFragment. A null latitude, longitude
     * or name becomes 0.0, 0.0 or an empty string.
     */
    private double mLatitude;
    private double mLongitude;
    private String mLocationName;

    public HotelInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment HotelInfoFragment.
     */
    public static HotelInfoFragment newInstance(Parcelable param1) {
        HotelInfoFragment fragment = new HotelInfoFragment();
        Bundle args = new Bundle();
        // onCreate reads the same key and passes the value to Parcels.unwrap, so callers must pass
        // a Parcels.wrap'd TabMenu.
        args.putParcelable(Enum.BUNDLE_KEY.KEY_PASS_DATA.getValue(), param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was made with the bare constructor instead of
        // newInstance, which makes this line throw.
        mDataHotelInfo = (HotelInformationV2.TabMenu) Parcels.unwrap(getArguments().getParcelable(Enum.BUNDLE_KEY.KEY_PASS_DATA.getValue()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hotel_info_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        ((TextView) findViewById(R.id.hotel_head_name)).setText(mDataHotelInfo.getContent().getTitle());
        TextView textView = (TextView) findViewById(R.id.hotel_detail);
        // The description goes through HandigoTools so that links in the text are handled, rather
        // than being set as plain text.
        HandigoTools.setTextSupportLink(getActivity(), textView, mDataHotelInfo.getContent().getDescription());


        HandigoTools.checkButtonVisible((Button) findViewById(R.id.btn_navigo), mDataHotelInfo.getDisplayButtonNavigo());
        HandigoTools.checkButtonVisible((Button) findViewById(R.id.btn_free_call), mDataHotelInfo.getDisplayButtonFreecall());
        findViewById(R.id.btn_navigo).setOnClickListener(this);
        findViewById(R.id.btn_free_call).setOnClickListener(this);

        HandigoTools.setColorToView(findViewById(R.id.btn_navigo), Shared.getColorSecondary(getContext()), getContext());
        HandigoTools.setColorToView(findViewById(R.id.btn_free_call), Shared.getColorPrimary(getContext()), getContext());

        // The Double getters are null-checked before unboxing. For example, content with no
        // latitude sends 0.0 to the navigation app instead of throwing.
        mLatitude = mDataHotelInfo.getContent().getLatitude() != null ? mDataHotelInfo.getContent().getLatitude() : 0.0;
        mLongitude = mDataHotelInfo.getContent().getLongitude() != null ? mDataHotelInfo.getContent().getLongitude() : 0.0;
        mLocationName = mDataHotelInfo.getContent().getLocationName() != null ? mDataHotelInfo.getContent().getLocationName() : "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_free_call:
                // The info content type and the menu id saved in Shared identify what the free
                // call is about.
                onFreeCall(Enum.CONTENT_TYPE.KEY_INFO.getValue(), Shared.getMenuId(getActivity()));
                break;

            case R.id.btn_navigo:
                // A NullPointerException during launch is printed and swallowed, so the tap simply
                // does nothing.
                try {
                    HandigoTools.startNavigoApplication(getActivity(),
                            HandigoTools.packetNameNavigo(),
                            mLocationName,
                            mLatitude,
                            mLongitude);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void eventBus(Bundle savedInstanceState) {

    }
}
