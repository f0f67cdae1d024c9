// Stand-in for the SDK's common model contract: a model keeps injected fields in a container, filled lazily by its factories.
package com.ss.android.ugc.aweme.api

interface CommonModel {
    val container: MutableMap<String, Any>

    val isInitialized: Boolean

    val commonModelFactory: Map<String, FieldFactory>

    fun markInitialized()

    /** Creates the value of one injected field. */
    interface FieldFactory {
        fun createValue(model: Any, key: String): Any?
    }
}
