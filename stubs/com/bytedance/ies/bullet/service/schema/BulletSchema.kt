// Stand-in for the Bullet container SDK's schema: converts a page URI through the schema converter.
package com.bytedance.ies.bullet.service.schema

import android.net.Uri

class BulletSchema(val builder: SchemaBuilder) {
    private val converter = SchemaConverter(SchemaConfig.Builder().build())

    fun convert(uri: Uri): Uri = converter.convert(uri)
}
