/*
 * Pager adapter whose item ids are just page positions, so the id follows the position and not the
 * fragment.
 */
package com.bytedance.mivezo.uikits.base.fragment

import com.bytedance.ultraman.uikits.base.fragment.TeenBaseFragmentPagerAdapter
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import androidx.fragment.app.FragmentManager

class TeenLifecycleFragmentPagerAdapter constructor(private val fm: FragmentManager, private var fragments: MutableList<KyBaseFragment>) : TeenBaseFragmentPagerAdapter(fm, fragments) {

    /**
     * Position 3 gives id 3, whichever fragment currently sits at that position.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
