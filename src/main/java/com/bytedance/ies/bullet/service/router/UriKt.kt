package com.bytedance.ies.bullet.service.router

import android.net.Uri

//安全获取 uri 的 param，避免 Uri 不是 hierarchical，导致的 crash
fun Uri.getQueryParameterSafely(key: String): String? {
    // getQueryParameter throws on opaque URIs, so null is returned instead.
    return if (this.isHierarchical) this.getQueryParameter(key) else null
}
