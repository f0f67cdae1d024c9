/*
 * Service contract for whether an admin view may be shown and for its initialization.
 */
package com.bytedance.ultraman.admin_api

import com.bytedance.news.common.service.manager.IService

interface AdminApi : IService {

    fun canShowAdminView(): Boolean

    fun init()
}
