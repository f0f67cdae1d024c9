/*
 * Shows the current user's own teen profile page. It supplies the page layout, passes itself to
 * six view helpers once its view exists, and tags this page's tracking events with an entry
 * source. Each override first asks PatchProxy with its own numeric key. When the proxy reports the
 * call as supported, the proxy's result, or nothing, is used in place of the body.
 */
package com.bytedance.ultraman.m_profile.mine

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.m_profile.mine.viewhelper.TeenProfileMineCoverHelper
import com.bytedance.ultraman.m_profile.mine.viewhelper.TeenProfileMineHeadViewHelper
import com.bytedance.ultraman.m_profile.mine.viewhelper.TeenProfileMineScrollViewHelper
import com.bytedance.ultraman.m_profile.mine.viewhelper.TeenProfileMineTitleBarViewHelper
import com.bytedance.ultraman.m_profile.mine.viewhelper.TeenProfileMineUserHelper
import com.bytedance.ultraman.m_profile.mine.viewhelper.TeenProfileMineViewBaseHelper
import com.bytedance.ultraman.m_profile.mine.viewhelper.TeenProfileMineViewPaperViewHelper
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.utils.track.TrackParams

class TeenProfileMineFragment : KyBaseFragment() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val coverHelper = TeenProfileMineCoverHelper()

    private val headViewHelper = TeenProfileMineHeadViewHelper()

    private val scrollViewHelper = TeenProfileMineScrollViewHelper()

    private val titleBarViewHelper = TeenProfileMineTitleBarViewHelper()

    private val viewPagerViewHelper = TeenProfileMineViewPaperViewHelper()

    private val userHelper = TeenProfileMineUserHelper()

    /**
     * onPostViewCreated binds the helpers in this list order, head view first and user last, so
     * reordering the list changes which helpers are bound before others.
     */
    private val helpers: List<TeenProfileMineViewBaseHelper> =
            listOf(headViewHelper, coverHelper, scrollViewHelper, titleBarViewHelper, viewPagerViewHelper, userHelper)

    // layout resource of this page
    private val pageLayoutResId = 2131558779

    /**
     * Returns the page layout unless the proxy supplies a value, which may be null.
     */
    override val layoutResId: Int? get() {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7723);
        if (proxy.isSupported) {
            return (proxy.result) as Int?
        }
        return pageLayoutResId
    }

    /**
     * Runs after the view is created, so each helper is bound once the fragment's views exist;
     * each call binds every helper in the list once.
     */
    override fun onPostViewCreated() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7722).isSupported) {
            return
        }
        helpers.forEach {
            it.bindFragment(this)
        }
    }

    /**
     * Adds enter_from=personal_homepage to the parameters built for this page. The TrackParams
     * receiver goes to the proxy as its argument, and the fragment is the target.
     */
    override fun TrackParams.addTrackParams() {
        if (PatchProxy.proxy(arrayOf<Any>(this), this@TeenProfileMineFragment, changeQuickRedirect, false, 7720).isSupported) {
            return
        }
        put("enter_from", "personal_homepage")
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7724).isSupported) {
            return
        }
        super.onDestroyView()
    }
}
