// Stand-in for the Lynx engine's logger: logs through android.util.Log.
package com.zenlafen.tasm.base;

import android.util.Log;

public class LLog {
    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }
    public static void w(String tag, String msg) { Log.w(tag, msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
}
