/*
 * Walks down a chain of wrapped contexts until it meets an Activity. It returns null for a null
 * context, for a context that is neither an Activity nor a ContextWrapper, or for a wrapper whose
 * base is itself, which would otherwise loop forever.
 */
package com.bytedance.ies.dmt.ui.display;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds the activity behind a context.
 */
public class ContextUtils {
    public static Activity getActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }
}
