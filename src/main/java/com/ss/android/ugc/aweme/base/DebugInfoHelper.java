/*
 * Shows chosen intent parameters on screen in debug builds: shouldShow reports whether any key is
 * present, and createView writes each key it finds as a key=value line into a DebugInfoView. A key
 * is looked up first in the extras, then as a query parameter of the data uri.
 */
package com.ss.android.ugc.aweme.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.ultraman.app.AppInfo;
import com.ss.android.ugc.aweme.base.ui.DebugInfoView;

/**
 * 调试包里把页面 intent 中关心的参数显示在页面上
 */
public final class DebugInfoHelper {
    private DebugInfoHelper() {
    }

    /**
     * 仅调试包，且 intent 带有 keys 中任一参数时显示
     */
    public static boolean shouldShow(Intent intent, String[] keys) {
        if (intent == null || keys == null || !AppInfo.getInstatnce().isApkDebuggable()) {
            return false;
        }
        Bundle extras = intent.getExtras();
        for (String key : keys) {
            // Only hierarchical uris are queried, because Android's Uri.getQueryParameter throws
            // on opaque ones such as mailto:.
            if ((extras != null && extras.containsKey(key))
                    || (intent.getData() != null && intent.getData().isHierarchical()
                    && intent.getData().getQueryParameter(key) != null)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Repeats none of shouldShow's checks: intent and keys must be non-null, and the view is built
     * even in a release build.
     */
    public static DebugInfoView createView(Intent intent, Context context, String[] keys) {
        DebugInfoView view = new DebugInfoView(context);
        StringBuilder text = new StringBuilder();
        Bundle extras = intent.getExtras();
        for (String key : keys) {
            // Extras win: with extra id=5 and data ?id=7 the line reads id=5; a key found nowhere
            // adds no line.
            Object value = extras != null ? extras.get(key) : null;
            if (value == null && intent.getData() != null && intent.getData().isHierarchical()) {
                value = intent.getData().getQueryParameter(key);
            }
            if (value != null) {
                text.append(key).append('=').append(value).append('\n');
            }
        }
        view.setText(text);
        return view;
    }
}
