/*
 * Reads a User's subscribe and block flags and avatar, keeps search rank and attached info in an
 * ExtraModel's extraMap, and turns a Bundle into a typed object through Gson. Many public names
 * are aliases of one implementation, and the top-level extensions at the end delegate here too.
 * fromBundle first builds a JsonObject from the bundle with toJsonElement, then lets Gson map it
 * onto the class.
 */
package com.bytedance.mivezo.utils

import android.os.Bundle
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.basemodel.ExtraModel
import com.bytedance.mivezo.basemodel.GsonProvider
import com.bytedance.mivezo.basemodel.UrlModel
import com.bytedance.mivezo.basemodel.User
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * 用户状态、搜索埋点附加信息和页面参数解析
 */
object UserUtils {
    private const val KEY_SEARCH_RANK = "search_rank"
    private const val KEY_SEARCH_ATTACHED_INFO = "search_attached_info"

    /**
     * Only a status of exactly 1 counts, and a null user gives false.
     */
    @JvmStatic
    fun isSubscribed(user: User?): Boolean = user?.minorSubscribeStatus == 1

    @JvmStatic
    fun isFollow(user: User?): Boolean = isSubscribed(user)

    @JvmStatic
    fun isFollowed(user: User?): Boolean = isSubscribed(user)

    /**
     * Same rule as subscription: true only when minorBlockStatus is 1.
     */
    @JvmStatic
    fun isBlocked(user: User?): Boolean = user?.minorBlockStatus == 1

    @JvmStatic
    fun isBlock(user: User?): Boolean = isBlocked(user)

    /**
     * 头像按 medium、thumb、larger 的顺序取第一个有的
     */
    @JvmStatic
    fun getAvatarModel(user: User?): UrlModel? =
        user?.avatarMedium ?: user?.avatarThumb ?: user?.avatarLarger

    @JvmStatic
    fun getAvatarUrlModel(user: User?): UrlModel? = getAvatarModel(user)

    @JvmStatic
    fun setSearchRank(model: ExtraModel, rank: Int) {
        // Does nothing when extraMap is null, and the rank goes in as an Int, while getSearchRank
        // reads it back through optString.
        model.extraMap?.put(KEY_SEARCH_RANK, rank)
    }

    @JvmStatic
    fun setSearchAttachedInfo(model: ExtraModel, info: String?) {
        model.extraMap?.put(KEY_SEARCH_ATTACHED_INFO, info)
    }

    /**
     * Null when the model or its extraMap is null, and otherwise whatever optString gives for the
     * key.
     */
    @JvmStatic
    fun getSearchRank(model: ExtraModel?): String? = model?.extraMap?.optString(KEY_SEARCH_RANK)

    @JvmStatic
    fun getSearchAttachedInfo(model: ExtraModel?): String? =
        model?.extraMap?.optString(KEY_SEARCH_ATTACHED_INFO)

    /**
     * Compiles because a User is passed where an ExtraModel is taken, so the rank comes from the
     * user's own extraMap.
     */
    @JvmStatic
    fun getRank(user: User?): String? = getSearchRank(user)

    @JvmStatic
    fun getAttachInfo(user: User?): String? = getSearchAttachedInfo(user)

    /**
     * 把页面参数（路由带来的 query 参数等）按 gson 字段名读成 [clazz]；没有参数时为 null
     */
    @JvmStatic
    fun <T> fromBundle(bundle: Bundle?, clazz: Class<T>): T? {
        // Only a null bundle gives null here, and an empty bundle still goes to Gson as an empty
        // JSON object.
        bundle ?: return null
        val json = JsonObject()
        for (key in bundle.keySet()) {
            @Suppress("DEPRECATION")
            json.add(key, toJsonElement(bundle.get(key)) ?: continue)
        }
        // Any exception from Gson, such as text in a numeric field, makes the whole result null.
        return runCatching { GsonProvider.get().gson.fromJson(json, clazz) }.getOrNull()
    }

    @JvmStatic
    fun <T> fromArguments(bundle: Bundle?, clazz: Class<T>): T? = fromBundle(bundle, clazz)

    @JvmStatic
    fun <T> parseArguments(bundle: Bundle?, clazz: Class<T>): T? = fromBundle(bundle, clazz)

    @JvmStatic
    fun <T> parseParams(bundle: Bundle?, clazz: Class<T>): T? = fromBundle(bundle, clazz)

    @JvmStatic
    fun <T> findArgs(bundle: Bundle?, clazz: Class<T>): T? = fromBundle(bundle, clazz)

    /**
     * Primitives and chars become JSON primitives, a nested Bundle becomes a nested object by
     * recursion, and anything else goes through toJsonTree, giving null if that throws.
     */
    private fun toJsonElement(value: Any?): JsonElement? = when (value) {
        null -> null
        is String -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Char -> JsonPrimitive(value)
        is Bundle -> JsonObject().also { obj ->
            @Suppress("DEPRECATION")
            value.keySet().forEach { k -> toJsonElement(value.get(k))?.let { obj.add(k, it) } }
        }
        else -> runCatching { GsonProvider.get().gson.toJsonTree(value) }.getOrNull()
    }
}

fun User?.isBlocked(): Boolean = UserUtils.isBlocked(this)

fun User?.isSubscribed(): Boolean = UserUtils.isSubscribed(this)

fun User.getAvatarModel(): UrlModel? = UserUtils.getAvatarModel(this)

/**
 * 服务端标记的未成年创作者
 */
val User?.isMinorUser: Boolean
    get() = this?.minorUser == true

fun ExtraModel?.getSearchRank(): String? = UserUtils.getSearchRank(this)

fun ExtraModel?.getSearchAttachedInfo(): String? = UserUtils.getSearchAttachedInfo(this)

/**
 * 搜索结果里的位置
 */
val ExtraModel?.enterPosition: String?
    get() = UserUtils.getSearchRank(this)

/**
 * 按点赞事件更新作品的点赞状态
 */
fun Aweme.applyEnabled(enabled: Boolean) {
    userDigg = if (enabled) 1 else 0
}
