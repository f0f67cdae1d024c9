package com.bytedance.mivezo.account.api

import android.app.Activity

/**
 * Opens the login flow, reports its result to the caller, and logs out.
 */
interface ILoginService {
    fun showLoginAndRegisterView(param: IAccountService.LoginParams)

    fun returnResult(requestCode: Int, resultCode: Int, data: Any?)

    fun openPrivacyPolicy(activity: Activity)

    fun logout(concreteFrom: String, extra: String?)

    fun getLoginMobEnterFrom(): String

    fun getLoginMobEnterMethod(): String
}
