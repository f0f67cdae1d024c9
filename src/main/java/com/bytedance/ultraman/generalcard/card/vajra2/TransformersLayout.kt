/*
 * Builds a vertical LinearLayout that holds a horizontally scrolling grid RecyclerView with a
 * TransformersFooterView indicator below it. Settings come first from XML attributes in
 * readAttributes, then from setOptions, which keeps the current value wherever a config number or
 * color is unset (zero or negative). These settings feed the span count, the footer style and the
 * spacing given to TransformersAdapterDecoration. setData copies the input and then either
 * reorders it page by page or pads it with null cells. It then rebuilds the decoration, decides
 * whether the footer shows, and pushes the result into TransformersAdapter. setOptions and
 * setListener must be called before setData, because setData reads the counts, reorderItems and
 * the listener at that moment.
 */
package com.bytedance.ultraman.generalcard.card.vajra2

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.generalcard.R
import com.bytedance.mivezo.generalcard.card.vajra2.adapter.TransformersAdapter
import com.bytedance.mivezo.generalcard.card.vajra2.holder.TransformersViewHolderFactory
import com.bytedance.mivezo.generalcard.card.vajra2.listener.OnItemClickListener
import com.bytedance.ultraman.generalcard.card.vajra2.view.TransformersFooterView
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.getColorById

/**
 * 支持数据重排逻辑
 */
class TransformersLayout<T> : LinearLayout {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    //默认5行
    private var rowCount: Int = 5

    //默认每列2个
    private var columnCount: Int = 2

    //Item行间距离
    private var itemSpacing: Int = 0

    //指示器未选中颜色
    private var normalColor = getColorById(R.color.white_20)

    //指示器选中颜色
    private var selectedColor = getColorById(R.color.white_70)

    /**
     * Top and bottom margins of the footer view, applied in applyFooterStyle.
     */
    private var topMargin: Int = 0

    private var bottomMargin: Int = 0

    /**
     * Width and height given to the footer's layout params; itemHeight also seeds itemSpacing in
     * setOptions when the config spacing is negative.
     */
    private var itemWidth: Int = 0
    private var itemHeight: Int = 0

    //指示器大小
    private var indicatorSize: Int = 0

    //轮询效果开关？
    private var loopEnabled = false

    //是否需要数据重排
    private var reorderItems = false

    /**
     * Handed to the adapter only inside setData, so a listener set later takes effect on the next
     * setData call.
     */
    private var listener: OnItemClickListener? = null

    /**
     * Passed to TransformersAdapterDecoration: verticalSpacing separates cells within one slot,
     * and horizontalSpacing is spread across the slots.
     */
    private var verticalSpacing = 0
    private var horizontalSpacing = 0

    var recyclerView: RecyclerView? = null

    var transformersAdapter: TransformersAdapter<T>? = null

    private var footerView: TransformersFooterView? = null

    /**
     * Holds the list actually given to the adapter after reordering or padding, so it may contain
     * null placeholders and be longer than the input.
     */
    var dataList: MutableList<T>? = null
        private set

    private var layoutManager: GridLayoutManager? = null

    /**
     * The last non-null config passed to setOptions; it stays null until then.
     */
    var options: DecorationConfig? = null
        private set

    /**
     * Attributes are read before initView so that columnCount is known when the GridLayoutManager
     * is created with it as the span count.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        readAttributes(context, attrs)
        initView(context)
    }

    fun setData(datas: List<T>?, creator: TransformersViewHolderFactory<T>) {
        if (PatchProxy.proxy(
                arrayOf(
                    datas,
                    creator
                ), this, changeQuickRedirect, false, 4506
            ).isSupported) {
            return
        }
        // A null input becomes an empty list; prepareData still receives the original and leaves
        // dataList untouched for null.
        dataList = if (datas == null) mutableListOf() else datas.toMutableList()
        prepareData(datas)
        // The decoration is sized from the processed list, so null placeholders count toward its
        // slot count.
        updateItemDecoration(dataList?.size ?: 0)
        // Footer visibility uses the original input size, not the padded one.
        updateFooterVisibility(datas)
        transformersAdapter?.also {
            it.setItemClickListener(this.listener)
            it.setHolderCreator(creator)
            it.setViewType(rowCount)
            // The adapter gets a read-only snapshot; a null dataList here returns from setData and
            // skips the footer attach below.
            it.setItems(dataList?.toList() ?: return)
        }
        // 结合样式、数量考虑显示滚动指示点
        if (footerView?.visibility == View.VISIBLE) {
            // Only a footer made visible above is bound to the RecyclerView.
            footerView?.attachRecyclerView(recyclerView)
        }
    }

    private fun applyFooterStyle() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 4494).isSupported) {
            return
        }
        // The footer is sized itemWidth by itemHeight with the stored margins. Its colors,
        // spacing, loop flag and indicator size are then set through chained setters and committed
        // with applyStyle.
        footerView?.layoutParams = LayoutParams(itemWidth, itemHeight).apply {
            this.topMargin = this@TransformersLayout.topMargin
            this.bottomMargin = this@TransformersLayout.bottomMargin
        }
        footerView?.setNormalColor(normalColor)?.setSelectedColor(selectedColor)
            ?.setItemSpacing(itemSpacing)
            ?.setLoopEnabled(loopEnabled)?.setIndicatorSize(indicatorSize)?.applyStyle()
    }

    /**
     * Stores the listener and returns this so it can be chained with setOptions.
     */
    fun setListener(listener: OnItemClickListener): TransformersLayout<T> {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(listener),
            this,
            changeQuickRedirect,
            false,
            4500
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as TransformersLayout<T>
        }
        this.listener = listener
        return this
    }

    private fun prepareData(datas: List<T>?) {
        if (PatchProxy.proxy(arrayOf(datas), this, changeQuickRedirect, false, 4501).isSupported) {
            return
        }
        // Null input changes nothing here. When reordering, dataList is replaced with the
        // page-transposed list; otherwise padData may append placeholders.
        datas?.also {
            if (reorderItems) {
                dataList = arrangeData(it)?.toMutableList()
            } else {
                padData(it)
            }
        }
    }

    /**
     * 底部指示器显示逻辑:
     * 1、rowCount * columnCount 可展示的数据量
     * 2、超过可展示范围才需要显示
     */
    private fun updateFooterVisibility(datas: List<T>?) {
        if (PatchProxy.proxy(arrayOf(datas), this, changeQuickRedirect, false, 4502).isSupported) {
            return
        }
        // A null list compares against -1 and hides the footer. With 5 rows and 2 columns, 10
        // items hide it and 11 show it.
        if (rowCount * columnCount >= (datas?.size ?: -1)) {
            footerView?.visibility = View.GONE
        } else {
            footerView?.visibility = View.VISIBLE
        }
    }

    /**
     * 每一页的数据填充
     */
    private fun padData(datas: List<T>) {
        if (PatchProxy.proxy(arrayOf(datas), this, changeQuickRedirect, false, 4505).isSupported) {
            return
        }
        //只有一列
        if (columnCount <= 1) return
        // The single-column case returned above, keeping the copy made in setData.
        dataList = datas.toMutableList()
        dataList?.also { dataList ->
            val size = dataList.size
            val rowVisibleCount = rowCount.times(columnCount)
            //一页不满足可展示范围
            if (size > rowVisibleCount && size.rem(columnCount) > 0) {
                repeat(columnCount - size.rem(columnCount)) {
                    @Suppress("UNCHECKED_CAST")
                    dataList.add(null as T)
                }
            }
        }
    }

    private fun updateItemDecoration(datasSize: Int) {
        if (PatchProxy.proxy(
                arrayOf(datasSize),
                this,
                changeQuickRedirect,
                false,
                4497
            ).isSupported) {
            return
        }
        //移除其他分隔规则
        val decorationCount = recyclerView?.itemDecorationCount ?: 0
        for (i in 0 until decorationCount) {
            recyclerView?.removeItemDecorationAt(i)
        }
        // An empty list leaves the RecyclerView with no new decoration added.
        if (datasSize == 0) return
        recyclerView?.addItemDecoration(
            TransformersAdapterDecoration(
                datasSize,
                columnCount,
                verticalSpacing,
                horizontalSpacing
            )
        )
    }

    /**
     * 2列5行-》10个一页
     */
    private fun arrangeData(datas: List<T>): List<T>? {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(datas),
            this,
            changeQuickRedirect,
            false,
            4495
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as List<T>
        }
        //只有一列时无需重排
        if (columnCount <= 1) {
            return datas
        }
        if (datas.isNotEmpty()) {
            val singlePageCount = columnCount * rowCount
            val totalCount = datas.size
            // At most rowCount items are copied in their given order with no null cells added.
            if (totalCount <= rowCount) {
                return ArrayList<T>(datas)
            }
            val result = ArrayList<T>()
            // size is the padded length. A partial page shorter than rowCount needs modPageTotal *
            // columnCount cells; otherwise the page is rounded up to a full singlePageCount.
            // Example with 2 columns and 5 rows: 23 items give modPageTotal 3 and size 20 + 6 =
            // 26, while 7 items give 10.
            val size = if (totalCount < singlePageCount) {
                if (totalCount < rowCount) columnCount * totalCount else singlePageCount
            } else {
                val modPageTotal = totalCount % singlePageCount
                when {
                    modPageTotal == 0 -> totalCount
                    modPageTotal < rowCount -> totalCount / singlePageCount * singlePageCount + modPageTotal * columnCount
                    else -> (totalCount / singlePageCount + 1) * singlePageCount
                }
            }
            for (i in 0 until size) {
                val pageNo = i / singlePageCount
                val base = pageNo * singlePageCount
                val pos = i - base
                // Transposes each page: adapter position pos lands in span pos % columnCount of
                // slot pos / columnCount and takes the item at pos / columnCount + (pos %
                // columnCount) * rowCount. With 2 columns and 5 rows, positions 0, 1, 2 and 3 take
                // items 0, 5, 1 and 6, so the first span shows items 0-4 and the second shows 5-9.
                val idx = pos / columnCount + pos % columnCount * rowCount + base
                //剩余空间填空
                if (idx < 0 || totalCount <= idx) {
                    @Suppress("UNCHECKED_CAST")
                    result.add(null as T)
                } else {
                    result.add(datas[idx])
                }
            }
            return result
        } else {
            return datas
        }
    }

    private fun initView(context: Context) {
        if (PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 4498).isSupported) {
            return
        }
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        recyclerView = RecyclerView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER) //滑到底部时也没有阴影出现
            isNestedScrollingEnabled = false//不处理嵌套滚动事件
            setHasFixedSize(true)
        }
        recyclerView?.itemAnimator?.apply {
            // A zero change duration makes item updates swap in place without a change animation.
            changeDuration = 0
        }
        // spanCount is columnCount with HORIZONTAL orientation, so columnCount cells stack
        // vertically in each slot and the slots scroll sideways. Vertical scrolling is turned off.
        layoutManager = object : GridLayoutManager(this@TransformersLayout.context, columnCount, HORIZONTAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView?.layoutManager = layoutManager
        transformersAdapter = TransformersAdapter<T>(context)
        recyclerView?.adapter = transformersAdapter
        recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (PatchProxy.proxy(
                        arrayOf(),
                        this,
                        changeQuickRedirect,
                        false,
                        4493
                    ).isSupported) {
                    return
                }
                // The listener removes itself first, so the adapter receives the RecyclerView
                // width only once, on the first layout pass after it has a size.
                recyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                transformersAdapter?.setSelectedPosition(recyclerView?.width)
            }
        })
        footerView = TransformersFooterView(context)
        // The footer is styled before the views are added; recyclerView is added first, so the
        // footer sits below it in this vertical layout.
        applyFooterStyle()
        addView(recyclerView)
        addView(footerView)
    }

    fun setOptions(config: DecorationConfig?): TransformersLayout<T> {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(config),
            this,
            changeQuickRedirect,
            false,
            4503
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as TransformersLayout<T>
        }
        // A null config leaves every setting unchanged and still returns this.
        config?.also {
            options = it
            // Zero or negative values keep the current setting here; for the colors, indicator
            // size and spacings below, only 0 counts as unset.
            rowCount = if (it.rowCount <= 0) rowCount else it.rowCount
            val column = if (it.columnCount <= 0) columnCount else it.columnCount
            itemWidth = if (it.itemWidth <= 0) itemWidth else it.itemWidth
            itemHeight = if (it.itemHeight <= 0) itemHeight else it.itemHeight
            // A negative spacing falls back to half of itemHeight, which was just updated above;
            // bottomMargin is not taken from the config.
            itemSpacing = if (it.itemSpacing < 0) itemHeight / 2 else it.itemSpacing
            topMargin = if (it.topMargin <= 0) topMargin else it.topMargin
            reorderItems = it.reorderItems
            normalColor = if (it.normalColor == 0) normalColor else it.normalColor
            selectedColor = if (it.selectedColor == 0) selectedColor else it.selectedColor
            loopEnabled = it.loopEnabled
            indicatorSize = if (it.indicatorSize == 0) indicatorSize else it.indicatorSize
            verticalSpacing = if (it.verticalSpacing == 0) verticalSpacing else it.verticalSpacing
            horizontalSpacing = if (it.horizontalSpacing == 0) horizontalSpacing else it.horizontalSpacing
            // The layout manager's span count changes only when the column count actually differs.
            if (column != columnCount) {
                columnCount = column
                layoutManager?.spanCount = column
            }
            // Reapplies the footer's size, margins and colors from the merged values.
            applyFooterStyle()
        }
        return this
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (PatchProxy.proxy(
                arrayOf(
                    context,
                    attrs
                ), this, changeQuickRedirect, false, 4499
            ).isSupported) {
            return
        }
        // The typed-array indexes below follow the order of this attribute array; for example,
        // index 11 is row_count and index 0 is column_count.
        val typeArray = context.obtainStyledAttributes(
            attrs, intArrayOf(
                R.attr.column_count,
                R.attr.transform_enabled,
                R.attr.bottom_margin,
                R.attr.item_height,
                R.attr.top_margin,
                R.attr.item_spacing,
                R.attr.selected_color,
                R.attr.loop_mode_enabled,
                R.attr.indicator_size,
                R.attr.normal_color,
                R.attr.item_width,
                R.attr.row_count
            )
        )
        rowCount = typeArray.getInteger(11, 5)
        columnCount = typeArray.getInteger(0, 2)
        reorderItems = typeArray.getBoolean(1, false)
        //相邻两个之间的间距
        itemSpacing = typeArray.getDimensionPixelSize(5, -1)
        //指示器未选中颜色
        normalColor = typeArray.getColor(9, getColorById(R.color.white_20))
        //指示器选中颜色
        selectedColor = typeArray.getColor(6, getColorById(R.color.white_70))
        topMargin = typeArray.getDimensionPixelSize(4, 0)
        bottomMargin = typeArray.getDimensionPixelSize(2, 0)
        itemWidth = typeArray.getDimensionPixelSize(10, DensityUtils.dpToPx(29))
        itemHeight = typeArray.getDimensionPixelSize(3, DensityUtils.dpToPx(5.0))
        loopEnabled = typeArray.getBoolean(7, false)
        indicatorSize = typeArray.getDimensionPixelSize(8, DensityUtils.dpToPx(16))
        typeArray.recycle()
        // The -1 returned for a missing item_spacing becomes half of 5dp.
        if (this.itemSpacing < 0) {
            this.itemSpacing = DensityUtils.dpToPx(5.0) / 2
        }
        // Non-positive counts from XML fall back to 5 rows and 2 columns, which keeps the page and
        // span math working with positive counts.
        if (rowCount <= 0) rowCount = 5
        if (columnCount <= 0) columnCount = 2
    }
}
