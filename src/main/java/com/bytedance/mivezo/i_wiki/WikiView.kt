package com.bytedance.mivezo.i_wiki

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Only the three-argument constructor exists, so subclasses must supply defStyleAttr themselves.
 */
abstract class WikiView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    abstract fun showWikiPage()

    abstract fun hideWikiPage()

    abstract fun setWikiSuggestWord(suggestWords: List<SuggestWordItem>?)

    abstract fun setWikiVisible(isVisible: Boolean)

    abstract fun release()
}
