/*
 * Launches BaseLoginActivity for a login request and keeps that request so that a later
 * returnResult can pass the activity result to its callback. Only one request is held at a time. A
 * new call to showLoginAndRegisterView replaces any earlier request, even one that is still
 * waiting.
 */
package com.bytedance.ultraman.account.service

import android.app.Activity
import android.content.Intent
import com.bytedance.mivezo.account.api.IAccountService
import com.bytedance.mivezo.account.api.ILoginService
import com.bytedance.mivezo.account.business.common.BaseLoginActivity
import com.bytedance.ultraman.account.business.logout.LoginBusiness

class LoginServiceImpl : ILoginService {
    private var pendingParam: IAccountService.LoginParams? = null

    override fun showLoginAndRegisterView(param: IAccountService.LoginParams) {
        // With no activity, nothing happens and the held request is left as it was.
        param.activity?.let { activity ->
            param.let { params ->
                activity.let {
                    val intent: Intent = Intent(activity, BaseLoginActivity::class.java)
                    // The request is stored before the isFinishing check, so it is kept even when
                    // the activity is not started.
                    pendingParam = params
                    params.bundle?.let { intent.putExtras(it) }
                    if (!activity.isFinishing) {
                        activity.startActivity(intent)
                    }
                }
            }
        }
    }

    override fun returnResult(requestCode: Int, resultCode: Int, data: Any?) {
        pendingParam?.let {
            // The pending request is only consumed when it has a callback
            if (it.callback != null) {
                it.callback?.onActivityResult(requestCode, resultCode, data)
                pendingParam = null
            }
        }
    }

    override fun openPrivacyPolicy(activity: Activity) {
    }

    override fun logout(concreteFrom: String, extra: String?) {
        // Logout is handled by LoginBusiness, which receives the same two arguments.
        LoginBusiness.logout(concreteFrom, extra)
    }

    override fun getLoginMobEnterFrom(): String {
        return ""
    }

    override fun getLoginMobEnterMethod(): String {
        return ""
    }

}
