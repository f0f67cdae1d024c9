/*
 * Singleton implementing IPersonRecService by forwarding each call, listener registration
 * included, to the implementation obtained from ServiceManager.
 */
package com.bytedance.ultraman.i_settings.services

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ultraman.i_settings.PersonRecChangeListener

object PersonRecProxy : IPersonRecService {

    /**
     * Fetched once, on the first access of the object; this proxy stores no listeners itself and
     * passes each one straight through.
     */
    private val delegate: IPersonRecService =
        ServiceManager.getService(IPersonRecService::class.java)

    override fun queryPersonRecStatus() {
        delegate.queryPersonRecStatus()
    }

    override fun addPersonRecChangeListener(listener: PersonRecChangeListener) {
        delegate.addPersonRecChangeListener(listener)
    }

    override fun removePersonRecChangeListener(listener: PersonRecChangeListener) {
        delegate.removePersonRecChangeListener(listener)
    }

    override fun isEnable(): Boolean = delegate.isEnable()
}
