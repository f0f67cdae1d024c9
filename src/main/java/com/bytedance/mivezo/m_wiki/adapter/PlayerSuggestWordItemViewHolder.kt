/*
 * Shows one suggested search word with a cover avatar and starts a wiki result search when the row
 * is tapped. bind either swaps the content at once or chains a 150 ms fade-out into a rebind and a
 * 150 ms fade-in. The click reads the word back from the text view, so it searches the word
 * currently shown. The recommend rank comes from a view model scoped to the activity, which is
 * resolved lazily on the first click.
 */
package com.bytedance.mivezo.m_wiki.adapter

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.mivezo.basemodel.UrlModel
import com.bytedance.mivezo.i_wiki.SuggestWordItem
import com.bytedance.mivezo.i_wiki.WikiRequestParam
import com.bytedance.mivezo.i_wiki.WikiServiceProxy
import com.bytedance.mivezo.m_wiki.R
import com.bytedance.mivezo.m_wiki.util.WikiSuggestWorkMobRecommendRankVM
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.bytedance.mivezo.utils.AnimationEndAdapter
import com.bytedance.ultraman.utils.findFragmentActivity
import com.bytedance.ultraman.utils.lazyValue

class PlayerSuggestWordItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val suggestWordTv: TextView = itemView.findViewById(R.id.tv_suggest_word_item)
    private val suggestWordAvatar: SmartImageView = itemView.findViewById(R.id.iv_suggest_word_avatar)
    private val contentLayout: View = itemView.findViewById(R.id.cl_suggest_word)
    private val fadeInAnimation: AlphaAnimation = AlphaAnimation(0f, 1f).apply {
        duration = 150
    }
    private val fadeOutAnimation: AlphaAnimation = AlphaAnimation(1f, 0f).apply {
        duration = 150
    }
    /**
     * Null when the context leads to no FragmentActivity or the provider throws, which leaves
     * recommendRank null in submitSearch.
     */
    private val rankVmLazy = lazyValue {
        itemView.context?.findFragmentActivity()?.let {
            try {
                ViewModelProvider(it).get(WikiSuggestWorkMobRecommendRankVM::class.java)
            } catch (e : Exception) {
                null
            }
        }
    }

    init {
        itemView.setOnClickListener {
            // An empty row, such as one not yet bound, starts no search.
            if (suggestWordTv.text.isNotEmpty()) {
                submitSearch(it, suggestWordTv.text.toString())
            }
        }
    }

    private fun bindContent(item: SuggestWordItem) {
        suggestWordTv.text = item.word
        loadAvatar(suggestWordAvatar, item.cover)
    }

    private fun loadAvatar(view: SmartImageView, model: UrlModel?) {
        ImageLoaderKit.loadImage(view, model, "album_wiki_suggest_word_avatar") {
            it.b(view.width, view.height)
            it.b(R.drawable.mivezo_player_head)
            it.c(R.drawable.mivezo_player_head)
        }
    }

    private fun submitSearch(view: View, text: String) {
        WikiRequestParam(keyword = text).also {
            // A fromOuter of false makes WikiActivity.finish play its custom exit animation.
            it.fromOuter = false
            it.source = "recommend_input"
            it.recommendRank = getRankVm()?.findRank(text)
            WikiServiceProxy.openWikiResultPage(view, it)
        }
    }

    private fun animateEnter(item: SuggestWordItem) {
        bindContent(item)
        suggestWordTv.requestLayout()
        contentLayout.animation = fadeInAnimation
        fadeInAnimation.start()
    }

    fun bind(item: SuggestWordItem?, position: Int, animate: Boolean) {
        if (item == null) {
            return
        }
        // On the animated path, the new item is bound only when the fade-out ends, inside
        // animateEnter.
        if (animate) {
            contentLayout.animation = fadeOutAnimation
            fadeOutAnimation.setAnimationListener(object : AnimationEndAdapter() {
                override fun onAnimationEnd(animation: Animation?) {
                    animateEnter(item)
                }
            })
            fadeOutAnimation.start()
        } else {
            // The listener is removed before clearAnimation, so ending a running fade-out cannot
            // rebind the older item from an earlier animated bind over this one.
            fadeOutAnimation.setAnimationListener(null)
            contentLayout.clearAnimation()
            bindContent(item)
        }
    }

    private fun getRankVm(): WikiSuggestWorkMobRecommendRankVM? = rankVmLazy.value
}
