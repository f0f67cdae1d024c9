// Stand-in for the offline-package (Gecko) client: packages live on disk as
// <root>/<accessKey>/<channel>/<version>/res/...; there is no update server, so a check
// reports the local package and no updates.
package com.bytedance.geckox

import android.content.Context
import android.util.Pair
import com.bytedance.geckox.model.CheckRequestBodyModel
import com.bytedance.geckox.model.LocalPackageModel
import com.bytedance.geckox.utils.k
import java.io.File

/** Client settings, made by [e_2.a_2]. */
class e_2 private constructor(val context: Context, val rootDir: File?, val accessKeys: List<String?>) {
    class a_2(private val context: Context) {
        private var rootDir: File? = null
        private val accessKeys = mutableListOf<String?>()
        /**
         * These setters drop their argument and return the builder unchanged, so only the context,
         * root directory and access keys reach the settings; the real Gecko builder keeps each
         * setting.
         */
        fun c(appVersion: String?) = this
        fun a(value: String?) = this
        fun b(value: String?) = this
        fun d(host: String?) = this
        fun a(listener: com.bytedance.geckox.statistic.a_2?) = this
        fun a(accessKeys: Array<String?>) = apply { this.accessKeys.addAll(accessKeys) }
        fun b(accessKeys: Array<String?>) = apply { this.accessKeys.addAll(accessKeys) }
        fun a(secure: Boolean) = this
        fun a(rootDir: File) = apply { this.rootDir = rootDir }
        fun a(): e_2 = e_2(context, rootDir, accessKeys.distinct())
    }
}

class OptionCheckUpdateParams {
    var customParam: Map<String, Map<String, String>>? = null
        private set
    var listener: com.bytedance.geckox.e.a_2? = null
        private set
    var lazyUpdate = false
        private set
    var channelUpdatePriority = 0
        private set
    fun setCustomParam(value: Map<String, Map<String, String>>) = apply { customParam = value }
    fun setListener(value: com.bytedance.geckox.e.a_2) = apply { listener = value }
    fun setLazyUpdate(value: Boolean) = apply { lazyUpdate = value }
    fun setChannelUpdatePriority(value: Int) = apply { channelUpdatePriority = value }
}

/** The client. */
class c_2 private constructor(private val config: e_2) {

    /** Checks the target channels: reports each local package, then a server answer with no updates. */
    fun a(groupType: String?, targets: Map<String, List<CheckRequestBodyModel.TargetChannel>>, params: OptionCheckUpdateParams) {
        val listener = params.listener ?: return
        val root = config.rootDir ?: return
        val requested = HashMap<String, List<Pair<String, Long>>>()
        for ((accessKey, channels) in targets) {
            requested[accessKey] = channels.map { target ->
                val version = k.c(root, accessKey, target.channel)
                if (version != null) {
                    listener.a(LocalPackageModel(accessKey, target.channel, version))
                }
                Pair(target.channel, version ?: 0L)
            }
        }
        listener.a(requested, emptyMap())
    }

    companion object {
        @JvmStatic
        fun a(config: e_2): c_2 = c_2(config)
    }
}
