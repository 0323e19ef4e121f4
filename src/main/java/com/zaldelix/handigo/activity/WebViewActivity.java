/*
 * Loads a URL taken from the launching intent's extras into a WebView, under a toolbar whose title
 * also comes from the extras. A progress view is shown and the WebView hidden until onPageFinished
 * swaps them. The toolbar's back arrow and the system back key share one rule: step back in the
 * WebView's history while it has any, and close the screen with the fade pair only when no earlier
 * page is left.
 */
package com.zaldelix.handigo.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.module.activity.LActivity;
import com.zaldelix.handigo.R;
import com.zaldelix.handigo.utils.HandigoTools;

import static com.zaldelix.handigo.utils.Enum.BUNDLE_KEY.KEY_PASS_DATA;

public class WebViewActivity extends LActivity {

    private String url;
    private String tvTitle;
    private WebView webV;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.webview_activity );
        HandigoTools.setColorToView( findViewById( R.id.toolbar_travigo ),"#80C342",getBaseContext() );

        findViewById( R.id.progress_data ).setVisibility( View.VISIBLE );
        findViewById( R.id.webview ).setVisibility( View.GONE );

        // Expects the intent to carry extras; the URL is read under the string form of
        // KEY_PASS_DATA and the title under "text_toolbar".
        final Bundle bundle = getIntent().getExtras();
        url = bundle.getString(String.valueOf(KEY_PASS_DATA));
        tvTitle = bundle.getString( "text_toolbar" );

        // initToolbar runs before iniActivity, yet its click listener reads webV only when tapped,
        // and by then iniActivity has assigned it.
        initToolbar();
        iniActivity();
    }

    private void initToolbar()
    {
        final TextView titleTravigo = findViewById( R.id.title_travigo );
        titleTravigo.setText( tvTitle );

        final Toolbar toolbar = findViewById( R.id.toolbar_travigo );
        toolbar.setNavigationIcon( R.drawable.ic_arrow_back_white );
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (webV.canGoBack())
                    webV.goBack();
                else {
                    finish();
                    overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
                }
            }
        });
    }

    private void iniActivity()
    {
        webV = findViewById( R.id.webview );
        webV.setWebChromeClient(new WebChromeClient());
        webV.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                // Runs for each finished page, including later links followed inside the WebView,
                // so the swap is simply repeated.
                findViewById( R.id.progress_data ).setVisibility( View.GONE );
                findViewById( R.id.webview ).setVisibility( View.VISIBLE );

            }
        });

        WebSettings webSettings = webV.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A scale of 1 percent together with overview mode and a wide viewport fits the page's
        // width to the screen, and pinch zoom stays on while the on-screen zoom buttons are
        // hidden.
        webV.setInitialScale(1);
        webV.getSettings().setSupportZoom(true);
        webV.getSettings().setDisplayZoomControls(false);
        webV.getSettings().setBuiltInZoomControls(true);
        webV.getSettings().setLoadWithOverviewMode(true);
        webV.getSettings().setUseWideViewPort(true);
        webV.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webV.setScrollbarFadingEnabled(false);
        webV.getSettings().setDomStorageEnabled(true);

        // Mixed content mode exists only from Lollipop; compatibility mode lets an HTTPS page load
        // some HTTP resources.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webV.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the screen closes only through the else branch,
        // once the WebView has no history left.
        if (webV.canGoBack())
            webV.goBack();
        else {
            finish();
            overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
        }
    }
}
