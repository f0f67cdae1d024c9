/*
 * Builds the knowledge-point tag row and the knowledge-graph entry for an album detail page, and
 * opens the graph page when that area is tapped. Each albumDetailLive emission rebuilds the tags
 * that fit the screen, adjusts the container margins, replaces the gesture detector with a
 * listener bound to that detail, and schedules a graph preload. onViewPrepared sends the section's
 * touches to the current detector, so taps do nothing until a detail has arrived. knowledgeId
 * links the observer and onDestroyView, so each preload is evicted when the entity changes or the
 * view goes away. pageIndexLive only toggles or detaches the knowledge card.
 */
package com.bytedance.ultraman.m_album_feed.section.knowledgegraph

import android.text.TextUtils
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.GestureDetectorCompat
import com.bytedance.ies.dmt.ui.display.TypeAdapter2
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.basemodel.knowledge.AlbumDetailV3
import com.bytedance.mivezo.common_feed.api.AlbumAwemeId
import com.bytedance.ultraman.m_album_feed.R
import com.bytedance.mivezo.m_album_feed.cache.AlbumCard
import com.bytedance.mivezo.m_album_feed.cache.AlbumDetailCache
import com.bytedance.mivezo.m_album_feed.cache.AlbumPreloader
import com.bytedance.mivezo.m_album_feed.event.KnowledgeGraphEvent
import com.bytedance.mivezo.m_album_feed.preload.KnowledgeGraphPreloader
import com.bytedance.mivezo.m_album_feed.section.AlbumKnowledgeFragment
import com.bytedance.ultraman.tracker.events.trackKnowledgeDetailPageAction
import com.bytedance.ultraman.utils.dp2px
import com.bytedance.ultraman.utils.getAppContext
import com.bytedance.ultraman.utils.getColorById
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.modifyMarginParams
import com.bytedance.ultraman.utils.removeFromParent
import com.bytedance.ultraman.utils.setVisibleOrGone
import com.bytedance.ultraman.utils.gecko.GeckoHelper
import com.bytedance.mivezo.utils.track.buildTrackRoute
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setTrackModel
import com.bytedance.ultraman.utils.track.store.TrackStore
import com.ss.android.ugc.aweme.utils.AppLogger
import com.ss.android.ugc.aweme.utils.JsonUtils
import java.net.URLEncoder

class KnowledgeGraphSection : AlbumKnowledgeFragment() {
  /**
   * Last non-empty graph entity id that was preloaded. It is evicted when a different id arrives
   * or the view is destroyed.
   */
  private var knowledgeId: String? = null
  /**
   * Stays null until the first detail emission, and each emission replaces it.
   */
  private var gestureDetector: GestureDetectorCompat? = null

  override fun onLazyInit() {
    super.onLazyInit()
    observeLiveData(knowledgeDataVm?.albumDetailLive) { detail ->
      fragment.requireView().apply {
        val flexKnowledgePointContainer = findViewById<LinearLayout>(R.id.flex_knowledge_point_container).apply { removeAllViews() }
        val knowledgePoints = detail?.graphSummary?.knowledgePoints?.toList()
        // 知识标签超出宽度就只显示部分标签
        val screenWidth = TypeAdapter2.screenWidth(getAppContext()) - 64.dp2px()
        val views = mutableListOf<DmtTextView>()
        var consumedKnowledgePointWidth = 0
        // Each tag is measured with no size limit. Its width and an 8dp gap (for every tag but the
        // first) are added to the total. The tag is kept before the check, so the tag that leaves
        // less than 78dp is still shown. With 296dp and tags of 100, 100 and 80dp: after two tags
        // 208dp is used and 88dp is left, so the loop goes on; the third brings the total to
        // 296dp, leaving 0, so it stops with three tags.
        run measure@{
          knowledgePoints?.forEachIndexed { index, content ->
            val tagView = createKnowledgeTag(content)
            tagView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
              View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            consumedKnowledgePointWidth += tagView.measuredWidth
            if (index != 0) {
              consumedKnowledgePointWidth += 8.dp2px()
            }
            views.add(tagView)
            if (screenWidth - consumedKnowledgePointWidth < 78.dp2px()) {
              return@measure
            }
          }
        }
        AppLogger.log("KnowledgeGraphComponent", "consumedKnowledgePointWidth: $consumedKnowledgePointWidth")
        // The 8dp start margins match the gaps counted during measurement.
        views.forEachIndexed { index, textView ->
          val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
          if (index != 0) {
            layoutParams.marginStart = 8.dp2px()
          }
          flexKnowledgePointContainer.addView(textView, layoutParams)
        }
        flexKnowledgePointContainer.setVisibleOrGone(knowledgePoints?.isEmpty() == false)
        findViewById<LinearLayout>(R.id.container).modifyMarginParams {
          // With no tags the container gets 21dp top and bottom; with tags it gets 16dp top and no
          // bottom margin.
          topMargin = if (knowledgePoints.isNullOrEmpty()) {
            21.dp2px()
          } else {
            16.dp2px()
          }
          bottomMargin = if (knowledgePoints.isNullOrEmpty()) {
            21.dp2px()
          } else {
            0
          }
        }
      }
      // needRequest is true here, so a cached card without an aweme starts a fetch, and a later
      // tap can read afterWords from the cache.
      getAweme(detail?.albumId, true)
      // A new listener is built for each emission, so a tap always uses the latest detail.
      val tapListener = GraphTapListener(fragment.requireView().findViewById(R.id.knowledge_graph_section), detail)
      gestureDetector = GestureDetectorCompat(fragment.context, tapListener)
      detail?.graphSummary?.knowledgeGraphEntityId?.let { graphEntityId ->
        if (graphEntityId.isNotEmpty()) {
          // Only a changed id evicts the old preload. Null or empty ids skip this block and leave
          // knowledgeId unchanged.
          if (graphEntityId != knowledgeId) {
            KnowledgeGraphPreloader.evict(knowledgeId)
          }
          knowledgeId = graphEntityId
          // 延迟预加载知识图谱
          fragment.requireView().findViewById<FrameLayout>(R.id.knowledge_graph_section).postDelayed({
            KnowledgeGraphPreloader.preload(graphEntityId)
          }, 3000L)
        }
      }
    }
    observeLiveData(knowledgeDataVm?.pageIndexLive) {
      fragment.requireView().apply {
        // Index 1 shows the card and hides the tags. Indexes 0 and -1 hide the card and detach it.
        // Any other value only hides it.
        when (it) {
          1 -> {
            findViewById<LinearLayout>(R.id.flex_knowledge_point_container).setVisibleOrGone(false)
            findViewById<View>(R.id.layout_knowledge_card).setVisibleOrGone()
          }
          0 -> {
            findViewById<View>(R.id.layout_knowledge_card).setVisibleOrGone(false)
            findViewById<View>(R.id.layout_knowledge_card).removeFromParent()

          }
          -1 -> {
            findViewById<View>(R.id.layout_knowledge_card).setVisibleOrGone(false)
            findViewById<View>(R.id.layout_knowledge_card).removeFromParent()
          }
          else -> {
            findViewById<View>(R.id.layout_knowledge_card).setVisibleOrGone(false)
          }
        }
      }
    }
  }

  override fun onDestroyView() {
    // Evicts before super tears down the view, so an entity preloaded for this section is not
    // kept.
    KnowledgeGraphPreloader.evict(knowledgeId)
    super.onDestroyView()
  }

  private fun createKnowledgeTag(content: String): DmtTextView {
    val textView = DmtTextView(context)
    textView.setTextColor(getColorById(R.color.colorWhite))
    // Limited to one line with an end ellipsis, so a long tag is truncated and keeps its measured
    // width.
    textView.maxLines = 1
    textView.ellipsize = TextUtils.TruncateAt.END
    textView.setBackgroundResource(R.drawable.bg_knowledge_point)
    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
    textView.setPadding(8.0.dp2px(), 4.0.dp2px(), 8.0.dp2px(), 4.0.dp2px())
    textView.text = content
    // Replaced by the params given to addView when the tag is attached.
    textView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    return textView
  }

  override fun onViewPrepared(view: View) {
    super.onViewPrepared(view)
    view.findViewById<FrameLayout>(R.id.knowledge_graph_section).setTrackModel(createTrackModel {
      putIfNull("action", "click_map")
    })
    view.findViewById<FrameLayout>(R.id.knowledge_graph_section).setOnTouchListener(object : View.OnTouchListener {
      override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Returns false while no detector exists, so touches fall through.
        return gestureDetector?.onTouchEvent(event) ?: false
      }

    })
  }

  private class GraphTapListener(
    private val view: View,
    private val albumDetail: AlbumDetailV3?
  ) : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapUp(ev: MotionEvent?): Boolean {
      // The tap is handled only when isDebounced returns non-null.
      val shouldHandle = view.isDebounced() != null
      if (shouldHandle) {
        // The frozen view params get the two module keys. Only the keys in trackKeys are then
        // written to the JSON string.
        val params = TrackStore.freeze(view).get().apply {
          put("event_module", "knowledge_map")
          put("previous_module", "knowledge_detail")
        }
        val trackParams = params.makeJSONObject(trackKeys).toString()
        val targetUrl = GeckoHelper.getResourceUrl("ky_mivezo_lynx/pages/knowledge-graph-v2/template.js")
        val exploreWords = arrayListOf<String>()
        // needRequest is false, so this only reads the cache. If the aweme is not loaded yet, the
        // explore words stay empty.
        getAweme(albumDetail?.albumId, false)?.let {
          it.afterWords?.apply {
            exploreWords.addAll(this)
          }
        }
        // Empty when the detail or entity id is missing. The same value builds the payload and the
        // preload key.
        val entityId = albumDetail?.graphSummary?.knowledgeGraphEntityId.orEmpty()
        // The event JSON is URL-encoded as UTF-8 so it stays one query value. clientPreloadKey
        // uses the same key mapping as the preload.
        val route = "snssdk6602://lynxview/?should_full_screen=1&hide_back_close=1&status_font_mode=light&surl=$targetUrl&channel=ky_mivezo_lynx&bundle=pages/knowledge-graph-v2/template.js&dynamic=1&use_gecko_first=1&enable_canvas=1&ky_data=${URLEncoder.encode(JsonUtils.toJson(KnowledgeGraphEvent(entityId, exploreWords, trackParams)), "UTF-8")}" +
          "&clientPreloadKey=${KnowledgeGraphPreloader.toGraphKey(entityId)}"
        view.buildTrackRoute(route).open()
        view.findViewById<FrameLayout>(R.id.knowledge_graph_section).trackKnowledgeDetailPageAction {
        }
        // Consumes the tap; debounced taps fall through with false.
        return true
      }
      return false
    }

    /**
     * Returning true from onDown lets the detector keep following the gesture, so onSingleTapUp
     * can fire.
     */
    override fun onDown(e: MotionEvent?): Boolean = true
  }

  companion object {
    val trackKeys = listOf("album_id",
      "album_title",
      "event_module",
      "previous_module",
      "root_album_id",
      "root_album_title",
      "root_channel_id",
      "root_channel_title",
      "root_module")

    /**
     * Returns null for a null or empty id. When the latest section brief has a non-empty sectionId
     * and type 2, only the latest section entry is used, with no fallback. Otherwise the last
     * section card is used.
     */
    private fun getAweme(albumId: String?, needRequest: Boolean): Aweme? {
      if (albumId.isNullOrEmpty()) return null
      fun getAwemeFromCard(cacheItem: AlbumCard): Aweme? {
        // Returns the cached aweme when present. If not, it returns null on this call and, when
        // needRequest is set, asks the preloader for that card's single aweme id.
        return cacheItem.aweme?.apply {
          return@apply
        } ?: let {
          if (needRequest) {
            cacheItem.section?.awemeId?.let {
              AlbumPreloader.fetchAlbumAwemes(albumId, listOf(AlbumAwemeId(albumId, mutableListOf(it))))
            }
          }
          return@let null
        }
      }
      AlbumDetailCache.getLatestSectionBrief(albumId)?.let {
        if (TextUtils.isEmpty(it.sectionId).not() && it.sectionType == 2) {
          return AlbumDetailCache.findLatestSectionEntry(albumId)?.let { timelineItem ->
            getAwemeFromCard(timelineItem)
          }
        }
      }
      return AlbumDetailCache.getSectionCards(albumId)?.last()?.let { section ->
        getAwemeFromCard(section)
      }
    }
  }
}
