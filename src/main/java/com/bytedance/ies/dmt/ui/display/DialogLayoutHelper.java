/*
 * Makes a dialog's window full width, as tall as its content and pinned to the bottom, then widens
 * the given root view to match. A dialog without a window is left alone.
 */
package com.bytedance.ies.dmt.ui.display;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lays a bottom dialog out across the screen's width at its bottom edge.
 */
public class DialogLayoutHelper {
    public static void setupRootLayout(Dialog dialog, View rootLayout) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background leaves only the root layout's own background visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        ViewGroup.LayoutParams lp = rootLayout.getLayoutParams();
        // A view not yet given layout params keeps its width as is.
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rootLayout.setLayoutParams(lp);
        }
    }
}
