/*
 * Shows a PK result screen by hosting one fragment. launch packs every result field into a single
 * JSON string and routes to this screen. onCreate passes that string unchanged to
 * PKResultFragment. onStop goes through dispatchStop, which calls superOnStop before doing any
 * extra work. Each method skips its body and returns early when PatchProxy.proxy reports the call
 * as supported.
 */
package com.bytedance.mivezo.qa_pk_impl.pk_result

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.router.SmartRouter
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.mivezo.qa_pk_api.model.PKMobData
import com.bytedance.mivezo.qa_pk_api.model.PKQuestion
import com.bytedance.mivezo.qa_pk_api.model.PKUser
import com.bytedance.mivezo.qa_pk_api.model.PkUserAnswerInfo
import com.bytedance.mivezo.qa_pk_impl.R
import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.bytedance.mivezo.utils.track.withReferrerTrackNode
import com.google.gson.Gson

class PKResultActivity : KyBaseActivity() {
    companion object PKResultLauncher {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun dispatchStop(activity: PKResultActivity) {
            if (PatchProxy.proxy(arrayOf(activity), null, changeQuickRedirect, true, 10545).isSupported) {
                return
            }
            // The framework onStop runs first, so the pre-draw dispatch below always happens after
            // it.
            activity.superOnStop()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                val activity: Activity = activity
                // Forces a pre-draw pass on the decor view only when EnterTransitionCrashOptimizer
                // has a context and the device is Lollipop or later. Any Throwable is swallowed so
                // it cannot escape from onStop.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                    } catch (th: Throwable) {
                    }
                }
            }
        }

        fun launch(activity: Activity, albumId: String, sectionId: String, sessionId: String, selfAnswerInfo: PkUserAnswerInfo, competitorAnswerInfo: PkUserAnswerInfo, selfUser: PKUser, competitorUser: PKUser, questions: List<PKQuestion>, pkMobData: PKMobData?, answeredCount: Int, mobView: View) {
            if (PatchProxy.proxy(arrayOf(activity, albumId, sectionId, sessionId, selfAnswerInfo, competitorAnswerInfo, selfUser, competitorUser, questions, pkMobData, Integer.valueOf(answeredCount), mobView), this, changeQuickRedirect, false, 10544).isSupported) {
                return
            }
            // The whole PKResultData, including a null pkMobData, travels as one JSON string under
            // extra_pk_result_data. withAnimation(0, 0) asks for no transition animation, and
            // mobView is attached through withReferrerTrackNode.
            withReferrerTrackNode(SmartRouter.buildRoute(activity, "//pk/result").a("extra_pk_result_data", Gson().toJson(PKResultData(pkMobData, albumId, sectionId, sessionId, selfAnswerInfo, competitorAnswerInfo, selfUser, competitorUser, questions, answeredCount))).withAnimation(0, 0), mobView).a()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        if (PatchProxy.proxy(arrayOf(bundle), this, changeQuickRedirect, false, 10548).isSupported) {
            return
        }
        super.onCreate(bundle)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_FULLSCREEN
        setContentView(R.layout.fragment_pk_result_container)
        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores the fragment, so the fragment is added only on first creation to avoid stacking
        // a duplicate.
        if (bundle == null) {
            // This is null when the intent lacks the extra, and it is forwarded as is.
            val string = intent?.getStringExtra("extra_pk_result_data")
            supportFragmentManager.beginTransaction().add(R.id.container, PKResultFragment().apply {
                arguments = Bundle().apply {
                    putString("extra_pk_result_data", string)
                }
            }).commit()
        }
    }

    override fun onStop() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10546).isSupported) {
            return
        }
        // dispatchStop calls back into superOnStop, so super.onStop still runs.
        dispatchStop(this)
    }

    /**
     * Gives the companion a way to reach super.onStop, because it cannot call super itself.
     */
    fun superOnStop() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10550).isSupported) {
            return
        }
        super.onStop()
    }
}
