/*
 * Keeps the personal recommendation flag in a common-parameter map for IBdtrackerService. init
 * reads the stored setting (open by default), writes need_personal_recommend as "1" or "0", pushes
 * the map and registers with TimeLimitListenerRegistry. Each later change rewrites that key and
 * pushes the same map again.
 */
package com.bytedance.ultraman.m_settings.util

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ultraman.applog.IBdtrackerService
import com.bytedance.ultraman.i_settings.PersonRecChangeListener
import com.bytedance.ultraman.m_settings.services.TimeLimitListenerRegistry
import com.bytedance.mivezo.utils.KevaRepos

class PersonalRecommendParams : PersonRecChangeListener {

    private var commonParams = hashMapOf<String, String>()


    /**
     * The same map instance is passed on every sync, and it only ever holds
     * need_personal_recommend.
     */
    private fun syncCommonParams() {
        (ServiceManager.getService(IBdtrackerService::class.java)).addExtraCommonParams(commonParams)
    }

    fun init() {
        var isPersonalRecommendOpen =
            KevaRepos.getSettingRepo().getBoolean("is_personal_recommend_open", true)
        commonParams["need_personal_recommend"] = if (isPersonalRecommendOpen) "1" else "0"
        syncCommonParams()
        TimeLimitListenerRegistry.addListener(this)
    }

    override fun onPersonalRecommendChanged(value: Boolean) {
        if (value) {
            commonParams["need_personal_recommend"] = "1"
        } else {
            commonParams["need_personal_recommend"] = "0"
        }
        syncCommonParams()
    }

    companion object
}
