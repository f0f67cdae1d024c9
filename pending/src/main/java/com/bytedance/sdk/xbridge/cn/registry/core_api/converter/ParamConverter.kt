/*
 * Turns a bridge call's raw JSONObject parameters into a map of values, with nested objects that
 * the ModelInfo registry describes turned into java.lang.reflect.Proxy instances. convert fetches
 * the top-level descriptor, and applyDefaults writes declared defaults into the JSONObject for
 * absent keys and then runs validateParams, which throws ParamException on the first bad
 * parameter. Each entry then passes through convertValue, which calls newModelProxy for described
 * objects and arrays and otherwise produces plain maps and lists. A proxy keeps the JSONObject it
 * was built from and reads it on every getter call, and its toJSON rebuilds a JSONObject through
 * convertObject.
 */
package com.bytedance.sdk.xbridge.cn.registry.core_api.converter

import com.bytedance.sdk.xbridge.cn.registry.core.ModelDescriptor
import com.bytedance.sdk.xbridge.cn.registry.core.ModelInfo
import com.bytedance.sdk.xbridge.cn.registry.core.ParamDescriptor
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.DefaultType
import com.bytedance.sdk.xbridge.cn.registry.core.exception.ParamException
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseModel
import com.bytedance.sdk.xbridge.cn.registry.core_api.ArrayMapper
import com.bytedance.sdk.xbridge.cn.registry.core_api.json.JsonUtils
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Proxy

/**
 * 参数转换
 * 将引出端的原始参数转换成代理对象。
 */
object ParamConverter {
    /**
     * 将引出端的原始参数转换成代理对象
     */
    fun convert(params: JSONObject, clazz: ModelInfo): Map<String, Any?>? {
        // applyDefaults changes params in place and may throw ParamException, so the caller's
        // JSONObject keeps the inserted defaults.
        val descriptor = applyDefaults(clazz.getDescriptor(), params)
        if (descriptor != null) {
            // Only keys present in params (after defaults) become entries. A key with no
            // descriptor whose value is a JSONObject or JSONArray maps to a plain map or list.
            return mapEntries(params) { entry ->
                convertValue(entry.second, descriptor.getParams()[entry.first], clazz)
            }
        }
        // Reached only when ModelInfo has no descriptor for the call.
        return null
    }

    /**
     * Walks the declared parameters only, so extra keys in obj are never checked; the first
     * failing parameter stops the walk with a ParamException.
     */
    private fun validateParams(
        descriptor: ModelDescriptor,
        obj: JSONObject
    ) {
        for ((key, value) in descriptor.getParams()) {
            val o = obj.opt(key)
            // A missing key and an explicit JSON null both fail a required parameter, but a
            // required parameter with a declared default has already been filled by applyDefaults.
            if (value.getRequired() && (o == null || o == JSONObject.NULL)
            ) {
                throw ParamException(
                    key.toString() + " param is missing from input"
                )
            }
            // Only String, Number, Boolean (primitive or boxed), List and Map are type-checked,
            // and an absent or JSON null value passes this check for every type.
            val c = value.getJavaType()
            if (c == String::class.java) {
                if (o != null && o !is String && o != JSONObject.NULL) {
                    throw ParamException(
                        key.toString() + " param has wrong declared type. except string,but " + o.javaClass
                    )
                }
            } else if (c == Number::class.java) {
                if (o != null && o !is Number && o != JSONObject.NULL) {
                    throw ParamException(
                        key.toString() + " param has wrong declared type. except number,but " + o.javaClass
                    )
                }
            } else if (c == Boolean::class.javaObjectType || c == Boolean::class.java) {
                if (o != null && o !is Boolean && o != JSONObject.NULL) {
                    throw ParamException(
                        key.toString() + " param has wrong declared type. except boolean,but " + o.javaClass
                    )
                }
            } else if (c == MutableList::class.java) {
                if (o != null && o != JSONObject.NULL && o !is JSONArray) {
                    throw ParamException(
                        key.toString() + " param has wrong declared type. except List ,but " + o.javaClass
                    )
                }
            } else if (c == MutableMap::class.java) {
                if (o != null && o != JSONObject.NULL && o !is JSONObject) {
                    throw ParamException(
                        key.toString() + " param has wrong declared type. except Map ,but " + o.javaClass
                    )
                }
            }
            // Allowed-value lists are enforced only for present, non-null values of restricted
            // parameters.
            if (o != null && o != JSONObject.NULL && value.getRestricted()) {
                val c1 = value.getJavaType()
                if (c1 == String::class.java) {
                    val stringValues = value.getStringValues()
                    if (!stringValues.contains(o)) {
                        throw ParamException(
                            key.toString() + " has wrong type.should be one of " + stringValues + " but got " + o
                        )
                    }
                    continue
                } else if (c1 == Number::class.java) {
                    val numberValues = value.getNumberValues()
                    // The value is truncated to Int before lookup, so 2.7 matches an allowed value
                    // of 2; toInt cannot fail here because the Number type check above already
                    // passed.
                    if (!numberValues.contains(toInt((o)))) {
                        throw ParamException(
                            key.toString() + " has wrong value.should be one of " + numberValues + " but got " + o
                        )
                    }
                    continue
                } else if (c1 == MutableMap::class.java) {
                    val values = value.getStringValues()
                    // For a Map parameter every value in the map must be allowed; the string list
                    // wins when it is non-empty, and the number list is used only when it is
                    // empty. Map values are compared as they are, without the Int truncation used
                    // for plain numbers.
                    if (values.isNotEmpty()) {
                        mapEntries(o as JSONObject) {
                            if (!values.contains(it.second)) {
                                throw ParamException(
                                    key.toString() + " has wrong value.should be one of " + values + " but got " + o
                                )
                            }
                        }
                        continue
                    } else {
                        val params = value.getNumberValues()
                        if (params.isNotEmpty()) {
                            mapEntries(o as JSONObject) {
                                if (!params.contains(it.second)) {
                                    throw ParamException(
                                        key.toString() + " has wrong value.should be one of " + params + " but got " + o
                                    )
                                }
                            }
                            continue
                        }
                    }
                }
            }
        }
    }

    /**
     * True only for a JSONObject whose descriptor names a real model type, which convertValue then
     * wraps in a proxy.
     */
    private fun isJsonObjectValue(o: Any?, f: ParamDescriptor?): Boolean {
        return o is JSONObject && f != null && f.getType() != XBaseModel.Empty::class
    }

    /**
     * Truncates toward zero through Number.toInt, so -1.9 becomes -1.
     */
    private fun toInt(o: Any?): Int {
        if (o is Number) {
            return o.toInt()
        } else if (o == null) {
            throw ParamException("the key is null")
        } else {
            throw ParamException("the key is not a number")
        }
    }

    private fun isJsonArrayValue(o: Any?, f: ParamDescriptor?): Boolean {
        return o is JSONArray && f != null && f.getType() != XBaseModel.Empty::class
    }
    /**
     * For Number the DefaultType picks the int, long or double field, and any other DefaultType
     * falls back to intValue; Boolean types use booleanValue and every other type uses
     * objectValue.
     */
    private fun resolveDefaultValue(clazz:Class<*>,f:ParamDescriptor):Any{
        return if (clazz == Number::class.java) {
            (when (f.getDefaultValue().type) {
                DefaultType.INT -> f.getDefaultValue().intValue
                DefaultType.LONG -> f.getDefaultValue().longValue
                DefaultType.DOUBLE -> f.getDefaultValue().doubleValue
                else -> f.getDefaultValue().intValue
            }) as Any
        } else if (clazz == Boolean::class.java || clazz == Boolean::class.javaObjectType) {
            f.getDefaultValue().booleanValue
        } else {
            f.getDefaultValue().objectValue
        }
    }

    private fun applyDefaults(
        descriptor: ModelDescriptor?,
        obj: JSONObject
    ): ModelDescriptor? {
        if (descriptor == null) {
            return null
        }
        val map = descriptor.getParams()
        val missedNeedUseDefaultParams = LinkedHashMap<String, ParamDescriptor>()
        for ((key, value) in map) {
            // Only keys where opt returns null get a default, so a key sent as JSON null keeps its
            // null.
            if (obj.opt(key) == null) {
                if (value.getDefaultValue().type != DefaultType.NONE) {
                    missedNeedUseDefaultParams[key] = value
                }
            }
        }
        for ((key, value) in missedNeedUseDefaultParams) {
            // Defaults are collected first and written afterwards, each converted by
            // resolveDefaultValue for its Java type.
            obj.put(key, resolveDefaultValue(value.getJavaType(),value))
        }
        // Validation runs after defaults are written, so defaulted values are checked against
        // types and allowed lists too.
        validateParams(descriptor, obj)
        return descriptor
    }


    /**
     * Builds a HashMap, so key order from the JSONObject is not kept; validateParams uses it only
     * to visit each entry.
     */
    private fun <R> mapEntries(
        obj: JSONObject,
        transform: (Pair<String, Any?>) -> R
    ): Map<String, R> {
        val map = HashMap<String, R>()
        obj.keys().forEach { key ->
            map[key] = transform(key to obj.opt(key))
        }
        return map
    }

    /**
     * Returns null when clazz is null or not registered in getModels; defaults and validation run
     * once, on the nested object, when the proxy is made.
     */
    private fun newModelProxy(
        clazz: Class<*>?,
        obj: JSONObject,
        c: ModelInfo
    ): Any? {
        if (clazz == null) {
            return null
        }
        val descriptor =
            applyDefaults(c.getModels()[clazz], obj)
        if (descriptor != null) {
            return Proxy.newProxyInstance(
                clazz.classLoader,
                arrayOf<Class<*>>(
                    clazz
                )
            ) { proxy, method, args ->
                return@newProxyInstance if (method.name == "toJSON") {
                    // Rebuilt from the current obj on every call, so defaults added since are
                    // included.
                    convertObject(obj, c.getModels()[clazz], c)
                } else if (method.name == "hashCode" && method.declaringClass == Any::class.java) {
                    // hashCode and equals declared on Object use identity, so two proxies over
                    // equal JSON are still unequal.
                    System.identityHashCode(proxy)
                } else if (method.name == "equals" && method.declaringClass == Any::class.java) {
                    proxy === args?.get(0)
                } else {
                    // Getters look up their descriptor by Method and convert the stored value on
                    // every call, so a nested model getter returns a new proxy each time.
                    val f = descriptor.getMethods()[method]
                    convertValue(obj.opt(f?.getName()), f, c)
                }
            }
        } else {
            return null
        }
    }

    /**
     * 值转换
     */
    private fun convertValue(
        value: Any?,
        f: ParamDescriptor?,
        c: ModelInfo
    ): Any? {
        // Order matters: described objects and arrays become proxies first, then undescribed JSON
        // is copied by JsonUtils, and JSON null becomes Kotlin null.
        val obj = if (isJsonObjectValue(value, f)) {
            newModelProxy(f?.getType()?.java, value as JSONObject, c)
        } else if (isJsonArrayValue(value, f)) {
            // Each array element is cast to JSONObject, so an array of scalars under a model type
            // throws ClassCastException.
            ArrayMapper.map(value as JSONArray) { o ->
                newModelProxy(
                    f?.getType()?.java,
                    o as JSONObject, c
                )
            }
        } else if (value is JSONArray) {
            JsonUtils.toList(value)
        } else if (value is JSONObject) {
            JsonUtils.toMap(value)
        } else if (value == JSONObject.NULL) {
            null
        } else {
            // Strings, numbers, booleans and null pass through unchanged.
            return value
        }
        return obj
    }


    /**
     * 对象转换
     */
    private fun convertObject(
        obj: JSONObject,
        descriptor: ModelDescriptor?,
        c: ModelInfo
    ): JSONObject? {
        // A nested type with no registered descriptor yields null for toJSON.
        if (descriptor == null) {
            return null
        }
        val map = buildMap<String, Any?> {
            for ((key, p) in descriptor.getParams()) {
                val value = obj.opt(p.getName())
                // The default is written into obj but value keeps the earlier null; for a missing
                // key with INT default 5, neither branch below matches and the re-read returns 5.
                if (value == null && p.getDefaultValue().type != DefaultType.NONE) {
                    val defaultValue =
                        resolveDefaultValue(p.getJavaType(), p)
                    obj.put(p.getName(),defaultValue)
                }
                val curr = if (
                    p.getType() != XBaseModel.Empty::class && value is JSONObject
                ) {
                    // Throws NullPointerException if the nested model type is not registered in
                    // getModels.
                    val descriptor2 = c.getModels()[p.getType()?.java]!!
                    convertObject(value, descriptor2, c)
                } else if (
                    p.getType() != XBaseModel.Empty::class && value is JSONArray
                ) {
                    // Each element must be a JSONObject for the cast below to succeed.
                    ArrayMapper.map(value) { o ->
                        convertObject(
                            o as JSONObject,
                            c.getModels()[p.getType()?.java]!!,
                            c
                        )
                    }
                } else {
                    obj.opt(p.getName())
                }
                this[key] = curr
            }
        }

        // The result is keyed by the descriptor's map keys, while values are read from obj by each
        // parameter's getName.
        return JSONObject(map)
    }
}
