/*
 * Implements the bridge method "x.publishEvent". handle parses the raw BridgeParams into
 * PublishEventParams and, when parsing yields null, finishes with failure code -3 without calling
 * publish. Otherwise it passes the parsed params and the bridge type to the subclass's publish.
 */
package com.bytedance.ies.xbridge.event.base

import com.bytedance.ies.xbridge.BridgeMethod
import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgeType
import com.bytedance.ies.xbridge.base.BaseBridgeMethod
import com.bytedance.ies.xbridge.event.params.PublishEventParams
import com.bytedance.ies.xbridge.model.result.ResultModel

abstract class AbstractPublishEvent : BaseBridgeMethod() {

    interface PublishCallback {
        fun onSuccess(result: ResultModel, msg: String = "")
    }

    override fun getName(): String = "x.publishEvent"

    override fun getParamsClass(): Class<PublishEventParams> = PublishEventParams::class.java

    override fun getResultClass(): Class<ResultModel> = ResultModel::class.java

    override fun getAccess() = BridgeMethod.Access.PUBLIC

    override fun handle(params: BridgeParams, callback: BridgeMethod.Callback, type: BridgeType) {
        val publishParams = PublishEventParams.parse(params)
        if (publishParams == null) {
            // params could not be parsed
            onFailure(callback, -3)
            return
        }

        // This adapter is the only path from publish back to the bridge callback. onSuccess turns
        // the ResultModel into a map and finishes with the given message, which is empty when the
        // implementation leaves it out.
        publish(publishParams, object : PublishCallback {

            override fun onSuccess(result: ResultModel, msg: String) {
                finish(callback, ResultModel.toMap(result), msg)
            }

        }, type)
    }

    abstract fun publish(params: PublishEventParams, callback: PublishCallback, type: BridgeType)
}
