/*
 * Lists nearby places of one utility type, opens a detail sheet for a tapped place, and can place
 * a phone call to a number picked in that sheet. newInstance stores the type string, onCreate
 * reads it, and loadDataUtilityList sends it with the stored latitude and longitude, the current
 * page and a page size of 20. Tapping a row calls callApiDetail, whose response opens a bottom
 * sheet. Picking a number there either calls it at once or first asks for CALL_PHONE, and
 * onRequestPermissionsResult then calls the number kept in mTel.
 */
package com.zaldelix.handigo.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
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
import com.module.model.UtilityDetail;
import com.module.model.UtilityListByType;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.adapter.UtilityListAdapter;
import com.zaldelix.handigo.configuration.BottomSheetDialogUtility;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.util.List;

import retrofit2.Call;

public class UtilityContentFragment extends LFragment {

    private RecyclerView recyclerViewUtilityContent;
    private List<UtilityListByType.GooglePlace> mUtilityContent;
    private UtilityListAdapter mUtilityAdapter;
    private ProgressBar progressBar;
    /**
     * Type string read from the arguments in onCreate and sent with every list request.
     */
    private String mUtilityType;

    /**
     * Page number sent with each list request, starting at 1.
     */
    private int currentPage = 1;
    /**
     * Request code that ties the CALL_PHONE permission request to its result in
     * onRequestPermissionsResult.
     */
    private final int EMERGENCY_CALL_PHONE = 123;
    /**
     * Number picked in the detail sheet, kept so it can still be dialed when the asynchronous
     * permission answer arrives.
     */
    private String mTel;

    public static UtilityContentFragment newInstance(String utilityType) {
        UtilityContentFragment fragment = new UtilityContentFragment();
        Bundle args = new Bundle();
        args.putString(Enum.BUNDLE_KEY.KEY_PASS_DATA.getValue(), utilityType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance. Without them getArguments returns null and
        // this throws.
        mUtilityType = getArguments().getString(Enum.BUNDLE_KEY.KEY_PASS_DATA.getValue());
    }

    @Override
    protected void eventBus(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.utility_content_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        // The spinner shows and the list stays hidden until the first page answers.
        progressBar = (ProgressBar) findViewById(R.id.utility_progress);
        progressBar.setVisibility(View.VISIBLE);

        recyclerViewUtilityContent = (RecyclerView) findViewById(R.id.recycler_utility_content);
        recyclerViewUtilityContent.setVisibility(View.GONE);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewUtilityContent.setLayoutManager(linearLayoutManager);

        // A row tap fetches that place's detail by its place id. The map callback hands the name
        // and coordinates to HandigoTools.startDirectionMap.
        mUtilityAdapter = new UtilityListAdapter(getActivity(), mUtilityContent, new UtilityListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(UtilityListByType.GooglePlace utilityContent) {
                callApiDetail(utilityContent.getPlaceId());
            }

            @Override
            public void onLatLongMap(String toString, double mLat, double mLong) {
                HandigoTools.startDirectionMap(getActivity(),toString,mLat,mLong);
            }

            @Override
            public void onItemMap(String address) {

            }
        });
        recyclerViewUtilityContent.setAdapter(mUtilityAdapter);
        loadDataUtilityList(Enum.LOAD_DATA.LOAD_FIRST.getStatusLoad());
    }

    /**
     * status decides how the response is applied. LOAD_FIRST fills the list or shows an empty or
     * retry state, and LOAD_MORE removes the bottom progress row and appends.
     */
    private void loadDataUtilityList(final int status) {

        Call<Resp<UtilityListByType>> call = initAPI().getUtilityListByType(Shared.getLocationLat(getActivity()), Shared.getLocationLong(getActivity()), mUtilityType, currentPage, 20);
        callAPI(call, new OnAPICallListener<Resp<UtilityListByType>>() {
            @Override
            public void onResponse(Call<Resp<UtilityListByType>> call, Resp<UtilityListByType> data) {
                // Hidden on every response, whatever the status.
                progressBar.setVisibility(View.GONE);

                if (status == Enum.LOAD_DATA.LOAD_FIRST.getStatusLoad()) {
                    // A missing body, a missing place list or zero places on the first page shows
                    // the empty frame and hides its go-to-list button. The list stays hidden.
                    if (data.getData() == null || data.getData().getGooglePlaces() == null || data.getData().getGooglePlaces().size() == 0) {
                        findViewById(R.id.frame_empty).setVisibility(View.VISIBLE);
                        findViewById(R.id.btn_go_list).setVisibility(View.GONE);

                        return;
                    }
                    recyclerViewUtilityContent.setVisibility(View.VISIBLE);
                    mUtilityAdapter.updateListAll(data.getData().getGooglePlaces());
                } else if (status == Enum.LOAD_DATA.LOAD_MORE.getStatusLoad()) {
                    mUtilityAdapter.removeProgress();
                    // New places are appended 1000 ms after the progress row is removed, through a
                    // Handler on this thread's Looper. A missing or empty list appends nothing,
                    // and any exception while appending is only logged.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (data.getData() != null && data.getData().getGooglePlaces() != null && data.getData().getGooglePlaces().size() != 0) {
                                    mUtilityAdapter.appendBottomPosition(data.getData().getGooglePlaces());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);

                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, String rawResp) {
                // A first-page failure swaps the spinner for a retry panel. Its button hides the
                // panel, shows the spinner again and repeats the first-page request.
                if (status == Enum.LOAD_DATA.LOAD_FIRST.getStatusLoad()) {
                    progressBar.setVisibility(View.GONE);
                    final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.frame_retry);
                    linearLayout.setVisibility(View.VISIBLE);
                    HandigoTools.setColorToView(findViewById(R.id.btn_retry), Shared.getColorPrimary(getActivity()), getActivity());
                    Button button = (Button) findViewById(R.id.btn_retry);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            linearLayout.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                            loadDataUtilityList(Enum.LOAD_DATA.LOAD_FIRST.getStatusLoad());
                        }
                    });
                } else if (status == Enum.LOAD_DATA.LOAD_MORE.getStatusLoad()) {
                    // A load-more failure only drops the progress row, with no message to the
                    // user.
                    mUtilityAdapter.removeProgress();
                }
            }
        });
    }

    /**
     * Fetches the detail for one place id and, on success, shows it in a bottom sheet. A failed
     * request shows nothing.
     */
    private void callApiDetail(String mId) {
        Call<Resp<UtilityDetail>> call = initAPI().getUtilityDetail(mId);
        callAPI(call, new OnAPICallListener<Resp<UtilityDetail>>() {
            @Override
            public void onResponse(Call<Resp<UtilityDetail>> call, Resp<UtilityDetail> resp) {
                BottomSheetDialogUtility bottomSheetDialogUtility = new BottomSheetDialogUtility(getActivity(), resp.getData(), new BottomSheetDialogUtility.OnItemPickerListener() {
                    @Override
                    public void onItemPicker(String tel) {
                        // Saved before the permission check, because the grant arrives later in
                        // onRequestPermissionsResult, which has no other way to reach the number.
                        mTel = tel;
                        if (ContextCompat.checkSelfPermission(getActivity(),
                                Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // The fragment's own requestPermissions sends the answer back to this
                            // fragment's onRequestPermissionsResult.
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, EMERGENCY_CALL_PHONE);
                        } else {
                            callPhone(tel);
                        }
                    }

                    @Override
                    public void onLatLongMap(String name, double lat, double lng) {
                        // Sheet map actions use the same directions helper as the list rows.
                        HandigoTools.startDirectionMap(getActivity(),name,lat,lng);

                    }

                    @Override
                    public void onItemMap(String address) {

                    }
                });
                bottomSheetDialogUtility.pickerDialogShow();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, String rawResp) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only EMERGENCY_CALL_PHONE is handled. An empty grantResults, which Android returns for
        // an interrupted request, counts as a denial and shows a toast.
        switch (requestCode) {
            case EMERGENCY_CALL_PHONE: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone(mTel);
                } else {
                    Toast.makeText(getActivity(),
                            getActivity().getResources().getString(R.string.label_permission_call_phone),
                            Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * ACTION_CALL dials straight away without a confirmation screen and needs CALL_PHONE granted.
     * The number is appended to the tel: scheme, so 115 becomes tel:115.
     */
    private void callPhone(String phoneNumber){
        startActivity(new Intent(Intent.ACTION_CALL, Uri
                .parse("tel:" + phoneNumber)));
    }

}
