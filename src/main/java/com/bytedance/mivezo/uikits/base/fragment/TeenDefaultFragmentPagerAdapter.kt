package com.bytedance.mivezo.uikits.base.fragment

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class TeenDefaultFragmentPagerAdapter protected constructor() : TeenBaseFragmentPagerAdapter(null, null) {
    private lateinit var titles: List<String>

    override fun getPageTitle(position: Int): CharSequence? {
        val redirectResult = PatchProxy.proxy(arrayOf<Any>(position), this, patchRedirect, false, 11834)
        if (redirectResult.isSupported) {
            return redirectResult.result as CharSequence?
        }
        // Positions past the end of the list get no title; titles must be assigned before the
        // first call.
        if (titles.size > position) return titles[position]
        return null
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

}
