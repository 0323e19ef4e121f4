/*
 * Lists the deals of one category in a RecyclerView with endless scrolling, 20 items per request.
 * loadDataDeals fetches page currentPage and takes a first-load or load-more status, which decides
 * how the response or failure changes the UI. A first load toggles a full-screen progress bar,
 * then fills the list, shows an empty frame, or shows a retry frame. A load more adds a progress
 * row to the adapter, removes it when the call ends, and appends the results after one second.
 * Tapping an item opens the detail activity with that item wrapped as an intent extra.
 */
package com.zaldelix.handigo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.module.api.OnAPICallListener;
import com.module.fragment.LFragment;
import com.module.model.DealsListContent;
import com.module.model.Resp;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.activity.DealsListContentDetailActivity;
import com.zaldelix.handigo.adapter.DealsAdapter;
import com.zaldelix.handigo.configuration.EndlessRecyclerOnScrollListener;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.util.List;

import org.parceler.Parcels;

import retrofit2.Call;

public class DealsListContentFragment extends LFragment {

    /**
     * Category id from the arguments, sent to the API. DealsListFragment passes each tab's parsed
     * id here.
     */
    private int positionContents;
    private RecyclerView recyclerView;
    private DealsAdapter dealsAdapter;
    /**
     * Passed to the adapter as its initial list. Nothing in this class assigns it, so the adapter
     * receives null here.
     */
    private List<DealsListContent.Content> dealsContent;
    private ProgressBar progressBar;
    /**
     * 1-based page number for the next request. Only the scroll listener advances it.
     */
    private int currentPage = 1;

    public static DealsListContentFragment newInstance(int position) {
        DealsListContentFragment dealsListContentFragment = new DealsListContentFragment();
        Bundle args = new Bundle();
        args.putInt(Enum.BUNDLE_KEY.KEY_PASS_DATA.getValue(), position);
        dealsListContentFragment.setArguments(args);
        return dealsListContentFragment;
    }

    public DealsListContentFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        positionContents = getArguments().getInt(Enum.BUNDLE_KEY.KEY_PASS_DATA.getValue());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        return layoutInflater.inflate(R.layout.deals_list_content_fragment, viewGroup, false);
    }

    @Override
    protected void initFragment() {
        progressBar = ((ProgressBar)findViewById(R.id.deals_progress));

        progressBar.setVisibility(View.VISIBLE);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_deals_content);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Adds one to the field, for example 1 to 2, and ignores the listener's own page
                // argument.
                currentPage = ++currentPage;
                // The progress row is inserted before the request so both callbacks have one to
                // remove.
                dealsAdapter.insertProgress();
                loadDataDeals(Enum.LOAD_DATA.LOAD_MORE.getStatusLoad());
            }
        });

        dealsAdapter = new DealsAdapter(getActivity(), dealsContent, new DealsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DealsListContent.Content item) {
                Intent intent = new Intent(getActivity(), DealsListContentDetailActivity.class);
                intent.putExtra(Enum.PREFS_KEY.DEALS_LIST.getValue(), Parcels.wrap(item));
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.fade_left_to_right_1,R.anim.fade_left_to_right_2);
            }
        });
        recyclerView.setAdapter(dealsAdapter);

        loadDataDeals(Enum.LOAD_DATA.LOAD_FIRST.getStatusLoad());

    }

    private void loadDataDeals(int status) {

        // The arguments are the token, category id, page number, page size 20 and app language id.
        callAPI(initAPI().getDealsListContent(Shared.getToken(getActivity()), positionContents, currentPage, 20, Shared.getAppLanguageId(getActivity())), new OnAPICallListener<Resp<DealsListContent>>() {
            @Override
            public void onResponse(Call<Resp<DealsListContent>> call, final Resp<DealsListContent> dataDeals) {
                // The status captured from the call decides which branch handles the result.
                if (status == Enum.LOAD_DATA.LOAD_FIRST.getStatusLoad()) {
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // With no data, the empty frame is shown and its go-to-list button hidden, and
                    // the adapter is left untouched.
                    if (dataDeals.getData() == null) {
                        findViewById(R.id.frame_empty).setVisibility(View.VISIBLE);
                        findViewById(R.id.btn_go_list).setVisibility(View.GONE);
                    }else {
                        recyclerView.setVisibility(View.VISIBLE);
                        // A first load replaces the whole adapter list rather than appending.
                        dealsAdapter.updateListAll(dataDeals.getData().getContent());
                    }
                }else if (status == Enum.LOAD_DATA.LOAD_MORE.getStatusLoad()) {
                    // The progress row is removed at once, while the new items are posted on the
                    // main thread 1000 ms later.
                    dealsAdapter.removeProgress();

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A load-more response without data just leaves the list as it is.
                            if (dataDeals.getData() != null) {
                                dealsAdapter.appendBottomPosition(dataDeals.getData().getContent());
                            }
                        }
                    }, 1000);
                }
            }

            @Override
            public void onFailure(int i, String s, String s1) {
                // Only a first-load failure shows the retry frame. Retry hides it, shows the
                // progress bar and repeats the first load with the current page.
                if (status == Enum.LOAD_DATA.LOAD_FIRST.getStatusLoad()) {
                    progressBar.setVisibility(View.GONE);
                    final LinearLayout frameRetry = (LinearLayout)findViewById(R.id.frame_retry);
                    frameRetry.setVisibility(View.VISIBLE);
                    HandigoTools.setColorToView(findViewById(R.id.btn_retry), Shared.getColorPrimary(getContext()), getContext());
                    // Each failure sets a new click listener, which replaces the previous one.
                    findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            frameRetry.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                            loadDataDeals(Enum.LOAD_DATA.LOAD_FIRST.getStatusLoad());
                        }
                    });
                }else if (status == Enum.LOAD_DATA.LOAD_MORE.getStatusLoad()) {
                    // A failed load more only drops its progress row.
                    dealsAdapter.removeProgress();
                }
            }
        });
    }



    @Override
    protected void eventBus(Bundle savedInstanceState) {

    }
}
