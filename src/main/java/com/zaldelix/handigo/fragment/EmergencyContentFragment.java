/*
 * Lists nearby places for one emergency type, lets the user get directions to a place, and lets
 * them phone it. newInstance stores the type in the arguments, and onCreate reads it back.
 * initFragment builds the list and asks for the first page through loadDataEmergencyList, whose
 * status argument decides whether a response fills the whole screen or appends rows below a
 * loading row. Tapping a place fetches its details and opens a bottom sheet. Picking a number
 * there dials it, after first asking for CALL_PHONE permission when needed. mTel carries the
 * picked number across that permission round trip.
 */
package com.zaldelix.handigo.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import com.module.model.EmergencyDetail;
import com.module.model.EmergencyListByType;
import com.module.model.Resp;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.adapter.EmergencyListAdapter;
import com.zaldelix.handigo.configuration.BottomSheetDialogEmergency;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.util.List;

import retrofit2.Call;

public class EmergencyContentFragment extends LFragment {
    private RecyclerView recyclerViewEmergencyContent;
    private EmergencyListAdapter mEmergencyAdapter;
    private List<EmergencyListByType.GooglePlace> mEmergencyContent;
    private String mEmergencyType;
    /**
     * Page number sent with each list request, together with a fixed page size of 20.
     */
    private int currentPage = 1;
    /**
     * Request code that links requestPermissions to the matching case in
     * onRequestPermissionsResult.
     */
    private final int EMERGENCY_CALL_PHONE = 123;
    /**
     * Number picked in the bottom sheet, kept so it can still be dialed when the permission result
     * arrives later in a separate callback.
     */
    private String mTel;
    private ProgressBar progressBar;


    /**
     * Arguments are used instead of a constructor parameter because the framework keeps them when
     * it recreates the fragment.
     */
    public static EmergencyContentFragment newInstance(String mContent) {
        EmergencyContentFragment emergencyContentFragment = new EmergencyContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(Enum.BUNDLE_KEY.KEY_PASS_DATA.getValue(), mContent);
        emergencyContentFragment.setArguments(bundle);
        return emergencyContentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This assumes the fragment was built through newInstance; otherwise getArguments()
        // returns null and this line throws.
        mEmergencyType = getArguments().getString(Enum.BUNDLE_KEY.KEY_PASS_DATA.getValue());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.emergency_content_fragment, container, false);
    }

    @Override
    protected void initFragment() {
        // The progress bar shows and the list stays hidden until the first response decides
        // between the list and the empty frame.
        progressBar = (ProgressBar) findViewById(R.id.emergency_progress);
        progressBar.setVisibility(View.VISIBLE);
        recyclerViewEmergencyContent = (RecyclerView) findViewById(R.id.recycler_emergency_content);
        recyclerViewEmergencyContent.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewEmergencyContent.setLayoutManager(layoutManager);
        // The adapter is created before any data arrives; the first successful response fills it
        // through updateListAll.
        mEmergencyAdapter = new EmergencyListAdapter(getActivity(), mEmergencyContent, new EmergencyListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(EmergencyListByType.GooglePlace googlePlace) {
                // A tap loads the place's details by its id, and callApiDetail then opens the
                // bottom sheet.
                callApiDetail(googlePlace.getPlaceId());
            }

            @Override
            public void onLatLongMap(String address, double lat, double lng) {
                HandigoTools.startDirectionMap(getActivity(), address, lat, lng);
            }

            @Override
            public void onItemMap(String address) {

            }
        });
        recyclerViewEmergencyContent.setAdapter(mEmergencyAdapter);
        // LOAD_FIRST selects the whole-screen branches in both response handlers.
        loadDataEmergencyList(Enum.LOAD_DATA.LOAD_FIRST.getStatusLoad());

    }

    /**
     * The request sends the saved latitude and longitude, the type, currentPage and 20. With
     * LOAD_FIRST, a response toggles the progress bar, list, empty frame or retry frame. With
     * LOAD_MORE, it works only on the adapter's trailing loading row.
     */
    private void loadDataEmergencyList(final int status) {
        callAPI(initAPI().getEmergencyListByType(Shared.getLocationLat(getActivity()), Shared.getLocationLong(getActivity()), mEmergencyType, currentPage, 20), new OnAPICallListener<Resp<EmergencyListByType>>() {
            @Override
            public void onResponse(Call<Resp<EmergencyListByType>> call, Resp<EmergencyListByType> data) {
                progressBar.setVisibility(View.GONE);
                if (status == Enum.LOAD_DATA.LOAD_FIRST.getStatusLoad()) {
                    // A null payload, a null list or a list of size 0 counts as empty: frame_empty
                    // shows and btn_go_list is hidden.
                    if (data.getData() == null || data.getData().getGooglePlaces() == null || data.getData().getGooglePlaces().size() == 0) {
                        findViewById(R.id.frame_empty).setVisibility(View.VISIBLE);
                        findViewById(R.id.btn_go_list).setVisibility(View.GONE);
                    } else {
                        recyclerViewEmergencyContent.setVisibility(View.VISIBLE);
                        mEmergencyAdapter.updateListAll(data.getData().getGooglePlaces());
                    }
                } else if (status == Enum.LOAD_DATA.LOAD_MORE.getStatusLoad()) {
                    // The loading row is removed first, so new places are appended after the real
                    // items and not after the placeholder.
                    mEmergencyAdapter.removeProgress();
                    // The append runs 1000 ms later on the current thread's looper. The nested
                    // checks skip null data, a null list or an empty list, and any exception is
                    // only printed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (data.getData() != null) {
                                    if (data.getData().getGooglePlaces() != null) {
                                        if (data.getData().getGooglePlaces().size() != 0) {
                                            mEmergencyAdapter.appendBottomPosition(data.getData().getGooglePlaces());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);
                }
            }

            @Override
            public void onFailure(int code, String message, String description) {
                // Only a failed first load shows the retry frame, with its button tinted in the
                // saved primary color. Each failure sets a new click listener, which replaces the
                // previous one.
                if (status == Enum.LOAD_DATA.LOAD_FIRST.getStatusLoad()) {
                    progressBar.setVisibility(View.GONE);
                    LinearLayout frameRetry = (LinearLayout) findViewById(R.id.frame_retry);
                    frameRetry.setVisibility(View.VISIBLE);
                    HandigoTools.setColorToView((Button) findViewById(R.id.btn_retry), Shared.getColorPrimary(getActivity()), getActivity());
                    findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A retry hides the frame and shows the progress bar again before
                            // repeating the first load with the same page.
                            frameRetry.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                            loadDataEmergencyList(Enum.LOAD_DATA.LOAD_FIRST.getStatusLoad());
                        }
                    });
                } else if (status == Enum.LOAD_DATA.LOAD_MORE.getStatusLoad()) {
                    // A failed page load only drops the loading row and keeps the items already
                    // shown.
                    mEmergencyAdapter.removeProgress();
                }
            }
        });
    }

    private void callApiDetail(String placeId) {
        // A failed details request is ignored, so nothing opens and no message is shown.
        callAPI(initAPI().getEmergencyDetail(placeId), new OnAPICallListener<Resp<EmergencyDetail>>() {
            @Override
            public void onResponse(Call<Resp<EmergencyDetail>> call, Resp<EmergencyDetail> data) {
                new BottomSheetDialogEmergency(getActivity(), data.getData(), new BottomSheetDialogEmergency.OnItemPickerListener() {
                    @Override
                    public void onItemPicker(String number) {
                        mTel = number;
                        // If CALL_PHONE is not granted, the call is postponed:
                        // onRequestPermissionsResult dials mTel once the user answers.
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, EMERGENCY_CALL_PHONE);
                        } else {
                            callPhone(number);
                        }
                    }

                    @Override
                    public void onItemMap(String address) {

                    }

                    @Override
                    public void onLatLongMap(String address, double lat, double lng) {
                        HandigoTools.startDirectionMap(getActivity(), address, lat, lng);
                    }
                }).pickerDialogShow();
            }

            @Override
            public void onFailure(int code, String message, String description) {

            }
        });
    }

    @Override
    protected void eventBus(Bundle savedInstanceState) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case EMERGENCY_CALL_PHONE:
                // An empty grantResults array counts as a denial, as Android can return one when
                // the request is interrupted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone(mTel);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.label_permission_call_phone), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }


    /**
     * ACTION_CALL places the call directly without showing the dialer, which is why CALL_PHONE is
     * checked before any call reaches here.
     */
    private void callPhone(String phone) {
        Intent phoneCallIntent = new Intent(Intent.ACTION_CALL);
        phoneCallIntent.setData(Uri.parse("tel:" + phone));
        startActivity(phoneCallIntent);
    }

}
