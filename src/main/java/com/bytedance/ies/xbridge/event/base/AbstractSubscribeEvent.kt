/*
 * Implements "x.subscribeEvent" on the same pattern as the publish method. Parsing happens once in
 * handle, and unparseable input ends with code -3 before subscribe is reached. Parsed params go to
 * the subclass's subscribe, and completion returns through a SubscribeCallback.
 */
package com.bytedance.ies.xbridge.event.base

import com.bytedance.ies.xbridge.BridgeMethod
import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgeType
import com.bytedance.ies.xbridge.base.BaseBridgeMethod
import com.bytedance.ies.xbridge.event.params.SubscribeEventParams
import com.bytedance.ies.xbridge.model.result.ResultModel

abstract class AbstractSubscribeEvent : BaseBridgeMethod() {

    interface SubscribeCallback {
        fun onSuccess(result: ResultModel, msg: String = "")
    }

    override fun getName(): String = "x.subscribeEvent"

    override fun getParamsClass(): Class<SubscribeEventParams> = SubscribeEventParams::class.java

    override fun getResultClass(): Class<ResultModel> = ResultModel::class.java

    override fun getAccess() = BridgeMethod.Access.PUBLIC

    override fun handle(params: BridgeParams, callback: BridgeMethod.Callback, type: BridgeType) {
        val subscribeParams = SubscribeEventParams.parse(params)
        if (subscribeParams == null) {
            // params could not be parsed
            onFailure(callback, -3)
            return
        }
        // The anonymous callback holds the bridge callback so that subscribe can finish the call
        // later. A subclass has to call onSuccess, because this adapter is the only place that
        // calls finish for a successful subscribe.
        subscribe(subscribeParams, object : SubscribeCallback {

            override fun onSuccess(result: ResultModel, msg: String) {
                finish(callback, ResultModel.toMap(result), msg)
            }

        }, type)
    }

    abstract fun subscribe(params: SubscribeEventParams, callback: SubscribeCallback, type: BridgeType)
}
