/*
 * Holds tracking parameters in two string-keyed maps: a top-level params map and a nested logPb
 * map. put overwrites or removes a key, while every merge variant only fills keys that are still
 * absent, so the first value written for a key wins. Values are read back through typed opt
 * getters with defaults, or turned into JSON by makeJSONObject and toJSON, which nest logPb under
 * KEY_LOG_PB so merge can read that output back. Every method first calls PatchProxy.proxy with
 * its own arguments and uses the redirector's result when isSupported, so the local logic runs
 * only when it is not.
 */
package com.bytedance.mivezo.utils.track

import androidx.annotation.Keep
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.takeAsBoolean
import com.bytedance.mivezo.basemodel.takeAsDouble
import com.bytedance.mivezo.basemodel.takeAsInt
import com.bytedance.mivezo.basemodel.takeAsLong
import com.bytedance.mivezo.basemodel.takeAsString
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Serializable, so serializing an instance writes both maps and only succeeds when every stored
 * value is itself serializable.
 */
@Keep
class TrackParams : Serializable {

    /**
     * Shows only params; logPb entries are left out, so two instances that differ only in logPb
     * print the same.
     */
    override fun toString(): String {
        val redirector = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13685)
        return if (redirector.isSupported) {
            redirector.result as String
        } else {
            "{params=${params}}"
        }
    }

    /**
     * True only when both maps are empty; an instance holding only logPb entries is not empty.
     */
    fun isEmpty(): Boolean {
        val redirector = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13665)
        return if (redirector.isSupported) {
            redirector.result as Boolean
        } else {
            params.isEmpty() && logPb.isEmpty()
        }
    }

    /**
     * Builds a new JSONObject from params, optionally restricted to list, plus logPb nested as an
     * object under KEY_LOG_PB. Example: params {a=1, b=2}, logPb {g=x}, list [a, c] gives
     * {"a":1,"c":"","log_pb":{"g":"x"}}. The list never filters logPb. If a put throws
     * JSONException, for instance on a NaN or infinite Double, the remaining steps are skipped and
     * the object built so far is returned.
     */
    fun makeJSONObject(list: List<String>? = null): JSONObject {
        val redirector = PatchProxy.proxy(arrayOf(list), this, changeQuickRedirect, false, 13689)
        return if (redirector.isSupported) {
            redirector.result as JSONObject
        } else {
            JSONObject().apply {
                try {
                    // A null or empty list keeps every entry.
                    val params = filterParamsListMap(params, list)
                    params.isNotEmpty().apply {
                        params.forEach {
                            put(it.key, it.value)
                        }
                    }
                    // Every key named in list ends up present, filled with an empty string when
                    // params did not supply it.
                    list?.forEach {
                        if (opt(it) == null) {
                            put(it, "")
                        }
                    }
                    if (logPb.isNotEmpty()) {
                        put(KEY_LOG_PB, makePbJSONObject())
                    }
                } catch (e: JSONException) {
                    // ignored
                }
            }
        }
    }

    /**
     * Returns defaultValue whenever takeAsString gives null, which covers an absent key. The other
     * opt getters follow the same pattern with their own takeAs conversion and default, and each
     * FromPb variant reads logPb instead of params.
     */
    @JvmOverloads
    fun optString(key: String, defaultValue: String? = null): String? {
        val redirector =
            PatchProxy.proxy(arrayOf(key, defaultValue), this, changeQuickRedirect, false, 13686)
        return if (redirector.isSupported) {
            redirector.result as String?
        } else {
            params[key].takeAsString() ?: defaultValue
        }
    }

    @JvmOverloads
    fun optStringFromPb(key: String, defaultValue: String? = null): String? {
        val redirector =
            PatchProxy.proxy(arrayOf(key, defaultValue), this, changeQuickRedirect, false, 13694)
        return if (redirector.isSupported) {
            redirector.result as String?
        } else {
            logPb[key].takeAsString() ?: defaultValue
        }
    }

    @JvmOverloads
    fun optBoolean(key: String, defaultValue: Boolean = false): Boolean {
        val redirector =
            PatchProxy.proxy(arrayOf(key, defaultValue), this, changeQuickRedirect, false, 13693)
        return if (redirector.isSupported) {
            redirector.result as Boolean
        } else {
            params[key].takeAsBoolean() ?: defaultValue
        }
    }

    @JvmOverloads
    fun optBooleanFromPb(key: String, defaultValue: Boolean = false): Boolean {
        val redirector =
            PatchProxy.proxy(arrayOf(key, defaultValue), this, changeQuickRedirect, false, 13687)
        return if (redirector.isSupported) {
            redirector.result as Boolean
        } else {
            logPb[key].takeAsBoolean() ?: defaultValue
        }
    }

    @JvmOverloads
    fun optInt(key: String, defaultValue: Int = 0): Int {
        val redirector =
            PatchProxy.proxy(arrayOf(key, defaultValue), this, changeQuickRedirect, false, 13682)
        return if (redirector.isSupported) {
            redirector.result as Int
        } else {
            params[key].takeAsInt() ?: defaultValue
        }
    }

    @JvmOverloads
    fun optIntFromPb(key: String, defaultValue: Int = 0): Int {
        val redirector =
            PatchProxy.proxy(arrayOf(key, defaultValue), this, changeQuickRedirect, false, 13667)
        return if (redirector.isSupported) {
            redirector.result as Int
        } else {
            logPb[key].takeAsInt() ?: defaultValue
        }
    }

    @JvmOverloads
    fun optLong(key: String, defaultValue: Long = 0L): Long {
        val redirector =
            PatchProxy.proxy(arrayOf(key, defaultValue), this, changeQuickRedirect, false, 13673)
        return if (redirector.isSupported) {
            redirector.result as Long
        } else {
            params[key].takeAsLong() ?: defaultValue
        }
    }

    @JvmOverloads
    fun optLongFromPb(key: String, defaultValue: Long = 0L): Long {
        val redirector =
            PatchProxy.proxy(arrayOf(key, defaultValue), this, changeQuickRedirect, false, 13671)
        return if (redirector.isSupported) {
            redirector.result as Long
        } else {
            logPb[key].takeAsLong() ?: defaultValue
        }
    }

    /**
     * The default is NaN, so callers must test the result with isNaN, because NaN never compares
     * equal to itself.
     */
    @JvmOverloads
    fun optDouble(key: String, defaultValue: Double = Double.NaN): Double {
        val redirector =
            PatchProxy.proxy(arrayOf(key, defaultValue), this, changeQuickRedirect, false, 13713)
        return if (redirector.isSupported) {
            redirector.result as Double
        } else {
            params[key].takeAsDouble() ?: defaultValue
        }
    }

    @JvmOverloads
    fun optDoubleFromPb(key: String, defaultValue: Double = Double.NaN): Double {
        val redirector =
            PatchProxy.proxy(arrayOf(key, defaultValue), this, changeQuickRedirect, false, 13655)
        return if (redirector.isSupported) {
            redirector.result as Double
        } else {
            logPb[key].takeAsDouble() ?: defaultValue
        }
    }

    /**
     * Because T is erased at runtime, the as? T check cannot reject a stored value of another
     * type. Only an absent key yields defaultValue, and a type mismatch surfaces where the caller
     * uses the result.
     */
    fun <T> get(key: String, defaultValue: T? = null): T? {
        val redirector =
            PatchProxy.proxy(arrayOf(key, defaultValue), this, changeQuickRedirect, false, 13702)
        return if (redirector.isSupported) {
            redirector.result as T?
        } else {
            params[key] as? T ?: defaultValue
        }
    }

    @JvmOverloads
    fun <T> getFromPb(key: String, defaultValue: T? = null): T? {
        val redirector =
            PatchProxy.proxy(arrayOf(key, defaultValue), this, changeQuickRedirect, false, 13690)
        return if (redirector.isSupported) {
            redirector.result as T?
        } else {
            logPb[key] as? T ?: defaultValue
        }
    }

    /**
     * Fills params from a JSON object without overwriting keys that already hold a value. Example:
     * with a=1 already set, {"a":2,"b":{"k":1}} leaves a=1 and stores b as the string {"k":1}. A
     * JSONException stops the loop and keeps whatever was merged before it.
     */
    fun merge(trackParamsJSON: JSONObject?): TrackParams {
        val redirector =
            PatchProxy.proxy(arrayOf(trackParamsJSON), this, changeQuickRedirect, false, 13658)
        return if (redirector.isSupported) {
            redirector.result as TrackParams
        } else {
            apply {
                try {
                    trackParamsJSON?.let {
                        if (it.length() > 0) {
                            val keys = it.keys()
                            while (keys.hasNext()) {
                                val key = keys.next()
                                // The KEY_LOG_PB entry is merged into logPb rather than stored in
                                // params. If that entry is not a JSON object, optJSONObject
                                // returns null and mergePb does nothing.
                                if (key == KEY_LOG_PB) {
                                    mergePb(it.optJSONObject(KEY_LOG_PB))
                                } else {
                                    // Nested objects and arrays pass through putIfNull into
                                    // internalPut, which stores them as strings.
                                    putIfNull(key, it.get(key))
                                }
                            }
                        }
                    }
                } catch (e: JSONException) {
                    // ignored
                }
            }
        }
    }

    /**
     * A null or empty string does nothing. A string that fails to parse is swallowed, so the
     * instance is left unchanged.
     */
    fun merge(trackParamsJSON: String?): TrackParams {
        val redirector =
            PatchProxy.proxy(arrayOf(trackParamsJSON), this, changeQuickRedirect, false, 13660)
        return if (redirector.isSupported) {
            redirector.result as TrackParams
        } else {
            apply {
                if (!trackParamsJSON.isNullOrEmpty()) {
                    try {
                        merge(JSONObject(trackParamsJSON))
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Merges the other instance map by map, params into params and logPb into logPb, so values
     * already set here are kept in both.
     */
    fun merge(params: TrackParams?): TrackParams {
        val redirector =
            PatchProxy.proxy(arrayOf(params), this, changeQuickRedirect, false, 13720)
        return if (redirector.isSupported) {
            redirector.result as TrackParams
        } else {
            apply {
                params?.let {
                    merge(it.params)
                    mergePb(it.logPb)
                }
            }
        }
    }

    /**
     * Applies the same excludeKeys set to both maps, so an excluded name is skipped in params and
     * in logPb alike.
     */
    fun mergeExcludeKey(params: TrackParams?, excludeKeys: Set<String> = emptySet()): TrackParams {
        val redirector =
            PatchProxy.proxy(arrayOf(params, excludeKeys), this, changeQuickRedirect, false, 13718)
        return if (redirector.isSupported) {
            redirector.result as TrackParams
        } else {
            apply {
                params?.let {
                    mergeExcludeKey(it.params, excludeKeys)
                    mergePbExcludeKey(it.logPb, excludeKeys)
                }
            }
        }
    }

    /**
     * Each entry goes through putIfNull. A null value for an absent key therefore ends up as a
     * removal, which leaves the key absent.
     */
    fun merge(params: Map<String, Any?>): TrackParams {
        val redirector = PatchProxy.proxy(arrayOf(params), this, changeQuickRedirect, false, 13696)
        return if (redirector.isSupported) {
            redirector.result as TrackParams
        } else {
            apply {
                params.forEach {
                    putIfNull(it.key, it.value)
                }
            }
        }
    }

    /**
     * Same fill-only-absent rule as merge, but writes into logPb through putPbIfNull.
     */
    fun mergePb(sourcePb: JSONObject?): TrackParams {
        val redirector =
            PatchProxy.proxy(arrayOf(sourcePb), this, changeQuickRedirect, false, 13668)
        return if (redirector.isSupported) {
            redirector.result as TrackParams
        } else {
            apply {
                try {
                    sourcePb?.let {
                        if (it.length() > 0) {
                            it.keys().forEach { key ->
                                putPbIfNull(key, it.get(key))
                            }
                        }
                    }
                } catch (e: JSONException) {
                    // ignore
                }
            }
        }
    }

    /**
     * Parse failures are swallowed, and a null or empty string leaves logPb unchanged.
     */
    fun mergePb(pbJSON: String?): TrackParams {
        val redirector =
            PatchProxy.proxy(arrayOf(pbJSON), this, changeQuickRedirect, false, 13716)
        return if (redirector.isSupported) {
            redirector.result as TrackParams
        } else {
            apply {
                if (!pbJSON.isNullOrEmpty()) {
                    try {
                        mergePb(JSONObject(pbJSON))
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    fun mergePb(pbMap: Map<String, Any?>): TrackParams {
        val redirector =
            PatchProxy.proxy(arrayOf(pbMap), this, changeQuickRedirect, false, 13676)
        return if (redirector.isSupported) {
            redirector.result as TrackParams
        } else {
            apply {
                pbMap.forEach {
                    putPbIfNull(it.key, it.value)
                }
            }
        }
    }

    /**
     * Overwrites any existing value. Passing null removes the key, because internalPut treats null
     * as a removal.
     */
    fun put(key: String, value: Any?): TrackParams {
        val redirector =
            PatchProxy.proxy(arrayOf(key, value), this, changeQuickRedirect, false, 13708)
        return if (redirector.isSupported) {
            redirector.result as TrackParams
        } else {
            apply {
                internalPut(params, key, value)
            }
        }
    }

    /**
     * internalPut never stores null, so a null lookup here means the key is absent. Any present
     * value is left untouched.
     */
    fun putIfNull(key: String, value: Any?): TrackParams {
        val redirector = PatchProxy.proxy(arrayOf(key, value), this, changeQuickRedirect, false, 13659)
        return if (redirector.isSupported) {
            redirector.result as TrackParams
        } else {
            apply {
                if (params[key] == null) {
                    put(key, value)
                }
            }
        }
    }

    /**
     * Same rule as putIfNull but against logPb. It writes through internalPut directly, so a
     * present logPb key is never overwritten.
     */
    fun putPbIfNull(key: String, value: Any?): TrackParams {
        val redirector =
            PatchProxy.proxy(arrayOf(key, value), this, changeQuickRedirect, false, 13715)
        return if (redirector.isSupported) {
            redirector.result as TrackParams
        } else {
            apply {
                if (logPb[key] == null) {
                    internalPut(logPb, key, value)
                }
            }
        }
    }

    /**
     * Pairs are applied in order with fill-only semantics, so for a repeated key the first
     * non-null pair wins. In put below, the last pair wins instead.
     */
    fun merge(vararg pairs: Pair<String, Any?>): TrackParams {
        val redirector =
            PatchProxy.proxy(arrayOf(pairs), this, changeQuickRedirect, false, 13710)
        return if (redirector.isSupported) {
            redirector.result as TrackParams
        } else {
            apply {
                pairs.forEach {
                    putIfNull(it.first, it.second)
                }
            }
        }
    }

    fun put(vararg pairs: Pair<String, Any?>): TrackParams {
        val redirector =
            PatchProxy.proxy(arrayOf(pairs), this, changeQuickRedirect, false, 13657)
        return if (redirector.isSupported) {
            redirector.result as TrackParams
        } else {
            apply {
                pairs.forEach {
                    put(it.first, it.second)
                }
            }
        }
    }

    /**
     * Copies values across under renamed keys, applying the same keyMap to params and to logPb.
     */
    fun mergeWithKeyMap(params: TrackParams?, keyMap: Map<String, String>): TrackParams {
        val redirector =
            PatchProxy.proxy(arrayOf(params, keyMap), this, changeQuickRedirect, false, 13666)
        return if (redirector.isSupported) {
            redirector.result as TrackParams
        } else {
            apply {
                params?.let {
                    internalMergeWithKeyMap(this.params, it.params, keyMap)
                    internalMergeWithKeyMap(logPb, it.logPb, keyMap)
                }
            }
        }
    }

    // JSON values are stored as their string form; null removes the key
    private fun internalPut(map: MutableMap<String, Any?>, key: String, value: Any?) {
        // When the redirector is supported, the store is skipped entirely and map is left as it
        // was.
        if (PatchProxy.proxy(arrayOf(map, key, value), this, changeQuickRedirect, false, 13695).isSupported) {
            return
        }
        // Only JSONObject and JSONArray are converted. Strings, numbers, booleans and any other
        // object are stored as given. As a result, makeJSONObject later emits a nested object as
        // an escaped string, not as an object.
        when (value) {
            null -> {
                map.remove(key)
            }
            is String, is Number, is Boolean -> {
                map.put(key, value)
            }
            is JSONObject -> {
                map.put(key, value.toString())
            }
            is JSONArray -> {
                map.put(key, value.toString())
            }
            else -> {
                map.put(key, value)
            }
        }
    }

    /**
     * keyMap maps a source key to a target key. Example: {from_page to enter_from} with source
     * {from_page=home} sets enter_from=home unless enter_from already has a value.
     */
    private fun internalMergeWithKeyMap(
        map: MutableMap<String, Any?>,
        source: Map<String, Any?>,
        keyMap: Map<String, String>
    ) {
        if (PatchProxy.proxy(arrayOf(map, source, keyMap), this, changeQuickRedirect, false, 13705).isSupported) {
            return
        }
        if (keyMap.isEmpty().not()) {
            if (source.isNotEmpty()) {
                keyMap.forEach { (fk, tk) ->
                    if (source.contains(fk) && map.get(tk) == null) {
                        // Writes directly, bypassing internalPut. A null source value is therefore
                        // stored as a null entry, and JSON values are kept unconverted.
                        map[tk] = source[fk]
                    }
                }
            }
        }
    }

    /**
     * Returns the given map itself when there is no filter, and a new filtered map otherwise.
     * makeJSONObject only reads the result.
     */
    private fun filterParamsListMap(map: Map<String, Any?>, list: List<String>? = null): Map<String, Any?> {
        val redirector =
            PatchProxy.proxy(arrayOf(map, list), this, changeQuickRedirect, false, 13706)
        return if (redirector.isSupported) {
            redirector.result as Map<String, Any?>
        } else {
            if (list.isNullOrEmpty()) {
                map
            } else {
                map.filterKeys { list.contains(it) }
            }
        }
    }

    /**
     * Fill-only merge that skips every key in excludeKeys. An empty set behaves like merge(Map).
     */
    fun mergeExcludeKey(params: Map<String, Any?>, excludeKeys: Set<String> = emptySet()): TrackParams {
        val redirector =
            PatchProxy.proxy(arrayOf(params, excludeKeys), this, changeQuickRedirect, false, 13683)
        return if (redirector.isSupported) {
            redirector.result as TrackParams
        } else {
            apply {
                params.forEach {
                    if (!excludeKeys.contains(it.key)) {
                        putIfNull(it.key, it.value)
                    }
                }
            }
        }
    }

    /**
     * Fill-only merge into logPb that skips every key in excludeKeys.
     */
    fun mergePbExcludeKey(pbMap: Map<String, Any?>, excludeKeys: Set<String> = emptySet()): TrackParams {
        val redirector =
            PatchProxy.proxy(arrayOf(pbMap, excludeKeys), this, changeQuickRedirect, false, 13684)
        return if (redirector.isSupported) {
            redirector.result as TrackParams
        } else {
            apply {
                pbMap.forEach {
                    if (!excludeKeys.contains(it.key)) {
                        putPbIfNull(it.key, it.value)
                    }
                }
            }
        }
    }

    /**
     * Copies logPb flat into a new JSONObject. It is also what makeJSONObject nests under
     * KEY_LOG_PB. A JSONException keeps only the entries copied before it.
     */
    fun makePbJSONObject(list: List<String>? = null): JSONObject {
        val redirector =
            PatchProxy.proxy(arrayOf(list), this, changeQuickRedirect, false, 13714)
        return if (redirector.isSupported) {
            redirector.result as JSONObject
        } else {
            JSONObject().apply {
                try {
                    if (logPb.isNotEmpty()) {
                        logPb.forEach {
                            put(it.key, it.value)
                        }
                    }
                } catch (e: JSONException) {
                    // ignored
                }
            }
        }
    }

    /**
     * Hands this instance to model.fillTrackParams and returns this for chaining, whatever the
     * model wrote.
     */
    fun update(model: TrackParamsFiller): TrackParams {
        val redirector =
            PatchProxy.proxy(arrayOf(model), this, changeQuickRedirect, false, 13700)
        return if (redirector.isSupported) {
            redirector.result as TrackParams
        } else {
            model.fillTrackParams(this)
            this
        }
    }

    /**
     * Serializes all params with logPb nested, since makeJSONObject is called with no list.
     * Passing the result to merge(String) restores both maps.
     */
    fun toJSON(): String {
        val redirector =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 13662)
        return if (redirector.isSupported) {
            redirector.result as String
        } else {
            makeJSONObject().toString()
        }
    }

    /**
     * Public and mutable, so callers can write to it directly without going through internalPut's
     * conversions and null removal.
     */
    val params: HashMap<String, Any?> = HashMap()
    /**
     * Holds the entries that makeJSONObject nests under KEY_LOG_PB. merge(JSONObject) fills it
     * from that same key.
     */
    val logPb: HashMap<String, Any?> = HashMap()

    companion object {
        // Used both as the nesting key on output and as the key merge(JSONObject) diverts into
        // logPb on input.
        const val KEY_LOG_PB = "log_pb"

        // hotfix redirect hook
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
