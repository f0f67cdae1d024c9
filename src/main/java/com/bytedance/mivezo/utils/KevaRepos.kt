package com.bytedance.mivezo.utils

import com.bytedance.keva.Keva

/**
 * Each repo opens lazily on first use; changing a name string reads a different store.
 */
object KevaRepos {
    val kyRepo by lazy {
        Keva.getRepo("KY_REPO")
    }

    val settingRepo by lazy {
        Keva.getRepo("setting_repo")
    }

    val exploreCacheRepo by lazy {
        Keva.getRepo("explore_cache")
    }

    val searchRepo by lazy {
        Keva.getRepo("search_repo")
    }

    val pkRepo by lazy {
        Keva.getRepo("pk_repo")
    }
}
