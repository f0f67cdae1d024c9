/*
 * Hosts a paged album feed. registerComponents copies intent extras into a Bundle and registers a
 * FeedPagerComponent built with it and TeenAlbumFeedFragment2, and the pager, fragment, back press
 * and saved state all go through that component. For push entries, a fixed section id and tab type
 * are written into the intent before the extras are read. onCreate closes the page when albumId is
 * still null or empty after super.onCreate, and albumId is assigned only by readIntentExtras
 * inside registerComponents. onStop goes through the static onStopWithPreDraw, which calls
 * callSuperOnStop, and each method runs its body only when PatchProxy.proxy reports isSupported
 * false.
 */
package com.bytedance.mivezo.m_album_feed.ui.activity

import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.mivezo.common_feed.activity.component.FeedPagerComponent
import com.bytedance.mivezo.common_feed.activity.component.FeedPagerHost
import com.bytedance.mivezo.m_album_feed.ui.fragment.TeenAlbumFeedFragment2
import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.widgets.PagingEnabledDmtRtlViewPager
import com.bytedance.ultraman.utils.SchemaUtils
import com.bytedance.ultraman.utils.track.FrozenTrackNode
import com.ss.android.ugc.common.component.activity.ActivityComponent

class TeenAlbumFeedActivity2 : KyBaseActivity(), FeedPagerHost {

    companion object {

        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null

        // Stops the page, then forces a pre-draw pass while the transition crash workaround is active.
        @JvmStatic
        fun onStopWithPreDraw(teenAlbumFeedActivity2: TeenAlbumFeedActivity2) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(teenAlbumFeedActivity2),
                    null,
                    quickRedirect,
                    true,
                    6204
                ).isSupported
            ) {
                return
            }
            teenAlbumFeedActivity2.callSuperOnStop()
            if (EnterTransitionCrashOptimizer.getContext() == null) {
                return
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    teenAlbumFeedActivity2.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (th: Throwable) {
                }
            }
        }
    }

    /**
     * This is set only in registerComponents, and every use is null-safe, so calls made before
     * that do nothing or return null.
     */
    private var component: FeedPagerComponent? = null
    private var albumId: String? = null
    private var windowFocusListener: ((Boolean) -> Unit)? = null
    /**
     * This single Bundle is filled by readIntentExtras and passed to the FeedPagerComponent
     * constructor.
     */
    private val fragmentArgs = Bundle()

    override val fragment: KyBaseFragment? get() {
        val result = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            quickRedirect,
            false,
            6205
        )
        if (result.isSupported) {
            // When the proxy handles the call, its result is returned as is; otherwise the
            // component's profile fragment is returned, or null if there is no component yet.
            return result.result as KyBaseFragment?
        }
        return component?.getProfileFragment()
    }

    override fun onBackPressed() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 6202).isSupported) {
            // super.onBackPressed runs only if the component invokes this block, so a back press
            // may be consumed by the component.
            component?.runOutsideProfile {
                if (!PatchProxy.proxy(
                        arrayOf<Any>(),
                        this@TeenAlbumFeedActivity2,
                        quickRedirect,
                        false,
                        6191
                    ).isSupported
                ) {
                    super@TeenAlbumFeedActivity2.onBackPressed()
                }
            }
        }
    }

    override val pager: PagingEnabledDmtRtlViewPager? get() {
        val result = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            quickRedirect,
            false,
            6207
        )
        if (result.isSupported) {
            return result.result as PagingEnabledDmtRtlViewPager?
        }
        return component?.getPager()
    }

    override fun referrerTrackNode(): FrozenTrackNode? {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 6206)
        // Uses the base referrer node and falls back to a push track built from the intent only
        // when the base returns null.
        return if (!result.isSupported) super.referrerTrackNode() ?: SchemaUtils.buildPushTrack(intent) else result.result as FrozenTrackNode?
    }

    @Suppress("UNCHECKED_CAST")
    override fun registerComponents(): SparseArray<ActivityComponent> {
        val result = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            quickRedirect,
            false,
            6193
        )
        if (result.isSupported) {
            return result.result as SparseArray<ActivityComponent>
        }
        val registerComponents = super.registerComponents()
        // The extras must be read before the component is created, because the component receives
        // fragmentArgs.
        readIntentExtras()
        // The component is stored at key 0 of the base class's array and also kept in the
        // component field.
        FeedPagerComponent(fragmentArgs, TeenAlbumFeedFragment2::class.java, false, true).also {
            registerComponents.append(0, it)
            component = it
        }
        return registerComponents
    }

    private fun applyPushDefaults() {
        // This applies only when enter_from equals "push". It overwrites force_section_id with "0"
        // and tab_type with 10 on the intent itself, so readIntentExtras, which runs right after,
        // reads these values.
        if (!PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 6199).isSupported && intent?.getStringExtra("enter_from") == "push") {
            intent?.putExtra("force_section_id", "0")
            intent?.putExtra("tab_type", 10)
        }
    }

    private fun readIntentExtras() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 6196).isSupported) {
            applyPushDefaults()
            albumId = intent?.getStringExtra("album_id")
            // Missing extras, or a missing intent, give these defaults: tab_type 0, force_progress
            // 0, show_dialog false and enter_start_timestamp -1.
            val intExtra = intent?.getIntExtra("tab_type", 0) ?: 0
            val stringExtra = intent?.getStringExtra("force_section_id")
            val longExtra = intent?.getLongExtra("force_progress", 0L) ?: 0L
            val booleanExtra = intent?.getBooleanExtra("show_dialog", false) ?: false
            val stringExtra2 = intent?.getStringExtra("force_album_id")
            val longExtra2 = intent?.getLongExtra("enter_start_timestamp", -1L) ?: -1L
            fragmentArgs.apply {
                putString("album_id", albumId)
                putInt("tab_type", intExtra)
                putString("force_section_id", stringExtra)
                putLong("force_progress", longExtra)
                putBoolean("show_dialog", booleanExtra)
                putString("force_album_id", stringExtra2)
                putLong("enter_start_timestamp", longExtra2)
            }
        }
    }

    /**
     * A new listener replaces the old one, and null removes it.
     */
    fun setWindowFocusListener(listener: ((Boolean) -> Unit)?) {
        windowFocusListener = listener
    }

    override fun onCreate(bundle: Bundle?) {
        if (!PatchProxy.proxy(arrayOf<Any?>(bundle), this, quickRedirect, false, 6195).isSupported) {
            super.onCreate(bundle)
            // super.onCreate has already run at this point, so an empty or missing albumId closes
            // the page after setup rather than preventing it.
            if (albumId.isNullOrEmpty()) {
                finish()
            }
        }
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        if (!PatchProxy.proxy(arrayOf<Any>(bundle), this, quickRedirect, false, 6198).isSupported) {
            super.onSaveInstanceState(bundle)
            component?.onSaveInstanceState(bundle)
        }
    }

    override fun onWindowFocusChanged(z: Boolean) {
        // The focus flag is passed to the proxy as a byte, 1 for true and 0 for false.
        if (!PatchProxy.proxy(arrayOf<Any>((if (z) 1 else 0).toByte()), this, quickRedirect, false, 6200).isSupported) {
            super.onWindowFocusChanged(z)
            // The listener receives each focus change only after the base activity has handled it.
            windowFocusListener?.invoke(z)
        }
    }

    /**
     * This is the only path to super.onStop, which is reached through onStopWithPreDraw.
     */
    fun callSuperOnStop() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, quickRedirect, false, 6197).isSupported) {
            super.onStop()
        }
    }

    override fun onStop() {
        if (PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                quickRedirect,
                false,
                6192
            ).isSupported
        ) {
            return
        }
        // The static helper stops the activity first and then attempts the pre-draw.
        onStopWithPreDraw(this)
    }
}
