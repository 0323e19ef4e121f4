/*
 * Rings several admins and reports how the attempt ended. Once the service connects,
 * onServiceConnected places one call per admin ref code, all reporting to this activity. The first
 * onCallEstablished makes its call the answered one, records the time and hangs up the rest.
 * onCallEnded then finishes with the talk time when that call ends; before any answer, it waits
 * until every call has ended. mFinished stops callbacks from finishing twice, including those
 * caused by the hangups in onDestroy.
 */
package com.zaldelix.handigo_module.sinch;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallEndCause;
import com.sinch.android.rtc.calling.CallListener;
import com.sinch.android.rtc.calling.CallState;
import com.zaldelix.handigo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Free-call module: calls every admin in extra bundle "bundleListAdmin" (keys "0", "1", ...) at once.
 * The first to answer keeps the call and the others are hung up. Shows the hotel from extra bundle
 * "bundleDetails" (hotelName, hotelUrl), the call's state and a hang-up button.
 * It always finishes with RESULT_CANCELED (RESULT_OK would read as a finished login to the callers)
 * and extras typeCall and typeCallName (the first admin). typeCall is "Canceled" when hung up before
 * an answer, "Missed" when nobody answered, and the talk time (mm:ss) after an answered call.
 */
public class PlaceCallActivity extends AppCompatActivity implements ServiceConnection, CallListener {

    /**
     * These are the result extras the calling screens read.
     */
    private static final String EXTRA_TYPE_CALL = "typeCall";
    private static final String EXTRA_TYPE_CALL_NAME = "typeCallName";
    private static final String TYPE_CANCELED = "Canceled";
    private static final String TYPE_MISSED = "Missed";

    /**
     * Calls are kept in bundle key order.
     */
    private final List<Call> mCalls = new ArrayList<>();
    private Call mAnsweredCall;
    private long mAnsweredAt;
    private String mCallName;
    private TextView mCallState;
    private boolean mFinished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sinch_place_call);

        Bundle details = getIntent().getBundleExtra("bundleDetails");
        if (details != null) {
            ((TextView) findViewById(R.id.sinch_hotel_name)).setText(details.getString("hotelName"));
            Glide.with(this).load(details.getString("hotelUrl")).into((ImageView) findViewById(R.id.sinch_hotel_image));
        }
        Bundle admins = getIntent().getBundleExtra("bundleListAdmin");
        // typeCallName is always the admin under key "0", whichever admin answers; it is null when
        // no list was given.
        mCallName = admins == null ? null : admins.getString("0");

        mCallState = findViewById(R.id.sinch_call_state);
        mCallState.setText(R.string.sinch_call_calling);
        findViewById(R.id.sinch_hang_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangUp();
            }
        });

        // Whatever ends this screen, the callers get the extras they read.
        setResult(RESULT_CANCELED, resultData(TYPE_CANCELED));
        // Nothing is dialled until the service connects.
        bindService(new Intent(this, SinchService.class), this, BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        SinchService.SinchServiceInterface sinch = (SinchService.SinchServiceInterface) service;
        // A second connection after the calls were placed, or after finishing, must not dial
        // again.
        if (!mCalls.isEmpty() || mFinished) return;
        // With no logged-in user name there is nothing to call from, so the screen ends as
        // Canceled.
        if (sinch.getUserName() == null) {
            finishWithType(TYPE_CANCELED);
            return;
        }
        Bundle admins = getIntent().getBundleExtra("bundleListAdmin");
        // Reads keys "0" up to size-1 and skips a missing one. For example {"0":"A","1":"B"}
        // places two calls, to A and then to B.
        for (int i = 0; admins != null && i < admins.size(); i++) {
            String admin = admins.getString(String.valueOf(i));
            if (admin == null) continue;
            Map<String, String> headers = new HashMap<>();
            headers.put("sinch_call_refcode", admin);
            // This is the header name IncomingCallScreenActivity reads to name the caller.
            headers.put("caller_name", getIntent().getStringExtra("caller_name"));
            Call call = sinch.callUser(admin, headers);
            call.addCallListener(this);
            mCalls.add(call);
        }
        // When every key was missing there is no call to wait on.
        if (mCalls.isEmpty()) finishWithType(TYPE_CANCELED);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public void onCallProgressing(Call call) {
        // Ringing is shown only until someone answers.
        if (mAnsweredCall == null) mCallState.setText(R.string.sinch_call_ringing);
    }

    @Override
    public void onCallEstablished(Call call) {
        mAnsweredCall = call;
        mAnsweredAt = SystemClock.elapsedRealtime();
        mCallState.setText(R.string.sinch_call_established);
        // Loops over a copy of the list. Each call hung up here reaches onCallEnded, which returns
        // early because it is not mAnsweredCall.
        for (Call other : new ArrayList<>(mCalls)) {
            if (other != call) other.hangup();
        }
    }

    @Override
    public void onCallEnded(Call call) {
        if (mFinished) return;
        if (mAnsweredCall != null) {
            if (call == mAnsweredCall) {
                // For example, answered at 100000 ms and ended at 225500 ms gives 125 seconds,
                // which is "02:05".
                long seconds = (SystemClock.elapsedRealtime() - mAnsweredAt) / 1000;
                finishWithType(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            }
            return;
        }
        // Before any answer, the result waits until every call has ended.
        for (Call each : mCalls) {
            if (each.getState() != CallState.ENDED) return;
        }
        // The last call to end tells whether the guest gave up or nobody answered.
        finishWithType(call.getDetails().getEndCause() == CallEndCause.CANCELED ? TYPE_CANCELED : TYPE_MISSED);
    }

    private void hangUp() {
        // When the service has not connected yet, nothing was dialled and the screen finishes at
        // once. Otherwise each hangup ends through onCallEnded, and the last call to end picks the
        // type.
        if (mCalls.isEmpty()) {
            finishWithType(TYPE_CANCELED);
            return;
        }
        for (Call call : new ArrayList<>(mCalls)) call.hangup();
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; it hangs up, and the call callbacks finish it.
        hangUp();
    }

    private Intent resultData(String typeCall) {
        Intent data = new Intent();
        data.putExtra(EXTRA_TYPE_CALL, typeCall);
        data.putExtra(EXTRA_TYPE_CALL_NAME, mCallName);
        return data;
    }

    private void finishWithType(String typeCall) {
        // This is set before finish so that callbacks from calls ended afterwards, including the
        // hangups in onDestroy, change neither the result nor the state.
        mFinished = true;
        setResult(RESULT_CANCELED, resultData(typeCall));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Hangups here fire onCallEnded, which returns at once, so the result already set stays.
        mFinished = true;
        for (Call call : mCalls) call.hangup();
        unbindService(this);
        super.onDestroy();
    }
}
