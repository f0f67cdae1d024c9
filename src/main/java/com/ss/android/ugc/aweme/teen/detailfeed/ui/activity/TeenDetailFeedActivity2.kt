/*
 * Activity that hosts a FeedPagerComponent paging TeenDetailFeedFragment2 and routes its fragment,
 * pager, back, save-state and stop handling through that component. registerComponents copies the
 * intent extras into a private Bundle, normalizes a few keys and hands the Bundle to the
 * component, which it keeps in a field. onCreate closes the page when no "aid" was found and the
 * parsed params are not eligible. Stopping runs the base onStop first, then may force a pre-draw
 * pass.
 */
package com.ss.android.ugc.aweme.teen.detailfeed.ui.activity

import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.mivezo.common_feed.activity.component.FeedPagerComponent
import com.bytedance.mivezo.common_feed.activity.component.FeedPagerHost
import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.widgets.PagingEnabledDmtRtlViewPager
import com.bytedance.ultraman.utils.SchemaUtils
import com.bytedance.mivezo.utils.UserUtils
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.ultraman.utils.track.FrozenTrackNode
import com.ss.android.ugc.aweme.teen.detailfeed.ui.fragment.DetailFeedParams
import com.ss.android.ugc.aweme.teen.detailfeed.ui.fragment.TeenDetailFeedFragment2
import com.ss.android.ugc.common.component.activity.ActivityComponent

class TeenDetailFeedActivity2 : KyBaseActivity(), FeedPagerHost {

    /**
     * Set only in registerComponents; until then the getters below return null and back presses
     * are ignored.
     */
    private var component: FeedPagerComponent? = null
    private var awemeId: String? = null
    private var tabType: Int = 0

    override val fragment: KyBaseFragment?
        get() = component?.let { it.getProfileFragment() }

    override val pager: PagingEnabledDmtRtlViewPager?
        get() = component?.let { it.getPager() }

    private val extras = Bundle()

    private val params: DetailFeedParams? by lazyValue {
        intent?.extras?.let { UserUtils.parseArguments(it, DetailFeedParams::class.java) }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.ky_exit_anim_for_push_video)
    }

    override fun onBackPressed() {
        component?.runOutsideProfile {
            super.onBackPressed()
        }
    }

    override fun referrerTrackNode(): FrozenTrackNode? {
        return super.referrerTrackNode() ?: SchemaUtils.buildPushTrack(intent)
    }

    override fun registerComponents(): SparseArray<ActivityComponent> {
        // loadIntentArguments must run before the component is built so that extras and tabType
        // are already filled.
        return super.registerComponents().also {
            loadIntentArguments()
            FeedPagerComponent(
                extras,
                TeenDetailFeedFragment2::class.java,
                false,
                tabType != 3
            ).apply {
                component = this
                // Registered under key 0 in the base class's component array.
                it.append(0, this)
            }
        }
    }

    private fun loadIntentArguments() {
        intent?.extras?.let { extras.putAll(it) }
        awemeId = intent?.getStringExtra("aid")
        // getIntExtra never returns null, so with an intent present a missing "tab_type" gives 0;
        // params.tabType is used only when intent is null.
        tabType = intent?.getIntExtra("tab_type", 0) ?: params?.tabType ?: 0
        val useOutModel = intent?.getBooleanExtra("use_out_model", false) ?: false
        val identifier = intent?.getStringExtra("identifier")
        val firstFrameTimestamp = intent?.getLongExtra("enter_start_timestamp", -1L) ?: -1L
        // These overwrite the copied keys with normalized values, such as -1 for a missing
        // timestamp.
        extras.putString("aid", awemeId)
        extras.putLong("enter_start_timestamp", firstFrameTimestamp)
        extras.putInt("tab_type", tabType)
        extras.putBoolean("use_out_model", useOutModel)
        extras.putString("identifier", identifier)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The component writes into the same bundle after the base state.
        component?.onSaveInstanceState(outState)
    }

    // 停止页面后, 在转场优化开启时主动分发一次 pre-draw
    private fun dispatchPreDrawOnStop() {
        // The base onStop runs first; the pre-draw dispatch follows it.
        onStopInternal()
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                window?.decorView?.viewTreeObserver?.dispatchOnPreDraw()
            } catch (ignored: Throwable) {
            }

        }
    }

    /**
     * [awemeId]为空且[params]不满足条件时关闭当前页面.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // awemeId is set only by loadIntentArguments; null params also lead to finish().
        if (awemeId.isNullOrEmpty()) {
            if (params?.isOutModelEligible() != true) finish()
        }
    }

    internal fun onStopInternal() {
        super.onStop()
    }

    override fun onStop() {
        // Does not call super.onStop directly; onStopInternal does it.
        dispatchPreDrawOnStop()
    }
}
