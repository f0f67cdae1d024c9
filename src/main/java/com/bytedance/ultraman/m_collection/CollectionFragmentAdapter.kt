/*
 * Pages a fixed list of fragments, with a parallel list of type codes that gives each page its
 * item id and title: 0 is the learning album and 1 the collected videos. getItemPosition reports a
 * fragment missing from the list as POSITION_NONE.
 */
package com.bytedance.ultraman.m_collection

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import com.bytedance.ies.uikit.viewpager.FragmentPagerAdapter
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.ultraman.utils.getStringById

class CollectionFragmentAdapter(
    fm: FragmentManager,
    private var fragments: List<KyBaseFragment>,
    private val fragmentTypes: List<Int>
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        // Throws when position is outside the fragment list, because getFragment returns null
        // there.
        return getFragment(position)!!
    }

    override fun getItemId(position: Int): Long {
        // A missing type falls back to 0, so such a page gets the album title; for example, types
        // [1] gives page 1 the id 0.
        val type = fragmentTypes.getOrNull(position) ?: return 0L
        return type.toLong()
    }

    fun getFragment(position: Int): KyBaseFragment? {
        return fragments.getOrNull(position)
    }

    override fun getItemPosition(obj: Any): Int {
        return if (fragments.contains(obj)) {
            fragments.indexOf(obj)
        } else {
            PagerAdapter.POSITION_NONE
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (getItemId(position).toInt()) {
            0 -> getStringById(R.string.learning_album)
            1 -> getStringById(R.string.collection_video_text)
            else -> null
        }
    }
}
