/*
 * Stores a common model's named fields in its container map and creates values from the model's
 * factory map. The container holds only non-null values, so a null is stored as NullPlaceholder
 * and turned back into null when read. `find` creates a single missing field on demand.
 * `mergeUpdates` fills every field of both models first. It then replaces each source field that
 * holds a CommonModelUpdate with that update's transform of the same key in the updated model.
 */
package com.ss.android.ugc.aweme

import com.ss.android.ugc.aweme.api.CommonModel
import com.ss.android.ugc.aweme.function.CommonModelUpdate

object CommonModelHelper {
    private fun getContainer(model: CommonModelHost): MutableMap<String, Any> {
        initFields(model)
        // The cast is safe here because initFields has already checked the type.
        return (model as CommonModel).container
    }

    // Fills the container with factory-created values; null results are stored as NullPlaceholder
    private fun initFields(model: CommonModelHost) {
        check(model is CommonModel) { "${model.javaClass} is not a common model" }
        // The flag set by markInitialized makes the factory pass run at most once per model.
        if (model.isInitialized) {
            return
        }
        val container = model.container
        val injectors = model.commonModelFactory
        for ((key, value) in injectors) {
            // Values already placed by find or putValue are kept, not overwritten by a fresh
            // factory value.
            if (container.containsKey(key)) {
                continue
            }
            container[key] = value.createValue(model, key) ?: NullPlaceholder
        }
        model.markInitialized()
    }

    @JvmStatic
    fun mergeUpdates(source: CommonModelHost, updated: CommonModelHost) {
        val updateContainer = getContainer(updated)
        val sourceContainer = getContainer(source)
        for ((key, transformer) in sourceContainer) {
            if (transformer is CommonModelUpdate<*>) {
                var origin: Any? = updateContainer[key]
                // The placeholder is turned back into null so the transformer sees a missing value
                // as null.
                origin = if (origin == NullPlaceholder) {
                    null
                } else {
                    origin
                }
                val result = (transformer as CommonModelUpdate<Any>).transform(origin) ?: NullPlaceholder
                putValue(source, key, result)
            }
        }
    }

    @JvmStatic
    fun <R> find(model: CommonModelHost, fieldName: String): R? {
        check(model is CommonModel) { "${model.javaClass} is not a common model" }
        // A missing key is built from its factory and cached, without initializing the rest of the
        // model.
        if (!model.container.containsKey(fieldName)) {
            val factory = model.commonModelFactory[fieldName]
            check(factory != null) { "There is no such key $fieldName in the factory, please check your model annotation" }
            val value: Any? = factory.createValue(model, fieldName)
            model.container[fieldName] = value ?: NullPlaceholder
            return value as R?
        }
        val value = model.container[fieldName]
        return if (value is NullPlaceholder) null else value as R?
    }

    @JvmStatic
    fun putValue(model: CommonModelHost, fieldName: String, value: Any?) {
        check(model is CommonModel) { "${model.javaClass} is not a common model" }
        val factory = model.commonModelFactory[fieldName]
        // Keys without a factory cannot be written, so a typo in fieldName fails here with an
        // IllegalStateException.
        check(factory != null) { "Only field injector can set value" }
        model.container[fieldName] = value ?: NullPlaceholder
    }
}
