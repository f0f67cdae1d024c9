/*
 * Defines the public x.getContainerID bridge entry point. realHandle parses the params, calls the
 * subclass's handle, and adapts its typed callback onto the generic TypeAdapter2 callback. A
 * successful result becomes a map carrying the container ID, and a failure passes the
 * implementation's code and message through unchanged.
 */
package com.bytedance.ies.xbridge.framework.method

import com.bytedance.ies.xbridge.BridgeParams
import com.bytedance.ies.xbridge.BridgeType
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.method.XBaseMethod
import com.bytedance.ies.xbridge.framework.model.ContainerIdResult
import com.bytedance.ies.xbridge.model.params.GetContainerIdParams

/**
 * 获取当前容器的id
 */
abstract class GetContainerIdMethod : XBaseMethod() {
    override fun provideMethod(): Class<GetContainerIdParams> = GetContainerIdParams::class.java
    override fun provideResult(): Class<ContainerIdResult> = ContainerIdResult::class.java
    override val access: TypeAdapter2.AccessLevel
        get() = TypeAdapter2.AccessLevel.PUBLIC
    override val name: String
        get() = "x.getContainerID"

    abstract fun handle(params: GetContainerIdParams, callback: GetContainerIdCallback, type: BridgeType)

    override fun realHandle(params: BridgeParams, callback: TypeAdapter2.Callback, type: BridgeType) {
        // Parse output is passed straight to handle, and this method adds no error code for bad
        // input.
        handle(GetContainerIdParams.parse(params), object: GetContainerIdCallback {
            override fun onSuccess(result: ContainerIdResult, msg: String) {
                // A result whose containerId is null cannot be mapped and is reported as code -5
                // instead.
                ContainerIdResult.toMap(result)?.let { this@GetContainerIdMethod.onSuccess(callback, it, msg) } ?: run {
                    this@GetContainerIdMethod.onFailure(callback, -5)
                    return
                }
            }

            override fun onFailure(code: Int, msg: String) {
                this@GetContainerIdMethod.onFailure(callback, code, msg)
            }
        }, type)
    }

    interface GetContainerIdCallback {
        /**
         * msg defaults to an empty string, so implementations can report success with just the
         * result.
         */
        fun onSuccess(result: ContainerIdResult, msg: String = "")
        fun onFailure(code: Int, msg: String)
    }
}
