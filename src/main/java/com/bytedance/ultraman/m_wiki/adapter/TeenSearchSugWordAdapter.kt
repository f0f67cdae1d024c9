/*
 * Shows search suggestion words in a list, highlighting the characters that match the current
 * keyword and reporting show and click tracking events for each row. Each view holder owns two
 * tappable areas: the main container forwards the word to the click listener, and a second area
 * with a custom touch handler forwards it to the long-click listener. The listeners are handed to
 * each holder when it is created. The keyword and tracking parameters are read later, while rows
 * are bound or attached to the window.
 */
package com.bytedance.ultraman.m_wiki.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.ultraman.m_wiki.R
import com.bytedance.mivezo.m_wiki.model.TeenSugWord
import com.bytedance.mivezo.m_wiki.util.SearchTrackReporter
import com.bytedance.ultraman.uikits.adapter.KyBaseAdapter
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.getColorById
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setTrackModel
import kotlin.math.sqrt

class TeenSearchSugWordAdapter : KyBaseAdapter<TeenSugWord>() {

    /**
     * Replaced only by updateSearchParams. It drives both the highlighting in bound rows and the
     * "query" field of show events.
     */
    private var keyword: String = ""
    /**
     * Holders copy these listeners when they are created, so they must be set before the list
     * creates its holders. Setting them later does not reach holders that already exist.
     */
    private var wordClickListener: ((String) -> Unit)? = null
    private var wordLongClickListener: ((String) -> Unit)? = null
    /**
     * Only the "impr_id" entry is read, and it goes into each show event.
     */
    private var mobParams: HashMap<String, String> = hashMapOf()

    fun setWordClickListener(listener: (String) -> Unit) {
        wordClickListener = listener
    }

    fun setWordLongClickListener(listener: (String) -> Unit) {
        wordLongClickListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    inner class TeenSugWordViewHolder(
        itemView: View,
        wordClickListener: ((String) -> Unit)?,
        wordLongClickListener: ((String) -> Unit)?
    ) : RecyclerView.ViewHolder(itemView) {

        private val sugItemContent: DmtTextView = itemView.findViewById(R.id.tv_content)
        private var sugWord: TeenSugWord? = null
        /**
         * A click goes through only when isDebounced returns non-null, and only if the word is
         * non-null. The click event is reported before the listener runs.
         */
        private val container: View = itemView.findViewById<View>(R.id.container_wiki_sug_word)
            .apply {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (view.isDebounced() != null) {
                            if (wordClickListener == null) return
                            sugWord?.word?.let {
                                SearchTrackReporter.sendSearchSugWordsClick(view)
                                wordClickListener.invoke(it)
                            }
                        }
                    }
                })
            }

        /**
         * The down position and the clickable flag are shared by this holder's touch callbacks.
         * Each ACTION_DOWN resets them.
         */
        init {
            val longListenerContent: View =
                itemView.findViewById<View>(R.id.container_wiki_sug_word_long_click_listener)
            var downX = 0f
            var downY = 0f
            var clickable = true
            // A touch counts as a click only while it stays within 20dp of where it went down.
            longListenerContent.setOnTouchListener { v, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    clickable = true
                    downX = event.x
                    downY = event.y
                } else if (event.actionMasked == MotionEvent.ACTION_MOVE) {
                    if (clickable) {
                        val distance = sqrt(((event.x - downX) * (event.x - downX) + (event.y - downY) * (event.y - downY)).toDouble()).toFloat()
                        clickable = distance < DensityUtils.dpToPx(20)
                    }
                }
                (v.parent as? ViewGroup)?.requestDisallowInterceptTouchEvent(clickable)
                if (clickable && event.actionMasked == MotionEvent.ACTION_UP) {
                    v.performClick()
                }
                // Every event is consumed so that MOVE and UP keep arriving. The click is produced
                // by hand through performClick on UP.
                true
            }
            // This click comes from the touch handler above. It calls the long-click listener with
            // the bound word.
            longListenerContent.setOnClickListener {
                if (it.isDebounced() != null) {
                    sugWord?.word?.let {
                        wordLongClickListener?.invoke(it)
                    }
                }
            }
        }

        fun bindWord(word: TeenSugWord?) {
            sugWord = word
            // A null holder word or a null word text leaves the row empty.
            sugItemContent.text = word?.word?.let { highlightKeyword(it) } ?: ""
        }

        // Marks the keyword's characters in order of appearance, ignoring case.
        private fun highlightKeyword(s: String): SpannableString {
            val blueColor = getColorById(R.color.c_4E7BF5)
            val spannableString = SpannableString(s)
            var start = -1
            // Matching is greedy in order. Each keyword character is searched for after the
            // previous match. For example, keyword "ab" in "xAyb" marks indexes 1 and 3. A keyword
            // character with no match leaves start unchanged, so the next character searches from
            // the same place.
            keyword.forEach { char ->
                for (index in (start + 1) until s.length) {
                    if (s[index].equals(char, true)) {
                        spannableString.setSpan(
                            ForegroundColorSpan(blueColor),
                            index,
                            index + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannableString.setSpan(
                            StyleSpan(Typeface.BOLD),
                            index,
                            index + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        start = index
                        break
                    }
                }
                // Once the last character of s is marked, no later keyword character can match, so
                // the remaining ones are skipped.
                if (start == s.length - 1) return spannableString
            }

            return spannableString
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Exposure is reported on every attach, not on every bind. A row scrolled out and back in
        // sends the show event again.
        var word = mItems[holder.adapterPosition]
        word.word?.let { wordContent ->
            holder.itemView.findViewById<View>(R.id.container_wiki_sug_word).apply {
                setTrackModel(this, createTrackModel {
                    // Rank is one-based: the first row reports 1.
                    putIfNull("rank", holder.adapterPosition + 1)
                    putIfNull("words_content", wordContent)
                    putIfNull("words_length", wordContent.length)
                    putIfNull("word_id", word?.id)
                    putIfNull("query", keyword)
                    putIfNull("impr_id", mobParams["impr_id"])
                })
                SearchTrackReporter.sendSearchSugWordsShow(this)
            }
        }
    }

    /**
     * Only holders of this adapter's own type are bound. Any other holder is left untouched.
     */
    override fun onBindBasicViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as? TeenSugWordViewHolder)?.bindWord(mItems[position])
    }

    override fun onCreateBasicViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent?.context)
            .inflate(R.layout.m_wiki_layout_teen_wiki_suggest_word_item, parent, false)
        return TeenSugWordViewHolder(itemView, wordClickListener, wordLongClickListener)
    }

    /**
     * Nothing is refreshed here. Rows on screen keep their old highlighting until they are bound
     * again.
     */
    fun updateSearchParams(
        inputKeyword: String,
        mobParams: HashMap<String, String>
    ) {
        keyword = inputKeyword
        this.mobParams = mobParams
    }

    companion object
}
