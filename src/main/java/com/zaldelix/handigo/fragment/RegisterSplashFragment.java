/*
 * Shows the splash layout as a fragment. On creation it stores the current-location value as the
 * starting location for the what's-on screen. `initFragment` may then change the root background,
 * depending on which app-id constant equals the fixed package string.
 */
package com.zaldelix.handigo.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.module.fragment.LFIREFragment;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.utils.Enum;
import com.zaldelix.handigo.utils.Shared;

public class RegisterSplashFragment extends LFIREFragment implements View.OnClickListener {
    public static RegisterSplashFragment newInstance() {
        return new RegisterSplashFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs in `onCreate`, before any view exists, so the stored location is already set when
        // later screens read it.
        Shared.commitWhatsOnCurrentLocation(getActivity(), Enum.LOCATION.CURRENT.getValue());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.splash_screen_activity, container, false);
    }

    @Override
    protected void eventBus(Bundle bundle) {

    }

    @Override
    protected void initFragment() {
        // The two checks are independent `if` statements, not `else if`, so each app-id constant
        // is compared in turn. When neither constant matches, the layout keeps its own background.
        if ("com.zaldelix.theracha".equals(Enum.APP_ID.JWMARRIOTT.getValue())) {
            FrameLayout frameRoot = (FrameLayout) findViewById(R.id.frame_root);
            frameRoot.setBackgroundColor(Color.parseColor("#e1bcb5"));
        } if ("com.zaldelix.theracha".equals(Enum.APP_ID.AVANARETREAT.getValue())) {
            FrameLayout frameRoot = (FrameLayout) findViewById(R.id.frame_root);
            frameRoot.setBackgroundResource(R.drawable.img_splash_screen);
            frameRoot.setBackgroundColor(Color.parseColor("#f1e7dd"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
