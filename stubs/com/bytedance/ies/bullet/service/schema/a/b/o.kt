// Stand-in for the Bullet container SDK: the parameters a schema carries in its query.
package com.bytedance.ies.bullet.service.schema.a.b

import android.net.Uri

class o(val uri: Uri) {
    /** A query parameter, or null (opaque uris have none). */
    fun a(key: String): String? = if (uri.isHierarchical) uri.getQueryParameter(key) else null
}
