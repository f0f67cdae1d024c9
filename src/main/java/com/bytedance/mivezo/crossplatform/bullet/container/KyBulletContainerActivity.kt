/*
 * Hosts a page whose session comes from BulletKitManager, posts visible and invisible events on
 * resume and pause, and posts preloaded data after a load. onCreate builds a PageLoader when o()
 * is non-null and registers a BulletEnabledChecker that reads the resumed flag. Stopping runs
 * through dispatchPreDraw, which calls the parent's onStop and then flushes decor-view pre-draw
 * callbacks.
 */
package com.bytedance.mivezo.crossplatform.bullet.container

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.bytedance.ies.bullet.service.base.n
import com.bytedance.ies.bullet.ui.common.AbsBulletContainerActivity
import com.bytedance.ies.bullet.ui.common.e.c_2
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.mivezo.crossplatform.PreloadCache
import com.bytedance.ultraman.crossplatform.bullet.BulletEnabledChecker
import com.bytedance.mivezo.crossplatform.bullet.ky.BulletKitManager
import com.ss.android.ugc.aweme.utils.ActivityStateTracker

class KyBulletContainerActivity : AbsBulletContainerActivity() {

    /**
     * Lazy, so the tracker is first built on the first resume or stop.
     */
    private val reporter by lazy {
        ActivityStateTracker(this)
    }

    /**
     * True only between onResume and onPause, and read live by the checker registered in onCreate.
     */
    private var resumed = false

    private var containerView: BulletPageView? = null

    private var pageLoader: PageLoader? = null

    /**
     * Built once at construction, so every C() call returns the same kit.
     */
    private val bulletSession = BulletKitManager.createDefaultKit()

    override fun C() = bulletSession

    override fun a(uri: Uri, customLoadView: n?) {
        super.a(uri, customLoadView)
        // The parent call may have begun finishing the activity, so the data event is skipped
        // then; a null preload result also posts nothing.
        if (isDestroyed || isFinishing) return
        (PreloadCache.getPreloadData(uri))?.also {
            onEvent(UpdateDataEvent(data = it))
        }
    }

    fun reportStopped() {
        // The onStop override skips super, so the parent's onStop runs only here.
        super.onStop()
        reporter.onActivityStopped(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        pageLoader?.onPageDestroy()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        onEvent(PageInvisibleEvent())
    }

    override fun s(): c_2 {
        return BulletPageView().apply {
            // Kept so the three-argument a() can attach the back listener; it stays null until s()
            // runs.
            containerView = this
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        onEvent(PageVisibleEvent())
        reporter.onActivityResumed(this)
    }

    override fun a(uri: Uri, customLoadView: n?, params: com.bytedance.ies.bullet.service.schema.a.b.o) {
        super.a(uri, customLoadView, params)
        containerView?.setBackClickListener(
                View.OnClickListener {
                    onBackPressed()
                }
        )
    }

    override fun a(parent: ViewGroup, uri: Uri): View? {
        return null
    }

    fun dispatchPreDraw() {
        reportStopped()
        val context = EnterTransitionCrashOptimizer.getContext()
        // Flush pending pre-draw callbacks of the decor view once stopped
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }

    override fun onStop() {
        dispatchPreDraw()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.o()?.let {
            pageLoader = PageLoader(it, l())
        }
        pageLoader?.onPageCreate()
        k()?.also { reg ->
            reg.setFactory(BulletEnabledChecker::class.java) {
                object : BulletEnabledChecker {
                    override fun isEnabled(): Boolean {
                        return resumed
                    }
                }
            }
        }
    }
}
