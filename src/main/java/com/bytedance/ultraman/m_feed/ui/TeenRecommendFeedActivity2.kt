/*
 * Hosts a category feed pager: intent extras are copied into a Bundle that configures a
 * FeedPagerComponent, whose pager and profile fragment are exposed through FeedPagerHost. After
 * creation the activity finishes if the category id or name is missing. Back presses and saved
 * state go through the component, and onStop is routed through the companion helper.
 */
package com.bytedance.ultraman.m_feed.ui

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
import com.bytedance.ultraman.utils.track.FrozenTrackNode
import com.ss.android.ugc.common.component.activity.ActivityComponent

class TeenRecommendFeedActivity2 : KyBaseActivity(), FeedPagerHost {
    private var component: FeedPagerComponent? = null
    private var categoryId: String? = null
    private var categoryName: String? = null

    private val params = Bundle()

    override val fragment: KyBaseFragment?
        get() = component?.getProfileFragment()

    override val pager: PagingEnabledDmtRtlViewPager?
        get() = component?.getPager()

    override fun onBackPressed() {
        // With no component, back presses do nothing, because super runs only inside
        // runOutsideProfile.
        component?.runOutsideProfile { super.onBackPressed() }
    }

    private fun applyPushTabType() {
        // A push entry sets tab_type 9 on the intent before readIntentExtras reads it, overriding
        // any tab_type already supplied.
        if (intent?.getStringExtra("enter_from") == "push") {
            intent?.putExtra("tab_type", 9)
        }
    }

    override fun referrerTrackNode(): FrozenTrackNode? {
        return super.referrerTrackNode()?: SchemaUtils.buildPushTrack(intent)
    }

    override fun registerComponents(): SparseArray<ActivityComponent> {
        val array = super.registerComponents()
        // Params must be filled before the component is built from them.
        readIntentExtras()
        val pagerComponent = FeedPagerComponent(params, TeenRecommendFeedFragment2::class.java, false, true)
        array.append(0, pagerComponent)
        component = pagerComponent
        return array
    }

    private fun readIntentExtras() {
        applyPushTabType()
        categoryId = intent?.getStringExtra("category_id")
        categoryName = intent?.getStringExtra("category_name")
        params.run {
            putString("category_id", categoryId)
            putString("category_name", categoryName)
            // Defaults to 1 when the extra is absent or the intent is null.
            putInt("tab_type", intent?.getIntExtra("tab_type", 1) ?: 1)
            putString("stick_item_ids", intent?.getStringExtra("stick_item_ids"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty string fails this check just as null does.
        if (categoryId.isNullOrEmpty() || categoryName.isNullOrEmpty()) {
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        component?.onSaveInstanceState(outState)
    }

    override fun onStop() {
        // Super is not called here; the helper calls it so the pre-draw pass comes after the base
        // onStop.
        stopAndDispatchPreDraw(this)
    }

    fun callSuperOnStop(){
        super.onStop()
    }

    companion object {

        // 先执行 onStop，再手动触发一次 pre-draw
        @JvmStatic
        fun stopAndDispatchPreDraw(activity: TeenRecommendFeedActivity2) {
            activity.callSuperOnStop()
            // The pre-draw pass runs only when the optimizer has a context and on Lollipop or
            // later, and any Throwable it raises is swallowed.
            if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }


}
