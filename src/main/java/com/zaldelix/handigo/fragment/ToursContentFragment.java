/*
 * Shows one tab's tour items as a paged vertical list and opens a detail screen for a tapped item.
 * newInstance puts the tab id in the arguments, onCreate reads it back, and loadDataTours sends it
 * with currentPage and a page size of 20 to getToursContent. initFragment sets up the list and
 * issues the first load, and the scroll listener then advances currentPage and requests the next
 * page. The status passed to loadDataTours decides whether a result replaces the list or is
 * appended, and whether a failure shows a retry panel or a toast.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.module.api.OnAPICallListener;
import com.module.fragment.LFragment;
import com.module.model.Resp;
import com.module.model.ToursContent;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.activity.ToursContentDetailActivity;
import com.zaldelix.handigo.adapter.ToursAdapter;
import com.zaldelix.handigo.configuration.EndlessRecyclerOnScrollListener;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.util.List;

import org.parceler.Parcels;

import retrofit2.Call;

public class ToursContentFragment extends LFragment {

    private RecyclerView recyclerView;
    private ToursAdapter toursAdapter;
    private List<ToursContent.Content> toursContent;
    private ProgressBar progressBar;

    /**
     * Tab id read from the arguments in onCreate, and sent as the content id of every request.
     */
    private int positionContents = 0;
    /**
     * Page number sent with each request, starting at 1. Only onLoadMore changes it, adding one
     * before the next fetch.
     */
    private int currentPage = 1;

    /**
     * Stores the tab id in the arguments bundle, so it comes back in onCreate even when the system
     * recreates the fragment.
     */
    public static ToursContentFragment newInstance(int positionContent) {
        ToursContentFragment fragment = new ToursContentFragment();
        Bundle args = new Bundle();
        args.putInt(Enum.BUNDLE_KEY.KEY_PASS_DATA.getValue(), positionContent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance. A fragment created without them gets null
        // here and throws.
        positionContents = getArguments().getInt(Enum.BUNDLE_KEY.KEY_PASS_DATA.getValue());
    }

    @Override
    protected void eventBus(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tours_content_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        // The spinner stays visible and the list stays hidden until the first page answers.
        progressBar = (ProgressBar) findViewById(R.id.tours_progress);
        progressBar.setVisibility(View.VISIBLE);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_tours_content);
        recyclerView.setVisibility(View.GONE);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Each load-more call advances the page, adds a progress row at the bottom and fetches
        // with LOAD_MORE, so the response path removes that row before appending.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int picker) {
                currentPage += 1;
                toursAdapter.insertProgress();
                loadDataTours(Enum.LOAD_DATA.LOAD_MORE.getStatusLoad());

            }
        });
        // A tap wraps the chosen item with Parceler and passes it to the detail activity under
        // KEY_DATA_TOURS_CONTENT_DETAIL.
        toursAdapter = new ToursAdapter(getActivity(), toursContent, new ToursAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ToursContent.Content toursContent) {
                Intent intent = new Intent(getActivity(), ToursContentDetailActivity.class);
                intent.putExtra(Enum.BUNDLE_KEY.KEY_DATA_TOURS_CONTENT_DETAIL.getValue(), Parcels.wrap(toursContent));
                startActivity(intent);
                // The fade transition is applied right after startActivity, which is when
                // overridePendingTransition takes effect.
                getActivity().overridePendingTransition(R.anim.fade_left_to_right_1, R.anim.fade_left_to_right_2);

            }
        });
        recyclerView.setAdapter(toursAdapter);
        loadDataTours(Enum.LOAD_DATA.LOAD_FIRST.getStatusLoad());
    }

    /**
     * The callbacks capture status, so one request method serves both the first page and later
     * pages.
     */
    private void loadDataTours(final int status) {

        Call<Resp<ToursContent>> call = initAPI().getToursContent(Shared.getToken(getActivity()), positionContents, currentPage, 20, Shared.getAppLanguageId(getActivity()));
        callAPI(call, new OnAPICallListener<Resp<ToursContent>>() {
            @Override
            public void onResponse(Call<Resp<ToursContent>> call, Resp<ToursContent> dataTours) {
                // Hidden on every response, including load-more responses, where it is already
                // gone.
                progressBar.setVisibility(View.GONE);

                if (status == Enum.LOAD_DATA.LOAD_FIRST.getStatusLoad()) {
                    // A missing body, a missing list or zero items on the first page shows the
                    // empty frame and hides its button. The list stays hidden, and returning skips
                    // updateListAll.
                    if (dataTours.getData() == null || dataTours.getData().getContent() == null || dataTours.getData().getContent().size() == 0){
                        findViewById(R.id.frame_empty).setVisibility(View.VISIBLE);
                        findViewById(R.id.btn_go_list).setVisibility(View.GONE);
                        return;
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    toursAdapter.updateListAll(dataTours.getData().getContent());
                }else if (status == Enum.LOAD_DATA.LOAD_MORE.getStatusLoad()){
                    // The progress row added in onLoadMore is removed at once. The new items are
                    // appended 1000 ms later through a Handler bound to the Looper of the thread
                    // running this callback.
                    toursAdapter.removeProgress();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (dataTours.getData() != null)
                                toursAdapter.appendBottomPosition(dataTours.getData().getContent());
                        }
                    }, 1000);

                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, String rawResp) {
                // A first-page failure swaps the spinner for a retry panel. Its button hides the
                // panel, shows the spinner again and repeats the first-page request with the
                // current page number.
                if (status == Enum.LOAD_DATA.LOAD_FIRST.getStatusLoad()){
                    progressBar.setVisibility(View.GONE);
                    final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.frame_retry);
                    linearLayout.setVisibility(View.VISIBLE);
                    // Tints the retry button with the stored primary color before wiring its
                    // click.
                    HandigoTools.setColorToView(findViewById(R.id.btn_retry), Shared.getColorPrimary(getContext()), getContext());
                    Button button = (Button) findViewById(R.id.btn_retry);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            linearLayout.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                            loadDataTours(Enum.LOAD_DATA.LOAD_FIRST.getStatusLoad());
                        }
                    });
                }else if (status == Enum.LOAD_DATA.LOAD_MORE.getStatusLoad()){
                    // A load-more failure only drops the progress row and shows a toast. The page
                    // number already advanced in onLoadMore is kept.
                    toursAdapter.removeProgress();
                    Toast.makeText(getActivity(), R.string.tours_connect_fail, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
