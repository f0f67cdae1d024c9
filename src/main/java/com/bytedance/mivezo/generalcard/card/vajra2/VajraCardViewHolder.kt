/*
 * Binds a VajraCard's vajraList into a TransformersLayout and preloads the channels whose entries
 * are visible. onCreate sets default track params, applies the wide layout options and adds a
 * scroll listener. Each bindData then reapplies the layout options, picking the narrow or wide
 * item width from the list size, and binds through a newly created binder. onShow and the scroll
 * listener both read the visible positions of the inner grid and pass those entries' category ids
 * to ChannelServiceProxy.
 */
package com.bytedance.mivezo.generalcard.card.vajra2

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mivezo.basemodel.general.card.VajraCard
import com.bytedance.mivezo.basemodel.general.card.VajraInfo
import com.bytedance.mivezo.channel.service.ChannelServiceProxy
import com.bytedance.mivezo.generalcard.R
import com.bytedance.mivezo.generalcard.card.vajra2.binder.TransformersBinder
import com.bytedance.mivezo.generalcard.card.vajra2.transformer.TransformerContext
import com.bytedance.ultraman.generalcard.mob.MobShowDetectable
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.item.base.CompositeViewHolder
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.item.base.createDataCenter
import com.bytedance.ultraman.utils.dp
import com.bytedance.ultraman.utils.getColorById
import com.bytedance.ultraman.utils.getDimenPixelSize
import com.bytedance.ultraman.utils.getScreenWidth
import com.bytedance.ultraman.utils.modifyMarginParams
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setTrackModel
import com.bytedance.ultraman.generalcard.card.vajra2.TransformersLayout
import com.bytedance.ultraman.generalcard.card.vajra2.DecorationConfig

class VajraCardViewHolder(itemView: View) : CompositeViewHolder<VajraCard>(itemView), TransformerContext,
    MobShowDetectable {

  private val dataCenter = createDataCenter()
  private var binder: TransformersBinder? = null
  /**
   * Starts false, turns true in onShow and back to false in bindData, and isEnabled reports it as
   * is.
   */
  private var recycled = false
  /**
   * The last bound card, kept so preloadChannels can map visible grid positions to category ids.
   */
  private var card: VajraCard? = null

  override fun isEnabled(): Boolean {
    return recycled
  }

  override fun getMobShowDetectViews(): List<View> {
    return listOf(itemView)
  }

  override fun onCreate() {
    // Default track params for the homepage channel module
    setTrackModel(itemView, createTrackModel {
      putIfNull("root_module", "homepage_channel")
      putIfNull("event_module", "homepage_channel")
    })

    // Goes through the nullable cast, so any other item view gets no options and no scroll
    // listener.
    val layout = itemView as? TransformersLayout<VajraInfo>
    configureDecoration(layout, false)
    addScrollListener(layout?.recyclerView)
  }

  override fun bindData(data: VajraCard?, position: Int) {
    recycled = false

    card = data
    // Must run before binder?.bind, because configureDecoration creates the binder used on the
    // next line.
    updateSpacing(data?.vajraList?.size ?: 0)
    binder?.bind(
      itemView.context,
      data?.vajraList,
      itemView as? TransformersLayout<VajraInfo>,
      parentHolder?.fragment?.view,
      this
    )
  }

  private fun addScrollListener(target: RecyclerView?) {
    target?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        handleScroll(target, dx)
      }
    })
  }

  /**
   * A list of 10 or fewer entries gets the narrow width and a 4dp bottom margin; 11 or more get
   * the wider width and no bottom margin; a null list counts as 0.
   */
  private fun updateSpacing(vajraSize: Int) {
    if (vajraSize <= 10) {
      configureDecoration(itemView as? TransformersLayout<VajraInfo>, true)
    } else {
      configureDecoration(itemView as? TransformersLayout<VajraInfo>, false)
    }
  }

  private fun getItemWidth(small: Boolean): Int {
    val edgePadding = 20.dp
    val itemSpace = getDimenPixelSize(R.dimen.mivezo_general_card_spacing_5dp).toFloat()
    return if (small) {
      // Subtracts both 20dp edges and five item gaps; with a 400px screen, 20px edges and 5px gaps
      // that is 400 - 40 - 25 = 335, so each item is 83px after truncation.
      val width = getScreenWidth().toFloat() - 2 * edgePadding - 5 * itemSpace
      (width / 4).toInt()
    } else {
      // Subtracts one edge and 4.5 gaps, so with the same numbers 400 - 20 - 22.5 = 357.5 gives
      // 89px, wider than the small case.
      val width = getScreenWidth().toFloat() - edgePadding - 4.5f * itemSpace
      (width / 4).toInt()
    }
  }

  private fun configureDecoration(layout: TransformersLayout<VajraInfo>?, small: Boolean) {
    // A new binder replaces the old one on each call, including the call from onCreate.
    binder = TransformersBinder()
    val config = DecorationConfig.DecorationConfigBuilder()
        .columnCount(2)
        .showDivider(false).topMargin(29.dp)
        .itemSpacing(5.dp)
        .startPadding(6.0.dp).endPadding(16.0.dp)
        .enabled(true)
        .verticalPadding(16.0.dp)
        .normalColor(getColorById(R.color.mivezo_common_color_line))
        .selectedColor(getColorById(R.color.mivezo_online_theme_main_color))
        .bottomMargin(6.0.dp)
        .itemWidth(getItemWidth(small))
        .build()

    // Sets the bottom margin before the options are applied.
    layout?.modifyMarginParams {
      bottomMargin = if (small) 4.dp else 0.dp
    }
    layout?.setOptions(config)
  }

  /**
   * Does nothing unless the layout manager is a GridLayoutManager; a -1 position falls out through
   * getOrNull, and the id list may be passed on empty.
   */
  private fun preloadChannels(recyclerView: RecyclerView) {
    (recyclerView.layoutManager as? GridLayoutManager)?.also { lm ->
      val first = lm.findFirstVisibleItemPosition()
      val last = lm.findLastVisibleItemPosition()
      val ids = mutableListOf<String>()
      for (i in first..last) {
        card?.vajraList?.getOrNull(i)?.categoryInfo?.categoryId?.also {
          ids.add(it)
        }
      }
      ChannelServiceProxy.preLoadChannel(ids)
    }
  }

  override fun onAttach() {}

  override fun onDetach() {}

  override fun onShow() {
    recycled = true
    (itemView as? TransformersLayout<VajraInfo>)?.also {
      // Releases the adapter's holders first, then preloads what is visible.
      it.transformersAdapter?.releaseHolders()
      it.recyclerView?.also { rv ->
        preloadChannels(rv)
      }
    }
  }

  private fun handleScroll(recyclerView: RecyclerView?, dx: Int) {
    recyclerView?.also { rv ->
      val state = rv.scrollState
      // Preload while idle or dragging, or while settling with a small offset
      val shouldLoad = when (state) {
        RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_IDLE -> true
        // While settling, any leftward scroll passes, since a negative dx is always at most 100;
        // rightward moves pass only up to 100px.
        RecyclerView.SCROLL_STATE_SETTLING -> dx <= 100
        else -> false
      }
      if (!shouldLoad) {
        return
      }
      preloadChannels(rv)
    }
  }

  companion object

}
