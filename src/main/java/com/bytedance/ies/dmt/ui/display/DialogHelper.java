/*
 * Does nothing for a null or hidden dialog. Otherwise it finds the dialog's activity through
 * ContextUtils and skips dismissing while that activity is finishing or destroyed. When no
 * activity is found, it dismisses.
 */
package com.bytedance.ies.dmt.ui.display;

import android.app.Activity;
import android.app.Dialog;

/**
 * Dismisses a dialog unless its activity is already going away.
 */
public class DialogHelper {
    public static void dismissDialog(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Activity activity = ContextUtils.getActivity(dialog.getContext());
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        dialog.dismiss();
    }
}
