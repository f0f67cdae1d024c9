/*
 * Logs a page's creation and destruction through Logger, with the time between the two measured on
 * elapsedRealtime, which also counts time spent in sleep.
 */
package com.bytedance.mivezo.crossplatform.bullet.container

import android.net.Uri
import android.os.SystemClock
import com.bytedance.common.utility.Logger
import com.bytedance.ies.bullet.ui.common.BulletContainerView

/**
 * Logs when a Bullet page is created and destroyed, and how long it stayed.
 */
class PageLoader(private val containerView: BulletContainerView, private val uri: Uri?) {

    private var createdAt = 0L

    fun onPageCreate() {
        createdAt = SystemClock.elapsedRealtime()
        Logger.d(TAG, "page create: $uri")
    }

    fun onPageDestroy() {
        // If onPageCreate never ran, createdAt is still 0 and the stay is logged as 0 ms.
        val stay = if (createdAt > 0) SystemClock.elapsedRealtime() - createdAt else 0
        Logger.d(TAG, "page destroy: $uri, kit ${containerView.kitType}, stayed ${stay}ms")
    }

    companion object {
        private const val TAG = "BulletPageLoader"
    }
}
