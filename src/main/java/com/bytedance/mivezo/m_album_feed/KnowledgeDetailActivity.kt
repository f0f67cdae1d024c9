/*
 * Hosts one KnowledgeDetailFragment built from the intent extras, and rebuilds it when an
 * album-invisible event names the same album. onCreate registers with the event bus and adds the
 * fragment on first creation. The event handler sets pendingFragmentLoad, and the next onStart
 * replaces the fragment and clears the flag. onStop goes through a companion helper that runs the
 * superclass stop, then dispatches pre-draw on the decor view. Every method first calls
 * PatchProxy.proxy with changeQuickRedirect and returns early when the result reports isSupported.
 */
package com.bytedance.mivezo.m_album_feed

import android.app.Activity
import android.os.Build
import android.os.Bundle
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.mivezo.m_album_feed.cache.AlbumDetailCache
import com.bytedance.mivezo.m_album_feed.event.AlbumAwemeInvisibleEvent
import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.bytedance.ultraman.utils.track.MergeableTrackNode
import com.ss.android.ugc.aweme.utils.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class KnowledgeDetailActivity : KyBaseActivity(),
    MergeableTrackNode {

    /**
     * Set only from the main-thread event handler and read and cleared in onStart, so an event
     * received while stopped turns into one fragment rebuild on the next start.
     */
    private var pendingFragmentLoad = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlbumVideoInvisibleEvent(event: AlbumAwemeInvisibleEvent?) {
        if (PatchProxy.proxy(arrayOf(event), this, changeQuickRedirect, false, 5667).isSupported) return
        val albumId = event?.data?.albumId
        // If the intent has no album_id and the event carries no albumId, both sides are null and
        // still compare equal, so the flag is set.
        if (intent?.getStringExtra("album_id") == albumId) {
            pendingFragmentLoad = true
            AlbumDetailCache.resetEntryTime(albumId ?: "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 5662).isSupported) return
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_knowledge_detail)
        EventBusHelper.register(this)
        // On a restore the fragment manager brings back the tagged fragment itself, so adding here
        // as well would stack a second copy.
        if (savedInstanceState == null) {
            val fragment = KnowledgeDetailFragment()
            fragment.arguments = intent?.extras
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, fragment, "tag_knowledge_detail_fragment")
                .commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5666).isSupported) return
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    override fun onStart() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5664).isSupported) return
        super.onStart()
        if (pendingFragmentLoad) {
            val fragment = KnowledgeDetailFragment()
            fragment.arguments = intent?.extras
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, fragment, "tag_knowledge_detail_fragment")
                .commitAllowingStateLoss()
        }
        // Cleared whether or not a rebuild ran, so one event causes at most one rebuild.
        pendingFragmentLoad = false
    }

    override fun onStop() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5660).isSupported) return
        // super.onStop cannot be called from the companion, so callSuperOnStop exposes it for the
        // helper.
        stopWithPreDrawDispatch(this)
    }

    fun callSuperOnStop() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5663).isSupported) return
        super.onStop()
    }

    companion object {
        /**
         * Shared by every PatchProxy check in this class and null until assigned elsewhere.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun stopWithPreDrawDispatch(activity: KnowledgeDetailActivity) {
            if (PatchProxy.proxy(arrayOf(activity), null, changeQuickRedirect, true, 5668).isSupported) return
            activity.callSuperOnStop()
            // Flush pending pre-draw listeners once the activity has stopped
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                val hostActivity: Activity = activity
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Any Throwable is swallowed, so a failing listener cannot break the stop that
                    // already finished.
                    try {
                        hostActivity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (e: Throwable) {
                        // ignored
                    }
                }
            }
        }
    }
}
