/*
 * Shows the information tab of a notification: its title, its description with link support, and
 * optional navigation and free-call buttons. newInstance stores two wrapped objects, the tab
 * itself and the whole NotificationDetail, and onCreate unwraps both. initFragment fills the views
 * from the tab. It then searches the full detail's tab list for the hotel-contact tab to get the
 * coordinates and address that the navigation button uses in onClick.
 */
package com.zaldelix.handigo.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.module.model.NotificationDetail;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.utils.Enum.BUNDLE_KEY;
import com.zaldelix.handigo.utils.Enum.CONTENT_TYPE;
import com.zaldelix.handigo.utils.Enum.LOGIN_MODE;
import com.zaldelix.handigo.utils.Enum.SUP_CONTENT_TYPE;
import com.zaldelix.handigo.utils.HandigoPermissionFragment;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import org.parceler.Parcels;

public class NotiInfoFragment extends HandigoPermissionFragment implements View.OnClickListener {

    /**
     * The tab this fragment displays; its title, description and button flags drive initFragment.
     */
    private NotificationDetail.TabMenu mDataHotelInfo;

    /**
     * Both keep their default of 0.0 when no hotel-contact tab is found, and are set to 0.0 when
     * that tab gives a null value.
     */
    private double mLatitude;
    private double mLongitude;

    private String mLocationName;
    /**
     * The first tab of mNotiDetail whose content type is HOTEL_CONTACT, or null when there is
     * none; used only to derive the navigation fields.
     */
    private NotificationDetail.TabMenu mDataHotelContact;

    /**
     * The whole notification, needed only to reach its other tabs.
     */
    private NotificationDetail mNotiDetail;

    public static NotiInfoFragment newInstance(Parcelable dataUnwrap, Parcelable notiDetail) {
        NotiInfoFragment fragment = new NotiInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_KEY.KEY_PASS_DATA.getValue(), dataUnwrap);
        // The full detail is stored under its own literal key next to KEY_PASS_DATA, so both
        // travel in the same arguments bundle.
        args.putParcelable("keyDataLatLong",notiDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataHotelInfo = Parcels.unwrap(getArguments().getParcelable(BUNDLE_KEY.KEY_PASS_DATA.getValue()));
        mNotiDetail = Parcels.unwrap(getArguments().getParcelable("keyDataLatLong"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hotel_info_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        ((TextView) findViewById(R.id.hotel_head_name)).setText(mDataHotelInfo.getContent().getTitle());

        TextView mTextViewDetail = (TextView) findViewById(R.id.hotel_detail);
        HandigoTools.setTextSupportLink(getActivity(), mTextViewDetail, mDataHotelInfo.getContent().getDescription());

        if (mDataHotelInfo.getDisplayButtonNavigo() != null) {
            findViewById(R.id.btn_navigo).setVisibility(View.VISIBLE);
            HandigoTools.checkButtonVisible(((Button) findViewById(R.id.btn_navigo)), mDataHotelInfo.getDisplayButtonNavigo());
            HandigoTools.setColorToView(findViewById(R.id.btn_navigo),Shared.getColorSecondary(getContext()),getContext());
        }

        if (mDataHotelInfo.getDisplayButtonFreecall() != null) {
            findViewById(R.id.btn_free_call).setVisibility(View.VISIBLE);
            HandigoTools.checkButtonVisible(((Button) findViewById(R.id.btn_free_call)), mDataHotelInfo.getDisplayButtonFreecall());
            HandigoTools.setColorToView(findViewById(R.id.btn_free_call),Shared.getColorPrimary(getContext()),getContext());
            findViewById(R.id.btn_free_call).setOnClickListener(this);
        }

        // Unlike the free-call listener, this one is attached even when the navigation flag is
        // null.
        findViewById(R.id.btn_navigo).setOnClickListener(this);

        // Take the navigation target from the hotel contact tab
        if (mNotiDetail.getTabMenu() != null && mNotiDetail.getTabMenu().size() > 0) {
            // The loop breaks at the first match, so when there are several hotel-contact tabs
            // only the first one counts.
            for (int i = 0; i < mNotiDetail.getTabMenu().size(); i++) {
                NotificationDetail.TabMenu tabMenu = mNotiDetail.getTabMenu().get(i);
                if (tabMenu.getContentType().equals(SUP_CONTENT_TYPE.HOTEL_CONTACT.getValue())) {
                    mDataHotelContact = tabMenu;
                    mLatitude = mDataHotelContact.getContent().getLatitude() != null ? mDataHotelContact.getContent().getLatitude() : 0.00 ;
                    mLongitude = mDataHotelContact.getContent().getLongitude() != null ? mDataHotelContact.getContent().getLongitude() : 0.00;
                    break;
                }
            }
        }

        // Placed after the free-call block, so a guest login hides the button whatever the flag
        // says.
        if (Shared.getLoginMode(getContext()).equals(LOGIN_MODE.GUEST.getValue())) {
            findViewById(R.id.btn_free_call).setVisibility(View.GONE);
        }
        mLocationName = "";
        // With no hotel-contact tab, mDataHotelContact is null, so the call throws, the stack
        // trace is printed and mLocationName stays empty. With a tab whose address is null,
        // mLocationName becomes null instead.
        try{
            mLocationName = mDataHotelContact.getContent().getAddress();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_free_call:
                // Same free-call arguments as the contact tab: KEY_INFO and the id "0".
                onFreeCall(CONTENT_TYPE.KEY_INFO.getValue(),"0");
                break;
            case R.id.btn_navigo:
                try {
                    HandigoTools.startNavigoApplication(getActivity(), HandigoTools.packetNameNavigo(), mLocationName, mLatitude, mLongitude);
                } catch (NullPointerException e) {
                    // The exception message is shown as a toast; the "" + concatenation turns a
                    // null message into the text "null".
                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void eventBus(Bundle savedInstanceState) {

    }
}
