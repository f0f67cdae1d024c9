/*
 * Passes messages to Log.d only when SimApiCommon's app config reports debug mode; otherwise each
 * call is dropped.
 */
package com.ss.android.ugc.aweme.playkit.common

import android.util.Log
import com.ss.android.ugc.playerkit.simapicommon.SimApiCommon

object PlayKitLog {
    fun d(tag: String, msg: String) {
        if (SimApiCommon.appConfig().isDebug()) {
            Log.d(tag, msg)
        }
    }
}
