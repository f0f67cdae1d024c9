/*
 * Pages a fixed list of KyBaseFragment instances, using each fragment's hashCode as its item id.
 * Two hashCode-to-index maps built from that list decide in getItemPosition whether a page keeps
 * its place.
 */
package com.bytedance.ultraman.uikits.base.fragment

import android.util.SparseIntArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bytedance.ies.uikit.viewpager.FragmentPagerAdapter

open class TeenBaseFragmentPagerAdapter(
    private val fragmentManager: FragmentManager,
    private var fragments: List<KyBaseFragment>
) : FragmentPagerAdapter(fragmentManager) {

    /**
     * Both maps are filled from the same list in init, and nothing in this class refills them
     * afterwards.
     */
    private val currentItemIds = SparseIntArray()
    private val previousItemIds = SparseIntArray()

    init {
        rebuildIdIndex(currentItemIds)
        rebuildIdIndex(previousItemIds)
    }

    override fun getCount(): Int {
        return fragments.size
    }

    private fun rebuildIdIndex(array: SparseIntArray) {
        array.clear()
        for (i in fragments.indices) {
            val itemId = getItemId(i)
            // If two fragments share a hashCode, the later index overwrites the earlier one under
            // that key.
            array.put(itemId.toInt(), i)
        }
    }

    override fun getItemId(position: Int): Long {
        return fragments[position].hashCode().toLong()
    }

    // A page stays in place only if its index is the same in both id snapshots.
    override fun getItemPosition(obj: Any): Int {
        val hashCode = obj.hashCode()
        // Example: the fragment at index 2 maps to 2 in both maps, so it stays; an object absent
        // from previousItemIds gets POSITION_NONE.
        val previousIndex = previousItemIds.get(hashCode, -1)
        if (previousIndex != -1) {
            val currentIndex = currentItemIds.get(hashCode, -1)
            if (currentIndex == previousIndex) {
                return POSITION_UNCHANGED
            }
        }
        return POSITION_NONE
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
}
