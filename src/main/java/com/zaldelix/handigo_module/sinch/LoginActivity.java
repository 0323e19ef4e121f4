/*
 * Runs the free-call login or logout through SinchService. onCreate starts the service unless this
 * is a logout, then binds. onServiceConnected does one of three things: it stops the client and
 * the service for a logout; it reuses a client already started under the same ref code; or it
 * starts a new client and waits for onStarted or onStartFailed. After a successful login the admin
 * list is read once from the database and stored in Shared, and only then does the screen finish.
 */
package com.zaldelix.handigo_module.sinch;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.module.model.FreeCallAdmin;
import com.sinch.android.rtc.SinchError;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

import java.util.ArrayList;
import java.util.List;

/**
 * Free-call module: logs the ref code given as extra "regisFreeCall" in to the calling service, or
 * logs out with extra "isLogout". Answers RESULT_OK when done, RESULT_CANCELED when the login fails.
 * A login first stores the hotel's free-call admins from the database (HandigoTools.PATH_FREECALL_ADMIN)
 * for the callers, which read them through HandigoTools.getBundleAdmin.
 * The service is started as well as bound, so the login outlives this screen.
 */
public class LoginActivity extends AppCompatActivity implements ServiceConnection, SinchService.StartListener {

    /**
     * HandigoTools.logoutApp puts these extras under Enum.FREECALL keys, so those key values have
     * to match these strings.
     */
    private static final String EXTRA_REF_CODE = "regisFreeCall";
    private static final String EXTRA_IS_LOGOUT = "isLogout";

    private SinchService.SinchServiceInterface mSinchServiceInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sinch_login);
        Intent service = new Intent(this, SinchService.class);
        // A logout only binds, so it does not start a service that it is about to stop.
        if (!getIntent().getBooleanExtra(EXTRA_IS_LOGOUT, false)) startService(service);
        bindService(service, this, BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        mSinchServiceInterface = (SinchService.SinchServiceInterface) service;
        if (getIntent().getBooleanExtra(EXTRA_IS_LOGOUT, false)) {
            mSinchServiceInterface.stopClient();
            // A service that is still bound stays alive after stopService and ends once onDestroy
            // unbinds it.
            stopService(new Intent(this, SinchService.class));
            finishWithResult(RESULT_OK);
            return;
        }
        String refCode = getIntent().getStringExtra(EXTRA_REF_CODE);
        // When the client is already logged in as this ref code, it is not restarted and only the
        // admin list is refreshed. A null ref code never matches, so it goes on to startClient
        // with an empty name.
        if (mSinchServiceInterface.isStarted() && refCode != null && refCode.equals(mSinchServiceInterface.getUserName())) {
            storeAdminsAndFinish();
            return;
        }
        // The listener is set before startClient so the start result reaches this screen.
        mSinchServiceInterface.setStartListener(this);
        mSinchServiceInterface.startClient(refCode == null ? "" : refCode);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mSinchServiceInterface = null;
    }

    @Override
    public void onStarted() {
        storeAdminsAndFinish();
    }

    @Override
    public void onStartFailed(SinchError error) {
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
        finishWithResult(RESULT_CANCELED);
    }

    private void storeAdminsAndFinish() {
        // This is a single read, not a lasting listener. A cancelled read still answers RESULT_OK,
        // because the login itself succeeded. In that case whatever admin list Shared held before
        // is kept.
        FirebaseDatabase.getInstance().getReference().child(HandigoTools.PATH_FREECALL_ADMIN(this)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<FreeCallAdmin> admins = new ArrayList<>();
                for (DataSnapshot admin : dataSnapshot.getChildren()) {
                    admins.add(admin.getValue(FreeCallAdmin.class));
                }
                // Replaces the stored list. An admin_list node with no children stores an empty
                // list, so getBundleAdmin then returns an empty bundle.
                Shared.commitFreecallAdmin(LoginActivity.this, admins);
                finishWithResult(RESULT_OK);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                finishWithResult(RESULT_OK);
            }
        });
    }

    private void finishWithResult(int resultCode) {
        setResult(resultCode);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Detaching the listener keeps a late start result from calling finishWithResult on a
        // destroyed screen.
        if (mSinchServiceInterface != null) mSinchServiceInterface.setStartListener(null);
        unbindService(this);
        super.onDestroy();
    }
}
