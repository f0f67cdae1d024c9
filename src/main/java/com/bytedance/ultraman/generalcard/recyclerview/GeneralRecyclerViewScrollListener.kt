/*
 * Watches scrolling on a list backed by GeneralFeedAdapter and, on each scroll event, reports two
 * index ranges. The prefetch range covers up to prefetchCount rows beyond the edge visible child
 * in the scroll direction. The visible range covers the first to last visible data rows. With any
 * other adapter, or with prefetchCount of zero or less, neither handler is called.
 */
package com.bytedance.ultraman.generalcard.recyclerview

import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.utils.appContext
import com.ss.android.ugc.aweme.utils.AppLogger
import kotlin.math.max
import kotlin.math.min
import com.bytedance.mivezo.generalcard.recyclerview.getFirstVisibleChildIdx
import com.bytedance.mivezo.generalcard.recyclerview.getLastVisibleChildIdx

class GeneralRecyclerViewScrollListener(
  private val prefetchCount: Int,
  private val prefetchHandler: ((Int, Int) -> Unit),
  private val visibleRangeHandler: ((Int, Int) -> Unit)?
) : RecyclerView.OnScrollListener() {
  private companion object {
    @JvmField
    var quickRedirect: ChangeQuickRedirect? = null
  }

  private val frescoThreshold: Int

  init {
    val vc = ViewConfiguration.get(appContext)
    // The value is ten times the touch slop, and here it is only logged.
    frescoThreshold = vc.scaledTouchSlop * 10
    AppLogger.log("GeneralRecyclerViewScrollListener", "frescoImgPipelineThreshold: $frescoThreshold")
  }

  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    val result = PatchProxy.proxy(
      arrayOf(recyclerView, dx, dy), this, quickRedirect, false, 4624
    )
    if (result.isSupported) return
    super.onScrolled(recyclerView, dx, dy)
    AppLogger.log(
      "GeneralRecyclerViewScrollListener",
      "onScrolled scrollState: ${recyclerView.scrollState}; dy: $dy"
    )
    if (prefetchCount <= 0) return
    (recyclerView.adapter as? GeneralFeedAdapter)?.let { adapter ->
      val searchIdx = if (dy >= 0) {
        recyclerView.getLastVisibleChildIdx()
      } else {
        recyclerView.getFirstVisibleChildIdx()
      }
      // -1 means no visible child, and with no data rows only the footer shows: neither handler is called.
      if (searchIdx == -1 || adapter.getBasicItemCount() == 0) return

      // prefetch up to prefetchCount items ahead in the scroll direction
      val pos = if (dy >= 0) {
        min(adapter.getBasicItemCount() - 1, searchIdx + prefetchCount)
      } else {
        max(0, searchIdx + -1 * prefetchCount)
      }
      // Example with 20 rows and prefetchCount 3: scrolling down from index 5 gives pos 8 and the
      // range (6, 8), and scrolling up from index 5 gives pos 2 and the range (2, 4). At the last
      // row, index 19, pos clamps to 19 and the range is (19, 19).
      prefetchHandler.invoke(
        min(searchIdx + 1, pos),
        max(searchIdx + -1, pos)
      )
      // The last index is capped at the final data row, so a visible footer never widens the
      // reported range.
      visibleRangeHandler?.invoke(
        max(0, recyclerView.getFirstVisibleChildIdx()),
        min(adapter.getBasicItemCount() - 1, recyclerView.getLastVisibleChildIdx())
      )
    }
  }
}
