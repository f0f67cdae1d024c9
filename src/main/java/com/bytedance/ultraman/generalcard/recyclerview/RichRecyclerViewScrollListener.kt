/*
 * Follows the same scroll logic as GeneralRecyclerViewScrollListener, but only for a list whose
 * adapter is RichAdapter. For other adapters it does nothing. On each scroll it sends the prefetch
 * range beyond the edge visible child to prefetchHandler. It sends the visible data range to
 * visibleRangeHandler, which defaults to null.
 */
package com.bytedance.ultraman.generalcard.recyclerview

import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ultraman.channel.rich.RichAdapter
import com.bytedance.ultraman.utils.appContext
import com.ss.android.ugc.aweme.utils.AppLogger
import kotlin.math.max
import kotlin.math.min
import com.bytedance.mivezo.generalcard.recyclerview.getFirstVisibleChildIdx
import com.bytedance.mivezo.generalcard.recyclerview.getLastVisibleChildIdx

class RichRecyclerViewScrollListener(
  private val prefetchCount: Int,
  private val prefetchHandler: ((Int, Int) -> Unit),
  private val visibleRangeHandler: ((Int, Int) -> Unit)? = null
) : RecyclerView.OnScrollListener() {
  private companion object {
    @JvmField
    var quickRedirect: ChangeQuickRedirect? = null
  }

  private val frescoThreshold: Int

  init {
    val vc = ViewConfiguration.get(appContext)
    frescoThreshold = vc.scaledTouchSlop * 10
    // Logs under the same tag as GeneralRecyclerViewScrollListener, so both listeners' lines
    // appear together.
    AppLogger.log("GeneralRecyclerViewScrollListener", "frescoImgPipelineThreshold: $frescoThreshold")
  }

  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    val result = PatchProxy.proxy(
      arrayOf(recyclerView, dx, dy), this, quickRedirect,
      false, 4635
    )
    if (result.isSupported) return
    super.onScrolled(recyclerView, dx, dy)
    AppLogger.log(
      "GeneralRecyclerViewScrollListener",
      "onScrolled scrollState: ${recyclerView.scrollState}; dy: $dy"
    )

    // A prefetchCount of zero or less turns off both handlers.
    if (prefetchCount <= 0) return

    (recyclerView.adapter as? RichAdapter)?.let { adapter ->
      val searchIdx = if (dy >= 0) {
        recyclerView.getLastVisibleChildIdx()
      } else {
        recyclerView.getFirstVisibleChildIdx()
      }
      // Only a missing visible child stops here, and the row count is not checked. With 0 rows and
      // an anchor of 0 scrolling down, pos is min(-1, 3) = -1, and the prefetch range comes out as
      // (-1, -1).
      if (searchIdx == -1) return

      //prefetch
      val pos = if (dy >= 0) {
        min(adapter.getBasicItemCount() - 1, searchIdx + prefetchCount)
      } else {
        max(0, searchIdx + -1 * prefetchCount)
      }

      // Scrolling down from index 10 with prefetchCount 4 and 30 rows gives pos 14 and the range
      // (11, 14).
      prefetchHandler.invoke(
        min(searchIdx + 1, pos),
        max(searchIdx + -1, pos)
      )



      // The first index is clamped to at least 0, and the last is capped at RichAdapter's final
      // data row.
      visibleRangeHandler?.invoke(
        max(0, recyclerView.getFirstVisibleChildIdx()),
        min(adapter.getBasicItemCount() - 1, recyclerView.getLastVisibleChildIdx())
      )
    }
  }
}
