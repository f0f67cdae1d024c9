/*
 * Wraps an SMS-code login as an RxJava Maybe: each subscription starts one login call on the
 * client built from the fragment's context, and the nested callback turns the result into emitter
 * signals. A non-null response is emitted as success, and every other outcome becomes a
 * FlowException tagged PHONE_SMS_LOGIN.
 */
package com.bytedance.mivezo.account.business.loginflow.request

import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe
import com.bytedance.sdk.auth.api.response.d_2
import com.bytedance.sdk.a.e.b.a.a_2
import com.bytedance.mivezo.account.business.common.BaseAccountFlowFragment
import com.bytedance.mivezo.account.business.common.LoginStep
import com.bytedance.mivezo.account.business.loginflow.FlowException

class PhoneSmsLoginRequest(
    private val fragment: BaseAccountFlowFragment,
    private val phoneNumber: String,
    private val code: String,
    private val enabled: Boolean
) : MaybeOnSubscribe<d_2<com.bytedance.sdk.a.e.a.d_2>> {
    override fun subscribe(emitter: MaybeEmitter<d_2<com.bytedance.sdk.a.e.a.d_2>>) {
        // The Boolean enabled is sent as an Int: 1 for true, 0 for false.
        com.bytedance.sdk.a.c.d_2.b(fragment.context).a(
            phoneNumber, code, if (enabled) 1 else 0, "",
            PhoneSmsLoginCallback(emitter)
        )
    }

    class PhoneSmsLoginCallback constructor(private val emitter: MaybeEmitter<d_2<com.bytedance.sdk.a.e.a.d_2>>) :
        a_2() {
        override fun d(response: d_2<com.bytedance.sdk.a.e.a.d_2>?) {
            if (response != null) {
                emitter.onSuccess(response)
            } else {
                // A null response is still a failure, with code -1 and the message "no data".
                emitter.onError(FlowException(-1, "no data", LoginStep.PHONE_SMS_LOGIN))
            }
            // onComplete is called on every callback path, always after any onSuccess or onError call.
            emitter.onComplete()
        }

        override fun a(response: d_2<com.bytedance.sdk.a.e.a.d_2>?, errorCode: Int) {
            // With a null response, both the message and the detail are null.
            emitter.onError(FlowException(errorCode, response?.errorMsg, LoginStep.PHONE_SMS_LOGIN, response?.errorDetail))
            emitter.onComplete()
        }

        override fun a(response: d_2<com.bytedance.sdk.a.e.a.d_2>?, message: String?) {
            // This path always reports -1 and takes its message from the argument, not from the
            // response.
            emitter.onError(FlowException(-1, message, LoginStep.PHONE_SMS_LOGIN, response?.errorDetail))
            emitter.onComplete()
        }
    }
}
