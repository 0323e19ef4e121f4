/*
 * Places normal phone calls and starts in-app free calls from a fragment. checkPermissionTel
 * stores the number first, so that onRequestPermissionsResult can try the call again after the
 * permission is granted. Free calls go through onFreeCall or onFreeCallCrossType to LoginActivity.
 * On RESULT_OK, onActivityResult builds an admin bundle, sends a push and starts
 * PlaceCallActivity. On RESULT_CANCELED, it writes a call message to the chat and updates the chat
 * status. The fields carry each request across that activity round trip, so one flow should finish
 * before another starts on the same instance.
 */
package com.zaldelix.handigo.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.module.api.OnAPICallListener;
import com.module.fragment.LFIREFragment;
import com.module.model.BaseModel;
import com.module.model.Chat;
import com.module.model.ChatStatus;
import com.module.model.PushNotification;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.configuration.SingletonHandigo;
import com.zaldelix.handigo_module.sinch.LoginActivity;
import com.zaldelix.handigo_module.sinch.PlaceCallActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class HandigoPermissionFragment extends LFIREFragment {

    /**
     * Request code matched in onRequestPermissionsResult; results under any other code are ignored
     * there.
     */
    private final int PERMISSION_CALL_PHONE = 11;
    /**
     * mTel and mMenuId are read back later in the result callbacks, after the permission prompt or
     * the started activity returns.
     */
    private String mMenuId, mTel, mContentType, mContentTypeForSend;
    /**
     * In onActivityResult, picks admin index 0 (when true) or the parsed mMenuId (when false) for
     * building the admin bundle.
     */
    private boolean crossType;

    public HandigoPermissionFragment() {
    }

    /**
     * Calls the given number, asking for the call permission first if needed.
     */
    public void checkPermissionTel(String tel) {
        mTel = tel;
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Uses the fragment's requestPermissions, so the result comes back to this fragment.
            // The call is placed only when onRequestPermissionsResult calls this method again and
            // it takes the else branch.
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PERMISSION_CALL_PHONE);
        } else {
            Intent intentCall = new Intent(Intent.ACTION_CALL);
            // With ACTION_CALL the number is dialled directly, instead of only being shown in the
            // dialer.
            intentCall.setData(Uri.parse("tel:" + mTel));
            startActivity(intentCall);
        }
    }

    /**
     * Sets crossType; onFreeCall clears it again, so later normal calls on this instance take the
     * normal path.
     */
    public void onFreeCallCrossType(String ContentType, String ContentTypeForSend, String MenuId) {

        // Without a connection, no field is changed and only a toast is shown.
        if (HandigoTools.isInternetConnect(getActivity())) {
            crossType = true;
            mContentType = ContentType;
            mContentTypeForSend = ContentTypeForSend;
            mMenuId = MenuId;
            checkSinchServiceConnected();
        } else {
            showToast(getString(R.string.label_check_internet));
        }
    }

    public void onFreeCall(String ContentType, String MenuId) {

        if (HandigoTools.isInternetConnect(getActivity())) {
            // Reset explicitly because this instance may still hold true from an earlier
            // cross-type call; mContentTypeForSend keeps whatever it held before.
            crossType = false;
            mContentType = ContentType;
            mMenuId = MenuId;
            checkSinchServiceConnected();
        } else {
            showToast(getString(R.string.label_check_internet));
        }
    }

    @SuppressLint("NewApi")
    private void checkSinchServiceConnected() {
        // LoginActivity receives the user's ref code and reports back under CODE_FREECALL, and the
        // flow continues in onActivityResult.
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra(Enum.BUNDLE_KEY.KEY_REGIS_FREE_CALL.getValue(), Shared.getRefCode(getActivity()));
        startActivityForResult(intent, Enum.REQUEST_CODE.CODE_FREECALL.getValue());
    }

    private void setNotificationFreeCall() {

        getDatabaseRef().child(HandigoTools.PATH_STATUS(getActivity())).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (!isAdded()) return;
                if (dataSnapshot.exists()) {
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                if (!isAdded()) return;
                showToast(databaseError.toString());
            }
        });
    }

    /**
     * The bundle must use consecutive string keys "0", "1" and so on up to size-1. For
     * {"0":"A","1":"B"} the loop yields [A, B]. A missing key puts null at that position.
     */
    private void setPushNotificationApi(String message, String ContentType, Bundle bundle) {

        PushNotification.DataRef dataRef = new PushNotification.DataRef();
        dataRef.setContentType(ContentType);
        dataRef.setRef_code(Shared.getRefCode(getActivity()));

        List<String> refCode = new ArrayList<String>();
        for (int i = 0; i < bundle.size(); i++) {
            refCode.add(i, bundle.getString(String.valueOf(i)));
        }

        PushNotification pushNotification = new PushNotification();
        pushNotification.setMessage(message);
        // The guest's room number becomes the notification title.
        pushNotification.setTitle(Shared.getRegisterApp(getActivity()).getGuestInfo().getRoomNumber());
        pushNotification.setDataRef(dataRef);
        pushNotification.setRefCode(refCode);

        Log.e("pushNotification", new Gson().toJson(pushNotification));

        // The result is only logged; the call screen is started regardless of whether the push
        // succeeds.
        callAPIBaseModel(initAPI().pushNotification(Shared.getToken(getActivity()), pushNotification), new OnAPICallListener<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, BaseModel data) {
                Log.e("pushNoti_Success", data.getMessage());
            }

            @Override
            public void onFailure(int code, String error, String msg) {
                Log.e("pushNoti_Fail", error + "|" + msg + "|" + code);
            }
        });
    }

    private void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_CALL_PHONE) {
            // An empty grantResults, as when the request is interrupted, is handled like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkPermissionTel(mTel);
            } else {
                showToast("Please grant permission");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // LoginActivity and PlaceCallActivity are both started with this request code, so results
        // from either one arrive here.
        if (requestCode == Enum.REQUEST_CODE.CODE_FREECALL.getValue()) {

            if (resultCode == Activity.RESULT_OK) {

                Bundle bundleAdmin = new Bundle();

                if (crossType) {
                    // The cross-type path passes 0 where the normal path passes the menu id.
                    bundleAdmin = HandigoTools.getBundleAdmin(getActivity(), 0,false);
                    setPushNotificationApi("is calling", Enum.FREECALL.KEY_CHAT_TYPE_PUSH_NOTI_FREECALL.getValue(), bundleAdmin);
                } else {
                    // mMenuId must be a decimal integer string here; otherwise parseInt throws
                    // NumberFormatException, and nothing in this branch catches it.
                    bundleAdmin = HandigoTools.getBundleAdmin(getActivity(), Integer.parseInt(mMenuId),false);
                    setPushNotificationApi("is calling", Enum.FREECALL.KEY_CHAT_TYPE_PUSH_NOTI_FREECALL.getValue(), bundleAdmin);
                }

                // Checked only after the push request has been made; an empty bundle gives a push
                // with an empty ref-code list, followed by the toast.
                if (bundleAdmin.size() > 0) {

                    Bundle bundleDetails = new Bundle();
                    bundleDetails.putString("hotelName", Shared.getHotelConfiguration(getActivity()).getHotelName());
                    bundleDetails.putString("hotelUrl", Shared.getHotelConfiguration(getActivity()).getHotelThumbnail());

                    Intent intent = new Intent(getActivity(), PlaceCallActivity.class);
                    intent.putExtra("check_user", true);
                    intent.putExtra("bundleListAdmin", bundleAdmin);
                    intent.putExtra("bundleDetails", bundleDetails);
                    // The caller name is the room number read from SingletonHandigo, while the
                    // push title above reads it from Shared.
                    intent.putExtra("caller_name", SingletonHandigo.getInstance().getRegisterApp().getGuestInfo().getRoomNumber());

                    startActivityForResult(intent, Enum.REQUEST_CODE.CODE_FREECALL.getValue());
                } else {
                    showToast(getString(R.string.freecall_data_admin_found));
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {

                // data may be null on cancel; any exception thrown here, that one included, is
                // only printed, and the chat is left unchanged.
                try {

                    final String typeCall = data.getStringExtra(Enum.FREECALL.KEY_CHAT_TYPE_CALL.getValue());
                    final String typeCallName = data.getStringExtra(Enum.FREECALL.KEY_CHAT_TYPE_CALL_NAME.getValue());

                    getDatabaseRef().child(HandigoTools.PATH_STATUS(getActivity())).addListenerForSingleValueEvent(new ValueEventListener() {
                        @SuppressWarnings("ConstantConditions")
                        @Override
                        public void onDataChange(DataSnapshot chatBox) {
                            if (!isAdded()) return;
                            // Status path built from the hotel app key and the ref code; the
                            // updated ChatStatus is written to this path.
                            final String PATH = "hotel_id:" + HandigoTools.getHotelAppKey(getActivity()) + "/chat_list/" + Shared.getRefCode(getActivity()) + "/status";
                            // When no status node exists, nothing is written, not even the call
                            // message.
                            if (chatBox.exists()) {

                                final ChatStatus mChatStatus = chatBox.getValue(ChatStatus.class);
                                //message call
                                Chat chat = new Chat();
                                chat.setChat(typeCall);
                                chat.setIs_admin(false);
                                chat.setIs_read(false);
                                chat.setType(Enum.FREECALL.KEY_CHAT_TYPE_FREECALL.getValue());
                                chat.setCall_from(Shared.getRefCode(getActivity()));
                                chat.setCall_to(typeCallName);
                                // The status update runs in the completion callback, so it always
                                // comes after the chat message write has finished.
                                pushDatabase(HandigoTools.PATH_CHAT(getActivity()), chat, new DatabaseReference.CompletionListener() {
                                    @Override
                                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {

                                        // The unread count rises only when the admin is not in the
                                        // chat. For example, 2 becomes 3 when is_admin_chatting is
                                        // false and stays 2 when it is true.
                                        if (!mChatStatus.getIs_admin_chatting())
                                            mChatStatus.setUnread_admin_count(mChatStatus.getUnread_admin_count() + 1);
                                        mChatStatus.setIs_user_chatting(false);
                                        mChatStatus.setLatest_chat(typeCall);

                                        updateDatabase(PATH, mChatStatus.toMapWithUpdateTimestamp());
                                    }
                                });

                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError cancel) {
                            if (!isAdded()) return;
                            showToast(cancel.toString());
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
