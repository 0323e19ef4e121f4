/*
 * Shows a caller-chosen layout resource as a dialog, maps a custom style code to a DialogFragment
 * style and a Holo theme, and passes the inflated view to a callback. The factories store the
 * layout and style code in the arguments bundle. The callback and the optional minimum size go
 * into static fields, so the latest newInstance call sets them for every instance of the class.
 * onCreate reads the arguments and calls setStyle. onCreateView inflates the layout, applies the
 * size and calls the listener. onStart then stretches the window to full width.
 */
package com.module.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class LFragmentDialog extends DialogFragment {
    public interface OnViewCycle {
        void onViewCreated(LFragmentDialog fDialog, View view);
    }

    /**
     * Layout resource read back from the arguments in onCreate and inflated in onCreateView.
     */
    private int layout_id;
    /**
     * Root view returned by inflate; it is null until onCreateView runs.
     */
    private View mParent;
    /**
     * Minimum size in pixels for the inflated root, where -1 means unset. It is applied only when
     * both width and height differ from -1, and being static it belongs to the class rather than
     * to one dialog.
     */
    private static int m_width = -1;
    private static int m_height = -1;

    /**
     * Static as well, so every instance calls the listener passed to the most recent newInstance.
     */
    private static OnViewCycle on_listener;

    /**
     * Custom style codes stored in the arguments. onCreate turns each into a DialogFragment style
     * plus a Holo theme. Any code outside 1 to 7 ends as STYLE_NORMAL with theme 0.
     */
    public static final int STYLE_NO_TITLE_HOLO_LIGHT_DIALOG = 1;
    public static final int STYLE_NO_FRAME_HOLO_LIGHT_DIALOG = 2;
    public static final int STYLE_NO_INPUT_HOLO_LIGHT_DIALOG = 3;
    public static final int STYLE_NORMAL_HOLO_LIGHT_DIALOG = 4;
    public static final int STYLE_NO_TITLE_HOLO_LIGHT = 5;
    public static final int STYLE_NO_FRAME_HOLO_LIGHT_PANEL = 6;
    public static final int STYLE_NO_FRAME_HOLO_LIGHT = 7;

    public static LFragmentDialog newInstance(int layout_id, int type, OnViewCycle on_listener) {
        // Clears any size left by an earlier call to the sized factory, so this dialog gets no
        // minimum size.
        m_width = -1; m_height = -1;
        LFragmentDialog fd = new LFragmentDialog();
        LFragmentDialog.on_listener = on_listener;

        Bundle args = new Bundle();
        args.putInt("layout_id", layout_id);
        args.putInt("style", type);
        fd.setArguments(args);

        return fd;
    }

    /**
     * Same as the other factory but also sets the static minimum size, which stays in force until
     * the next newInstance call replaces it.
     */
    public static LFragmentDialog newInstance(int layout_id, int type, int m_width, int m_height, OnViewCycle on_listener) {
        LFragmentDialog.m_width = m_width;
        LFragmentDialog.m_height = m_height;

        LFragmentDialog fd = new LFragmentDialog();
        LFragmentDialog.on_listener = on_listener;

        Bundle args = new Bundle();
        args.putInt("layout_id", layout_id);
        args.putInt("style", type);
        fd.setArguments(args);

        return fd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int style = 0; int theme = 0;

        // getArguments must be non-null, so the fragment has to be created through newInstance.
        style = getArguments().getInt("style");
        // Keeps the custom code, because the first switch overwrites style with a DialogFragment
        // constant. Example: code 6 gives STYLE_NO_FRAME here and Theme_Holo_Light_Panel below.
        // Code 2 gives STYLE_NO_FRAME and then, through the label whose value is 2,
        // Theme_Holo_Panel.
        int code = style;
        layout_id = getArguments().getInt("layout_id");

        // Map the custom style onto a DialogFragment style
        switch (style) {
            case STYLE_NO_TITLE_HOLO_LIGHT_DIALOG:
            case STYLE_NO_TITLE_HOLO_LIGHT:
                style = DialogFragment.STYLE_NO_TITLE;
                break;

            case STYLE_NO_FRAME_HOLO_LIGHT_DIALOG:
            case STYLE_NO_FRAME_HOLO_LIGHT_PANEL:
            case STYLE_NO_FRAME_HOLO_LIGHT:
                style = DialogFragment.STYLE_NO_FRAME;
                break;

            case STYLE_NO_INPUT_HOLO_LIGHT_DIALOG:
                style = DialogFragment.STYLE_NO_INPUT;
                break;
            default:
                style = DialogFragment.STYLE_NORMAL;
                break;
        }

        // Pick the theme for the resolved style
        theme = android.R.style.Theme_Holo_Light_Dialog;
        // This switch tests the custom style code passed in the arguments. The DialogFragment
        // constants used as labels share their int values with custom codes 1 to 3.
        switch (code) {
            case DialogFragment.STYLE_NO_TITLE:
            case DialogFragment.STYLE_NO_INPUT:
            case STYLE_NORMAL_HOLO_LIGHT_DIALOG:
                break;
            case DialogFragment.STYLE_NO_FRAME:
                theme = android.R.style.Theme_Holo_Panel; break;
            case STYLE_NO_TITLE_HOLO_LIGHT:
            case STYLE_NO_FRAME_HOLO_LIGHT:
                theme = android.R.style.Theme_Holo_Light; break;
            case STYLE_NO_FRAME_HOLO_LIGHT_PANEL:
                theme = android.R.style.Theme_Holo_Light_Panel; break;
            // Codes with no label, such as 0 or 8, pass theme 0, which lets DialogFragment pick a
            // theme for the style.
            default:
                theme = 0; break;
        }

        try {
            setStyle(style, theme);
        } catch (Exception ex) {

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, and the resize is then
        // skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Runs at every start, after the dialog's window exists: full width, height of the
            // content.
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unlike onStart, this assumes a dialog exists. Touches outside the window do not dismiss
        // it.
        getDialog().setCanceledOnTouchOutside(false);
        // The window resizes for the soft keyboard, which starts hidden.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // With a non-null container, inflate attaches the layout to it and returns the container
        // rather than the layout's root.
        mParent = inflater.inflate(layout_id, container);

        if (m_width != -1 && m_height != -1) {
            mParent.setMinimumWidth(m_width);
            mParent.setMinimumHeight(m_height);
        }

        // The listener receives the view before it is returned, so it can look up and wire up its
        // children.
        if (on_listener != null) {
            on_listener.onViewCreated(this, mParent);
        }
        return mParent;
    }

    /**
     * Searches only inside the inflated layout and works only after onCreateView has set mParent.
     */
    public View findViewById(int id) {
        return mParent.findViewById(id);
    }

    @Override
    public void onCancel(DialogInterface dialog) {}
}
