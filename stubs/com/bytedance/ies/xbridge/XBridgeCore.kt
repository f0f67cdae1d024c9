// Stand-in for the bridge SDK's core: parameter types, platforms, the method interface every bridge
// method implements, and the registry of method classes by namespace.
package com.bytedance.ies.xbridge

import com.bytedance.ies.xbridge.model.context.XBridgeContextProviderFactory
import java.util.concurrent.ConcurrentHashMap

/** Parameters of a call. */
typealias BridgeParams = ReadableMap
typealias o = ReadableMap

/** The types a parameter value can have. */
enum class PathValue { Null, Boolean, Int, Number, String, Map, Array }

/** Where a page runs. */
enum class BridgePlatform { ALL, WEB, LYNX, RN }
typealias BridgeType = BridgePlatform
typealias g = BridgePlatform

/** A bridge method: what the registry stores and the container calls. */
interface TypeAdapter2 {
    enum class Privacy { PUBLIC, PROTECT, PRIVATE, SECURE }
    enum class AccessLevel { PUBLIC, PROTECT, PRIVATE, SECURE }

    /** The answer to a call: a map with "code" (1 success), "msg" and "data". */
    interface Callback {
        fun onResult(data: Map<String, Any?>)
    }

    /** Sends an event to the page. */
    interface EventEmitter {
        fun emit(eventName: String, params: BridgeParams?)
    }

    fun methodName(): String
    fun privacy(): Privacy = Privacy.PUBLIC
    fun bind(contextProviderFactory: XBridgeContextProviderFactory?) {}
    fun release() {}
    fun handle(params: BridgeParams, callback: Callback, type: BridgePlatform)
    fun provideMethod(): Class<*>? = null
    fun provideResult(): Class<*>? = null
}
typealias d_2 = TypeAdapter2

/** Bridge methods by namespace and name. */
object XBridgeRegistry {
    private val namespaces = ConcurrentHashMap<String, ConcurrentHashMap<String, Class<out TypeAdapter2>>>()

    @JvmStatic
    fun register(clazz: Class<out TypeAdapter2>, platform: BridgePlatform?, namespace: String) {
        val name = runCatching { clazz.newInstance().methodName() }.getOrNull() ?: return
        namespaces.getOrPut(namespace.ifEmpty { "DEFAULT" }) { ConcurrentHashMap() }[name] = clazz
    }

    /** The methods of a namespace, by name. */
    @JvmStatic
    fun methodsFor(platform: BridgePlatform, namespace: String): Map<String, Class<out TypeAdapter2>>? =
        namespaces[namespace.ifEmpty { "DEFAULT" }]?.toMap()
}

/** Registers method classes globally. */
object c_2 {
    @JvmStatic
    fun a(clazz: Class<out TypeAdapter2>, platform: BridgePlatform?, namespace: String) =
        XBridgeRegistry.register(clazz, platform, namespace)
}

/** A namespace's method classes, collected before they are registered. */
class i {
    private var namespace = "DEFAULT"
    private val classes = LinkedHashMap<String, Class<out TypeAdapter2>>()

    fun a(namespace: String) { this.namespace = namespace }

    fun a(clazz: Class<out TypeAdapter2>) {
        val name = runCatching { clazz.newInstance().methodName() }.getOrNull() ?: clazz.name
        classes[name] = clazz
    }

    /** The method classes by name. */
    fun a(platform: BridgePlatform): Map<String, Class<out TypeAdapter2>>? = LinkedHashMap(classes)

    companion object {
        /** A copy of a registry. */
        @JvmStatic
        fun a(other: i): i = i().also { copy ->
            copy.namespace = other.namespace
            copy.classes.putAll(other.classes)
        }
    }
}

object ParamUtils {
    @JvmStatic
    fun getString(params: BridgeParams, key: String): String =
        if (params.has(key)) params.getValue(key).asString() ?: "" else ""

    @JvmStatic
    fun getObject(params: BridgeParams, key: String): BridgeParams? =
        if (params.has(key)) params.getValue(key).asMap() else null
}

object XBridgeParamUtils {
    @JvmStatic
    fun getBoolean(params: BridgeParams, key: String, default: Boolean): Boolean {
        if (!params.has(key)) return default
        val value = params.getValue(key)
        return if (value.type == PathValue.Boolean) value.asBoolean() else default
    }
}

object ReadableMapUtils {
    @JvmStatic
    fun optString(map: ReadableMap, key: String): String = ParamUtils.getString(map, key)

    @JvmStatic
    fun optMap(map: ReadableMap, key: String): ReadableMap? = ParamUtils.getObject(map, key)
}

/** A string parameter, or "" when missing or not a string. */
fun getStringParam(params: BridgeParams, key: String): String = ParamUtils.getString(params, key)

/** The registered methods split by style: getMethods gives those written as BridgeMethod, getLegacyMethods the rest. */
object BridgeRegistry {
    @JvmStatic
    fun getMethods(type: BridgeType, namespace: String): Map<String, Class<*>>? =
        XBridgeRegistry.methodsFor(type, namespace)?.filterValues { BridgeMethod::class.java.isAssignableFrom(it) }

    @JvmStatic
    fun getLegacyMethods(type: BridgeType, namespace: String): Map<String, Class<*>>? =
        XBridgeRegistry.methodsFor(type, namespace)?.filterValues { !BridgeMethod::class.java.isAssignableFrom(it) }
}
