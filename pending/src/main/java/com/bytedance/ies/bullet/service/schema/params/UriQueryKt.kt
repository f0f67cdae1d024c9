/*
 * Guards Uri query lookups so that non-hierarchical URIs return null instead of throwing
 * UnsupportedOperationException.
 */
package com.bytedance.ies.bullet.service.schema.params

import android.net.Uri

fun Uri.getQueryParameterNamesSafely(): Set<String>? {
    return if (isHierarchical) {
        queryParameterNames
    } else {
        null
    }
}

fun Uri.getQueryParameterSafely(key: String): String? {
    return if (isHierarchical) {
        getQueryParameter(key)
    } else {
        null
    }
}
