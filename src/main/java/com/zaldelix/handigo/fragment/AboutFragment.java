/*
 * Builds an About screen that shows the app version, a detail text, a call button and Facebook,
 * Instagram and website links. onCreateView inflates the layout, and initFragment then looks views
 * up by id, so it needs that layout in place. Each link is picked by comparing the build's
 * application id against a fixed set of ids. The links, the toolbar and the call button are tinted
 * with the primary color string kept in Shared. A tap on the call button reaches onClick, which
 * hands a fixed number to the inherited phone-permission check.
 */
package com.zaldelix.handigo.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldelix.handigo.BuildConfig;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.utils.Enum.APP_ID;
import com.zaldelix.handigo.utils.Enum.LOGIN_MODE;
import com.zaldelix.handigo.utils.HandigoPermissionFragment;
import com.zaldelix.handigo.utils.HandigoTools;
import com.zaldelix.handigo.utils.Shared;

/**
 * Acts as its own click listener, so the call button's taps arrive in onClick at the end of the
 * class.
 */
public class AboutFragment extends HandigoPermissionFragment implements View.OnClickListener {
    private String mContentType;


    @Override
    protected void eventBus(Bundle bundle) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot returns the inflated view without attaching it, which is
        // what onCreateView must return so the framework can attach it itself.
        return inflater.inflate(R.layout.about_fragment, container, false);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initFragment() {
        initToolbar();
        HandigoTools.setColorToView(findViewById(R.id.toolbar), Shared.getColorPrimary(getContext()),getContext());
        HandigoTools.setColorToView(findViewById(R.id.btn_about_call), Shared.getColorPrimary(getContext()),getContext());
        // The stored login mode is compared with equals on the returned value, so a null mode
        // would throw a NullPointerException here; in guest mode the call button is hidden,
        // although it is still tinted and given a listener below.
        if(Shared.getLoginMode(getContext()).equals(LOGIN_MODE.GUEST.getValue()))
            findViewById(R.id.btn_about_call).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_version)).setText(new StringBuilder(getResources().getString(R.string.about_version))
                .append(" ").append(HandigoTools.getVersionNameApp(getActivity())));

        ((TextView) findViewById(R.id.tv_detail)).setText(getResources().getString(R.string.about_detail));

        // The Facebook, Instagram and website blocks share one branch order: four ids are tested
        // first, then the two SAII ids are excluded, then four more ids are tested, and any other
        // id gets the default link.
        TextView fb = ((TextView) findViewById(R.id.tv_facebook));
        // Without LinkMovementMethod the anchor spans from fromHtml would be drawn but taps would
        // not open them.
        fb.setMovementMethod(LinkMovementMethod.getInstance());
        if(BuildConfig.APPLICATION_ID.equals(APP_ID.SALAGROUP.getValue())){
            fb.setText(fromHtml("<a href=\"https://www.facebook.com/harborcollective/\">Harbor Collective</a>"));
        }else if(BuildConfig.APPLICATION_ID.equals(APP_ID.JWMARRIOTT.getValue())){
            fb.setText(fromHtml("<a href=\"https://facebook.com/coralbay/\">Coral Bay</a>"));
        }else if(BuildConfig.APPLICATION_ID.equals(APP_ID.SILAVADEE.getValue())){
            fb.setText(fromHtml("<a href=\"https://www.facebook.com/palmcovevillas/\">Palm Cove Villas</a>"));
        }else if(BuildConfig.APPLICATION_ID.equals(APP_ID.MAMAKA.getValue())){
            fb.setText(fromHtml("<a href=\"https://business.facebook.com/sunsetlodge/\">Sunset Lodge</a>"));
        }else if (!BuildConfig.APPLICATION_ID.equals(APP_ID.SAII.getValue()) && !BuildConfig.APPLICATION_ID.equals(APP_ID.SAIILIFESTYLE.getValue())) {
            if(BuildConfig.APPLICATION_ID.equals(APP_ID.FARMSANBENITO.getValue())){
                fb.setText(fromHtml("<a href=\"https://www.facebook.com/greenvalleyinn/\">Green Valley Inn</a>"));
            } else if(BuildConfig.APPLICATION_ID.equals(APP_ID.AVANARETREAT.getValue())) {
                fb.setText(fromHtml("<a href=\"https://www.facebook.com/maplehillhotel/\">Maple Hill Hotel</a>"));
            } else if (BuildConfig.APPLICATION_ID.equals(APP_ID.THERACHA.getValue())) {
                fb.setText(fromHtml("<a href=\"https://www.facebook.com/oceanvillas/\">https://www.facebook.com/oceanvillas</a>"));
            } else if (BuildConfig.APPLICATION_ID.equals(APP_ID.CAPEKANTARY.getValue())) {
                fb.setText(fromHtml("<a href=\"https://www.facebook.com/riverstonestays/\">https://www.facebook.com/riverstonestays</a>"));
            }else{
                fb.setText(fromHtml("<a href=\"https://www.facebook.com/QuickServeApp/\">QuickServe</a>"));
            }
        }
        // Called only after setText, so it works on the link that was just built.
        HandigoTools.removeUnderlines(fb);

        TextView ins = ((TextView) findViewById(R.id.tv_instagram));
        ins.setMovementMethod(LinkMovementMethod.getInstance());
        if(BuildConfig.APPLICATION_ID.equals(APP_ID.SALAGROUP.getValue())){
            ins.setText(fromHtml("<a href=\"https://www.instagram.com/harborcollective/\">Harbor Collective</a>"));
        }else if(BuildConfig.APPLICATION_ID.equals(APP_ID.JWMARRIOTT.getValue())){
            ins.setText(fromHtml("<a href=\"https://www.instagram.com/coralbay/\">Coral Bay</a>"));
        }else if(BuildConfig.APPLICATION_ID.equals(APP_ID.SILAVADEE.getValue())){
            ins.setText(fromHtml("<a href=\"https://www.instagram.com/palmcovevillas/\">Palm Cove Villas</a>"));
        }else if(BuildConfig.APPLICATION_ID.equals(APP_ID.MAMAKA.getValue())){
            ins.setText(fromHtml("<a href=\"https://www.instagram.com/sunsetlodge/\">Sunset Lodge</a>"));
        }else if (!BuildConfig.APPLICATION_ID.equals(APP_ID.SAII.getValue()) && !BuildConfig.APPLICATION_ID.equals(APP_ID.SAIILIFESTYLE.getValue())) {
            if(BuildConfig.APPLICATION_ID.equals(APP_ID.FARMSANBENITO.getValue())){
                ins.setText(fromHtml("<a href=\"https://www.instagram.com/greenvalleyinn/\">Green Valley Inn</a>"));
            }else if(BuildConfig.APPLICATION_ID.equals(APP_ID.AVANARETREAT.getValue())) {
                ins.setText(fromHtml("<a href=\"https://www.instagram.com/maplehillhotel/\">Maple Hill Hotel</a>"));
            }else if (BuildConfig.APPLICATION_ID.equals(APP_ID.THERACHA.getValue())) {
                ins.setText(fromHtml("<a href=\"https://www.instagram.com/oceanvillas/\">https://www.instagram.com/oceanvillas</a>"));
            }else if (BuildConfig.APPLICATION_ID.equals(APP_ID.CAPEKANTARY.getValue())) {
                ins.setText(fromHtml("<a href=\"https://www.instagram.com/riverstonestays/\">https://www.instagram.com/riverstonestays</a>"));
            }else{
                ins.setText(fromHtml("<a href=\"https://www.instagram.com/quickserve.app/\">QuickServe</a>"));
            }
        }
        HandigoTools.removeUnderlines(ins);

        TextView web = ((TextView) findViewById(R.id.tv_website));
        web.setMovementMethod(LinkMovementMethod.getInstance());

        // Unlike the two blocks above, this chain ends in an else, so the SAII ids also get a
        // website link.
        if(BuildConfig.APPLICATION_ID.equals(APP_ID.SALAGROUP.getValue())){
            web.setText(fromHtml("<a href=\"http://www.harborcollective.example/\">www.harborcollective.example</a>"));
        }else if(BuildConfig.APPLICATION_ID.equals(APP_ID.JWMARRIOTT.getValue())){
            web.setText(fromHtml("<a href=\"https://www.coralbay.example/\">www.coralbay.example/</a>"));
        }else if(BuildConfig.APPLICATION_ID.equals(APP_ID.SILAVADEE.getValue())){
            web.setText(fromHtml("<a href=\"https://www.palmcovevillas.example/\">www.palmcovevillas.example/</a>"));
        }else if(BuildConfig.APPLICATION_ID.equals(APP_ID.MAMAKA.getValue())){
            web.setText(fromHtml("<a href=\"http://www.sunsetlodge.example/\">www.sunsetlodge.example/</a>"));
        }else if (!BuildConfig.APPLICATION_ID.equals(APP_ID.SAII.getValue()) && !BuildConfig.APPLICATION_ID.equals(APP_ID.SAIILIFESTYLE.getValue())) {
            if(BuildConfig.APPLICATION_ID.equals(APP_ID.FARMSANBENITO.getValue())){
                web.setText(fromHtml("<a href=\"http://www.greenvalleyinn.example/\">www.greenvalleyinn.example/</a>"));
            }else if(BuildConfig.APPLICATION_ID.equals(APP_ID.AVANARETREAT.getValue())) {
                web.setText(fromHtml("<a href=\"http://maplehillhotel.example/\">maplehillhotel.example</a>"));
            } else if (BuildConfig.APPLICATION_ID.equals(APP_ID.THERACHA.getValue())) {
                web.setText(fromHtml("<a href=\"https://www.oceanvillas.example/\">https://www.oceanvillas.example/</a>"));
            }else if (BuildConfig.APPLICATION_ID.equals(APP_ID.CAPEKANTARY.getValue())) {
                web.setText(fromHtml("<a href=\"https://www.riverstonestays.example/\">https://www.riverstonestays.example/</a>"));
            }else{
                web.setText(fromHtml("<a href=\"http://www.quickserve.example/\">www.quickserve.example</a>"));
            }
        } else{
            // Saii builds only get a website link
            web.setText(fromHtml("<a href=\"http://www.lagoonstays.example/\">www.lagoonstays.example/</a>"));
        }
        HandigoTools.removeUnderlines(web);

        // The listener is attached even when the button was hidden for guest mode, but a hidden
        // view cannot be tapped.
        findViewById(R.id.btn_about_call).setOnClickListener(this);

        // Runs after every link text is set, so the tint covers the final text of each of the
        // three views.
        HandigoTools.setColorToLinkTextView(findViewById(R.id.tv_facebook),Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToLinkTextView(findViewById(R.id.tv_instagram),Shared.getColorPrimary(getContext()));
        HandigoTools.setColorToLinkTextView(findViewById(R.id.tv_website),Shared.getColorPrimary(getContext()));

        // Color.parseColor throws IllegalArgumentException if the stored primary color is not a
        // parseable color string, for example "#3F51B5".
        web.setTextColor(Color.parseColor(Shared.getColorPrimary(getContext())));

    }

    /**
     * Public and static, so it needs no fragment instance.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String value) {
        Spanned spanned ;
        // Html.fromHtml(String, int) exists only from API 24 (N), so older devices fall back to
        // the single-argument form, which is deprecated on newer ones. FROM_HTML_MODE_LEGACY keeps
        // the older parsing behavior, so the spans look the same on both paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(value);
        }
        return spanned;
    }

    /**
     * Must run after the view exists, because it looks up the toolbar by id and sets the arrow and
     * listener on it.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the arrow tap to the activity's back handling; getActivity() returns null
                // once the fragment is detached, so a tap then would throw.
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the call button's id is handled; clicks from any other view fall through the switch
        // and do nothing.
        switch (v.getId()) {
            case R.id.btn_about_call:
                // The number is passed as a string, which keeps its leading zero.
                checkPermissionTel("021234567");
                break;

        }
    }
}
