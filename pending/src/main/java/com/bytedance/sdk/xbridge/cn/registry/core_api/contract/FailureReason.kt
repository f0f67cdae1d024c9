/*
 * Causes passed to FailureCallback.onFailure: bridge not found, or permission lacking.
 */
package com.bytedance.sdk.xbridge.cn.registry.core_api.contract

enum class FailureReason {
    NOT_FOUND,
    NO_PERMISSION
}
