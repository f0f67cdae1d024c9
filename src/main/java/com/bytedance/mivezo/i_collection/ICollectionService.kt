/*
 * Contract for supplying the collection screen's fragment class and for storing two studying
 * flags, each pairing a setter with a check method.
 */
package com.bytedance.mivezo.i_collection

import com.bytedance.news.common.service.manager.IService
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment

interface ICollectionService: IService {
    fun provideCollectionFragmentClass(): Class<out KyBaseFragment>
    fun setStudyingTopStates(value: Boolean)
    fun checkStudyingTopChanged(): Boolean
    fun setStudyingComponentRefreshStates(value: Boolean)
    fun checkStudyingComponentRefreshStates(): Boolean
}
