/*
 * Shows an incoming call once SinchService is bound. onCreate wires the buttons and binds;
 * onServiceConnected looks up the call by the id in the launching intent and registers this screen
 * as its listener; the call callbacks then switch the screen to talking or close it. Until the
 * service connects mCall stays null, so answer does nothing and decline only closes the screen.
 * Destroying the screen hangs up whatever call it holds and unbinds.
 */
package com.zaldelix.handigo_module.sinch;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sinch.android.rtc.calling.Call;
import com.sinch.android.rtc.calling.CallListener;
import com.sinch.android.rtc.calling.CallState;
import com.zaldelix.handigo.R;

import java.util.Map;

/**
 * Free-call module: the screen of an incoming call (opened by SinchService with the call's id), with
 * answer and decline; once answered, decline hangs up. The caller is named by header "caller_name"
 * of the last call push (setPushedCallHeaders), else by the caller's user id.
 */
public class IncomingCallScreenActivity extends AppCompatActivity implements ServiceConnection, CallListener {

    /**
     * Static, so headers stored before this activity is created can still be read when the service
     * connects.
     */
    private static Map<String, String> sHeaders;

    private Call mCall;
    private TextView mCallState;
    private Button mAnswer;
    private Button mDecline;

    /** Keeps the headers of a pushed call for the screen that shows it. */
    public static void setPushedCallHeaders(Map<String, String> headers) {
        sHeaders = headers;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sinch_incoming_call);
        mCallState = findViewById(R.id.sinch_call_state);
        mAnswer = findViewById(R.id.sinch_answer);
        mDecline = findViewById(R.id.sinch_decline);
        mAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Answering leads to onCallEstablished, which turns the screen into the talking
                // state.
                if (mCall != null) mCall.answer();
            }
        });
        mDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hanging up ends the call, and onCallEnded then finishes the screen.
                if (mCall != null) mCall.hangup();
                else finish();
            }
        });
        bindService(new Intent(this, SinchService.class), this, BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // A call the service does not know, or one already over, leaves nothing to answer, so the
        // screen closes without a listener.
        mCall = ((SinchService.SinchServiceInterface) service).getCall(getIntent().getStringExtra(SinchService.EXTRA_CALL_ID));
        if (mCall == null || mCall.getState() == CallState.ENDED) {
            finish();
            return;
        }
        mCall.addCallListener(this);
        // Falls back to the remote user id when no headers were pushed or they carry no
        // caller_name.
        String callerName = sHeaders == null ? null : sHeaders.get("caller_name");
        ((TextView) findViewById(R.id.sinch_caller_name)).setText(callerName != null ? callerName : mCall.getRemoteUserId());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public void onCallProgressing(Call call) {
    }

    @Override
    public void onCallEstablished(Call call) {
        mCallState.setText(R.string.sinch_call_established);
        mAnswer.setVisibility(View.GONE);
        // From here on the same decline button hangs up the answered call.
        mDecline.setText(R.string.sinch_hang_up);
    }

    @Override
    public void onCallEnded(Call call) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen by any route, back included, ends the call so it does not outlive its
        // screen.
        if (mCall != null) mCall.hangup();
        unbindService(this);
        super.onDestroy();
    }
}
