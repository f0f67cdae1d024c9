/*
 * Singleton that looks up the AdminApi implementation from ServiceManager once, when the object is
 * first initialized, and forwards both calls to it.
 */
package com.bytedance.ultraman.admin_api

import com.bytedance.news.common.service.manager.ServiceManager

object AdminApiProxy : AdminApi {

    private val delegate: AdminApi = ServiceManager.getService(AdminApi::class.java)

    override fun canShowAdminView(): Boolean {
        return delegate.canShowAdminView()
    }

    override fun init() {
        delegate.init()
    }

}
