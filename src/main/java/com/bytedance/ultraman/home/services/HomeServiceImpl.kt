/*
 * Implements IHomeService as a thin bridge into home state. Guide flags are read from and written
 * to NoviceGuideStore, wiki-guide signals are set on WikiGuideHelper's values, and navigation
 * either drives the activity's shared view models or relaunches MainActivity in a fresh task.
 * Every method first passes its arguments to PatchProxy.proxy together with changeQuickRedirect.
 * When the returned result reports isSupported, the method returns that result, or nothing, and
 * skips its own body.
 */
package com.bytedance.ultraman.home.services

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.home.noviceguide.NoviceGuideStore
import com.bytedance.ultraman.home.ui.MainActivity
import com.bytedance.mivezo.home.uitls.WikiGuideHelper
import com.bytedance.mivezo.i_home.services.IHomeService
import com.bytedance.mivezo.i_home.viewmodel.MainPageDataViewModel
import com.bytedance.mivezo.i_home.viewmodel.ScrollSwitchViewModel

@Keep
class HomeServiceImpl : IHomeService {

    companion object {
        /**
         * This is shared by all instances and passed into every PatchProxy.proxy call in this
         * class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun isNoviceGuideFinished(): Boolean {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 5041)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return NoviceGuideStore.isFinished()
    }

    override fun isGuideLoadingAnimationFinished(): Boolean {
        val result = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 5042)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return NoviceGuideStore.isLoadingAnimationFinished()
    }

    override fun openHomeRecommendFeed(activity: FragmentActivity?) {
        if (PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 5043).isSupported) {
            return
        }
        if (activity != null) {
            // All three view models come from this activity's store, so they are the same
            // instances the activity's screens use. A failure to obtain one is caught and becomes
            // null, which skips only that one step.
            val owner: ViewModelStoreOwner? = activity
            (owner?.let {
                try {
                    ViewModelProvider(it).get(MainPageDataViewModel::class.java)
                } catch (e: Exception) {
                    null
                }
            })?.setPendingTab("TEEN_TAB_HOME_RECOMMEND")

            (owner?.let {
                try {
                    ViewModelProvider(it).get(ScrollSwitchViewModel::class.java)
                } catch (e: Exception) {
                    null
                }
            })?.setBottomTabLabel("TEEN_TAB_HOME")

            (owner?.let {
                try {
                    ViewModelProvider(it).get(ScrollSwitchViewModel::class.java)
                } catch (e: Exception) {
                    null
                }
            })?.selectPageAnimated("teen_page_feed", false)
        }
    }

    override fun playWikiGuideAnim() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 5044).isSupported) {
            return
        }
        // This only sets the value to true; whatever watches wikiGuideVisible reacts, and nothing
        // here sets it back.
        WikiGuideHelper.wikiGuideVisible.value = true
    }

    override fun setIsGuideLoadingAnimationFinished(finished: Boolean) {
        // The Boolean is packed into the argument array as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(arrayOf<Any?>((if (finished) 1 else 0).toByte()), this, changeQuickRedirect, false, 5045).isSupported) {
            return
        }
        NoviceGuideStore.setLoadingAnimationFinished(finished)
    }

    override fun showStudyingNotice() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 5040).isSupported) {
            return
        }
        WikiGuideHelper.wikiGuideEvent.value = true
    }

    override fun openMainActivityForNewTask(context: Context?, schema: String) {
        if (PatchProxy.proxy(arrayOf(context, schema), this, changeQuickRedirect, false, 5039).isSupported) {
            return
        }
        // A null context makes the whole call a no-op.
        context?.let {
            val uri = Uri.parse(schema)
            val launchIntent = Intent(it, MainActivity::class.java)
            // NEW_TASK lets a non-activity context start the activity, and CLEAR_TASK clears the
            // existing task first, so MainActivity becomes the task root and its onCreate does not
            // finish early.
            launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // The schema travels as the intent data, which MainActivity's onCreate passes to its
            // SchemaSecondJumpHandler.
            launchIntent.data = uri
            context.startActivity(launchIntent)
        }
    }

}
