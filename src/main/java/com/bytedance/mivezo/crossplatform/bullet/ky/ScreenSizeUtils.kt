/*
 * Reads the display size in pixels as [width, height]; the width and height getters return 0 when
 * it is unavailable.
 */
package com.bytedance.mivezo.crossplatform.bullet.ky

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import com.bytedance.ultraman.utils.getAppContext

object ScreenSizeUtils {

    fun getScreenWidth(context: Context): Int = getScreenSize(context)?.get(0) ?: 0

    fun getScreenHeight(context: Context): Int = getScreenSize(context)?.get(1) ?: 0

    // Returns [width, height] in pixels, or null if it can't be read.
    fun getScreenSize(context: Context?): IntArray? {
        val ctx = context ?: getAppContext()
        // runCatching turns any exception, including the !! on a null app context, into a null
        // result.
        return runCatching {
            (ctx!!.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay?.let {
                val point = Point()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    it.getRealSize(point)
                } else {
                    it.getSize(point)
                }
                // This returns from getScreenSize itself, skipping the displayMetrics fallback
                // whenever a default display was found.
                return intArrayOf(point.x, point.y)
            }
            val displayMetrics = ctx.resources.displayMetrics
            intArrayOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
        }.getOrNull()
    }
}
