/*
 * Implements IPersonRecService: it starts a status query, keeps listeners in
 * TimeLimitListenerRegistry, and reads from the settings store whether personal recommendation is
 * on. Every method first asks PatchProxy and returns early, or returns its result, when the proxy
 * reports support.
 */
package com.bytedance.ultraman.m_settings.services

import android.annotation.SuppressLint
import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.i_settings.PersonRecChangeListener
import com.bytedance.ultraman.i_settings.services.IPersonRecService
import com.bytedance.ultraman.m_settings.util.PersonalRecommendParams
import com.bytedance.mivezo.utils.KevaRepos

@Keep
class PersonalRecServiceImpl : IPersonRecService {

    /**
     * Lint's CheckResult warning is suppressed for this method; a fresh PersonalRecommendParams is
     * built and initialized on each call, so nothing is reused between queries.
     */
    @SuppressLint("CheckResult")
    override fun queryPersonRecStatus() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8302).isSupported) {
            return
        }
        PersonalRecommendParams().init()
    }

    override fun addPersonRecChangeListener(listener: PersonRecChangeListener) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(listener),
                this,
                changeQuickRedirect,
                false,
                8303
            ).isSupported
        ) {
            return
        }
        // Listeners are held in TimeLimitListenerRegistry rather than in this object, so adding
        // and removing may happen through different service instances.
        TimeLimitListenerRegistry.addListener(listener)
    }

    override fun removePersonRecChangeListener(listener: PersonRecChangeListener) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(listener),
                this,
                changeQuickRedirect,
                false,
                8305
            ).isSupported
        ) {
            return
        }
        TimeLimitListenerRegistry.removeListener(listener)
    }

    override fun isEnable(): Boolean {
        val proxyResult: PatchProxyResult =
            PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8304)
        return if (proxyResult.isSupported) {
            proxyResult.result as Boolean
        } else {
            // Returns true when the "is_personal_recommend_open" key has never been written, so
            // the feature counts as on by default.
            KevaRepos.getSettingRepo().getBoolean("is_personal_recommend_open", true)
        }
    }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null; }
}
