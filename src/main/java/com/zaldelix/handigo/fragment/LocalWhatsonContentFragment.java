/*
 * Lists local events or places for one category position in a vertically scrolling RecyclerView
 * and loads them from the API page by page. initFragment sets the token and the shared response
 * callback first, then wires the list, adapter and endless-scroll listener, then requests page 1.
 * mStatus records whether the request in flight is the first load or a load-more, so the single
 * callback either fills the list or appends to it. Tapping an item opens
 * LocalWhatsonContentDetailActivity with that item wrapped in the intent.
 */
package com.zaldelix.handigo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.module.api.OnAPICallListener;
import com.module.fragment.LFragment;
import com.module.model.LocalWhatsonContent;
import com.module.model.Resp;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.activity.LocalWhatsonContentDetailActivity;
import com.zaldelix.handigo.adapter.WhatsonAdapter;
import com.zaldelix.handigo.configuration.EndlessRecyclerOnScrollListener;
import com.zaldelix.handigo.configuration.SpaceItemDecoration;
import com.zaldelix.handigo.utils.Enum.BUNDLE_KEY;
import com.zaldelix.handigo.utils.Enum.LOAD_DATA;
import com.zaldelix.handigo.utils.Enum.LOCATION;
import com.zaldelix.handigo.utils.Enum.LOGIN_MODE;
import com.zaldelix.handigo.utils.Shared;

import java.util.List;

import org.parceler.Parcels;

import retrofit2.Call;

public class LocalWhatsonContentFragment extends LFragment {

    /**
     * positionContents is the category position from newInstance; mStatus is the load kind in
     * flight, checked by the callback.
     */
    private int positionContents, mStatus;
    /**
     * Page numbers start at 1; each load-more increments this before its request.
     */
    private int currentPage = 1;
    private String mToken;

    private ProgressBar progressBar;
    private OnAPICallListener<Resp<LocalWhatsonContent>> mCallbackLocalWhatsonContent;

    private RecyclerView recyclerViewWhatson;
    private List<LocalWhatsonContent.Content> whatsonContent;

    private WhatsonAdapter whatsonAdapter;

    /**
     * Stores the position in the arguments, so it is read back in onCreate and sent with every API
     * request.
     */
    public static LocalWhatsonContentFragment newInstance(int position) {
        LocalWhatsonContentFragment fragment = new LocalWhatsonContentFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY.KEY_PASS_DATA.getValue(), position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        positionContents = getArguments().getInt(BUNDLE_KEY.KEY_PASS_DATA.getValue());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.local_whatson_content_fragment, container, false);
    }

    @Override
    protected void initFragment() {

        progressBar = (ProgressBar) findViewById(R.id.whatson_progress);
        progressBar.setVisibility(View.VISIBLE);

        // Token and callback must exist before loadDataWhatson, which passes both to callAPI.
        initLoginMode();
        dataCallback();
        recyclerViewWhatson = (RecyclerView)findViewById(R.id.recycler_whatson_content);
        recyclerViewWhatson.setVisibility(View.GONE);
        recyclerViewWhatson.setHasFixedSize(true);
        recyclerViewWhatson.addItemDecoration(new SpaceItemDecoration(RecyclerView.VERTICAL, getResources().getDimensionPixelSize(R.dimen.app_spacing_list), true,0));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewWhatson.setLayoutManager(linearLayoutManager);
        // When the scroll reaches the end, a progress row is added and the next page is requested;
        // the listener reads whatsonAdapter when it fires, by which point the field is assigned.
        recyclerViewWhatson.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {

                currentPage += 1;
                whatsonAdapter.insertProgress();
                loadDataWhatson(LOAD_DATA.LOAD_MORE.getStatusLoad());
            }
        });

        whatsonAdapter = new WhatsonAdapter(getActivity(), whatsonContent, new WhatsonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LocalWhatsonContent.Content whatsonContent) {


                Intent intent = new Intent(getActivity(),LocalWhatsonContentDetailActivity.class);
                // Wrapped under the key the detail fragment unwraps from its activity intent.
                intent.putExtra(BUNDLE_KEY.KEY_DATA_LOCAL_WHATSON_CONTENT.getValue(),Parcels.wrap(whatsonContent));
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fade_left_to_right_1,R.anim.fade_left_to_right_2);
            }
        });

        recyclerViewWhatson.setAdapter(whatsonAdapter);
        loadDataWhatson(LOAD_DATA.LOAD_FIRST.getStatusLoad());
    }

    private void initLoginMode(){

        // Hotel mode sends the stored token and guest mode sends none; any other mode leaves
        // mToken as it was, null on a fresh fragment.
        if(Shared.getLoginMode(getContext()).equals(LOGIN_MODE.HOTEL.getValue())){
            mToken = Shared.getToken(getActivity());
        }else if(Shared.getLoginMode(getContext()).equals(LOGIN_MODE.GUEST.getValue())){
            mToken = null;
        }
    }

    private void dataCallback(){

        mCallbackLocalWhatsonContent = new OnAPICallListener<Resp<LocalWhatsonContent>>() {
            @Override
            public void onResponse(Call<Resp<LocalWhatsonContent>> call, final Resp<LocalWhatsonContent> data) {

                progressBar.setVisibility(View.GONE);

                if(mStatus == LOAD_DATA.LOAD_FIRST.getStatusLoad()){
                    // An empty first page shows the empty frame with its list button hidden, and
                    // the RecyclerView stays hidden.
                    if(data.getData() == null || data.getData().getContent() == null || data.getData().getContent().size() == 0){
                        findViewById(R.id.frame_empty).setVisibility(View.VISIBLE);
                        findViewById(R.id.btn_go_list).setVisibility(View.GONE);

                    }else {
                        recyclerViewWhatson.setVisibility(View.VISIBLE);
                        // First page replaces the adapter's whole list.
                        whatsonAdapter.updateListAll(data.getData().getContent());
                    }

                }else if (mStatus == LOAD_DATA.LOAD_MORE.getStatusLoad()) {

                    // Progress row is removed at once, but new rows are appended only after a 1000
                    // ms delay, and only when the page holds items; exceptions while appending are
                    // logged.
                    whatsonAdapter.removeProgress();
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                if (data.getData() != null && data.getData().getContent() != null && data.getData().getContent().size() != 0) {

                                    whatsonAdapter.appendBottomPosition(data.getData().getContent());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    }, 1000);

                }
            }

            @Override
            public void onFailure(int ErrorCode, String ErrorMessage, String ErrorResp) {

                // On a failed first load only the spinner goes away, so the list stays hidden; a
                // failed load-more just drops the progress row.
                if(mStatus == LOAD_DATA.LOAD_FIRST.getStatusLoad()){

                    progressBar.setVisibility(View.GONE);

                }else if (mStatus == LOAD_DATA.LOAD_MORE.getStatusLoad()){

                    whatsonAdapter.removeProgress();
                }

            }
        };

    }


    private void loadDataWhatson(int status){

        // Set before the request so the shared callback knows how to handle its response.
        this.mStatus = status;

        // A stored location that is neither empty nor the CURRENT marker is sent as a location
        // name; otherwise the overload without a location is used, relying on the stored latitude
        // and longitude alone.
        if (!Shared.getWhatsOnCurrentLocation(getActivity()).equals("")
                && !Shared.getWhatsOnCurrentLocation(getActivity()).equals(LOCATION.CURRENT.getValue())) {
            // Every request asks for 20 items of page currentPage, with stored coordinates and app
            // language.
            callAPI(initAPI().getLocalWhatsonContent(mToken,positionContents,Shared.getWhatsOnCurrentLocation(getActivity()),
                    currentPage,20,
                    Shared.getLocationLat(getActivity()),
                    Shared.getLocationLong(getActivity()),
                    Shared.getAppLanguageId(getActivity())
                    ) ,mCallbackLocalWhatsonContent);
        } else {
            callAPI(initAPI().getLocalWhatsonContent(mToken,positionContents,
                    currentPage,20,
                    Shared.getLocationLat(getActivity()),
                    Shared.getLocationLong(getActivity()),
                    Shared.getAppLanguageId(getActivity())
                    ) ,mCallbackLocalWhatsonContent);

        }

    }

    @Override
    protected void eventBus(Bundle bundle) {

    }
}
