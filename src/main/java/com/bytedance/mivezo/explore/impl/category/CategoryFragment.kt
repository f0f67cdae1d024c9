/*
 * Shows every category as a four-column grid of menu items inside the host fragment's view, and
 * warms up each category's recommend feed. When the view is ready, onViewPrepared first styles the
 * VajraMenuLayout with spacing, margins, padding and span count. Then loadCategories reads the
 * category list from the host arguments, binds it through VajraMenuBuilder and passes it to
 * preloadCategories, which queues staggered feed loads on the main thread. If no list can be read,
 * the page backs out. Each method first calls PatchProxy.proxy, and when that reports isSupported
 * it returns early or returns the proxied result.
 */
package com.bytedance.mivezo.explore.impl.category

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.mivezo.basemodel.general.card.VajraInfo
import com.bytedance.mivezo.common_feed.recommend.RecommendFeedLoader
import com.bytedance.mivezo.common_feed.recommend.RecommendPreloadCache
import com.bytedance.mivezo.common_feed.settings.RecommendPreloadSettings
import com.bytedance.mivezo.explore.impl.R
import com.bytedance.mivezo.explore.impl.listener.ExplorePageListener
import com.bytedance.mivezo.generalcard.card.vajra.layout.VajraMenuLayout
import com.bytedance.mivezo.generalcard.card.vajra.menu.VajraMenuBuilder
import com.bytedance.mivezo.generalcard.holder.Exposable
import com.bytedance.mivezo.uikits.base.fragment.BaseFragmentHost
import com.bytedance.ultraman.utils.dpToPx
import com.bytedance.ultraman.utils.getDimenPixelSize
import com.bytedance.ultraman.utils.modifyMarginParams

class CategoryFragment : BaseFragmentHost(), ExplorePageListener, Exposable {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Starts true and changes only through setHidden; onPageShow acts only after it has been set
     * to false.
     */
    private var hidden = true

    override fun isExposable(): Boolean = false

    /**
     * Looks the layout up in the host fragment's view, so the result is null while the host
     * fragment or its view is absent.
     */
    private fun findMenuLayout(): VajraMenuLayout? {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4092)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as VajraMenuLayout
        } else hostFragment?.view?.findViewById(R.id.vajra_menu_layout)
    }

    /**
     * 根据一行 4 列的数量动态计算列间距
     */
    private fun computeColumnSpacing(): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4093)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        val startSpace = getDimenPixelSize(R.dimen.ky_space_24)
        val endSpace = getDimenPixelSize(R.dimen.category_margin_end)
        // Uses the same start and end insets that MarginSetter applies as margins, and 4 columns
        // to match setSpanCount(4). Whatever computeItemWidth returns becomes the column spacing.
        return VajraMenuBuilder().computeItemWidth(startSpace, endSpace, 4f)
    }

    override fun onPageHide() {}

    override fun onPageShow() {
        // Releases the adapter's holders only when the page is not hidden; while hidden keeps its
        // initial true, showing the page does nothing.
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4094).isSupported && !hidden)
            findMenuLayout()?.vajraAdapter?.releaseHolders()
    }

    /**
     * 计算并设置分类页卡片布局
     */
    private fun setupMenuLayout() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4090).isSupported) {
            return
        }
        findMenuLayout()?.apply {
            rowSpacing = getDimenPixelSize(R.dimen.ky_space_16)
            columnSpacing = computeColumnSpacing()
            // MarginSetter sets the left and right margins from the same dimens that
            // computeColumnSpacing uses, so the two should be kept in step.
            modifyMarginParams(this, MarginSetter)
            singleRow = false
            recyclerViewPaddingTop = dpToPx(32)
            recyclerViewPaddingBottom = dpToPx(64)
            setSpanCount(4)
        }
    }

    private fun loadCategories(): Boolean {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4089)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        // The safe cast turns a missing or non-list argument into null, and the method then
        // returns false. A null context also gives false, and true comes back only after both bind
        // and preload have run.
        return (getHostArguments().getSerializable("all_category_vajra_info_list") as? List<VajraInfo>)?.let {
            context?.run {
                VajraMenuBuilder().bind(this, it, findMenuLayout(), this@CategoryFragment)
                preloadCategories(it)
                true
            }
        } ?: false
    }

    fun setHidden(hidden: Boolean) {
        this.hidden = hidden
    }

    override fun onViewPrepared(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 4095).isSupported) {
            return
        }
        setupMenuLayout()
        // The layout is styled before categories are bound; if no category list could be bound,
        // the fragment leaves the page with a back press.
        if (!loadCategories()) performBackPress()
    }

    /**
     * 预加载各分类feed数据
     */
    private fun preloadCategories(categories: List<VajraInfo>) {
        val list = categories
        if (PatchProxy.proxy(arrayOf<Any>(list), this, changeQuickRedirect, false, 4091).isSupported) {
            return
        }
        // A category needs a scheme with a category_id query parameter; entries that fail any step
        // are dropped before indexing, so index counts only the surviving ones.
        list.map { it.scheme }.filterNotNull()
                .map { Uri.parse(it) }.filterNotNull()
                .map { it.getQueryParameter("category_id") }.filterNotNull()
                .forEachIndexed { index, categoryId ->
                    val settings = SettingsManager.obtain(RecommendPreloadSettings::class.java)
                    // A category already marked loaded is skipped but still uses up its index.
                    // Marking it before posting keeps a repeated call from queueing the same id
                    // twice.
                    if (!RecommendPreloadCache.isCategoryLoaded(categoryId)) {
                        RecommendPreloadCache.markCategoryLoaded(categoryId)
                        // The delay is index times requestInterval, or 0 when there is no config.
                        // With a 200 ms interval, indexes 0, 1 and 2 load after 0, 200 and 400 ms.
                        mainHandler.postDelayed(
                                PreloadRunnable(categoryId), (index * (settings.getConfig()?.requestInterval ?: 0L)).toLong()
                        )
                    }
                }
    }

    class PreloadRunnable(private val categoryId: String) : Runnable {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun run() {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 4087).isSupported) {
                return
            }
            RecommendFeedLoader.loadRecommendFeed(categoryId, true)
        }
    }

    /**
     * Bound to the main looper, so every posted preload runs on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    object MarginSetter : (ViewGroup.MarginLayoutParams) -> Unit {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun invoke(it: ViewGroup.MarginLayoutParams) {
            applyMargins(it)
        }

        fun applyMargins(it: ViewGroup.MarginLayoutParams) {
            if (PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 4088).isSupported) {
                return
            }
            it.leftMargin = getDimenPixelSize(R.dimen.ky_space_24)
            it.rightMargin = getDimenPixelSize(R.dimen.category_margin_end)
        }
    }
}
