/*
 * Fills a wiki search result card with a title, an abstract, an optional cover image and a
 * horizontal row of related wiki tags. setListener must run before bind: setListener creates the
 * adapter and adds the tag spacing, and bind only passes related entries to an adapter that
 * already exists. bind attaches tracking fields to the card, sets the text and calls
 * updateIconVisibility to show or hide the cover views and shift the margins. It then loads the
 * cover with the shared rounded options and sends at most MAX_RELATED_ITEM related entries to
 * RelativeWikiAdapter. Clicks on the base info or on a tag stop early when isDebounced returns
 * null. Otherwise they tag the target wiki id, report through SearchTrackReporter and open the
 * entry's url when one exists.
 */
package com.bytedance.mivezo.m_wiki.general_search.card.wiki

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.lighten.core.RoundOptions
import com.bytedance.ultraman.basemodel.MinorKnowledge
import com.bytedance.mivezo.basemodel.general.card.SourceType
import com.bytedance.mivezo.basemodel.general.card.WikiCard
import com.bytedance.mivezo.generalcard.recyclerview.viewholder.ViewHolderContext
import com.bytedance.mivezo.generalcard.ui.util.toHalfWidth
import com.bytedance.mivezo.m_wiki.R
import com.bytedance.mivezo.m_wiki.util.SearchTrackReporter
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.mivezo.utils.UserUtils
import com.bytedance.ultraman.utils.getAppContext
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.modifyLayoutParams
import com.bytedance.ultraman.utils.modifyMarginParams
import com.bytedance.mivezo.utils.track.buildTrackRoute
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setTrackModel
import com.ss.android.ugc.aweme.base.ui.SmartRoundImageView
import kotlin.math.min

class WikiSearchResultView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(ctx, attrs, defStyleAttr) {

    /**
     * Adapter for the related tags, with a single view type. Each row is one DmtTextView built in
     * onCreateViewHolder.
     */
    private class RelativeWikiAdapter(private val listener: ViewHolderContext) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val items = mutableListOf<MinorKnowledge>()

        @SuppressLint("NotifyDataSetChanged")
        fun setItems(list: List<MinorKnowledge>) {
            this.items.clear()
            this.items.addAll(list)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = holder.itemView
            // onCreateViewHolder only creates DmtTextView rows, so this check holds for every row
            // it makes.
            if (item is DmtTextView) {
                val data = items[position]
                item.text = data.title
                item.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // A null result ends the click here, before any tracking is attached or
                        // sent.
                        v.isDebounced() ?: return
                        v.setTrackModel(createTrackModel {
                            this.putIfNull("to_wiki_id", data.wikiId)
                        })
                        SearchTrackReporter.sendSearchWikiClick(v)
                        // When openUrl is null, the click is still reported but nothing opens.
                        v.buildTrackRoute(data.openUrl ?: return).open()
                    }
                })
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val textItemView = DmtTextView(parent.context)
            textItemView.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            textItemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
            textItemView.setBackgroundResource(R.drawable.bg_wiki_related_tag)
            textItemView.setTextColor(ContextCompat.getColor(parent.context, R.color.Blue_1))
            // Tags are padded 12dp left and right and 7dp top and bottom around their text.
            val hPadding = DensityUtils.dpToPx(12.0)
            val vPadding = DensityUtils.dpToPx(7.0)
            textItemView.setPadding(hPadding, vPadding, hPadding, vPadding)
            return object : RecyclerView.ViewHolder(textItemView) {

            }
        }
    }

    // Spacing after every related wiki tag except the last one
    private val relativeWikiItemDecoration = object : RecyclerView.ItemDecoration() {
        // The elvis binds tighter than !=, so the position is compared with itemCount - 1, or with
        // -1 when there is no adapter. With 5 items, positions 0 to 3 get an 8dp right gap and
        // position 4 gets none. Views with no adapter position report -1 and also get no gap when
        // no adapter is set.
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) != parent.adapter?.itemCount?.minus(1) ?: -1) {
                outRect.right = DensityUtils.dpToPx(8)
            }
        }
    }

    private var listener: ViewHolderContext? = null
    /**
     * Stays null until setListener runs. Until then, bind's adapter?.setItems does nothing and the
     * list gets a null adapter.
     */
    private var adapter: RelativeWikiAdapter? = null

    init {
        orientation = VERTICAL
        inflate(ctx, R.layout.layout_search_wiki_card_view, this)
        // The related tags scroll sideways in a single row.
        findViewById<RecyclerView>(R.id.relative_wiki_list_rv).layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
    }

    fun setListener(listener: ViewHolderContext) {
        this.listener = listener
        adapter = RelativeWikiAdapter(listener)
        // Adds the spacing decoration to the related tag list.
        findViewById<RecyclerView>(R.id.relative_wiki_list_rv).addItemDecoration(relativeWikiItemDecoration)
    }

    fun bind(data: WikiCard) {
        // Tracking fields for the card itself. search_result_id takes the same wiki id as wiki_id.
        setTrackModel(createTrackModel {
            putIfNull("search_attached_info", UserUtils.getSearchAttachedInfo(data.knowledgeInfo))
            putIfNull("search_rank", UserUtils.getSearchRank(data.knowledgeInfo))
            putIfNull("wiki_id", data.knowledgeInfo.wikiId)
            putIfNull("search_result_id", data.knowledgeInfo.wikiId)
            putIfNull("source", SourceType.toSourceName(data.sourceType))
        })
        val knowledgeInfo = data.knowledgeInfo
        val titleView = findViewById<DmtTextView>(R.id.wiki_title_tv)
        titleView.text = knowledgeInfo.title.toHalfWidth()
        val contentView = findViewById<DmtTextView>(R.id.wiki_abstract_tv)
        contentView.text = knowledgeInfo.abstract.toHalfWidth()

        // The whole base info area opens the main wiki entry. Here the target id is attached
        // before the debounce check.
        findViewById<View>(R.id.search_card_wiki_base_info).setOnClickListener {
            it.setTrackModel(createTrackModel {
                this.putIfNull("to_wiki_id", knowledgeInfo.wikiId)
            })
            it.isDebounced() ?: return@setOnClickListener
            SearchTrackReporter.sendSearchWikiClick(it)
            it.buildTrackRoute(knowledgeInfo.openUrl ?: return@setOnClickListener).open()
        }
        // 是否展示图片
        val hasCover = knowledgeInfo.headImage != null
        // True when the abstract is neither null nor empty. Together with hasCover it picks the
        // card height.
        val hasSubTitle = knowledgeInfo.abstract.isNullOrEmpty().not()
        updateIconVisibility(hasCover, hasSubTitle)
        if (knowledgeInfo.headImage != null) {
            // The cover is resized to a 92dp square before display, and the placeholder also
            // covers load failures.
            val iconSize = getAppContext().resources.getDimensionPixelSize(R.dimen.dp_92)
            ImageLoaderKit.loadImage(
                    findViewById(R.id.wiki_ic_iv),
                    knowledgeInfo.headImage,
                    WIKI_ICON_BID
            ) {
                it.resize(iconSize, iconSize)
                it.placeholderImage(R.drawable.wiki_icon_placeholder)
                it.failureImage(R.drawable.wiki_icon_placeholder)
                it.disableHardwareBitmap(true)
                // Every cover shares one RoundOptions with 12dp corners.
                it.round(loader)
            }
        }
        // A null or empty list hides the whole related section. Otherwise at most 8 entries are
        // kept: 11 entries show the first 8, and 3 entries show all 3.
        if (data.relatedKnowledge.isNullOrEmpty()) {
            findViewById<FrameLayout>(R.id.relative_wiki_container_fl).visibility = View.GONE
        } else {
            data.relatedKnowledge?.run {
                findViewById<FrameLayout>(R.id.relative_wiki_container_fl).visibility = View.VISIBLE
                adapter?.setItems(this.subList(0, min(MAX_RELATED_ITEM, this.size)))
                // The adapter is set again on each bind, after its items are replaced.
                findViewById<RecyclerView>(R.id.relative_wiki_list_rv).adapter = adapter
            }
        }
    }

    /**
     * Shows the cover, its shadow and the tts icon only when there is a cover. It then moves the
     * title, abstract and tips to a 128dp left margin to clear the image, or to 20dp without one.
     * When there is an abstract or a cover, the tips sit at 126dp and the container is 162dp tall.
     * Otherwise they are 76dp and 112dp, a 50dp shift in both.
     */
    private fun updateIconVisibility(hasCover: Boolean, hasSubTitle: Boolean) {
        findViewById<SmartRoundImageView>(R.id.wiki_ic_iv).setVisibility(if (hasCover) View.VISIBLE else View.GONE)
        findViewById<View>(R.id.ic_shadow_bg_v).setVisibility(if (hasCover) View.VISIBLE else View.GONE)
        findViewById<ImageView>(R.id.tts_iv).setVisibility(if (hasCover) View.VISIBLE else View.GONE)
        findViewById<DmtTextView>(R.id.wiki_title_tv).modifyMarginParams {
            leftMargin = if (hasCover) DensityUtils.dpToPx(128) else DensityUtils.dpToPx(20)
        }
        findViewById<DmtTextView>(R.id.wiki_abstract_tv).modifyMarginParams {
            leftMargin = if (hasCover) DensityUtils.dpToPx(128) else DensityUtils.dpToPx(20)
        }
        findViewById<DmtTextView>(R.id.dv_search_card_tips).modifyMarginParams {
            leftMargin = if (hasCover) DensityUtils.dpToPx(128) else DensityUtils.dpToPx(20)
            topMargin = if (hasSubTitle || hasCover) DensityUtils.dpToPx(126) else DensityUtils.dpToPx(76)
        }
        findViewById<FrameLayout>(R.id.wiki_container_fl).modifyLayoutParams {
            height = if (hasSubTitle || hasCover) DensityUtils.dpToPx(162) else DensityUtils.dpToPx(112)
        }
    }

    companion object {
        /**
         * Key passed to ImageLoaderKit with each cover load.
         */
        private const val WIKI_ICON_BID = "search_result_page_wiki_cover"
        private const val MAX_RELATED_ITEM = 8

        /**
         * Built on the first cover load and reused by every card after that.
         */
        private val builderLazy = lazy {
            RoundOptions.newBuilder()
                    .cornerRadius(DensityUtils.dpToPx(12))
                    .build()
        }

        private val loader: RoundOptions get() = builderLazy.value
    }
}
