/*
 * Fetches the novice interest list once and passes every item's icon to ImageLoaderKit. loadData
 * subscribes to TeenNoviceActionApi.fetchInterestList on the IO scheduler and handles the result
 * on the main thread. A response with status 0 and a non-empty categoryAgeMapInfo is kept in
 * ageMapResponse and sets loaded, and each item's common_icon goes through loadIconFor. The
 * disposable field doubles as an in-flight marker, so loadData starts a request only when none is
 * pending and nothing has loaded yet. Every method and callback first asks PatchProxy.proxy with
 * quickRedirect and skips its own body when the result is supported.
 */
package com.bytedance.mivezo.home.uitls

import com.bytedance.common.utility.Logger
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.app.LaunchApplication
import com.bytedance.ultraman.basemodel.BaseResponse2
import com.bytedance.mivezo.basemodel.ImageCommonStruct
import com.bytedance.mivezo.basemodel.NoviceInterestListAgeMapResponse
import com.bytedance.mivezo.common_feed.actionapi.TeenNoviceActionApi
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.ss.android.ugc.aweme.base.utils.DimenUtils
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class NoviceGuideLoader {

    companion object {
        /**
         * Passed to every PatchProxy.proxy call here; when the returned result is supported, the
         * caller uses that result or does nothing instead of running its body.
         */
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null

        // 获取图标大小.
        private val iconSize =
            LaunchApplication.getContext().resources.getDimension(2131165607)
                .toInt()

        /**
         * Returns the dimension read once when the companion is initialised, truncated to whole
         * pixels by toInt, unless the proxy supplies a value.
         */
        fun getIconSize(): Int {
            val patchProxyResult = PatchProxy.proxy(
                arrayOfNulls<Any>(0),
                this,
                quickRedirect,
                false,
                5246
            )
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as Int
            }
            return iconSize
        }
    }

    /**
     * Non-null only while a fetch is pending; both callbacks and dispose reset it to null, which
     * is what lets loadData start again.
     */
    private var disposable: Disposable? = null
    /**
     * Becomes true only after a status-0 response with a non-empty map; this class never resets
     * it, so after that loadData makes no more requests.
     */
    var loaded = false
    /**
     * Holds the accepted response; stays null after errors, non-zero status codes or an empty map.
     */
    var ageMapResponse: BaseResponse2<NoviceInterestListAgeMapResponse>? = null
        private set

    /**
     * Cancels a pending fetch and clears the handle, but leaves loaded and ageMapResponse
     * untouched, so a loaded instance still won't refetch.
     */
    fun dispose() {
        if (!PatchProxy.proxy(arrayOfNulls<Any>(0), this, quickRedirect, false, 5253)
                .isSupported
        ) {
            disposable?.dispose()
            disposable = null
        }
    }

    fun loadData() {
        if (!PatchProxy.proxy(arrayOfNulls<Any>(0), this, quickRedirect, false, 5250)
                .isSupported
        ) {
            // A pending subscription or an earlier success makes this call a no-op, which prevents
            // duplicate requests.
            if (this.disposable == null && !this.loaded) {
                this.disposable = TeenNoviceActionApi.fetchInterestList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response: BaseResponse2<NoviceInterestListAgeMapResponse>? ->
                            if (!PatchProxy.proxy(
                                    arrayOf<Any?>(response),
                                    this,
                                    quickRedirect,
                                    false,
                                    5248
                                ).isSupported
                            ) {
                                // Cleared before inspecting the response, so a rejected response
                                // also lets a later loadData retry.
                                disposable = null
                                val statusCode = response?.statusCode
                                // Example: status 0 with a map of two categories is accepted; a
                                // null response, null status or status 1 leaves all state
                                // unchanged.
                                if (statusCode != null && statusCode == 0) {
                                    val map = response?.data?.categoryAgeMapInfo
                                    if (!(map == null || map.isEmpty())) {
                                        this.ageMapResponse = response
                                        loaded = true
                                        // Walks every category and every item; null category
                                        // entries or null lists are skipped.
                                        response?.data?.categoryAgeMapInfo?.forEach { (_, categoryListInfo) ->
                                            categoryListInfo?.list?.forEach { noviceInterest ->
                                                loadIconFor(noviceInterest.common_icon)
                                            }
                                        }
                                    }
                                }
                            }
                        }, { error ->
                            if (!PatchProxy.proxy(
                                    arrayOf<Any?>(error),
                                    this,
                                    quickRedirect,
                                    false,
                                    5249
                                ).isSupported
                            ) {
                                // Errors are only logged; with the handle cleared and loaded still
                                // false, the next loadData call retries.
                                this.disposable = null
                                Logger.d(
                                    "NoviceGuidePagerFragment",
                                    "loadDataInternal onError$error"
                                )
                            }
                        }
                    )
            }
        }
    }

    private fun loadIconFor(icon: ImageCommonStruct?) {
        if (!PatchProxy.proxy(
                arrayOf(icon),
                this, quickRedirect, false, 5251
            ).isSupported
        ) {
            // A null icon is skipped; otherwise the image is requested at a square size read
            // through DimenUtils from the same resource id as iconSize, with the interest_page
            // tag.
            icon?.let {
                val holderId = DimenUtils.getDimensionPixelSize(2131165607)
                ImageLoaderKit.loadCommonStructUrl(
                    it,
                    holderId,
                    holderId,
                    "interest_page"
                ) {
                    if (!PatchProxy.proxy(
                            arrayOf<Any>(this),
                            this@NoviceGuideLoader,
                            quickRedirect,
                            false,
                            5247
                        ).isSupported
                    ) {
                        it.a(getIconSize(), getIconSize())
                        it.d(true)
                    }
                }
            }
        }
    }

}
