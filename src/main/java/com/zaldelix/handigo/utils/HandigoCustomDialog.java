/*
 * Wraps a MaterialDialog behind a fluent builder. build stores the Context, and loading creates
 * and shows an indeterminate, non-cancelable progress dialog titled with label_loading. Calls must
 * run in the order build, loading, then setCancel, setTitle, setContent or show, because those
 * methods use the dialog that loading creates; only dismiss checks that a dialog exists.
 */
package com.zaldelix.handigo.utils;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zaldelix.handigo.R;

public class HandigoCustomDialog {

    private Context mContext;
    private MaterialDialog mBuilderDialog;

    public HandigoCustomDialog build(Context mContext) {
        this.mContext = mContext;
        return this;
    }

    public HandigoCustomDialog loading() {
        // Each call builds and shows a new dialog and replaces the reference to any earlier one.
        mBuilderDialog = new MaterialDialog.Builder(mContext)
                .title(R.string.label_loading)
                .cancelable(false)
                .progress(true, 0)
                .show();
        return this;
    }

    public HandigoCustomDialog setCancel(boolean isCancel) {
        mBuilderDialog.setCancelable(isCancel);
        return this;
    }

    public HandigoCustomDialog setTitle(int title) {
        mBuilderDialog.setTitle(title);
        return this;
    }

    public HandigoCustomDialog setContent(int content) {
        mBuilderDialog.setContent(content);
        return this;
    }

    public void show() {
        mBuilderDialog.show();
    }

    public void dismiss() {
        if (mBuilderDialog != null) {
            mBuilderDialog.dismiss();
        }
    }
}
