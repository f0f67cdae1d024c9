/*
 * Drives one row of the suggested-word list. bind shows the word, optionally with a fade-out then
 * fade-in, and shows or hides the delete icon and divider depending on whether the word is empty.
 * A tap reads the displayed text back and, if it is non-empty, opens the wiki result page. The
 * request is tagged as coming from recommended input and carries the word's rank from an
 * activity-scoped view model.
 */
package com.bytedance.ultraman.m_wiki.adapter

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mivezo.i_wiki.WikiRequestParam
import com.bytedance.mivezo.i_wiki.WikiServiceProxy
import com.bytedance.ultraman.m_wiki.R
import com.bytedance.mivezo.m_wiki.util.WikiSuggestWorkMobRecommendRankVM
import com.bytedance.mivezo.utils.AnimationEndAdapter
import com.bytedance.ultraman.utils.findFragmentActivity
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.ultraman.utils.setVisibleOrGone

class SuggestWordItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val suggestWordTv = itemView.findViewById<TextView>(R.id.tv_suggest_word)
    private val deleteIcon = itemView.findViewById<View>(R.id.img_delete_suggest_word)
    private val bottomDivider = itemView.findViewById<View>(R.id.bottom_divider)
    private val contentLayout = itemView.findViewById<View>(R.id.fl_content_layout)

    /**
     * Both fades are reused across binds and last 100 ms each, so an animated bind takes about 200
     * ms before the new word is fully visible.
     */
    private val showAnimation = AlphaAnimation(0f, 1f).apply {
        duration = 100
    }
    private val hideAnimation = AlphaAnimation(1f, 0f).apply {
        duration = 100
    }

    /**
     * This is null when the context does not lead to a FragmentActivity or when getting the view
     * model throws. In both cases the search goes out with a null rank.
     */
    private val recommendRankVm by lazyValue {
        itemView.context?.findFragmentActivity()?.run {
            try {
                ViewModelProvider(this).get(WikiSuggestWorkMobRecommendRankVM::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    init {
        itemView.setOnClickListener {
            val keyword = suggestWordTv.text.toString()
            // Empty text means no suggestion is shown, so the tap is ignored.
            if (keyword.isNotEmpty()) {
                openSearchWithRecommend(it, keyword)
            }
        }
    }

    private fun showSuggestWord(keyword: String) {
        suggestWordTv.text = keyword
        suggestWordTv.requestLayout()
        contentLayout.animation = showAnimation
        showAnimation.start()
    }

    private fun updateVisibility(suggestWord: String) {
        val isEmpty = suggestWord.isEmpty()
        deleteIcon.setVisibleOrGone(!isEmpty)
        bottomDivider.setVisibleOrGone(!isEmpty)
    }

    private fun openSearchWithRecommend(view: View, keyword: String) {
        val param = WikiRequestParam(keyword)
        param.source = "recommend_input"
        param.recommendRank = recommendRankVm?.findRank(keyword)
        WikiServiceProxy.openWikiResultPage(view, param)
    }

    fun bind(data: String, position: Int, shouldAnimation: Boolean) {
        updateVisibility(data)
        if (shouldAnimation) {
            contentLayout.animation = hideAnimation
            // The new text is set only after the fade-out ends. The listener is replaced on every
            // bind, so a rebind during the fade shows the latest word.
            hideAnimation.setAnimationListener(object : AnimationEndAdapter() {
                override fun onAnimationEnd(animation: Animation?) {
                    showSuggestWord(data)
                }
            })
            hideAnimation.start()
        } else {
            suggestWordTv.text = data
            suggestWordTv.requestLayout()
        }
    }

    companion object
}
