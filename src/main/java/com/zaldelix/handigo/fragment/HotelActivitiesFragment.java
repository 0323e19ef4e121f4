/*
 * Shows the hotel activities for one menu in a two-column grid with a search filter and a title
 * toolbar. The token comes from Shared in onCreate; the menu id and title come from the hosting
 * activity's intent extras. callApiData sends two independent requests. The activities response is
 * saved to Shared along with its VAT percent and then shown by setData. The currency response is
 * only saved. Tapping a grid item opens HotelActivitiesDetailActivity with that item wrapped by
 * Parceler.
 */
package com.zaldelix.handigo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.module.api.OnAPICallListener;
import com.module.fragment.LFragment;
import com.module.model.HotelActivities;
import com.module.model.HotelCurrency;
import com.module.model.Resp;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.activity.HotelActivitiesDetailActivity;
import com.zaldelix.handigo.adapter.HotelActivitiesAdapter;
import com.zaldelix.handigo.configuration.SpaceItemDecoration;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import org.parceler.Parcels;

import retrofit2.Call;

import static com.zaldelix.handigo.utils.Enum.BUNDLE_KEY.KEY_DATA_HOTEL_ACTIVITIES;
import static com.zaldelix.handigo.utils.Enum.BUNDLE_KEY.KEY_MENU_ID;
import static com.zaldelix.handigo.utils.Enum.BUNDLE_KEY.KEY_TEXT_TITLE;

public class HotelActivitiesFragment extends LFragment{
    private Bundle mBundle;
    private HotelActivities mDataHotelActivities;
    private ProgressBar mProgressBar;
    private HotelActivitiesAdapter mAdapter;
    /**
     * The token starts as an empty string and is replaced in onCreate, before initFragment sends
     * any request with it.
     */
    private String tokenApp = "", mKeyMenuId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tokenApp = Shared.getToken(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hotel_activities_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        mProgressBar = (ProgressBar) findViewById(R.id.progress_data);
        mProgressBar.setVisibility(View.VISIBLE);
        // The extras come from the activity's intent, not from fragment arguments.
        // Integer.parseInt later throws if KEY_MENU_ID is missing or not numeric.
        mBundle = getActivity().getIntent().getExtras();
        mKeyMenuId = mBundle.getString(KEY_MENU_ID.getValue());
        HandigoTools.setColorToView(findViewById(R.id.toolbar_activities), Shared.getColorPrimary(getContext()), getContext());
        initToolbar();
        callApiData(mKeyMenuId);
    }

    private void callApiData(final String keyMenuId) {
        //Call Api
        callAPI(initAPI().getHotelActivities(tokenApp, Integer.parseInt(keyMenuId), Shared.getAppLanguageId(getActivity())), new OnAPICallListener<Resp<HotelActivities>>() {
            @Override
            public void onResponse(Call<Resp<HotelActivities>> call, Resp<HotelActivities> data) {
                mProgressBar.setVisibility(View.GONE);
                mDataHotelActivities = data.getData();
                // The activities are stored under their own id and the VAT percent is stored
                // separately; both assume data.getData() is not null.
                Shared.commitHotelActivities(getActivity(), data.getData().getId(), data.getData());
                Shared.commitVat(getActivity(), data.getData().getVat_percent());
                setData();
            }

            @Override
            public void onFailure(int code, String message, String description) {
                mProgressBar.setVisibility(View.GONE);
            }

        });

        callAPI(initAPI().getHotelCurrency(tokenApp), new OnAPICallListener<Resp<HotelCurrency>>() {
            @Override
            public void onResponse(Call<Resp<HotelCurrency>> call, Resp<HotelCurrency> data) {
                // Only the currency is saved here; a failed currency request is ignored.
                Shared.commitHotelCurrency(getActivity(), data.getData());
            }

            @Override
            public void onFailure(int code, String message, String description) {

            }
        });
    }

    private void setData() {
        // Init Search View
        initSearchView();
        // The menu id is saved only after a successful activities load, so the id in Shared always
        // matches the activities stored under it.
        Shared.commitMenuId(getActivity(), mBundle.getString(KEY_MENU_ID.getValue()));
        //Init List
        mAdapter = new HotelActivitiesAdapter(getActivity(), mDataHotelActivities.getItem(),
                new HotelActivitiesAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(HotelActivities.Item item, int position) {
                        Intent i = new Intent(getActivity(), HotelActivitiesDetailActivity.class);
                        // Parcels.wrap turns the item into a Parcelable so it can travel as an
                        // intent extra.
                        i.putExtra(KEY_DATA_HOTEL_ACTIVITIES.getValue(), Parcels.wrap(item));
                        startActivity(i);
                        getActivity().overridePendingTransition(R.anim.fade_left_to_right_1, R.anim.fade_left_to_right_2);
                    }
                });
        RecyclerView recyclerViewActivities = (RecyclerView) findViewById(R.id.recycler_activities);
        // Nested scrolling is disabled so the grid scrolls with its parent. Two columns here match
        // the span count of 2 given to SpaceItemDecoration.
        recyclerViewActivities.setNestedScrollingEnabled(false);
        recyclerViewActivities.setHasFixedSize(true);
        recyclerViewActivities.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        int spacing = getResources().getDimensionPixelSize(R.dimen.app_gridview_padding);
        recyclerViewActivities.addItemDecoration(new SpaceItemDecoration(2, spacing, true, 0));
        recyclerViewActivities.setAdapter(mAdapter);

    }

    @Override
    protected void eventBus(Bundle savedInstanceState) {

    }

    private void initToolbar() {
        // The toolbar title comes from the same intent extras as the menu id, under
        // KEY_TEXT_TITLE.
        final String title = mBundle.getString(KEY_TEXT_TITLE.getValue());
        ((TextView) findViewById(R.id.title_activities)).setText(title);
        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_activities);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole hosting activity, with the reverse of the animation used
                // when opening details.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
            }
        });
    }

    private void initSearchView() {
        SearchView searchViewAddress = (SearchView) findViewById(R.id.search_activities);
        searchViewAddress.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false on submit leaves the submit to the SearchView's default
                // handling; filtering already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter's filter is rerun on every change, so clearing the text shows all
                // items again.
                mAdapter.getFilter().filter(newText);
                return true;
            }
        });
        searchViewAddress.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is hidden while the search field is expanded so the two do not
                // overlap, and the close listener shows it again.
                findViewById(R.id.title_activities).setVisibility(View.GONE);
            }
        });
        searchViewAddress.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                findViewById(R.id.title_activities).setVisibility(View.VISIBLE);
                // Returning false lets SearchView carry out its default close, clearing the query
                // and collapsing the field.
                return false;
            }
        });
    }

}
