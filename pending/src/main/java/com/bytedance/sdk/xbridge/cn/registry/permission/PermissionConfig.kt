package com.bytedance.sdk.xbridge.cn.registry.permission

import com.bytedance.sdk.xbridge.cn.registry.AccessControl
import java.util.regex.Pattern

/**
 * 权限配置.
 */
internal data class PermissionConfig (
    var pattern: Pattern? = null,

    var access: AccessControl.AccessLevel? = null,

    var includedMethods: MutableList<String>? = null,

    var excludedMethods: MutableList<String>? = null
)
