/*
 * Handles the end of a login flow as a singleton. On success it refreshes the stored session and
 * the auth delegate's logged-in state. It then posts the fragment's arguments to the
 * activity-scoped ActionResultModel, tagged with a login path derived from the step. On failure it
 * records the error code and shows the error through ErrorToastStep. The error code is shared
 * state: reportError overwrites it, and the request helper resets it to 0 before each request.
 */
package com.bytedance.mivezo.account.business.loginflow

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.bytedance.ies.ugc.lifecycle.UgcSdk
import com.bytedance.sdk.auth.core.BDAccountDelegateHolder
import com.bytedance.sdk.account.model.AccountInfoBase
import com.bytedance.mivezo.account.api.AccountProxyService
import com.bytedance.mivezo.account.api.IAccountUserService
import com.bytedance.mivezo.account.business.common.ActionResultModel
import com.bytedance.mivezo.account.business.common.BaseAccountFlowFragment
import com.bytedance.mivezo.account.business.common.LoginStep
import com.bytedance.mivezo.account.business.loginflow.step.ErrorToastStep
import com.bytedance.ultraman.account.service.UserStore

/**
 * 登录流程管理：登录成功后的处理与错误提示
 */
object AccountFlowManager {

    /**
     * Resolved on first use, then reused.
     */
    private val userServiceLazy = lazy { AccountProxyService.userService() }

    private var errorCode: Int = 0

    ///////////////////////////////////////////////////////////////////////////
    // 公共方法
    ///////////////////////////////////////////////////////////////////////////

    fun setErrorCode(value: Int) {
        errorCode = value
    }

    /**
     * 登录成功后，更新登录状态，并通知登录方式
     */
    fun onLoginSuccess(fragment: BaseAccountFlowFragment, step: LoginStep, userInfo: AccountInfoBase) {
        // 1. 更新 Store 与账号登录状态
        UserStore.onSessionUpdate(userInfo)

        val context = UgcSdk.getContext()
        val account = BDAccountDelegateHolder.getDelegate(context)
        // Mirrors the user service's login state into the delegate after the session has been
        // updated.
        account.setLoggedIn(getUserService().isLogin())

        BDAccountDelegateHolder.getAuthApi(context).login("login", null)

        // 2. 通过 ActionResultModel 通知登录结果
        val args = fragment.arguments ?: Bundle()
        // If the fragment has no activity, nothing is posted; the model is activity-scoped, so any
        // observer in that activity receives the args.
        fragment.activity?.run {
            ViewModelProvider(this).get(ActionResultModel::class.java).resultData
        }?.apply {
            args.putString("login_path", loginPathOf(step))
            postValue(args)
        }
    }

    /**
     * Example: UPSMS_LOGIN gives phone_sms, while NONE or PHONE_BIND gives an empty string.
     */
    fun loginPathOf(step: LoginStep): String {
        return when (step) {
            LoginStep.PHONE_SMS_LOGIN,
            LoginStep.PHONE_SMS_INPUT_SMS,
            LoginStep.UPSMS_LOGIN -> "phone_sms"
            LoginStep.THIRD_PARTY_LOGIN -> "third_party_auth"
            else -> ""
        }
    }

    /**
     * 记录错误码并展示错误提示
     */
    fun reportError(fragment: BaseAccountFlowFragment, errorCode: Int, errorMsg: String) {
        setErrorCode(errorCode)

        ErrorToastStep(fragment, errorCode, errorMsg).showError()
    }

    private fun getUserService(): IAccountUserService {
        return userServiceLazy.value
    }
}
