/*
 * Keeps two persistent guide flags, guide finished and loading animation shown, in a key-value
 * repo, each with its own in-memory cache. A getter trusts its cache only once the cache is true.
 * While the cache is false, the getter rereads storage on every call, so a flag written elsewhere
 * still shows up. Setters update the cache and storage together.
 */
package com.bytedance.ultraman.home.noviceguide

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.utils.KevaRepos

/**
 * 用于管理新老用户引导的状态信息。
 */
object NoviceGuideStore {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * False here means not yet seen as true, not known to be false.
     */
    private var finishedCache: Boolean = false
    private var loadingFinishedCache: Boolean = false

    /**
     * 用户是否已经完成过新手引导相关流程。
     */
    fun isFinished(): Boolean {
        val redirectTarget = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5035)
        return if (redirectTarget.isSupported) redirectTarget.result as Boolean else {
            // For example, if true is stored, the first call reads it and caches it, and later
            // calls skip storage.
            if (!finishedCache) finishedCache = KevaRepos.getKyRepo().getBoolean("KEVA_NOVICE_GUIDE_IS_FINISHED", false)
            finishedCache
        }
    }

    /**
     * 新手引导 Loading 动画是否展示完成过。
     */
    fun isLoadingAnimationFinished(): Boolean {
        val redirectTarget = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5036)
        return if (redirectTarget.isSupported) redirectTarget.result as Boolean else {
            if (!loadingFinishedCache) loadingFinishedCache = KevaRepos.getKyRepo().getBoolean("KEVA_GUIDE_LOADING_ANIMATION_FINISHED", false)
            loadingFinishedCache
        }
    }

    /**
     * 设置当前用户已经完成过新手引导相关流程。
     */
    fun setFinished(finished: Boolean) {
        if (PatchProxy.proxy(arrayOf(finished), this, changeQuickRedirect, false, 5038).isSupported) return
        // The cache is written too, so the next isFinished matches the stored value even when
        // false is stored.
        finishedCache = finished
        KevaRepos.getKyRepo().storeBoolean("KEVA_NOVICE_GUIDE_IS_FINISHED", finished)
    }

    /**
     * 设置新手引导 Loading 动画是否已经展示过。
     */
    fun setLoadingAnimationFinished(finished: Boolean) {
        if (PatchProxy.proxy(arrayOf(finished), this, changeQuickRedirect, false, 5037).isSupported) return
        // Same pairing as setFinished, for the loading-animation flag.
        loadingFinishedCache = finished
        KevaRepos.getKyRepo().storeBoolean("KEVA_GUIDE_LOADING_ANIMATION_FINISHED", finished)
    }
}
