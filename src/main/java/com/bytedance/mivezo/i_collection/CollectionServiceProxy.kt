/*
 * Forwards every collection-service call unchanged to the ICollectionService implementation
 * obtained from ServiceManager. This covers the collection fragment class and two boolean studying
 * flags, each written through a setter and read back through a check method.
 */
package com.bytedance.mivezo.i_collection

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment

object CollectionServiceProxy: ICollectionService {

    /**
     * Looked up once, when this object is first initialized, and shared by every forwarding
     * method.
     */
    private val delegate: ICollectionService = ServiceManager.getService(ICollectionService::class.java)

    override fun checkStudyingComponentRefreshStates(): Boolean {
        return delegate.checkStudyingComponentRefreshStates()
    }

    override fun checkStudyingTopChanged(): Boolean {
        return delegate.checkStudyingTopChanged()
    }

    override fun provideCollectionFragmentClass(): Class<out KyBaseFragment> {
        return delegate.provideCollectionFragmentClass()
    }

    override fun setStudyingComponentRefreshStates(value: Boolean) {
        delegate.setStudyingComponentRefreshStates(value)
    }

    override fun setStudyingTopStates(value: Boolean) {
        delegate.setStudyingTopStates(value)
    }


}
