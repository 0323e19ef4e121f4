/*
 * Runs the registration screen, where the user either enters as a guest or supplies a hotel
 * reference code. The code comes from a camera QR scan or is decoded with ZXing from a gallery
 * image. A reference code starts a chain of API calls, each callback launching the next: register
 * the app, fetch the hotel's languages, pick one in a dialog, fetch the hotel configuration for
 * that language, fetch the currency, then open LoginActivity for a result that leads on to
 * MainActivity. The reference code, token, language list and pending language choice live in
 * fields shared between these steps. The callbacks must be built in initAPICallBack before any
 * registration starts, and creation also runs a latest-version check that may show an update
 * dialog.
 */
package com.zaldelix.handigo.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.module.api.OnAPICallListener;
import com.module.fragment.LFIREFragment;
import com.module.model.HotelConfiguration;
import com.module.model.HotelCurrency;
import com.module.model.HotelLanguageList;
import com.module.model.LastVersion;
import com.module.model.RegisterApp;
import com.module.model.Resp;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.activity.MainActivity;
import com.zaldelix.handigo.activity.QrCodeActivity;
import com.zaldelix.handigo.adapter.HotelLanguageAppAdapter;
import com.zaldelix.handigo.configuration.GlideConfiguration;
import com.zaldelix.handigo.configuration.HandigoAppLanguage;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.HandigoDialog;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;
import com.zaldelix.handigo_module.sinch.LoginActivity;

import java.io.IOException;

import retrofit2.Call;

public class RegisterMainFragment extends LFIREFragment implements View.OnClickListener {
    /**
     * Request codes passed to requestPermissions and matched in onRequestPermissionsResult.
     * Activity results use the Enum.REQUEST_CODE values instead, so these two only route
     * permission answers.
     */
    private static final int ZXING_CAMERA_PERMISSION = 111;
    private static final int SELECT_GALLERY = 112;

    /**
     * Non-cancelable progress dialog shown for the whole registration chain. It is dismissed by a
     * failure callback or when LoginActivity returns.
     */
    private MaterialDialog builderDialog;
    private MaterialDialog.Builder myBasicDialog = null;

    private Bitmap mBitmapBackground;
    private String mTextProvince;
    /**
     * Reference code taken from the QR text. It is sent to registration, replaced by the code the
     * server returns, committed once the hotel configuration arrives, and passed to LoginActivity.
     */
    private String mCurrentRefCode;
    /**
     * Guest token from the registration response, used for the hotel configuration request.
     */
    private String mCurrentToken;

    /**
     * Language currently chosen in the dialog. These are preset from the first list entry and
     * overwritten by each item tap, and they are saved only when Change is pressed.
     */
    private String mCurrentLanguage, mCurrentLanguageName, mCurrentLanguageImg;
    private int mCurrentLanguageId;
    /**
     * Language-picker dialog, separate from the progress dialog in builderDialog.
     */
    private MaterialDialog mBuilderDialog;
    private HotelLanguageList hotelLanguageList;


    public static RegisterMainFragment newInstance() {
        return new RegisterMainFragment();
    }

    private CardView ivQr;
    private Button btnLoginGuest;

    /**
     * The version check starts here, before any view exists. Its callback uses the passed context
     * and bails out if the fragment is no longer added. The event-bus registration lets eventBus
     * receive the login photo.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTextProvince = getResources().getString(R.string.label_handigo);
        // The literal package string is compared with the SALAGROUP app id. Only when they are
        // equal is the default province label replaced.
        if ("com.zaldelix.theracha".equals(Enum.APP_ID.SALAGROUP.getValue())) {
            mTextProvince = "Sala group";
        }
        getApiAbout(getActivity());
        registerEventBus(Enum.BROADCAST_RECEIVER.PASS_DATA_REGISTER_PHOTO.getValue());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.register_main_fragment, container, false);
    }

    /**
     * Order matters here. initView must set ivQr and btnLoginGuest before setViewEnable can touch
     * them, and the callbacks must exist before a click can reach setOnRegister.
     */
    @Override
    protected void initFragment() {
        initView();
        initAPICallBack();
        checkServer();
    }


    private void initView() {
        ivQr = (CardView) findViewById(R.id.iv_qr);
        ivQr.setOnClickListener(this);
        btnLoginGuest = (Button) findViewById(R.id.btn_login_guest);
        btnLoginGuest.setOnClickListener(this);
        findViewById(R.id.frameSelectGallery).setOnClickListener(this);

        HandigoTools.setColorToView(findViewById(R.id.btn_login_guest), Shared.getColorPrimary(getActivity()), getActivity());
    }

    /**
     * Compares the literal "production" against each build-server value in turn. The label reads
     * "production" on any match, and only a match on PRODUCTION also hides it.
     */
    private void checkServer() {
        TextView tvServer = (TextView) findViewById(R.id.tv_server);
        if ("production".equals(Enum.BUILD_SERV.DEV.getValue())) {
            tvServer.setText("production");
        } else if ("production".equals(Enum.BUILD_SERV.STAGING.getValue())) {
            tvServer.setText("production");
        } else if ("production".equals(Enum.BUILD_SERV.PRODUCTION.getValue())) {
            tvServer.setText("production");
            tvServer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the four callbacks of the registration chain: register, then language, then dialog
     * choice, then hotel configuration, then currency, then LoginActivity. Each success issues the
     * next request, and every failure re-enables the buttons and shows an error.
     */
    private void initAPICallBack() {
        mCallbackRegisterApp = new OnAPICallListener<Resp<RegisterApp>>() {
            @Override
            public void onResponse(Call<Resp<RegisterApp>> call, Resp<RegisterApp> response) {
                // The token is committed before the language request on the next lines reads it
                // back through Shared.getToken, so that request carries the new token. The
                // reference code is held in a field until the configuration step commits it.
                Shared.commitRegisterApp(getActivity(), response.getData());
                Shared.commitToken(getActivity(), response.getData().getGuestInfo().getToken());
                mCurrentToken = response.getData().getGuestInfo().getToken();
                Shared.commitHotelID(getActivity(), response.getData().getGuestInfo().getHotelId());
                mCurrentRefCode = response.getData().getGuestInfo().getRefCode();
                Shared.commitLoginMode(getActivity(), Enum.LOGIN_MODE.HOTEL.getValue());
                Shared.commitWhatsOnCurrentLocation(getActivity(), Enum.LOCATION.CURRENT.getValue());


                callAPI(initAPI().getHotelLanguage(Shared.getToken(getActivity())), mCallbackLanguage);
            }

            @Override
            public void onFailure(int code, String msg, String dev) {
                // Undoes what setOnRegister set up: the buttons become clickable again and the
                // progress dialog closes. The server message is then shown as is.
                setViewEnable(true);
                if (builderDialog != null) {
                    builderDialog.dismiss();
                }
                HandigoDialog.basic(getActivity(), msg + "");
            }
        };

        mCallbackLanguage = new OnAPICallListener<Resp<HotelLanguageList>>() {
            @Override
            public void onResponse(Call<Resp<HotelLanguageList>> call, Resp<HotelLanguageList> response) {
                // The list must hold at least one entry, since get(0) is read at once. That first
                // language is saved as the locale and preselected, so pressing Change without
                // tapping an item uses it.
                hotelLanguageList = response.getData();
                setCurrentLocale(hotelLanguageList.get(0).getCode(), hotelLanguageList.get(0).getCountryId(), hotelLanguageList.get(0).getName(), hotelLanguageList.get(0).getImg());
                mCurrentLanguage = hotelLanguageList.get(0).getCode();
                mCurrentLanguageId = hotelLanguageList.get(0).getCountryId();
                mCurrentLanguageName = hotelLanguageList.get(0).getName();
                mCurrentLanguageImg = hotelLanguageList.get(0).getImg();
                showDialogLanguageFragment();
            }

            @Override
            public void onFailure(int code, String msg, String dev) {
                alertDialogRetry(code, msg, dev);
            }
        };


        mCallbackHotelConfig = new OnAPICallListener<Resp<HotelConfiguration>>() {
            @Override
            public void onResponse(Call<Resp<HotelConfiguration>> call, Resp<HotelConfiguration> response) {
                // Saves the configuration and its two colours, and only now commits the reference
                // code from registration. The currency fetch then finishes the chain.
                Shared.commitHotelConfiguration(getActivity(), response.getData());
                Shared.commitColorPrimary(getActivity(), response.getData().getColorPrimary());
                Shared.commitColorSecondary(getActivity(), response.getData().getColorSecondary());
                Shared.commitRefCode(getActivity(), mCurrentRefCode);

                callAPI(initAPI().getHotelCurrency(Shared.getToken(getActivity())), mCallbackHotelCurrency);
            }

            @Override
            public void onFailure(int code, String msg, String dev) {
                alertDialogRetry(code, msg, dev);
            }
        };

        mCallbackHotelCurrency = new OnAPICallListener<Resp<HotelCurrency>>() {
            @Override
            public void onResponse(Call<Resp<HotelCurrency>> call, Resp<HotelCurrency> response) {
                // Currency is the last saved value, and LoginActivity is opened for a result. The
                // progress dialog stays up until onActivityResult handles CODE_FREECALL.
                Shared.commitHotelCurrency(getActivity(), response.getData());
                setStartActivity();
            }

            @Override
            public void onFailure(int code, String msg, String dev) {
                alertDialogRetry(code, msg, dev);
            }
        };


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Shows the stored background bitmap centre-cropped, with the province label.
     * setSelected(true) is what lets a TextView set to marquee ellipsizing scroll.
     */
    private void setBackGroundRegister() {
        ImageView ivBackground = (ImageView) findViewById(R.id.iv_background);
        ivBackground.setImageBitmap(mBitmapBackground);
        ivBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);

        ((TextView) findViewById(R.id.tv_province)).setText(mTextProvince);
        findViewById(R.id.tv_province).setSelected(true);
    }

    /**
     * Passes the reference code to LoginActivity under the KEY_CHAT_REGIS_FREECALL key. Its result
     * comes back as CODE_FREECALL.
     */
    private void setStartActivity() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra(Enum.FREECALL.KEY_CHAT_REGIS_FREECALL.getValue(), mCurrentRefCode);
        startActivityForResult(intent, Enum.REQUEST_CODE.CODE_FREECALL.getValue());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scanned QR returns its full text. getRefCodeFromUrl extracts the reference code, the
        // buttons are disabled, and registration starts.
        if (requestCode == Enum.REQUEST_CODE.CODE_QR_CODE.getValue()) {
            if (resultCode == Activity.RESULT_OK) {
                mCurrentRefCode = HandigoTools.getRefCodeFromUrl(data.getStringExtra(Enum.BUNDLE_KEY.KEY_DATA_QR.getValue()));
                setViewEnable(false);
                setOnRegister();
            }
        } else if (requestCode == Enum.REQUEST_CODE.SELECT_GALLERY.getValue()) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // Decode the QR code from the picked image
                    Uri uri = data.getData();
                    // The gallery image is decoded in steps. It is loaded as a Bitmap and copied
                    // into an ARGB int array of width × height pixels, for example 1080 × 1920 =
                    // 2,073,600 ints. That array is wrapped as a luminance source and binarized,
                    // and MultiFormatReader then tries every supported barcode format.
                    Bitmap bMap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);

                    int[] intArrayImage = new int[bMap.getWidth() * bMap.getHeight()];
                    bMap.getPixels(intArrayImage, 0, bMap.getWidth(), 0, 0, bMap.getWidth(), bMap.getHeight());

                    LuminanceSource source = new RGBLuminanceSource(bMap.getWidth(), bMap.getHeight(), intArrayImage);
                    BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                    Reader reader = new MultiFormatReader();
                    Result result = reader.decode(bitmap);

                    Log.e("uriImage", result.getText());
                    mCurrentRefCode = HandigoTools.getRefCodeFromUrl(result.getText());
                    setViewEnable(false);
                    setOnRegister();
                } catch (FormatException | IOException | ChecksumException | NotFoundException | OutOfMemoryError e) {
                    e.printStackTrace();

                    Log.e("Exception", "select_gallery");
                    Toast.makeText(getActivity(), e.getMessage() != null ? e.getMessage() : "Exception", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == Enum.REQUEST_CODE.CODE_FREECALL.getValue()) {
            // On return from LoginActivity, push registration runs whatever the result. Both
            // RESULT_OK and RESULT_CANCELED open MainActivity and finish this activity, while any
            // other result code leaves the screen in place.
            if (builderDialog != null) {
                builderDialog.dismiss();
            }
            HandigoTools.registerPush(getActivity(), initAPI());

            if (resultCode == Activity.RESULT_OK) {
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().overridePendingTransition(R.anim.fade_left_to_right_1, R.anim.fade_left_to_right_2);
                getActivity().finish();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().overridePendingTransition(R.anim.fade_left_to_right_1, R.anim.fade_left_to_right_2);
                getActivity().finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Mirrors the click handlers. When the permission is granted, the action that asked for it
        // runs now; when it is denied, a toast is shown and nothing else happens.
        switch (requestCode) {
            case ZXING_CAMERA_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(getActivity(), QrCodeActivity.class), Enum.REQUEST_CODE.CODE_QR_CODE.getValue());
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.label_grant_qr_scanner), Toast.LENGTH_SHORT).show();
                }
                break;
            case SELECT_GALLERY:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    chooseImageGallery();
                } else {
                    Toast.makeText(getActivity(), "Please grant permission to use gallery", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Shared failure path for the language, configuration and currency steps. It re-enables the
     * buttons, closes the progress dialog and shows the code and message, without repeating the
     * request.
     */
    private void alertDialogRetry(int code, String msg, String dev) {
        setViewEnable(true);
        if (builderDialog != null) {
            builderDialog.dismiss();
        }
        HandigoDialog.basic(getActivity(), "" + "Error Code " + code + " " + msg);
    }

    /**
     * These stay null until initAPICallBack assigns them in initFragment.
     */
    private OnAPICallListener<Resp<RegisterApp>> mCallbackRegisterApp;
    private OnAPICallListener<Resp<HotelLanguageList>> mCallbackLanguage;
    private OnAPICallListener<Resp<HotelConfiguration>> mCallbackHotelConfig;
    private OnAPICallListener<Resp<HotelCurrency>> mCallbackHotelCurrency;

    /**
     * progress(true, 0) makes the dialog indeterminate, and cancelable(false) keeps it on screen
     * until a callback or the activity result dismisses it. Registration sends the reference code
     * with the stored latitude and longitude.
     */
    private void setOnRegister() {
        builderDialog = new MaterialDialog.Builder(getContext())
                .title(R.string.label_loading)
                .content(R.string.register_button)
                .cancelable(false)
                .progress(true, 0)
                .show();
        builderDialog.show();


        callAPI(initAPI().getRegisterApp(mCurrentRefCode, Shared.getLocationLat(getActivity()), Shared.getLocationLong(getActivity())), mCallbackRegisterApp);
    }

    /**
     * Persists the chosen language through HandigoAppLanguage. Both dialog buttons call it before
     * requesting the hotel configuration.
     */
    public void setCurrentLocale(String language, int langID, String selectedLanguage, String photoUrl) {
        HandigoAppLanguage.saveLanguage(getActivity(), language, langID, selectedLanguage, photoUrl);
    }

    /**
     * The dialog cannot be cancelled, so the user must press Cancel or Change to continue the
     * chain. Its progress bar is hidden because the list has already loaded, and the buttons take
     * the primary colour.
     */
    private void showDialogLanguageFragment() {
        mBuilderDialog = new MaterialDialog.Builder(getActivity()).customView(R.layout.dialog_language_fragment, true).cancelable(false).build();
        View view = mBuilderDialog.getCustomView();
        ProgressBar progress_data = view.findViewById(R.id.progress_data);
        progress_data.setVisibility(View.GONE);

        view.setPadding(0, 0, 0, 0);
        HandigoTools.setColorToTextView(view.findViewById(R.id.tv_cancel), Shared.getColorPrimary(getActivity()));
        HandigoTools.setColorToTextView(view.findViewById(R.id.tv_change), Shared.getColorPrimary(getActivity()));
        mBuilderDialog.show();
        setDataLanguage(view);
    }

    private void setDataLanguage(View view) {


        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        RecyclerView recyclerView = view.findViewById(R.id.recycler_language);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);

        // A tap only updates the pending language fields. Nothing is saved or requested until
        // Change is pressed.
        HotelLanguageAppAdapter appLanguageAdapter = new HotelLanguageAppAdapter(getActivity(), hotelLanguageList, new HotelLanguageAppAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HotelLanguageList.HotelLanguage item) {
                mCurrentLanguage = item.getCode();
                mCurrentLanguageId = item.getCountryId();
                mCurrentLanguageName = item.getName();
                mCurrentLanguageImg = item.getImg();
            }
        });
        recyclerView.setAdapter(appLanguageAdapter);

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBuilderDialog.isShowing()) {
                    mBuilderDialog.dismiss();
                }

                // Cancel ignores any tapped item and falls back to the first language for both the
                // saved locale and the configuration request. The stored hotel id and room id must
                // parse as integers, or parseInt throws.
                setCurrentLocale(hotelLanguageList.get(0).getCode(), hotelLanguageList.get(0).getCountryId(), hotelLanguageList.get(0).getName(), hotelLanguageList.get(0).getImg());
                callAPI(initAPI().getHotelConfiguration(mCurrentToken, Shared.getLocationLat(getActivity()), Shared.getLocationLong(getActivity()), Integer.parseInt(HandigoTools.getHotelId(getActivity())), hotelLanguageList.get(0).getCountryId().intValue(), Integer.parseInt(HandigoTools.getRoomId(getActivity()))), mCallbackHotelConfig);
            }
        });

        view.findViewById(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBuilderDialog.isShowing()) {
                    mBuilderDialog.dismiss();
                }

                // Uses the fields set by the last item tap. If the user never tapped an item,
                // the code, id, name and image were preset from the first list entry.
                setCurrentLocale(mCurrentLanguage, mCurrentLanguageId, mCurrentLanguageName, mCurrentLanguageImg);
                // Change sends the configuration request with the language id of the last tapped
                // item, or of the first entry if none was tapped.
                callAPI(initAPI().getHotelConfiguration(mCurrentToken, Shared.getLocationLat(getActivity()), Shared.getLocationLong(getActivity()), Integer.parseInt(HandigoTools.getHotelId(getActivity())), mCurrentLanguageId, Integer.parseInt(HandigoTools.getRoomId(getActivity()))), mCallbackHotelConfig);
            }
        });

    }

    /**
     * Uses String.compareTo, which compares character by character rather than by number. For
     * example, "2.0" against "1.9" returns true because '2' sorts after '1'.
     */
    public boolean compareVersion(String version, String currentVersion) {
        return version.compareTo(currentVersion) > 0;
    }

    /**
     * Opens the system image picker on external storage. The chosen image comes back under
     * REQUEST_CODE.SELECT_GALLERY, not under the SELECT_GALLERY permission constant.
     */
    private void chooseImageGallery() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
        startActivityForResult(pickPhoto, Enum.REQUEST_CODE.SELECT_GALLERY.getValue());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_qr:
                // The camera scanner opens only once CAMERA is granted. Otherwise the permission
                // is requested and the scanner is started from onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{android.Manifest.permission.CAMERA}, ZXING_CAMERA_PERMISSION);
                } else {
                    startActivityForResult(new Intent(getActivity(), QrCodeActivity.class), Enum.REQUEST_CODE.CODE_QR_CODE.getValue());
                }
                break;

            case R.id.btn_login_guest:
                // Guest entry skips the whole registration chain. It sets GUEST mode, subscribes
                // to the guest broadcast topic, resets the language id to 0, goes straight to
                // MainActivity and finishes this activity.
                Shared.commitLoginMode(getActivity(), Enum.LOGIN_MODE.GUEST.getValue());
                FirebaseMessaging.getInstance().subscribeToTopic(Enum.LOGIN_MODE.GUESTMODE_BROADCAST.getValue());
                Shared.commitAppLanguageId(getActivity(), 0);
                Shared.commitWhatsOnCurrentLocation(getActivity(), Enum.LOCATION.CURRENT.getValue());
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().overridePendingTransition(R.anim.fade_left_to_right_1, R.anim.fade_left_to_right_2);
                getActivity().finish();
                break;

            case R.id.frameSelectGallery:
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, SELECT_GALLERY);
                } else {
                    chooseImageGallery();
                }
                break;
        }
    }


    @Override
    protected void eventBus(Bundle bundle) {
        // Receives PASS_DATA_REGISTER_PHOTO events registered in onCreate. The photo URL is loaded
        // into the background with Glide, and when the image is ready a local
        // "broadcast_on_image_ready" broadcast is sent. A NullPointerException anywhere in the
        // block is only logged.
        if (bundle == null) return;
        try {
            ImageView ivBackground = (ImageView) findViewById(R.id.iv_background);
            GlideConfiguration.setGlideImageListener(getActivity(), bundle.getString(Enum.LOGIN_PHOTO_REF.PHOTO_URL_LOGIN.getValue()), ivBackground, new GlideConfiguration.OnImageReady() {
                @Override
                public void onReady() {

                    Intent intent = new Intent("broadcast_on_image_ready");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                }
            });

            findViewById(R.id.tv_province).setSelected(true);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void getApiAbout(final Context aContext) {
        // Fetches the latest published version. A failure is ignored, and a response arriving
        // after the fragment is detached is dropped.
        callAPI(initAPI().getLastVersion(1, 2, HandigoTools.getServiceType()), new OnAPICallListener<Resp<LastVersion>>() {
            @Override
            public void onResponse(Call<Resp<LastVersion>> call, Resp<LastVersion> response) {
                if (!isAdded()) {
                    return;
                }
                try {
                    String numberLast = response.getData().getVersion();
                    String numberCurrent = HandigoTools.getVersionNameApp(aContext);
                    if (response.getData() != null || response.getData().getVersion() != null) {
                        // Compares the major, minor and patch parts numerically, and shows the
                        // update dialog when the latest version is ahead. For example, with latest
                        // "2.5.1" and current "2.4.9", the majors are equal and minor 5 > 4, so
                        // the dialog appears. Any parse or index error falls into the catch below.
                        if (versionInt(numberLast, 0) > versionInt(numberCurrent, 0)) {
                            HandigoDialog.update(aContext, response.getData().getIsForceUpdate());
                        } else if (versionInt(numberLast, 1) > versionInt(numberCurrent, 1) && versionInt(numberLast, 0) >= versionInt(numberCurrent, 0)) {
                            HandigoDialog.update(aContext, response.getData().getIsForceUpdate());
                        } else if (versionInt(numberLast, 2) > versionInt(numberCurrent, 2) && versionInt(numberLast, 1) >= versionInt(numberCurrent, 1) && versionInt(numberLast, 0) >= versionInt(numberCurrent, 0)) {
                            HandigoDialog.update(aContext, response.getData().getIsForceUpdate());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg, String dev) {

            }
        });
    }

    /**
     * Splits on a literal dot and parses part i, so "2.5.1" with i = 1 gives 5. A version with
     * fewer parts throws ArrayIndexOutOfBoundsException, and a non-numeric part throws
     * NumberFormatException.
     */
    private int versionInt(String numberLast, int i) throws Exception {
        return Integer.parseInt(numberLast.split("\\.")[i]);
    }

    /**
     * Blocks further QR scans and guest entry while a registration chain is running. Both failure
     * paths turn them back on.
     */
    private void setViewEnable(boolean isEnable) {
        ivQr.setEnabled(isEnable);
        btnLoginGuest.setEnabled(isEnable);
    }
}
