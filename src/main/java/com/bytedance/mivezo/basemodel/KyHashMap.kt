/*
 * Wraps a string-keyed HashMap of parameters with chained setters, typed readers and merge
 * helpers, and turns it into a JSONObject or JSON text. Writes go through put into internalPut,
 * which drops a key on null and stores JSONObject and JSONArray values as their text. The merge
 * overloads go through putIfNull, so values already present are kept. Readers pass the stored
 * value to StringValue and fall back to a default. Most methods first call PatchProxy.proxy with
 * their arguments, this instance, changeQuickRedirect and a number, and return the proxy's result
 * instead of running their body when it reports isSupported.
 */
package com.bytedance.mivezo.basemodel

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Keep
open class KyHashMap {

    companion object {
        /**
         * Shared by every instance; each PatchProxy.proxy call in this class receives it along
         * with the method's arguments.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Public and mutable, so code that writes to it directly skips the conversion and null removal
     * done by internalPut.
     */
    val params = HashMap<String, Any?>()

    /**
     * Keeps the rule that put never stores null, because null removes the key. Example: put("a", a
     * JSONObject with x=1) stores the String {"x":1}, so later reads see text rather than the
     * object. String, Number, Boolean and any other value are stored unchanged.
     */
    private fun internalPut(map: MutableMap<String, Any?>, key: String, value: Any?) {
        if (PatchProxy.proxy(
                arrayOf(map, key, value),
                this,
                changeQuickRedirect,
                false,
                639
            ).isSupported
        ) {
            return
        }
        if (value == null) {
            map.remove(key)
        } else {
            if (value is String || value is Number || value is Boolean) {
                map[key] = value
            } else if (value is JSONObject) {
                map[key] = value.toString()
            } else if (value is JSONArray) {
                map[key] = value.toString()
            } else
                map[key] = value
        }
    }

    /**
     * keyMap maps a key in source to the key it is written under in map, and a value is copied
     * only when map has no non-null value there. Example: keyMap {"uid" to "user_id"} with source
     * uid=5 gives user_id=5, while an existing user_id=7 stays 7. Values are assigned directly,
     * not through internalPut, so a null source value is stored as a null entry and JSON values
     * are not turned into text.
     */
    private fun internalMergeWithKeyMap(
            map: MutableMap<String, Any?>?,
            source: Map<String, Any?>?,
            keyMap: Map<String, String>
    ) {
        if (PatchProxy.proxy(
                arrayOf(map, source, keyMap),
                this,
                changeQuickRedirect,
                false,
                654
            ).isSupported
        ) {
            return
        }
        // Nothing to copy when there are no key pairs or no source entries.
        if (keyMap.isEmpty() || source.isNullOrEmpty()) return
        keyMap.forEach {
            if (source.containsKey(it.key) && map!![it.value] == null) {
                map[it.value] = source[it.key]
            }
        }
    }

    fun clear() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                645
            ).isSupported
        ) {
            return
        }
        params.clear()
    }

    fun put(key: String, value: Any?): KyHashMap {
        val patch = PatchProxy.proxy(
            arrayOf(key, value),
            this,
            changeQuickRedirect,
            false,
            638
        )
        if (patch.isSupported) {
            return patch.result as KyHashMap
        }
        // Conversion and null removal happen in internalPut; returning this lets calls be chained.
        internalPut(params, key, value)
        return this
    }

    fun put(vararg pairs: Pair<String, Any?>): KyHashMap {
        val patch = PatchProxy.proxy(
            arrayOf(pairs),
            this,
            changeQuickRedirect,
            false,
            641
        )
        if (patch.isSupported) {
            return patch.result as KyHashMap
        }
        // Pairs are applied in order, so a repeated key ends with its last pair's value, or is
        // removed if that value is null.
        pairs.forEach { put(it.first, it.second) }
        return this
    }

    fun putIfNull(key: String, value: Any?): KyHashMap {
        val patch = PatchProxy.proxy(
            arrayOf(key, value),
            this,
            changeQuickRedirect,
            false,
            635
        )
        if (patch.isSupported) {
            return patch.result as KyHashMap
        }
        // Writes only when the key is absent or holds null, so an existing value wins. With a null
        // value this only removes, so lookups see no change.
        if (params[key] == null) {
            put(key, value)
        }
        return this
    }

    operator fun <T> get(key: String, def: T? = null): T? {
        val patch = PatchProxy.proxy(
            arrayOf(key, def),
            this,
            changeQuickRedirect,
            false,
            651
        )
        if (patch.isSupported) {
            return patch.result as T?
        }
        // def is returned when the key is missing or holds null.
        return (params[key] as? T) ?: def
    }

    /**
     * Uses 0 as the fallback, so a stored 0 and a fallback look the same to the caller.
     */
    fun optLong(key: String): Long = optLong(key, 0L)

    fun optLong(key: String, def: Long): Long {
        val patch = PatchProxy.proxy(
            arrayOf(key, def),
            this,
            changeQuickRedirect,
            false,
            655
        )
        if (patch.isSupported) {
            return patch.result as Long
        }
        // Conversion of the stored value, whatever its type, is left to StringValue; a null from
        // it selects def.
        return StringValue.toLongOrNull(params[key]) ?: def
    }

    /**
     * NaN as the fallback lets callers tell it apart with isNaN(), since NaN never equals itself.
     */
    fun optDouble(key: String): Double = optDouble(key, Double.NaN)

    fun optDouble(key: String, def: Double): Double {
        val patch = PatchProxy.proxy(
            arrayOf(key, def),
            this,
            changeQuickRedirect,
            false,
            664
        )
        if (patch.isSupported) {
            return patch.result as Double
        }
        return StringValue.toDoubleOrNull(params[key]) ?: def
    }

    fun optInt(key: String): Int = optInt(key, 0)

    fun optInt(key: String, def: Int): Int {
        val patch = PatchProxy.proxy(
            arrayOf(key, def),
            this,
            changeQuickRedirect,
            false,
            661
        )
        if (patch.isSupported) {
            return patch.result as Int
        }
        return StringValue.toIntOrNull(params[key]) ?: def
    }

    /**
     * false as the fallback, so a stored false and a fallback look alike.
     */
    fun optBoolean(key: String): Boolean = optBoolean(key, false)

    fun optBoolean(key: String, def: Boolean): Boolean {
        val patch = PatchProxy.proxy(
            arrayOf(key, def),
            this,
            changeQuickRedirect,
            false,
            637
        )
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        return StringValue.toBooleanOrNull(params[key]) ?: def
    }

    fun optString(key: String): String? = optString(key, null)

    fun optString(key: String, def: String?): String? {
        val patch = PatchProxy.proxy(
            arrayOf(key, def),
            this,
            changeQuickRedirect,
            false,
            667
        )
        if (patch.isSupported) {
            return patch.result as String?
        }
        return StringValue.toStringOrNull(params[key]) ?: def
    }

    fun isEmpty(): Boolean {
        val result = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            649
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        return params.isEmpty()
    }

    /**
     * A null or empty validKeys keeps every entry. Otherwise only listed keys survive, and listed
     * keys absent from source add nothing.
     */
    private fun filterParamsListMap(
            source: Map<String, Any?>,
            validKeys: List<String>? = null
    ): Map<String, Any?> {
        val patch = PatchProxy.proxy(
            arrayOf(source, validKeys),
            this,
            changeQuickRedirect,
            false,
            656
        )
        if (patch.isSupported) {
            return patch.result as Map<String, Any?>
        }
        return source.filterKeys {
            validKeys.isNullOrEmpty() || validKeys.contains(it)
        }
    }

    /// 按 sortedKeys 过滤参数生成 JSONObject，缺失的 key 填空字符串
    fun makeJSONObject(sortedKeys: List<String>? = null): JSONObject {
        val patch = PatchProxy.proxy(
            arrayOf(sortedKeys),
            this,
            changeQuickRedirect,
            false,
            669
        )
        if (patch.isSupported) {
            return patch.result as JSONObject
        }
        return JSONObject().apply {
            // Any JSONException thrown while filling stops the work, and the partly filled object
            // is returned.
            try {
                filterParamsListMap(params, sortedKeys).forEach { (key, value) ->
                    put(key, value)
                }
                // Runs after the copy so only keys still absent get the empty string. Example:
                // params {a=1, b=2} with sortedKeys [a, c] gives {"a":1,"c":""}.
                sortedKeys?.forEach {
                    if (opt(it) == null) {
                        put(it, "")
                    }
                }
            } catch (e: JSONException) {
            }
        }
    }

    override fun toString(): String {
        val patch = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            666
        )
        if (patch.isSupported) {
            return patch.result as String
        }
        // Shows the raw HashMap text, unlike toJSON, which goes through makeJSONObject.
        return "{params=$params}"
    }

    fun toJSON(): String {
        val patch = PatchProxy.proxy(
            arrayOf(),
            this,
            changeQuickRedirect,
            false,
            643
        )
        if (patch.isSupported) {
            return patch.result as String
        }
        // No key list is passed, so every stored entry is written and no empty-string fillers are
        // added.
        return makeJSONObject().toString()
    }

    fun merge(
            vararg data: Pair<String, Any?>
    ): KyHashMap {
        val patch = PatchProxy.proxy(
            arrayOf(data),
            this,
            changeQuickRedirect,
            false,
            636
        )
        if (patch.isSupported) {
            return patch.result as KyHashMap
        }
        // Each pair goes through putIfNull, so keys this map already holds keep their values.
        // Example: this holds a=1, and merge(a to 2, b to 3) leaves a=1 and adds b=3.
        data.forEach { putIfNull(it.first, it.second) }
        return this
    }

    fun mergeExcludeKey(data: Map<String, Any?>, excludeKeys: Set<String> = emptySet()): KyHashMap {
        val patch = PatchProxy.proxy(
            arrayOf(data, excludeKeys),
            this,
            changeQuickRedirect,
            false,
            660
        )
        if (patch.isSupported) {
            return patch.result as KyHashMap
        }
        // Excluded keys are dropped before merging; the rest follow the same keep-existing rule as
        // merge.
        data.filterKeys { !excludeKeys.contains(it) }.forEach { putIfNull(it.key, it.value) }
        return this
    }

    fun merge(data: Map<String, Any?>): KyHashMap {
        val patch = PatchProxy.proxy(
            arrayOf(data),
            this,
            changeQuickRedirect,
            false,
            648
        )
        if (patch.isSupported) {
            return patch.result as KyHashMap
        }
        data.forEach { putIfNull(it.key, it.value) }
        return this
    }

    fun merge(data: KyHashMap?): KyHashMap {
        val patch = PatchProxy.proxy(
            arrayOf(data),
            this,
            changeQuickRedirect,
            false,
            652
        )
        if (patch.isSupported) {
            return patch.result as KyHashMap
        }
        // A null argument leaves this map unchanged; otherwise the other map's params are merged,
        // with existing values kept.
        data?.let { merge(it.params) }
        return this
    }

    fun merge(data: String?): KyHashMap {
        val patch = PatchProxy.proxy(
            arrayOf(data),
            this,
            changeQuickRedirect,
            false,
            672
        )
        if (patch.isSupported) {
            return patch.result as KyHashMap
        }
        // Null or empty text is ignored without parsing.
        if (data.isNullOrEmpty()) return this
        // Parsing happens before any merge, so text that fails to parse throws here, is swallowed,
        // and leaves the map unchanged.
        try {
            merge(JSONObject(data))
        } catch (e: Exception) {
        }
        return this
    }

    fun merge(data: JSONObject?): KyHashMap {
        val patch = PatchProxy.proxy(
            arrayOf(data),
            this,
            changeQuickRedirect,
            false,
            659
        )
        if (patch.isSupported) {
            return patch.result as KyHashMap
        }
        try {
            // Values are read with data[key] and passed through putIfNull, so nested JSONObject
            // and JSONArray values end up stored as their text. JSONObject.NULL is a non-null
            // object, so it is stored as it is.
            if (data != null && data.length() > 0) {
                data.keys().forEach { key: String? ->
                    putIfNull(key!!, data[key])
                }
            }
        } catch (e: JSONException) {
        }
        return this
    }

    fun mergeWithKeyMap(data: KyHashMap?, keyMap: Map<String, String>): KyHashMap {
        val patch = PatchProxy.proxy(
            arrayOf(data, keyMap),
            this,
            changeQuickRedirect,
            false,
            644
        )
        if (patch.isSupported) {
            return patch.result as KyHashMap
        }
        // A null source is ignored; otherwise keyMap renames keys from data.params into params,
        // writing only where params has no value.
        data?.let { internalMergeWithKeyMap(params, data.params, keyMap) }
        return this
    }
}
