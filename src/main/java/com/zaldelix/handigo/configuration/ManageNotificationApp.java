package com.zaldelix.handigo.configuration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import com.zaldelix.handigo.activity.ChatActivity;
import com.zaldelix.handigo.activity.MainActivity;
import com.zaldelix.handigo.activity.MyBookingActivity;
import com.zaldelix.handigo.activity.NotificationDetailActivity;
import com.zaldelix.handigo.activity.RegisterActivity;
import com.zaldelix.handigo.utils.Enum;

/**
 * Opened by a tap on a push notification; shows nothing and routes by the content_type of the
 * bundle PushFCMListenerService put under content_type_notification. MainActivity is started when
 * it is not running, with the bundle so MenuFragment can highlight the matching tab, and the
 * screen of the notification (chat, notification detail, booking detail) opens on top of it.
 */
public class ManageNotificationApp extends AppCompatActivity {

    private static final String KEY_CONTENT_TYPE = "content_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getBundleExtra(Enum.NOTIFICATION_TYPE.KEY_NOTIFICATION_CHECK_TYPE.getValue());
        // Without the extra the content type is null. MainActivity then opens when it is not
        // running; otherwise this screen only finishes.
        String contentType = bundle == null ? null : bundle.getString(KEY_CONTENT_TYPE);

        // The constant comes first, so a null content type compares false instead of throwing.
        if (Enum.NOTIFICATION_TYPE.KEY_NOTIFICATION_TYPE_LOGOUT.getValue().equals(contentType)) {
            // The register screen finishes a pushed logout from the stored logout flag.
            Intent register = new Intent(this, RegisterActivity.class);
            register.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(register);
            finish();
            return;
        }

        // Built before the branches. For a notification with an id, this also closes an open
        // detail screen, whichever branch follows.
        Intent detail = getDetailIntent(contentType, bundle);

        if (Enum.NOTIFICATION_TYPE.KEY_NOTIFICATION_TYPE_BOOKING_ORDER.getValue().equals(contentType)
                && SingletonHandigo.getInstance().getCurrentContext() instanceof MyBookingActivity) {
            // The booking list in front opens the detail itself through its broadcast.
            detail.setAction("startBookingDetail");
            // The extras from getDetailIntent travel with the broadcast as the booking to open.
            LocalBroadcastManager.getInstance(this).sendBroadcast(detail);
        } else if (SingletonHandigo.getInstance().isMainActivity()) {
            // Finishing alone brings back the app's screen that was in front.
            if (detail != null) {
                startActivity(detail);
            }
        } else {
            Intent main = new Intent(this, MainActivity.class);
            // MenuFragment reads "content_type" from this bundle whenever the intent has extras,
            // so the bundle goes along only when it has one.
            if (contentType != null) {
                main.putExtra(Enum.NOTIFICATION_TYPE.KEY_NOTIFICATION_CHECK_TYPE.getValue(), bundle);
            }
            if (detail != null) {
                // Both start as one back stack, so Back from the detail screen lands on
                // MainActivity.
                startActivities(new Intent[]{main, detail});
            } else {
                startActivity(main);
            }
        }
        // Always finished, since this screen only routes and never stays in the stack.
        finish();
    }

    /**
     * The screen a notification opens above MainActivity, or null when MainActivity is enough
     * (free call, guest mode, unknown or unparsed content).
     */
    private Intent getDetailIntent(String contentType, Bundle bundle) {
        if (contentType == null) {
            return null;
        }
        if (contentType.equals(Enum.NOTIFICATION_TYPE.KEY_NOTIFICATION_TYPE_CHAT.getValue())) {
            return new Intent(this, ChatActivity.class);
        }
        // bundle is not null here, since contentType was read from it.
        if ((contentType.equals(Enum.NOTIFICATION_TYPE.KEY_NOTIFICATION_TYPE_NOTIFICATION.getValue())
                || contentType.equals(Enum.NOTIFICATION_TYPE.KEY_NOTIFICATION_TYPE_BROADCAST_NO_BADGE.getValue()))
                && bundle.getString("id") != null) {
            // A detail screen already open for an earlier notification closes first.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(Enum.BROADCAST_RECEIVER.FINISH_NOTIFICATION_DETAIL_FRAGMENT.getValue()));
            Intent intent = new Intent(this, NotificationDetailActivity.class);
            // id must be a decimal integer; parseInt throws NumberFormatException otherwise.
            intent.putExtra(Enum.BUNDLE_KEY.KEY_PASS_DATA.getValue(), Integer.parseInt(bundle.getString("id")));
            return intent;
        }
        if (contentType.equals(Enum.NOTIFICATION_TYPE.KEY_NOTIFICATION_TYPE_BOOKING_ORDER.getValue())) {
            Intent intent = new Intent(this, MyBookingActivity.class);
            intent.putExtra("notification_booking", true);
            intent.putExtra(Enum.BUNDLE_KEY.KEY_BOOK_TITLE.getValue(), bundle.getString("title"));
            intent.putExtra(Enum.BUNDLE_KEY.KEY_BOOK_ORDER.getValue(), bundle.getString("id"));
            intent.putExtra(Enum.BUNDLE_KEY.KEY_BOOK_TYPE.getValue(), bundle.getString("booking_type"));
            return intent;
        }
        return null;
    }
}
