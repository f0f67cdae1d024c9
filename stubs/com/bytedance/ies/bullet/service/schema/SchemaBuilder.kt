// Stand-in for the Bullet container SDK's schema builder: holds the scheme that page URIs use.
package com.bytedance.ies.bullet.service.schema

class SchemaBuilder private constructor(val scheme: String?) {
    class Builder {
        private var scheme: String? = null

        fun setScheme(scheme: String): Builder = apply { this.scheme = scheme }

        fun build(): SchemaBuilder = SchemaBuilder(scheme)
    }
}
