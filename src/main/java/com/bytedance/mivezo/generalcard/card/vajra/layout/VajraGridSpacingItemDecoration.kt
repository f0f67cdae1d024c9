/*
 * Sets RecyclerView item offsets for a grid of spanCount columns, splitting columnSpacing between
 * neighbours so each inner gap equals columnSpacing. In single-row mode the first and last columns
 * get a 20dp outer margin and no row spacing; otherwise each row after the first gets rowSpacing
 * on top.
 */
package com.bytedance.mivezo.generalcard.card.vajra.layout

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.common.utility.UIUtils
import com.bytedance.ultraman.utils.getAppContext

class VajraGridSpacingItemDecoration(
    private val spanCount: Int,
    private val rowSpacing: Int,
    private val columnSpacing: Int,
    private val singleRow: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Column index drives the left/right split; with spanCount 3, position 4 is column 1.
        val column = position % spanCount
        // 处理列间距
        if (singleRow) {
            applyEdgeSpacing(outRect, column)
        } else {
            applyGridSpacing(outRect, column)
        }
        // 非第一行添加上边距
        if (!singleRow && position >= spanCount) {
            outRect.top = rowSpacing
        }
    }

    private fun applyEdgeSpacing(rect: Rect, column: Int) {
        // 第一个和最后一个item左侧和右侧增加额外的padding
        when {
            column == 0 -> {
                rect.left = UIUtils.dip2Px(getAppContext(), 20f).toInt()
            }

            else -> {
                rect.left = columnSpacing * column / spanCount
            }
        }

        when {
            column == spanCount - 1 -> {
                rect.right = UIUtils.dip2Px(getAppContext(), 20f).toInt()
            }

            else -> {
                rect.right = columnSpacing - columnSpacing * (column + 1) / spanCount
            }
        }
    }

    private fun applyGridSpacing(rect: Rect, column: Int) {
        // With spanCount 3 and columnSpacing 12, the columns get left/right of 0/8, 4/4 and 8/0,
        // so each neighbouring pair adds up to 12.
        rect.left = columnSpacing * (column) / spanCount
        rect.right = columnSpacing - columnSpacing * (column + 1) / spanCount
    }
}
