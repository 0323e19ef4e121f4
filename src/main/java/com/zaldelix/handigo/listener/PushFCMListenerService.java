package com.zaldelix.handigo.listener;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.module.model.NotificationListCount;
import com.sinch.android.rtc.NotificationResult;
import com.sinch.android.rtc.SinchHelpers;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.activity.ChatActivity;
import com.zaldelix.handigo.activity.RegisterActivity;
import com.zaldelix.handigo.configuration.ManageNotificationApp;
import com.zaldelix.handigo.configuration.SingletonHandigo;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.Shared;
import com.zaldelix.handigo.utils.ShowNotificationOnLockScreen;
import com.zaldelix.handigo_module.sinch.IncomingCallScreenActivity;
import com.zaldelix.handigo_module.sinch.SinchService;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * Receives FCM pushes for a logged-in user: Sinch call pushes are relayed to the call service,
 * other pushes are routed by the content_type in "data_ref" and usually end in a system
 * notification.
 */
public class PushFCMListenerService extends FirebaseMessagingService {

    public PushFCMListenerService() {
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Map<String, String> data = remoteMessage.getData();
        Log.e("onMessageReceived", remoteMessage.getData().toString());

        // An empty ref code means no user is logged in, so every push, including calls, is dropped
        // before any parsing.
        if(Shared.getRefCode(PushFCMListenerService.this).equals("")) return;

        // Sinch payloads are handled asynchronously through a service binding and must not fall
        // through to the content_type parsing below.
        if(isSinchVOIPNotification(remoteMessage)) return;

        Bundle bundle = new Bundle();

        // Pushes that arrive while the register screen is in front are dropped entirely, with no
        // notification.
        if (SingletonHandigo.getInstance().getCurrentContext() instanceof RegisterActivity) {
            return;
        } else {

            boolean showNotification = true;
            // Set when the payload cannot be parsed; the notification is still shown, but below
            // API 26 it then carries no tap action.
            boolean isException = false;

            try {
                String title = data.get("title");
                String message = data.get("message");
                // The JSONObject constructor throws on a missing or malformed "data_ref", which
                // lands in the catch with an empty bundle.
                JSONObject dataRef = new JSONObject(data.get("data_ref"));
                String contentType = dataRef.getString("content_type");
                bundle.putString("content_type", contentType);

                if (contentType.equals(Enum.NOTIFICATION_TYPE.KEY_NOTIFICATION_TYPE_LOGOUT.getValue())) {
                    // A logout push clears the stored ref code, so later pushes are ignored by the
                    // check above until the next login.
                    Shared.commitRefCode(this, "");
                    Shared.commitIsCheckLogout(this, true);

                } else if (contentType.equals(Enum.NOTIFICATION_TYPE.KEY_NOTIFICATION_TYPE_NOTIFICATION.getValue())) {
                    bundle.putString("id", dataRef.getJSONObject("notification").getString("id"));
                    if (SingletonHandigo.getInstance().getCurrentFragment() != null && SingletonHandigo.getInstance().getCurrentFragment().equals(Enum.CURRENT_FRAGMENT.FRAGMENT_NOTIFICATION.getValue())) {
                        Intent intent = new Intent(Enum.CURRENT_FRAGMENT.FRAGMENT_NOTIFICATION.getValue());
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    }
                } else if (contentType.equals(Enum.NOTIFICATION_TYPE.KEY_NOTIFICATION_TYPE_CHAT.getValue())) {
                    // Chat pushes are suppressed while the chat screen is open; the early return
                    // also skips the notification.
                    if (SingletonHandigo.getInstance().getCurrentContext() instanceof ChatActivity) {
                        return;
                    }
                } else if (contentType.equals(Enum.NOTIFICATION_TYPE.KEY_NOTIFICATION_TYPE_GUEST_MODE.getValue())) {
                    // Hotel logins get no system notification for guest-mode messages
                    showNotification = !Shared.getLoginMode(this).equals(Enum.LOGIN_MODE.HOTEL.getValue());
                    bundle.putString("id", dataRef.getJSONObject("notification").getString("id"));
                    if (SingletonHandigo.getInstance().getCurrentFragment() != null && !SingletonHandigo.getInstance().getCurrentFragment().equals(Enum.CURRENT_FRAGMENT.FRAGMENT_NOTIFICATION.getValue())) {
                        Intent intent = new Intent(Enum.BROADCAST_RECEIVER.NOTIFICATION_GUEST_MODE.getValue());
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    } else if (SingletonHandigo.getInstance().getCurrentFragment() != null && SingletonHandigo.getInstance().getCurrentFragment().equals(Enum.CURRENT_FRAGMENT.FRAGMENT_NOTIFICATION.getValue())) {
                        Intent intent = new Intent(Enum.CURRENT_FRAGMENT.FRAGMENT_NOTIFICATION.getValue());
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    }
                } else if (contentType.equals(Enum.NOTIFICATION_TYPE.KEY_NOTIFICATION_TYPE_BROADCAST_NO_BADGE.getValue())) {
                    JSONObject notification = dataRef.getJSONObject("notification");
                    bundle.putString("id", notification.getString("id"));

                    // A null current fragment falls through to the final else and sends the
                    // no-badge broadcast with the notification id.
                    if (SingletonHandigo.getInstance().getCurrentFragment() != null && !SingletonHandigo.getInstance().getCurrentFragment().equals(Enum.CURRENT_FRAGMENT.FRAGMENT_NOTIFICATION.getValue())) {
                        // Outside the notification list the unread counter is written to the
                        // Realtime Database instead of refreshing a list.
                        updateFirebaseBackgroundAndForeground(notification.getString("id"));
                    } else if (SingletonHandigo.getInstance().getCurrentFragment() != null && SingletonHandigo.getInstance().getCurrentFragment().equals(Enum.CURRENT_FRAGMENT.FRAGMENT_NOTIFICATION.getValue())) {
                        Intent intent = new Intent(Enum.CURRENT_FRAGMENT.FRAGMENT_NOTIFICATION.getValue());
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    } else{
                        Intent intent = new Intent(Enum.BROADCAST_RECEIVER.BOARDCAST_NO_BADGE.getValue());
                        intent.putExtra(Enum.BROADCAST_RECEIVER.BOARDCAST_NO_BADGE.getValue(),notification.getString("id"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    }

                } else if (contentType.equals(Enum.NOTIFICATION_TYPE.KEY_NOTIFICATION_TYPE_BOOKING_ORDER.getValue())) {
                    // Booking orders take the id from data_ref itself, not from a nested
                    // "notification" object, and use the message text as the title.
                    bundle.putString("id", dataRef.getString("id"));
                    bundle.putString("title", message);
                    bundle.putString("booking_type", dataRef.getString("booking_type"));
                }

            } catch (Exception e) {

                e.printStackTrace();
                Log.e("Exception_FCM", String.valueOf(e.getMessage()));
                isException = true;
            }

            // Only the guest-mode branch can clear this flag; parse failures still show a
            // notification.
            if (showNotification) {
                createNotification(data, bundle, isException);
            }
        }
    }

    /**
     * Marks a broadcast as unread for the guest's hotel and room: sets the existing entry's count
     * to 1, or creates the entry with count 1 if it is missing.
     */
    private void updateFirebaseBackgroundAndForeground(String id) {
        DatabaseReference mDatabaseRef = FirebaseDatabase.getInstance().getReference();
        // Example path for hotel key "abc", room "12", id "7":
        // "hotel_id:abc/broadcast_list/room/12/unread_list/7".
        final String path = "hotel_id:" + Shared.getRegisterApp(PushFCMListenerService.this).getGuestInfo().getHotelAppKey() + "/broadcast_list/room/" + Shared.getRegisterApp(PushFCMListenerService.this).getGuestInfo().getRoomId() + "/unread_list/" + id;
        mDatabaseRef.child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String countPath = "hotel_id:" + Shared.getRegisterApp(PushFCMListenerService.this).getGuestInfo().getHotelAppKey() + "/broadcast_list/room/" + Shared.getRegisterApp(PushFCMListenerService.this).getGuestInfo().getRoomId() + "/unread_list/" + id + "/count";
                if (dataSnapshot.exists()) {
                    // The count is always set to 1, never incremented, so repeated pushes for one
                    // id still show a single unread mark.
                    mDatabaseRef.child(countPath).setValue(1);
                } else {
                    NotificationListCount ntListCount = new NotificationListCount();
                    ntListCount.setCount(1);
                    Map<String, Object> postValues = ntListCount.toMap();

                    Map<String, Object> childUpdates = new HashMap<>();
                    childUpdates.put(path, postValues);

                    mDatabaseRef.updateChildren(childUpdates);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(PushFCMListenerService.this, "Error : " + databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns true for any Sinch payload, even when the ref code does not match and no call is
     * relayed; the caller then stops processing.
     */
    private boolean isSinchVOIPNotification(RemoteMessage remoteMessage) {
        final Map<String, String> data = remoteMessage.getData();
        if (SinchHelpers.isSinchPushPayload(remoteMessage.getData())) {
            new ServiceConnection() {
                Map<String, String> payload;

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // The payload was stored by relayMessageData before bindService, so it is set
                    // by the time the connection arrives.
                    NotificationResult result = ((SinchService.SinchServiceInterface) service).relayRemotePushNotificationPayload(payload);
                    if (result.isValid() && result.isCall()) {
                        IncomingCallScreenActivity.setPushedCallHeaders(result.getCallResult().getHeaders());

                        Bundle bundle = new Bundle();
                        bundle.putString("content_type", Enum.NOTIFICATION_TYPE.KEY_NOTIFICATION_TYPE_FREE_CALL.getValue());
                        // The original data map is passed in, and createNotification returns early
                        // for Sinch payloads, so this call shows nothing.
                        createNotification(data, bundle, false);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    // Called when the service is killed, i.e., we no longer have a connection to the SinchService
                }

                @Override
                public void onBindingDied(ComponentName name) {

                }

                void relayMessageData(Map<String, String> data) {
                    payload = data;
                    try {
                        for (Map.Entry<String, String> entry : data.entrySet()) {

                            // Each value of the payload map is parsed as JSON; a value without
                            // "public_headers" throws and ends the loop through the catch.
                            JSONObject notification = new JSONObject(entry.getValue());
                            String public_headers = notification.getString("public_headers");
                            String sinch_call_refcode = new JSONObject(public_headers).getString("sinch_call_refcode");

                            // Calls addressed to another user's ref code are ignored; the header
                            // value is URL-decoded before the comparison.
                            if (!decodeUTF8(sinch_call_refcode == null ? "" : sinch_call_refcode).equals(Shared.getRefCode(PushFCMListenerService.this)))
                                return;

                            // Binding here triggers onServiceConnected, where the payload is
                            // handed to SinchService.
                            getApplicationContext().bindService(new Intent(getApplicationContext(), SinchService.class), this, BIND_AUTO_CREATE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.relayMessageData(data);

            return true;
        }
        return false;
    }

    /**
     * Falls back to the raw input if URL decoding fails, for example on a malformed percent
     * escape.
     */
    private String decodeUTF8(String data) {
        try {
            return URLDecoder.decode(data, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param data FCM message body received.
     */
    private void createNotification(Map<String, String> data, Bundle bundle, boolean isException) {

        // Keeps call payloads, including the one passed from the Sinch callback, from appearing as
        // a plain notification.
        if (SinchHelpers.isSinchPushPayload(data)) {
            return;
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent(this, ManageNotificationApp.class);
        intent.putExtra(Enum.NOTIFICATION_TYPE.KEY_NOTIFICATION_CHECK_TYPE.getValue(), bundle);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent, so tapping an older notification opens the bundle of the newest one.
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Random rand = new Random();
        // A random id lets each push stack as its own notification instead of replacing the
        // previous one.
        int id = rand.nextInt(Integer.MAX_VALUE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            String channelId = "handigo_user_notification";
            String channelName = "noti_user_handigo";

            // Creating a channel that already exists does nothing, so it is safe to repeat this on
            // every push.
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);

            // On API 26 and above the tap intent is set even when isException is true, unlike the
            // older branches.
            Notification notification = new Notification.Builder(this, channelId)
                    .setSmallIcon(R.drawable.img_splash_screen)
                    .setContentTitle(data.get("title"))
                    .setContentText(data.get("message"))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(mPendingIntent)
                    .setChannelId(channelId)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setVibrate(new long[]{1000, 1000})
                    .build();

            notificationManager.notify(id, notification);

        } else {

            NotificationCompat.Builder notification;

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                notification = new NotificationCompat.Builder(this);
                notification.setSmallIcon(R.drawable.img_splash_screen)
                        .setContentTitle(data.get("title"))
                        .setContentText(data.get("message")).setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setVibrate(new long[]{1000, 1000});

                if (!isException) {
                    notification.setContentIntent(mPendingIntent);
                }
            } else {
                notification = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.img_splash_screen)
                        .setContentTitle(data.get("title"))
                        .setContentText(data.get("message")).setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(isException ? null : mPendingIntent)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setVibrate(new long[]{1000, 1000});
            }

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            try {
                if (notificationManager == null) {
                    notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                }
                notificationManager.notify(id, notification.build());
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
        }

        //Show notification on lock screen
        Intent iNotificationLockScreen = new Intent(this, ShowNotificationOnLockScreen.class);
        iNotificationLockScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A lock-screen activity is started after every notification that reaches this point.
        startActivity(iNotificationLockScreen);
    }
}
