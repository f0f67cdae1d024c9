// Stand-in for the Bullet container SDK's schema converter: a page URI passes through as given.
package com.bytedance.ies.bullet.service.schema

import android.net.Uri

class SchemaConfig private constructor() {
    class Builder {
        fun build(): SchemaConfig = SchemaConfig()
    }
}

class SchemaConverter(private val config: SchemaConfig) {
    fun convert(uri: Uri): Uri = uri
}
