// Stand-in for the common process/media helper.
package com.ss.android.common.b;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class c_2 {
    /** Whether this is the app's main process. */
    public static boolean a(Context context) {
        return com.bytedance.mira.util.ProcessUtils.isMainProcess(context);
    }

    /** Tells the media scanner about a saved file. */
    public static void c(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }
}
