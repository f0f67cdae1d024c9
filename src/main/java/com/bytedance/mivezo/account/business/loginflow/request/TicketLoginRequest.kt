/*
 * Wraps a ticket login as an RxJava Maybe: each subscription makes one call on the client built
 * from the fragment's context, and an anonymous callback maps its outcome onto the emitter. Every
 * failure becomes a FlowException tagged with the step passed in by the caller, so one class can
 * serve several steps.
 */
package com.bytedance.mivezo.account.business.loginflow.request

import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe
import com.bytedance.sdk.auth.api.response.d_2
import com.bytedance.sdk.a.e.a.e
import com.bytedance.sdk.a.e.b.a.b_2
import com.bytedance.mivezo.account.business.common.BaseAccountFlowFragment
import com.bytedance.mivezo.account.business.common.LoginScene
import com.bytedance.mivezo.account.business.common.LoginStep
import com.bytedance.mivezo.account.business.loginflow.FlowException

class TicketLoginRequest constructor(
    private val fragment: BaseAccountFlowFragment,
    private val phoneNumber: String,
    private val bizType: Int,
    private val scene: LoginScene,
    private val step: LoginStep,
    private val ticket: String,
    private val shareTicket: String,
    private val scope: Int,
    private val unusableMobileTicket: String,
) : MaybeOnSubscribe<d_2<e>> {

    override fun subscribe(emitter: MaybeEmitter<d_2<e>>) {
        // The two literal zeros and a new empty map are sent on every call, whatever the
        // constructor arguments are.
        com.bytedance.sdk.a.c.d_2.b(fragment.context).a(phoneNumber,
            bizType,
            0,
            ticket,
            scope,
            0,
            shareTicket,
            unusableMobileTicket,
            mutableMapOf(),
            object :
                b_2() {
                override fun d(response: d_2<e>?) {
                    if (response != null) {
                        emitter.onSuccess(response)
                    } else {
                        handleError(
                                FlowException(-1, "no data", step)
                        )
                    }
                    // onComplete runs on every path, after either the response or the error has been passed
                    // on.
                    emitter.onComplete()
                }

                override fun a(response: d_2<e>?, errorCode: Int) {
                    // The code comes from the callback argument, and the message is null when the
                    // response is null.
                    handleError(FlowException(errorCode, response?.errorMsg, step))
                    emitter.onComplete()
                }

                override fun a(response: d_2<e>?, message: String?) {
                    // The code is taken from the response's error field, with -10000 when the
                    // response is null; the message argument is ignored.
                    handleError(FlowException(response?.error ?: -10000, response?.errorMsg, step))
                    emitter.onComplete()
                }

                // This is the only place errors are emitted, shared by the null-response case and
                // both failure overrides.
                private fun handleError(c: FlowException) {
                    emitter.onError(c)
                }
            })
    }
}
