/*
 * Builds the RxJava pipelines for sending and verifying SMS codes in the login flow. Both public
 * calls wrap a request source in Maybe.create via request. That pipeline resets the shared error
 * code, delivers on the main thread, binds to the fragment's lifecycle, and turns errors into
 * completion through VerifyErrorPredicate, which shows FlowException errors to the user. sendCode
 * only logs outcomes. verifySmsCode adds VerifyCodeSuccessConsumer, which completes the login
 * through AccountFlowManager when user info is returned. Login results are tracked with status 0
 * for success and 1 for failure.
 */
package com.bytedance.mivezo.account.business.loginflow

import android.util.Log
import androidx.fragment.app.Fragment
import com.bytedance.sdk.auth.api.response.ApiResponse
import com.bytedance.sdk.auth.mobile.data.MobileLoginData
import com.bytedance.sdk.auth.mobile.data.SendCodeData
import com.bytedance.mivezo.account.business.common.BaseAccountFlowFragment
import com.bytedance.mivezo.account.business.common.LoginScene
import com.bytedance.mivezo.account.business.common.LoginStep
import com.bytedance.mivezo.account.business.common.bindLifeCycle
import com.bytedance.mivezo.account.business.lifecycle.LoginTracker
import com.bytedance.mivezo.account.business.loginflow.request.PhoneSmsLoginRequest
import com.bytedance.mivezo.account.business.loginflow.request.TicketLoginRequest as SendCodeRequest
import com.bytedance.ultraman.account.business.smslogin.PhoneSmsLoginInputSmsFragment
import com.bytedance.ultraman.utils.track.TrackHelper
import com.bytedance.ultraman.utils.track.TrackNode
import io.reactivex.Maybe
import io.reactivex.MaybeOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/**
 *  desc   : 登录相关的网络请求辅助
 */
object SmsRequestHelper {

    /**
     *  desc   : 验证码登录后的处理：有用户信息时按登录成功处理，并记录埋点
     */
    private class VerifyCodeSuccessConsumer(
        private val fragment: BaseAccountFlowFragment,
        private val enterFrom: String?
    ) : Consumer<ApiResponse<MobileLoginData>> {
        /**
         * A response without user info is tracked as a failure (status 1) and does not log in.
         */
        override fun accept(response: ApiResponse<MobileLoginData>) {
            if (response.mobileObj.mUserInfo != null) {
                AccountFlowManager.onLoginSuccess(fragment, fragment.loginStep, response.mobileObj.mUserInfo)
                // The fragment must also implement TrackNode, or this cast throws.
                recordTrack(fragment as TrackNode, 0, enterFrom, response.error, response.errorMsg)
            } else {
                recordTrack(fragment as TrackNode, 1, enterFrom, response.error, response.errorMsg)
            }
        }
    }

    /**
     *  desc   : 请求出错时回调：提示错误并记录埋点，之后按完成处理
     */
    private class VerifyErrorPredicate(
        private val fragment: Fragment,
        private val source: MaybeOnSubscribe<*>,
        private val enterFrom: String?
    ) : Predicate<Throwable> {
        /**
         * Returns true whenever it finishes, so each error, FlowException or not, ends the Maybe
         * as an empty completion instead of an error.
         */
        override fun test(e: Throwable): Boolean {
            if (e is FlowException) {
                val flowFragment = fragment as? BaseAccountFlowFragment
                if (flowFragment != null) {
                    try {
                        // Code 1075 only opens the abandon-cancellation dialog, and only when the
                        // fragment is the SMS input page and a detail is present; any other code
                        // goes through reportError.
                        if (e.code == 1075) {
                            // 该错误码交给验证码输入页处理
                            val smsFragment = fragment as? PhoneSmsLoginInputSmsFragment
                            val detail = e.detail
                            if (detail != null && smsFragment != null) {
                                smsFragment.showAbandonCancellationDialog(detail)
                            }
                        } else {
                            AccountFlowManager.reportError(flowFragment, e.code, e.message ?: "")
                        }
                        // Only verification requests record a failed-login track here; send-code
                        // errors are just shown.
                        if (source is PhoneSmsLoginRequest) {
                            recordTrack(fragment as TrackNode, 1, enterFrom, e.code, e.message)
                        }
                    } catch (ignored: Exception) {
                    }
                }
            }

            return true
        }
    }

    /**
     * 发起验证码请求
     */
    fun sendCode(
        fragment: BaseAccountFlowFragment,
        phoneNumber: String,
        scene: LoginScene,
        step: LoginStep,
        ticket: String = "",
        shareTicket: String = "",
        captchaStatus: Int = -1,
        unusableMobileTicket: String = ""
    ): Maybe<ApiResponse<SendCodeData>> {
        // Computed before the request is built, so an unsupported step throws here synchronously
        // rather than through the Maybe.
        val codeType = getSmsCodeType(step)
        val source = SendCodeRequest(
            fragment,
            phoneNumber,
            codeType,
            scene,
            step,
            ticket,
            shareTicket,
            captchaStatus,
            unusableMobileTicket
        )

        // Both loggers only write debug lines and do not change what is emitted.
        return request(fragment, source)
            .doOnError(SendCodeErrorLogger())
            .doOnSuccess(SendCodeSuccessLogger())
    }

    private class SendCodeErrorLogger : Consumer<Throwable> {
        override fun accept(e: Throwable?) {
            Log.d("NetworkHelper", "sendCode doOnError")
        }
    }

    private class SendCodeSuccessLogger : Consumer<ApiResponse<SendCodeData>> {
        override fun accept(response: ApiResponse<SendCodeData>?) {
            Log.d("NetworkHelper", "sendCode doOnSuccess")
        }
    }

    /**
     * 验证验证码
     */
    fun verifySmsCode(
        fragment: BaseAccountFlowFragment,
        phoneNumber: String, code: String, fromLastStep: Boolean,
        enterFrom: String?
    ): Maybe<ApiResponse<MobileLoginData>> {
        val source = PhoneSmsLoginRequest(
            fragment,
            phoneNumber,
            code,
            fromLastStep
        )

        // Passing enterFrom lets VerifyErrorPredicate track failures with the same enter_from that
        // VerifyCodeSuccessConsumer uses.
        return request(fragment, source, enterFrom)
            .doOnSuccess(VerifyCodeSuccessConsumer(fragment, enterFrom))
    }

    /**
     * 发起网络请求
     *
     * @param enterFrom 埋点使用的 enter_from
     */
    private fun <T> request(
        fragment: Fragment,
        source: MaybeOnSubscribe<T>,
        enterFrom: String? = null,
    ): Maybe<T> {
        // Reset before each request so a code from an earlier attempt does not remain once a new
        // one starts.
        AccountFlowManager.setErrorCode(0)

        // Order matters: observeOn moves all downstream callbacks, including the error predicate
        // and the doOnSuccess consumers, onto the main thread, where fragments and dialogs are
        // touched. onErrorComplete comes last so it also handles errors from the lifecycle
        // binding.
        return Maybe
            .create(source)
            .observeOn(AndroidSchedulers.mainThread())
            .bindLifeCycle(fragment)
            .onErrorComplete(VerifyErrorPredicate(fragment, source, enterFrom))
    }

    /**
     * 记录登录结果埋点
     *
     * @see #verifySmsCode()
     */
    private fun recordTrack(
        trackNode: TrackNode?,
        status: Int,
        enterFrom: String?,
        errorCode: Int?,
        failInfo: String?
    ) {
        if (trackNode != null) {
            // A fresh node is created from the given TrackNode for each result.
            val node = TrackHelper.NodeRegistry.createNode(trackNode)
            node.trackParams
                .putIfNull("status", status)
                .putIfNull("enter_from", enterFrom)
                .putIfNull("error_code", errorCode)
                .putIfNull("fail_info", failInfo)
            LoginTracker.logLoginResult(node)
        }
    }

    private fun getSmsCodeType(loginStep: LoginStep): Int {
        return when (loginStep) {
            // Only PHONE_SMS_LOGIN maps to a code type (24); any other step, for example
            // PHONE_BIND, throws a RuntimeException.
            LoginStep.PHONE_SMS_LOGIN -> 24
            else -> throw RuntimeException("配置中 ${loginStep.name} 不会发送验证码请求")
        }
    }
}
