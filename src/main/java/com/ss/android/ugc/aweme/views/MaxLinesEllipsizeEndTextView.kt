/*
 * Shortens text that runs past maxLines to the end of the last allowed line and adds three dots.
 * onMeasure checks for overflow only while ellipsizeIndex is -1, records the cut point, then
 * resets the text through applyEllipsize. applyEllipsize restores the index, so later measures do
 * not cut the text again.
 */
package com.ss.android.ugc.aweme.views

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.Log
import android.widget.TextView
import com.ss.android.ugc.aweme.framework.report.ExceptionReporter
import com.ss.android.ugc.aweme.views.mention.MentionTextView

/**
 * Cuts off text that runs past maxLines and ends it with "...".
 * setMaxSize is a no-op.
 */
class MaxLinesEllipsizeEndTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MentionTextView(context, attrs, defStyleAttr) {

    // -1 after each setText; otherwise the end of the last visible line
    private var ellipsizeIndex = 0

    private fun applyEllipsize() {
        // setText resets ellipsizeIndex, so keep it across the call
        val end = ellipsizeIndex;
        val text = text
        setText(text.addEllipsizeEnd());
        ellipsizeIndex = end;
    }

    private fun CharSequence.addEllipsizeEnd(): CharSequence {
        Log.i("EllipsizeEndTextView", "addEllipsizeEnd: $this")
        // Keeps ellipsizeIndex-3 characters to make room for the dots, so a visible end of 40
        // keeps 37. Text no longer than that is kept whole.
        val text = if (length > ellipsizeIndex - 3) subSequence(0,ellipsizeIndex - 3) else this
        // Only a SpannableString keeps its spans, through SpannableStringBuilder; other text is
        // flattened to a plain String.
        val spannableString = text as? SpannableString
        if (spannableString != null) {
            return SpannableStringBuilder(spannableString).append("...")
        } else {
            return text.toString() + "..."
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type);
        Log.i("EllipsizeEndTextView", "setText: $text")
        ellipsizeIndex = -1;
    }

    override fun setMaxSize(length: Int) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (ellipsizeIndex < 0) {
                val layout = layout;
                if (layout.lineCount > maxLines) {
                    // Offset just past the last visible character of the last allowed line.
                    ellipsizeIndex = layout.getLineVisibleEnd(maxLines - 1);
                    applyEllipsize();
                }
            }
        } catch (e: Exception) {
            // Exceptions from measuring or cutting are reported rather than rethrown.
            ExceptionReporter.report(e);
        }
    }

    companion object
}
