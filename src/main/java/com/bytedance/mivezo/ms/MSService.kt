/*
 * Forwards mode switches and scene reports to a lazily created manager, after giving a hotfix
 * patch the first chance to handle each call. Each public method asks PatchProxy first and returns
 * early if a patch takes over. Otherwise it fetches the manager through getMgr, which can also be
 * patched, and skips the call when the manager is null.
 */
package com.bytedance.mivezo.ms

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mobsec.metasec.ml.b_2
import com.bytedance.news.common.settings.e
import com.bytedance.mivezo.account.api.IMSService
import com.bytedance.mivezo.config.SensitiveParamsCollectSettings

@Keep
class MSService: IMSService {

    companion object {
        // Hotfix redirect consulted by PatchProxy before each method body runs
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Built by MgrProvider on first access and then cached, so it is created at most once per
     * instance; a null result is cached too.
     */
    private val mgrHolder: Lazy<b_2?> = lazy(MgrProvider)

    override fun setNormalMode() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 9987).isSupported) return
        // When the minimize flag is on, normal mode passes the same value as setBasicMode; a
        // missing config counts as false.
        if (e.a(SensitiveParamsCollectSettings::class.java).getConfig()?.useMinimizeForMsSdk == true) {
            getMgr()?.a(290)
        } else {
            getMgr()?.a(99999)
        }
    }

    override fun setBasicMode() {
        if (PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 9989).isSupported) return
        getMgr()?.a(290)
    }

    override fun report(sceneName: String) {
        if (PatchProxy.proxy(arrayOf(sceneName), this, changeQuickRedirect, false, 9986).isSupported) return
        getMgr()?.a(sceneName)
    }

    private fun getMgr(): b_2? {
        val proxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 9988)
        return if (proxyResult.isSupported) {
            proxyResult.result as b_2?
        } else {
            mgrHolder.value
        }
    }
}
