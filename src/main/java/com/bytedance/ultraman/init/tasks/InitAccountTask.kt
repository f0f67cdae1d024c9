/*
 * Sets up account and token handling during run(). It passes an AccountInitTask and a callback to
 * f.a, adds two interceptors to ApiClientManager, and builds a token configuration that goes to
 * d_2.a with the application. It also registers an AccountService under IAccountService. Two
 * nested loaders fetch the profile and tracker services from ServiceManager, each wrapped in
 * lazyValue. The tracker service is then given a data listener. Every method consults PatchProxy
 * first and returns its result when it is supported.
 */
package com.bytedance.ultraman.init.tasks

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.lego.init.c.b_2
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.mivezo.account.api.IAccountService
import com.bytedance.ultraman.account.service.AccountService
import com.bytedance.ultraman.app.MivezoApplication
import com.bytedance.ultraman.applog.DataListener
import com.bytedance.ultraman.applog.IBdtrackerService
import com.bytedance.ultraman.commonparameter.CommonParamInterceptor
import com.bytedance.mivezo.i_profile.IProfileService
import com.bytedance.mivezo.log.LogUtils
import com.bytedance.ultraman.network.client.ApiClientManager
import com.bytedance.ultraman.utils.lazyValue
import com.ss.android.account.f

class InitAccountTask : b_2() {

    companion object {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    internal object BdtrackerServiceLoader {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
        fun getBdtrackerService(): IBdtrackerService? {
            val result = PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                5565
            )
            return if (result.isSupported) {
                result.result as IBdtrackerService?
            } else {
                ServiceManager.getService(IBdtrackerService::class.java)
            }
        }
    }

    internal object ProfileServiceLoader {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
        fun getProfileService(): IProfileService? {
            val result = PatchProxy.proxy(
                emptyArray<Any>(),
                this,
                changeQuickRedirect,
                false,
                5566
            )
            return if (result.isSupported) {
                result.result as IProfileService?
            } else {
                ServiceManager.getService(IProfileService::class.java)
            }
        }
    }

    private val profileService by lazyValue { ProfileServiceLoader.getProfileService() }

    private val bdtrackerServiceLazy = lazyValue { BdtrackerServiceLoader.getBdtrackerService() }

    /**
     * run() reads this property twice, so the PatchProxy check repeats on each read, while the
     * fallback value always comes from the same bdtrackerServiceLazy instance.
     */
    private val bdtrackerService: IBdtrackerService?
        get() {
            val result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 5569)
            if (result.isSupported) {
                return result.result as IBdtrackerService?
            }
            return bdtrackerServiceLazy.value
        }


    override fun run() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 5567).isSupported) {
            return
        }

        LogUtils.debug("InitTask", "InitAccountTask start")

        f.a(AccountInitTask())
        ApiClientManager.addInterceptor(com.ss.android.account.token.a_2())
        f.a(AccountCallbackHolder.getCallback())

        // The builder receives 10 * 60 * 1000L = 600,000 ms (ten minutes), then a true flag, then
        // a list of three domain suffixes, in that order.
        val tokenConfig = com.ss.android.token.b_2()
            .a(10 * 60 * 1000L)
            .a(true)
            .a(listOf(".alpha.example", ".beta.example", ".gamma.example"))

        com.ss.android.token.d_2.a(MivezoApplication.application, tokenConfig)

        // AccountService is registered only after the token setup above, so ServiceManager cannot
        // hand it out before this point of run().
        ServiceManager.registerService(IAccountService::class.java, AccountService())
        ApiClientManager.addInterceptor(CommonParamInterceptor)

        // If ServiceManager has no IBdtrackerService, the ?. operator makes the getter yield null
        // and listener registration is skipped without an exception.
        bdtrackerService?.apply {
            registerDataListener(object : DataListener {
                override fun onDidIidUpdate(did: String?, iid: String?) {
                }
            })
        }
        // 仅查询状态，无后续处理
        if (bdtrackerService?.hasDidAndIId() == true) {
        }

        LogUtils.debug("InitTask", "InitAccountTask end")
    }
}
