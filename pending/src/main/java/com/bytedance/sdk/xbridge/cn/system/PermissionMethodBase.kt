/*
 * Declares the bridge contract for the permission method: the parameter model has one required
 * enum field read from the key permission, and the result model one required enum field written
 * under the key status. Subclasses supply handle, and bridgeType and methodName start as null.
 */
package com.bytedance.sdk.xbridge.cn.system

import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.EnumValues
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamField
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.ParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.base.IdlBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel

abstract class PermissionMethodBase :
    IdlBridgeMethod<PermissionMethodBase.PermissionParams, PermissionMethodBase.PermissionResult>() {

  override var bridgeType: BridgeMethod.BridgeType? = null
  override var methodName: String? = null

  @ParamModel
  interface PermissionParams : XBaseParamModel {

    @ParamField(
      required = true,
      keyPath = "permission",
      isEnum = true,
      isGetter = true
    )
    /**
     * These values are upper-cased by PermissionType.fromName to find the matching constant, so
     * photoAlbum resolves to PHOTOALBUM.
     */
    @EnumValues(values = ["calendar", "camera", "location", "microphone", "notification", "photoAlbum", "read_calendar", "vibrate", "write_calendar"])
    fun getPermission(): String?

    companion object
  }

  interface PermissionResult : XBaseResultModel {

    @ParamField(
      required = true,
      keyPath = "status",
      isEnum = true,
      isGetter = false
    )
    /**
     * The handler's lifecycle completion maps restricted to denied, and its immediate completion
     * only sends permitted.
     */
    @EnumValues(values = ["denied", "permitted", "restricted", "undetermined"])
    fun setStatus(status: String?)

    companion object
  }

  companion object {
    private val defaultParams: Map<String, Any> = mapOf(
      "IDLVersion" to "1003",
      "UID" to "618ddbbb72dcb2004982a133",
      "TicketID" to "15518"
    )
  }

}
