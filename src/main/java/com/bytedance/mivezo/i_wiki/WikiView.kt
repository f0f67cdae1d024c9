package com.bytedance.mivezo.i_wiki

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Only the three-argument constructor exists, so subclasses must supply defStyleAttr themselves.
 */
abstract class WikiView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the content; a subclass calls it once its own fields are initialized.
     */
    abstract fun createView()

    abstract fun show()

    abstract fun setActive(active: Boolean)

    abstract fun setWikiSuggestWord(suggestList: List<SuggestWordItem>)

    abstract fun release()
}
