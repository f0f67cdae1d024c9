/*
 * Forwards each IMSService call to the implementation fetched from ServiceManager when the object
 * is initialized. The three constants give callers fixed strings to pass, for example
 * report(MSHelper.LOGIN).
 */
package com.bytedance.mivezo.account.api

import com.bytedance.news.common.service.manager.ServiceManager

object MSHelper : IMSService {
    private val delegate: IMSService = ServiceManager.getService(IMSService::class.java)

    const val LOGIN = "login"
    const val DID_IID_UPDATE = "did-iid-update"
    const val APP_LAUNCH = "app_launch"

    override fun report(sceneName: String) {
        delegate.report(sceneName)
    }

    override fun setNormalMode() {
        delegate.setNormalMode()
    }

    override fun setBasicMode() {
        delegate.setBasicMode()
    }
}
