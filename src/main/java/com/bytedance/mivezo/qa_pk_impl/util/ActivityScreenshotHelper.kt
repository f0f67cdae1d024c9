/*
 * Keeps only the latest capture of an activity's window in a process-wide object, which
 * getScreenshot reads back later. Each capture replaces the previous one.
 */
package com.bytedance.mivezo.qa_pk_impl.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas

object ActivityScreenshotHelper {
    private var screenshot: Bitmap? = null

    fun getScreenshot(): Bitmap? {
        return screenshot
    }

    fun captureScreenshot(activity: Activity?) {
        // Cleared first, so a null activity leaves no stale capture behind.
        screenshot = null
        if (activity != null) {
            val decorView = activity.window.decorView
            val bitmap = Bitmap.createBitmap(
                    decorView.width, decorView.height,
                    Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            canvas.drawColor(0xFFFFFFFF.toInt()) // 给白色背景
            decorView.draw(canvas)
            screenshot = bitmap
        }
    }
}
