/*
 * Joins a prefix and the added segments into one Spannable, then puts each colored clickable
 * segment over its own text. Chain addSpan calls, then call build.
 */
package com.bytedance.ultraman.account.phone

import android.text.Spannable

class SpanStringBuilder(private val prefix: String) {

    private val spans: MutableList<SpanSegment> = mutableListOf()

    fun build(): Spannable {
        val stringBuilder = StringBuilder(prefix)
        spans.forEach { spanString ->
            if(spanString.isSpaceBefore) {
                stringBuilder.append(" ")
            }
            stringBuilder.append(spanString.text)
        }

        val spannable = Spannable.Factory.getInstance().newSpannable(stringBuilder)
        spans.forEach { spanString ->
            when(spanString) {
                is ColoredClickableSpan -> {
                    // The range starts at the first place the segment text appears anywhere; for
                    // example, "Agree" plus segment "Terms" gives "Agree Terms", so the range runs
                    // from 6 to 11.
                    val position = stringBuilder.indexOf(spanString.displayText)
                    spannable.setSpan(spanString, position, position + spanString.displayText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

        }
        return spannable
    }

    fun addSpan(spanString: SpanSegment): SpanStringBuilder {
        spans.add(spanString)
        return this
    }
}
