/*
 * Serves a fixed list of aweme list fragments to a ViewPager, one page per fragment, and gives
 * each page the current user's uid when the pager asks for it. fragments and fragmentTypes are
 * parallel lists: position n shows fragments[n] and uses fragmentTypes[n] as its stable item id.
 * getFragment reads the stored user only at the moment a page is requested.
 */
package com.bytedance.ultraman.m_profile.mine

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.UserInfo
import com.bytedance.mivezo.m_profile.awemelist.TeenAwemeListFragment

class TeenProfileMineFragmentAdapter(
    private val fragmentManager: FragmentManager,
    private val fragments: List<TeenAwemeListFragment>,
    private val fragmentTypes: List<Int>,
) : FragmentPagerAdapter(
    fragmentManager
) {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getCount(): Int {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 7726);
        if (proxy.isSupported) {
            return (proxy.result) as Int
        }
        return fragments.size
    }

    /**
     * Used only to pass its uid to pages, so changing it does not update pages that already exist.
     */
    private var userInfo: UserInfo? = null

    fun setUserInfo(info: UserInfo?) {
        userInfo = info
    }

    override fun getItem(position: Int): Fragment {
        return getFragment(position)
    }

    fun getFragment(position: Int): TeenAwemeListFragment {
        val proxy = PatchProxy.proxy(arrayOf<Any>(position), this, changeQuickRedirect, false, 7727);
        if (proxy.isSupported) {
            return (proxy.result) as TeenAwemeListFragment
        }
        // Returns the existing fragment from the list rather than creating one; applyAid receives
        // null when no user has been set.
        return fragments[position].apply {
            applyAid(userInfo?.uid)
        }
    }

    /**
     * FragmentPagerAdapter builds fragment tags from this id, so the type identifies a page across
     * reloads rather than its position; for example, types [3, 5] give ids 3 and 5.
     */
    override fun getItemId(position: Int): Long {
        val proxy = PatchProxy.proxy(arrayOf<Any>(position), this, changeQuickRedirect, false, 7725);
        if (proxy.isSupported) {
            return (proxy.result) as Long
        }
        return fragmentTypes[position].toLong()
    }

    override fun getItemPosition(obj: Any): Int {
        val proxy = PatchProxy.proxy(arrayOf<Any>(obj), this, changeQuickRedirect, false, 7728);
        if (proxy.isSupported) {
            return (proxy.result) as Int
        }
        // A known page keeps its index (B in [A, B] stays at 1). Anything else gets POSITION_NONE,
        // so the pager removes it on notifyDataSetChanged.
        return if (fragments.contains(obj)) {
            fragments.indexOf(obj)
        } else {
            POSITION_NONE
        }
    }
}
