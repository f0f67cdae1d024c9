/*
 * A singleton that forwards each IUpdateService call unchanged to the implementation
 * ServiceManager returns for that interface.
 */
package com.bytedance.mivezo.i_update

import com.bytedance.news.common.service.manager.ServiceManager

object UpdateServiceProxy : IUpdateService {

    /**
     * Resolved once, on the object's first access, and then shared by every forwarding method.
     */
    private val delegate = ServiceManager.getService(IUpdateService::class.java)

    override fun init() {
        delegate.init()
    }

    override fun checkIfUpdate(toItem: Boolean) {
        delegate.checkIfUpdate(toItem)
    }

    override fun ifNeedUpdate(): Boolean {
        return delegate.ifNeedUpdate()
    }

    override fun isShowForceUpdateDialogWhenNotTimeLimit(): Boolean {
        return delegate.isShowForceUpdateDialogWhenNotTimeLimit()
    }
}
