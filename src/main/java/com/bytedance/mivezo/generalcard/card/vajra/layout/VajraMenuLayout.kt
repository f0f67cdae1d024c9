/*
 * Wraps a RecyclerView in a LinearLayout to show a menu of VajraInfo items through VajraAdapter,
 * laid out either as one horizontal row or as a vertical grid. Callers set the spacing, padding
 * and singleRow fields, then call setSpanCount, which builds the layout manager and the spacing
 * decoration, and finally setData, which hands the listener, holder factory and items to the
 * adapter.
 */
package com.bytedance.mivezo.generalcard.card.vajra.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mivezo.basemodel.general.card.VajraInfo
import com.bytedance.mivezo.generalcard.card.vajra.adapter.VajraAdapter
import com.bytedance.mivezo.generalcard.card.vajra.b.VajraItemClickListener
import com.bytedance.mivezo.generalcard.card.vajra.holder.VajraViewHolderFactory

class VajraMenuLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var layoutManager: GridLayoutManager
    private var spanCount = 4
    private val recyclerView:RecyclerView = RecyclerView(context)
    var dataList:List<VajraInfo> = ArrayList()
        private set
    var vajraAdapter:VajraAdapter = VajraAdapter(context, this)
    private var itemClickListener: VajraItemClickListener? = null
    var recyclerViewPaddingTop = 0
    var recyclerViewPaddingBottom = 0
    /**
     * The decoration is added once, so the spacing and singleRow values it copies are those
     * current at the first setSpanCount call.
     */
    private var decorationAdded = false
    var columnSpacing = 0

    var rowSpacing = 0
    var singleRow = true

    /**
     * Runs after the property initializers above, so vajraAdapter already exists when it is
     * attached.
     */
    init {
        setupRecyclerView()
    }

    private fun setupRecyclerView() {

        recyclerView.apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            overScrollMode = View.OVER_SCROLL_NEVER
            setHasFixedSize(true)
            adapter = vajraAdapter
        }

        addView(recyclerView)
    }

    private fun updateLayoutManager() {
        layoutManager = if (singleRow) {
            GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false)
        } else {
            GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false)
        }

        recyclerView.apply {
            itemAnimator = null
            layoutManager = this@VajraMenuLayout.layoutManager
            setPadding(0, recyclerViewPaddingTop, 0, recyclerViewPaddingBottom)
            clipToPadding = false

            if (!decorationAdded) {
                decorationAdded = true
                addItemDecoration(
                    VajraGridSpacingItemDecoration(  spanCount, rowSpacing, columnSpacing, singleRow))
            }
        }


    }

    /**
     * The only path to a layout manager; until it is called the list has none.
     */
    fun setSpanCount(spanCount:Int) {
        this.spanCount = spanCount
        updateLayoutManager()
    }
    fun setItemClickListener(listener: VajraItemClickListener):VajraMenuLayout {
        this.itemClickListener = listener
        return this
    }
    /**
     * The listener is read here, so setItemClickListener must come before setData to take effect;
     * the data is copied into a new list.
     */
    fun setData(data: List<VajraInfo>, creator:VajraViewHolderFactory) {
        this.dataList = data.toMutableList()
        vajraAdapter.apply {
            setListener(itemClickListener)
            setHolderCreator(creator)
            replaceItems(this@VajraMenuLayout.dataList)
        }
    }

}
