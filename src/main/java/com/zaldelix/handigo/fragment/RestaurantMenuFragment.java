/*
 * Lists a restaurant's menu items in a vertical RecyclerView and offers a free-call button. The
 * TabMenu arrives Parceler-wrapped in the arguments that newInstance sets, and onCreate unwraps
 * it. initFragment then binds its content menu to a HotelResMenuAdapter. Tapping an item opens
 * HotelRestaurantMenuDetailActivity and passes only that item's id. The button reports a
 * restaurant free call with the menu id read through Shared.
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

import com.module.model.HotelRestaurant;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.activity.HotelRestaurantMenuDetailActivity;
import com.zaldelix.handigo.adapter.HotelResMenuAdapter;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoPermissionFragment;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import org.parceler.Parcels;

public class RestaurantMenuFragment extends HandigoPermissionFragment implements View.OnClickListener {

    private HotelRestaurant.TabMenu mDataResMenu;


    public RestaurantMenuFragment() {
    }

    /**
     * The argument must be a Parcels.wrap of a HotelRestaurant.TabMenu, because onCreate unwraps
     * it as that type under the same key.
     */
    public static RestaurantMenuFragment newInstance(Parcelable dataResMenu) {
        RestaurantMenuFragment fragment = new RestaurantMenuFragment();
        Bundle args = new Bundle();
        args.putParcelable(Enum.BUNDLE_KEY.KEY_PASS_DATA.getValue(), dataResMenu);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataResMenu = Parcels.unwrap(getArguments().getParcelable(Enum.BUNDLE_KEY.KEY_PASS_DATA.getValue()));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hotel_res_menu_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        RecyclerView recyclerViewResMenu = (RecyclerView) findViewById(R.id.hotel_res_recyclerView);
        // Declares that adapter content changes won't change the RecyclerView's own size, so it
        // can skip re-measuring itself on updates.
        recyclerViewResMenu.setHasFixedSize(true);
        // Turns off the list's own nested scrolling, so it does not scroll separately from its
        // container.
        recyclerViewResMenu.setNestedScrollingEnabled(false);
        recyclerViewResMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        HotelResMenuAdapter hotelResMenuAdapter = new HotelResMenuAdapter(getActivity(), mDataResMenu.getContentMenu(), new HotelResMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HotelRestaurant.TabMenu.ContentMenu item) {
                Intent intent = new Intent(getActivity(), HotelRestaurantMenuDetailActivity.class);
                // Only the item id travels under this key, not the item itself.
                intent.putExtra(Enum.BUNDLE_KEY.KEY_DATA_HOTEL_RESTAURANT_DETAILS.getValue(), item.getId());
                startActivity(intent);
                // Called right after startActivity so that the fade animations apply to this
                // particular transition.
                getActivity().overridePendingTransition(R.anim.fade_left_to_right_1, R.anim.fade_left_to_right_2);
            }
        });

        recyclerViewResMenu.setAdapter(hotelResMenuAdapter);

        // onClick below matches this button by its id before starting the free call.
        findViewById(R.id.btn_free_call).setOnClickListener(this);

        // The display flag decides visibility, while the colour is applied whether or not the
        // button ends up shown.
        HandigoTools.checkButtonVisible((Button)findViewById(R.id.btn_free_call),mDataResMenu.getDisplayButtonFreecall());
        HandigoTools.setColorToView(findViewById(R.id.btn_free_call),Shared.getColorPrimary(getContext()),getContext());
    }

    @Override
    protected void eventBus(Bundle bundle) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_free_call) {
            onFreeCall(Enum.CONTENT_TYPE.KEY_RESTAURANT.getValue(), Shared.getMenuId(getActivity()));
        }
    }
}
