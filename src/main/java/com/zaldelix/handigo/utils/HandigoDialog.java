/*
 * Static helpers that build and show MaterialDialog prompts: app update, exit, cart cancel,
 * booking, logout, retry, loading and a user-area check. Each prompt colours its buttons from
 * Shared.getColorPrimary and usually passes the button action to a callback or finishes the
 * calling activity. Two static fields carry state between calls. builderDialog is written by
 * update and loading and is closed by dismiss(). myBasicDialog keeps checkUserArea from stacking a
 * second area prompt.
 */
package com.zaldelix.handigo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zaldelix.handigo.R;

public class HandigoDialog {

    /**
     * Holds whichever dialog update or loading built most recently, because each call overwrites
     * it; dismiss() closes that one.
     */
    private static MaterialDialog builderDialog;
    /**
     * Non-null while the area dialog of checkUserArea is up, so repeat checks do not stack it.
     */
    private static MaterialDialog.Builder myBasicDialog;

    /**
     * Passing true makes the dialog non-cancelable and hides the cancel
     * button, which forces the update.
     */
    public static void update(final Context context, boolean forceUpdate) {

        // cancelable(!forceUpdate) means a forced update cannot be closed by the back key or an
        // outside touch either, not only by the missing cancel button.
        builderDialog = new MaterialDialog.Builder(context)
                .customView(R.layout.dialog_update, true)
                .cancelable(!forceUpdate).build();

        View view = builderDialog.getCustomView();
        // Clears any padding on the root of the custom layout, so the layout supplies its own
        // spacing.
        view.setPadding(0, 0, 0, 0);

        if (forceUpdate == true)
            view.findViewById(R.id.tv_cancel).setVisibility(View.GONE);

        view.findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("market://details?id=com.zaldelix.theracha"));
                context.startActivity(i);
            }
        });

        // Still wired up when hidden; a GONE view cannot be clicked, so this only matters when
        // forceUpdate is false.
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builderDialog.dismiss();
            }
        });
        builderDialog.show();
    }

    private void dismissDialog() {
        if (builderDialog != null) {
            builderDialog.dismiss();
        }
    }

    /**
     * OK calls finishAffinity, which finishes this activity and every activity below it with the
     * same affinity in the task, not just the current screen.
     */
    public static void exitApp(final Activity activity) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .content(R.string.dialog_exit_title)
                .contentColor(activity.getResources().getColor(R.color.black))
                .cancelable(true)
                .positiveText(R.string.dialog_ok)
                .positiveColor(Color.parseColor(Shared.getColorPrimary(activity)))
                .negativeText(R.string.dialog_cancel)
                .negativeColor(Color.parseColor(Shared.getColorPrimary(activity)));

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                activity.finishAffinity();

            }
        });

        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * On OK, clears the cart from three separate stores (items, quantities and the summary) and
     * then leaves the screen.
     */
    public static void cancelCart(final Activity activity) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .content(R.string.dialog_cancel_detail)
                .contentColor(activity.getResources().getColor(R.color.black))
                .cancelable(true)
                .positiveText(R.string.dialog_ok)
                .positiveColor(Color.parseColor(Shared.getColorPrimary(activity)))
                .negativeText(R.string.dialog_cancel)
                .negativeColor(Color.parseColor(Shared.getColorPrimary(activity)));

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                Shared.clearCart(activity);
                Shared.clearCartQty(activity);
                Shared.clearCartSummaryV2(activity);
                dialog.dismiss();
                activity.finish();
                // Called right after finish() so this activity's closing transition uses the fade
                // animations instead of the default.
                activity.overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
            }
        });
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The caller's onPositive handles OK entirely, including dismissing the dialog; only Cancel is
     * handled here.
     */
    public static void bookItem(final Activity activity, MaterialDialog.SingleButtonCallback onPositive) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .content(R.string.dialog_book_title)
                .contentColor(activity.getResources().getColor(R.color.black))
                .cancelable(true)
                .positiveText(R.string.dialog_ok)
                .positiveColor(Color.parseColor(Shared.getColorPrimary(activity)))
                .negativeText(R.string.dialog_cancel)
                .negativeColor(Color.parseColor(Shared.getColorPrimary(activity)));

        builder.onPositive(onPositive);
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Not cancelable, so OK is the only way out, and it also closes the calling screen with the
     * fade animation.
     */
    public static void finishBook(final Activity activity) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .title(R.string.dialog_thankyou_head)
                .content(R.string.dialog_booking_detail)
                .contentColor(activity.getResources().getColor(R.color.black))
                .cancelable(false)
                .positiveText(R.string.dialog_ok)
                .positiveColor(Color.parseColor(Shared.getColorPrimary(activity)));

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
                activity.finish();
                activity.overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
            }
        });
        builder.show();
    }

    /**
     * Uses the same thank-you title and locked-in single button as finishBook, with the
     * service-request message instead.
     */
    public static void finishBookService(final Activity activity) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .title(R.string.dialog_thankyou_head)
                .content(R.string.dialog_service_request)
                .contentColor(activity.getResources().getColor(R.color.black))
                .cancelable(false)
                .positiveText(R.string.dialog_ok)
                .positiveColor(Color.parseColor(Shared.getColorPrimary(activity)));

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                activity.finish();
                activity.overridePendingTransition(R.anim.fade_right_to_left_1, R.anim.fade_right_to_left_2);
            }
        });
        builder.show();
    }

    /**
     * As in bookItem, the logout itself and the dismissal on OK are left to the caller's callback.
     */
    public static void logoutApp(final Activity activity, MaterialDialog.SingleButtonCallback onPositive) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .content(R.string.dialog_logout_title)
                .contentColor(activity.getResources().getColor(R.color.black))
                .cancelable(true)
                .positiveText(R.string.dialog_ok)
                .positiveColor(Color.parseColor(Shared.getColorPrimary(activity)))
                .negativeText(R.string.dialog_cancel)
                .negativeColor(Color.parseColor(Shared.getColorPrimary(activity)));

        builder.onPositive(onPositive);
        builder.onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * The title argument is shown as body content, not as a dialog title.
     */
    public static void basic(final Activity activity, String title) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .content(title)
                .contentColor(activity.getResources().getColor(R.color.black))
                .cancelable(true)
                .positiveText(R.string.dialog_ok)
                .positiveColor(Color.parseColor(Shared.getColorPrimary(activity)));

        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Both buttons are caller-supplied, so the caller decides what Retry and Close do, including
     * whether either one dismisses the dialog.
     */
    public static void retry(final Activity activity, MaterialDialog.SingleButtonCallback positiveCallback,
                             MaterialDialog.SingleButtonCallback negativeCallback) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .content(R.string.label_connect_fail)
                .contentColor(activity.getResources().getColor(R.color.black))
                .cancelable(true)
                .positiveText(R.string.label_retry)
                .positiveColor(Color.parseColor(Shared.getColorPrimary(activity)))
                .negativeText(R.string.label_close)
                .negativeColor(Color.parseColor(Shared.getColorPrimary(activity)));

        builder.onPositive(positiveCallback);
        builder.onNegative(negativeCallback);
        builder.show();
    }

    /**
     * Shows an indeterminate spinner (progress(true, 0)) that the user cannot cancel, and also
     * stores it in builderDialog so the static dismiss() can close it later.
     */
    public static MaterialDialog loading(Context context) {
        builderDialog = new MaterialDialog.Builder(context)
                .title(R.string.label_loading)
                .cancelable(false)
                .progress(true, 0)
                .show();
        return builderDialog;
    }

    public static void checkUserArea(final Context context) {
        // A saved prompt whose Activity is finishing or being recreated is dropped, so the check
        // is not blocked forever by a prompt nobody can answer.
        if (myBasicDialog != null && myBasicDialog.getContext() instanceof Activity
                && (((Activity) myBasicDialog.getContext()).isFinishing()
                || ((Activity) myBasicDialog.getContext()).isChangingConfigurations())) {
            // The screen that showed the area dialog is gone, so it can no longer be answered.
            myBasicDialog = null;
        }
        // While a prompt is pending, repeated calls show nothing.
        if (myBasicDialog == null) {

            // Stores the Builder rather than the built dialog; the getContext() checks above read
            // the Activity back from this Builder.
            myBasicDialog = new MaterialDialog.Builder(context)
                    .content(R.string.dialog_title_check_user_area)
                    .contentColor(context.getResources().getColor(R.color.black))
                    .cancelable(false)
                    .positiveText(R.string.dialog_ok)
                    .positiveColor(Color.parseColor(Shared.getColorPrimary(context)));

            myBasicDialog.onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                    // Cleared before logging out so that a later check can show the prompt again.
                    myBasicDialog = null;
                    // context must be an Activity here; the cast throws ClassCastException for any
                    // other Context.
                    HandigoTools.logoutApp((Activity) context);
                }
            });
            myBasicDialog.show();
        }
    }

    /**
     * Does nothing if neither update nor loading has ever run.
     */
    public static void dismiss() {
        if (builderDialog != null) {
            builderDialog.dismiss();
        }
    }

}
