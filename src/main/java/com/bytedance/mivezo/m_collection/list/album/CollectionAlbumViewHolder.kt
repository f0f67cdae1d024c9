/*
 * Binds one StudyingKnowledge item into an album card and reports album_show for it. bind stores
 * the item and its position, loads the cover and sets the title, subtitle, viewed-video count and
 * challenge score, showing or hiding the subtitle and score views. loadContent then attaches a
 * track model built from the stored item and reports the show event. It does this only while that
 * item is still in the context's studying list and no page is loading. The click listener reads
 * the stored item when the click happens, so it reports whatever bind stored last.
 */
package com.bytedance.mivezo.m_collection.list.album

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.ultraman.m_collection.CollectionBaseViewHolder
import com.bytedance.mivezo.m_collection.CollectionTracker
import com.bytedance.mivezo.m_collection.R
import com.bytedance.mivezo.m_collection.context.FragmentComponentContext
import com.bytedance.mivezo.m_collection.model.StudyingKnowledge
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.bytedance.ultraman.utils.getFormattedString
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.ultraman.utils.setVisible
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setTrackModel

class CollectionAlbumViewHolder(
    view: View,
    onClick: ((Any?, View) -> Unit)?,
    fragmentComponentContext: FragmentComponentContext
) : CollectionBaseViewHolder(view, fragmentComponentContext) {
    private val cover: SmartImageView = view.findViewById(R.id.albumCollectionPicture)
    private val title: TextView = view.findViewById(R.id.albumCollectionTitle)
    private val subTitle: TextView = view.findViewById(R.id.albumCollectionSubTitle)
    private val subTitleContainer: LinearLayout = view.findViewById(R.id.albumSubTitleContainer)
    private val videosCount: TextView = view.findViewById(R.id.studyingVideosCount)
    private val pkData: TextView = view.findViewById(R.id.studyingAlbumPkData)
    private val viewStub: View = view.findViewById(R.id.viewStub)

    /**
     * Set only when bind receives a non-null item; after a null bind the earlier item stays here,
     * and both the click handler and loadContent still use it.
     */
    private var knowledge: StudyingKnowledge? = null
    private var position: Int? = null

    /**
     * The listener is attached only when onClick is given; before the first non-null bind it
     * passes null as the item.
     */
    init {
        if (onClick != null) {
            view.setOnClickListener {
                onClick.invoke(knowledge, it)
            }
        }
    }

    private fun loadCover() {
        ImageLoaderKit.loadCommonStruct(
            cover,
            knowledge?.knowledgeItem?.cover,
            tag = "studying_album_cover"
        ) {
            b(cover.layoutParams.width, cover.layoutParams.height)
            d(true)
            c(true)
            a(true)
        }
    }

    /**
     * contains() compares by list equality, so a null knowledge or one no longer in the list skips
     * tracking, as does the default empty list from FragmentComponentContext.
     */
    override fun loadContent() {
        if (fragmentComponentContext.getStudyingKnowledgeList()
                .contains(knowledge) && !fragmentComponentContext.isPageLoading()
        ) {
            // album_id and root_album_id both take albumId, and album_title and root_album_title
            // both take albumTitle, from the same stored item.
            itemView.setTrackModel(createTrackModel {
                putIfNull("rank", knowledge?.rank)
                // 配置event tab
                putIfNull("root_module", "studying_page")
                putIfNull("event_module", "studying_page")
                putIfNull("previous_module", "studying_page")
                putIfNull("album_id", knowledge?.knowledgeItem?.albumId)
                putIfNull("root_album_id", knowledge?.knowledgeItem?.albumId)
                putIfNull("album_title", knowledge?.knowledgeItem?.albumTitle)
                putIfNull("knowledge_title", knowledge?.knowledgeItem?.knowledgeTitle)
                putIfNull("chapter_title", knowledge?.knowledgeItem?.chapterTitle)
                putIfNull("root_album_title", knowledge?.knowledgeItem?.albumTitle)
                putIfNull("type", "knowledge_album")
            })
            // itemView, carrying the track model set just above, is the node passed to the event,
            // so the model has to be set first.
            CollectionTracker.trackAlbumShow(itemView)
        }
    }

    fun bind(studyingKnowledge: StudyingKnowledge?, position: Int?) {
        this.position = position
        // The block runs only for a non-null item; on a null bind only position changes and every
        // view keeps its earlier content.
        studyingKnowledge?.run {
            knowledge = this
            loadCover()
            title.text = studyingKnowledge.knowledgeItem?.title
            val subTitleContent = studyingKnowledge.knowledgeItem?.subTitle

            subTitle.text = subTitleContent
            //显示副标题
            if (subTitleContent == "") {
                subTitleContainer.setVisible(false)
            } else {
                subTitleContainer.setVisible(true)
            }

            //PK数据
            if (studyingKnowledge.existChallenge == 1) {
                //隐藏PK数据
                pkData.setVisible(false)
                //隐藏Divider
                viewStub.setVisible(false)
            } else {
                //显示PK数据
                pkData.setVisible(true)
                //显示Divider
                viewStub.setVisible(true)
            }

            //视频数据
            videosCount.text =
                studyingKnowledge.viewedVideoCount
                    ?.takeIf { it != 0L }
                    ?.let {
                        // A null or zero viewed count falls through to the fallback string; any
                        // other count is formatted into the text.
                        getFormattedString(2131820661, it)
                    }
                    ?: getStringById(2131820660)

            //PK数据
            studyingKnowledge.challengeAnswerInfo.run {
                // The score is shown only when challengeSectionStatus is 2 and totalNum is not 0;
                // a null challengeAnswerInfo gives a null status and the fallback string.
                pkData.text =
                    if (this?.challengeSectionStatus == 2) {
                        if (this.totalNum != 0) {
                            // toInt truncates: bestNum 7 of totalNum 9 gives 0.777 * 100 = 77.7,
                            // shown as 77. A null bestNum counts as 0. A null totalNum passes the
                            // != 0 check and divides by 1, so the value shown is bestNum * 100.
                            getFormattedString(
                                2131820652,
                                (((this.bestNum ?: 0) / (this.totalNum ?: 1).toFloat()) * 100).toInt()
                            )
                        } else getStringById(2131820653)

                    } else
                        getStringById(2131820653)

            }
        }
    }

    companion object
}
