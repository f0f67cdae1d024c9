// Stand-in for the system optimizer's native-bitmap switch: bitmaps stay on the Java heap here.
package com.bytedance.sysoptimizer;

import android.content.Context;
import android.util.Log;

public class NativeBitmap {
    public static void enable(Context context, long delayMs, double heapRatio, long maxBytes) {
        Log.d("NativeBitmap", "native bitmaps not available, left off");
    }
}
