/*
 * Implements "x.unsubscribeEvent" the same way as subscribe and publish. handle validates the
 * request through UnsubscribeEventParams.parse and ends with code -3 on null. It then delegates to
 * the subclass's unsubscribe, which reports back through an UnsubscribeCallback.
 */
package com.bytedance.ies.xbridge.event.base

import com.bytedance.ies.xbridge.BridgeMethod
import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgeType
import com.bytedance.ies.xbridge.base.BaseBridgeMethod
import com.bytedance.ies.xbridge.event.params.UnsubscribeEventParams
import com.bytedance.ies.xbridge.model.result.ResultModel

abstract class AbstractUnsubscribeEvent : BaseBridgeMethod() {

    interface UnsubscribeCallback {
        fun onSuccess(result: ResultModel, msg: String = "")
    }

    override fun getName(): String = "x.unsubscribeEvent"

    override fun getParamsClass(): Class<UnsubscribeEventParams> = UnsubscribeEventParams::class.java

    override fun getResultClass(): Class<ResultModel> = ResultModel::class.java

    override fun getAccess() = BridgeMethod.Access.PUBLIC

    override fun handle(params: BridgeParams, callback: BridgeMethod.Callback, type: BridgeType) {
        val unsubscribeParams = UnsubscribeEventParams.parse(params)
        if (unsubscribeParams == null) {
            // params could not be parsed
            onFailure(callback, -3)
            return
        }
        // finish is reached only through this object's onSuccess. The ResultModel is converted
        // with ResultModel.toMap, and msg defaults to an empty string when the implementation
        // omits it.
        unsubscribe(unsubscribeParams, object : UnsubscribeCallback {

            override fun onSuccess(result: ResultModel, msg: String) {
                finish(callback, ResultModel.toMap(result), msg)
            }

        }, type)
    }

    abstract fun unsubscribe(params: UnsubscribeEventParams, callback: UnsubscribeCallback, type: BridgeType)
}
