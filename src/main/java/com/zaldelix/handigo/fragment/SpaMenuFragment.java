/*
 * Lists a spa's menu entries in a vertical RecyclerView and offers a call button. The HotelSpa
 * TabMenu arrives Parceler-wrapped in the arguments that newInstance sets, and onCreate unwraps
 * it. initFragment hands its content menu to a HotelSpaMenuAdapter. Tapping an entry opens
 * HotelSpaDetailActivity and carries the whole entry with it. The call button reports a spa free
 * call with the menu id read through Shared, but only when the data carries a display flag.
 */
package com.zaldelix.handigo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.module.model.HotelSpa;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.activity.HotelSpaDetailActivity;
import com.zaldelix.handigo.adapter.HotelSpaMenuAdapter;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoPermissionFragment;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import org.parceler.Parcels;

public class SpaMenuFragment extends HandigoPermissionFragment {

    private HotelSpa.TabMenu mDataSpaMenu;


    public SpaMenuFragment() {
    }

    /**
     * The argument must be a Parcels.wrap of a HotelSpa.TabMenu, because onCreate unwraps it under
     * this same key.
     */
    public static SpaMenuFragment newInstance(Parcelable dataSpaMenu) {
        SpaMenuFragment fragment = new SpaMenuFragment();
        Bundle args = new Bundle();
        args.putParcelable(Enum.BUNDLE_KEY.KEY_PASS_DATA.getValue(), dataSpaMenu);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataSpaMenu = Parcels.unwrap(getArguments().getParcelable(Enum.BUNDLE_KEY.KEY_PASS_DATA.getValue()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hotel_spa_menu_fragment, container, false);
    }

    @Override
    protected void initFragment() {

        RecyclerView recyclerViewSpaMenu = (RecyclerView) findViewById(R.id.hotel_spa_menu_recyclerView);
        // Nested scrolling is turned off so the list scrolls with its container rather than on its
        // own.
        recyclerViewSpaMenu.setNestedScrollingEnabled(false);
        recyclerViewSpaMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        HotelSpaMenuAdapter hotelResMenuAdapter = new HotelSpaMenuAdapter(getActivity(), mDataSpaMenu.getContentMenu(), new HotelSpaMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HotelSpa.TabMenu.ContentMenu item) {
                Intent intent = new Intent(getActivity(), HotelSpaDetailActivity.class);
                // The whole entry is wrapped with Parcels, so the receiving activity gets the full
                // item under this key rather than an id.
                intent.putExtra(Enum.BUNDLE_KEY.KEY_DATA_HOTEL_SPA_DETAILS.getValue(), Parcels.wrap(item));
                startActivity(intent);
                // Must follow startActivity directly so the fade animations apply to this
                // transition.
                getActivity().overridePendingTransition(R.anim.fade_left_to_right_1, R.anim.fade_left_to_right_2);
            }
        });
        recyclerViewSpaMenu.setAdapter(hotelResMenuAdapter);

        // When the display flag is null, the button is not coloured, not checked for visibility
        // and not given a listener, so it stays as the layout defines it.
        if (mDataSpaMenu.getDisplayButtonFreecall() != null) {
            HandigoTools.setColorToView((Button) findViewById(R.id.btn_call), Shared.getColorPrimary(getContext()), getContext());
            HandigoTools.checkButtonVisible((Button) findViewById(R.id.btn_call), mDataSpaMenu.getDisplayButtonFreecall());
            findViewById(R.id.btn_call).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onFreeCall(Enum.CONTENT_TYPE.KEY_SPA.getValue(), Shared.getMenuId(getActivity()));
                }
            });
        }
    }

    @Override
    protected void eventBus(Bundle bundle) {

    }
}
