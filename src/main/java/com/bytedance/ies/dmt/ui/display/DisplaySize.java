/*
 * Caches the screen width and height in static fields. Each getter asks the WindowManager's
 * default display for its size, and if either dimension comes back 0 it falls back to the
 * resources' DisplayMetrics. Both getters fill both fields, so once nonzero values are stored,
 * either getter returns its value from the cache.
 */
package com.bytedance.ies.dmt.ui.display;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplaySize {
    private static int width  = 0;
    private static int height = 0;

    public static int getWidth(Context context) {
        // A stored 0 means not yet measured, so a zero result is looked up again on the next call.
        if (width != 0) {
            return width;
        }

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager != null) {
            Point point = new Point();
            manager.getDefaultDisplay().getSize(point);
            width = point.x;
            height = point.y;
        }

        if (width == 0 || height == 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }

        return width;
    }

    public static int getHeight(Context context) {
        if (height != 0) {
            return height;
        }

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager != null) {
            Point point = new Point();
            manager.getDefaultDisplay().getSize(point);
            width = point.x;
            height = point.y;
        }

        if (width == 0 || height == 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }

        return height;
    }
}
