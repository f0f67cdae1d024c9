/*
 * Base host fragment that exposes its wrapped fragment as a KyBaseFragment and builds a knowledge
 * view model from it.
 */
package com.bytedance.mivezo.m_album_feed.section

import com.bytedance.mivezo.m_album_feed.viewmodel.KnowledgeDataVM
import com.bytedance.mivezo.uikits.base.fragment.BaseFragmentHost
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.ultraman.utils.lazyValue

abstract class AlbumKnowledgeFragment : BaseFragmentHost() {
    val knowledgeDataVm: KnowledgeDataVM? by lazyValue { KnowledgeDataVM.obtain(getKyFragment()) }

    fun getKyFragment(): KyBaseFragment? {
        // Returns null when the wrapped fragment is not a KyBaseFragment.
        return fragment as? KyBaseFragment
    }
}
