/*
 * Pager adapter over a list of KyBaseFragment pages that adds tab titles from a separate list.
 * Titles are matched to pages by index only, so a titles list shorter than the pages leaves the
 * trailing pages untitled. Like the other classes here, getPageTitle asks PatchProxy first.
 */
package com.bytedance.mivezo.uikits.base.fragment

import com.bytedance.ultraman.uikits.base.fragment.TeenBaseFragmentPagerAdapter
import androidx.fragment.app.FragmentManager
import com.bytedance.hotfix.PatchProxy
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.hotfix.base.ChangeQuickRedirect

class TeenDefaultFragmentPagerAdapter(
    fragmentManager: FragmentManager,
    fragments: List<KyBaseFragment>,
    private val titles: List<String>
) : TeenBaseFragmentPagerAdapter(fragmentManager, fragments) {

    override fun getPageTitle(position: Int): CharSequence? {
        val redirectResult = PatchProxy.proxy(arrayOf<Any>(position), this, patchRedirect, false, 11834)
        if (redirectResult.isSupported) {
            return redirectResult.result as CharSequence?
        }
        // Positions past the end of the list get no title.
        if (titles.size > position) return titles[position]
        return null
    }

    /**
     * This redirect slot belongs to this adapter alone and is separate from the one in
     * BaseFragmentHost.
     */
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

}
