/*
 * Service contract that provides a push click listener and a host string.
 */
package com.bytedance.mivezo.push

import com.bytedance.news.common.service.manager.IService
import com.bytedance.push.interfaces.OnPushClickListener

interface IPushConfig : IService {

    fun getOnPushClickListener(): OnPushClickListener

    fun getHost(): String
}
