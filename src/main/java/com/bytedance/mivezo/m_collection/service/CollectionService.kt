/*
 * Implements the collection module's service interface: it hands out the tab fragment class and
 * forwards flag reads and writes to the CollectionStateHolder singleton, so every caller shares
 * one set of flags for the process.
 */
package com.bytedance.mivezo.m_collection.service

import androidx.annotation.Keep
import com.bytedance.mivezo.i_collection.ICollectionService
import com.bytedance.mivezo.m_collection.model.CollectionStateHolder
import com.bytedance.mivezo.m_collection.tab.CollectionTabFragment
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment

@Keep
class CollectionService : ICollectionService {
    /**
     * Returns the class rather than an instance, leaving creation of the fragment to the caller.
     */
    override fun provideCollectionFragmentClass(): Class<out KyBaseFragment> {
        return CollectionTabFragment::class.java
    }

    override fun checkStudyingTopChanged(): Boolean {
        return CollectionStateHolder.isStudyingTopChanged()
    }

    override fun checkStudyingComponentRefreshStates(): Boolean {
        return CollectionStateHolder.isStudyingComponentRefreshStates()
    }

    override fun setStudyingComponentRefreshStates(studyingComponentRefreshStates: Boolean) {
        CollectionStateHolder.setStudyingComponentRefreshStates(studyingComponentRefreshStates)
    }

    /**
     * Writes the same flag that checkStudyingTopChanged reads.
     */
    override fun setStudyingTopStates(studyingTopChanged: Boolean) {
        CollectionStateHolder.setStudyingTopChanged(studyingTopChanged)
    }
}
