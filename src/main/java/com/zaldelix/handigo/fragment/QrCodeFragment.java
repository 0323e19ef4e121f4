/*
 * Shows a full-screen ZXing camera scanner and returns the first scanned text to the host
 * activity. The text goes back under `KEY_DATA_QR` with `RESULT_OK`, and the activity then
 * finishes. The camera runs only between `onResume` and `onPause`.
 */
package com.zaldelix.handigo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.zxing.Result;
import com.module.fragment.LFragment;
import com.zaldelix.handigo.utils.Enum;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class QrCodeFragment extends LFragment implements ZXingScannerView.ResultHandler {
    private ZXingScannerView mScannerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mScannerView = new ZXingScannerView(getActivity());
        // Programmatically initialize the scanner view
        return mScannerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is attached again on every resume, before the camera starts, so that scan
        // results reach `handleResult`.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    /**
     * The 2000 ms delay keeps the scanned frame on screen before the activity closes.
     */
    @Override
    public void handleResult(final Result rawResult) {
        // Return the scanned text to the calling activity after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The ZXing view stops delivering results after each scan until the preview is
                    // resumed.
                    mScannerView.resumeCameraPreview(QrCodeFragment.this);
                    Intent i = new Intent();
                    i.putExtra(Enum.BUNDLE_KEY.KEY_DATA_QR.getValue(), rawResult.getText());
                    getActivity().setResult(Activity.RESULT_OK, i);
                    getActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The host may have finished or detached during the delay, so the toast is
                    // shown only while an activity is still attached.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Error : " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, 2000);
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera(); // Stop camera on pause
    }

    @Override
    protected void eventBus(Bundle bundle) {
        
    }

    @Override
    protected void initFragment() {
        
    }
}
