package com.bytedance.sdk.xbridge.cn.registry.permission

import com.bytedance.sdk.xbridge.cn.registry.AccessControl

/**
 * 访问某个 URL 的最终权限计算结果.
 */
data class PermissionRule (
    var access: AccessControl.AccessLevel = AccessControl.AccessLevel.PUBLIC,

    val includedMethods: MutableSet<String> = mutableSetOf(),

    val excludedMethods: MutableSet<String> = mutableSetOf()
)
