// Stand-in for the bridge SDK: the base of a method's parameter models.
package com.bytedance.ies.xbridge.model.params

import com.bytedance.ies.xbridge.BridgeParams

abstract class BaseParams {
    /** The parameter names the method reads. */
    abstract fun provideParamList(): List<String>
}
typealias BaseModelParams = BaseParams
typealias BaseParamModel = BaseParams

/** A parameter model with no declared names. */
abstract class a_2

/** x.getContainerID takes no parameters. */
class GetContainerIdParams : BaseParams() {
    override fun provideParamList(): List<String> = emptyList()

    companion object {
        @JvmStatic
        fun parse(params: BridgeParams): GetContainerIdParams = GetContainerIdParams()
    }
}
