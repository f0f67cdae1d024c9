/*
 * Keeps a scroll flag and a colour and typeface style for mention spans; a mention span here is
 * any ForegroundColorSpan in the current text. setSpanColor and setSpanStyle rewrite the spans of
 * the text already shown and then redraw. Otherwise the stored colour and style are only returned
 * by their getters, so text set later keeps the spans it brings. setCanScroll installs or removes
 * a ScrollingMovementMethod.
 */
package com.ss.android.ugc.aweme.views.mention;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;

/**
 * A text view whose text may carry mention spans (coloured, optionally styled) and that can be
 * made to scroll its text vertically.
 */
public class MentionTextView extends DmtTextView {
    /**
     * Only reported back by isScrollable; false until setCanScroll is called.
     */
    private boolean canScroll;
    private int spanColor;
    private int spanStyle = Typeface.NORMAL;

    public MentionTextView(Context context) {
        super(context);
    }

    public MentionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MentionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Cuts text set later to at most length characters. */
    public void setMaxSize(int length) {
        // Replaces every filter set before. TextView runs its filters in setText, so with length 3
        // a later setText of abcdef shows abc.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /** With scrolling off the text is shown from its first line. */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
        MovementMethod method = getMovementMethod();
        if (canScroll) {
            // A movement method that is already set, such as one for clickable links, is kept
            // rather than replaced.
            if (method == null) {
                setMovementMethod(ScrollingMovementMethod.getInstance());
            }
        } else {
            // Any ScrollingMovementMethod is removed, subclasses included; other kinds of movement
            // method stay.
            if (method instanceof ScrollingMovementMethod) {
                setMovementMethod(null);
            }
            // Removing the movement method does not move the content back, so the scroll offset is
            // reset here.
            scrollTo(0, 0);
        }
    }

    public boolean isScrollable() {
        return canScroll;
    }

    /** Recolours the mention spans of the current text. */
    public void setSpanColor(int color) {
        spanColor = color;
        CharSequence text = getText();
        if (!(text instanceof Spannable)) {
            return;
        }
        Spannable spannable = (Spannable) text;
        // getSpans returns an array, so spans can be removed and added while looping. Each span is
        // swapped for one of the new colour with the same start, end and flags, so a span over 0
        // to 5 stays over 0 to 5.
        for (ForegroundColorSpan span : spannable.getSpans(0, spannable.length(), ForegroundColorSpan.class)) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            int flags = spannable.getSpanFlags(span);
            spannable.removeSpan(span);
            spannable.setSpan(new ForegroundColorSpan(color), start, end, flags);
        }
        invalidate();
    }

    public int getSpanColor() {
        return spanColor;
    }

    /** Sets the typeface style (Typeface.NORMAL, BOLD, ...) of the mention spans. */
    public void setSpanStyle(int style) {
        spanStyle = style;
        CharSequence text = getText();
        if (!(text instanceof Spannable)) {
            return;
        }
        Spannable spannable = (Spannable) text;
        for (ForegroundColorSpan mention : spannable.getSpans(0, spannable.length(), ForegroundColorSpan.class)) {
            int start = spannable.getSpanStart(mention);
            int end = spannable.getSpanEnd(mention);
            // A ranged getSpans also returns style spans that only overlap the mention, so a bold
            // span reaching past it is removed whole. For BOLD on a mention over 3 to 8 the result
            // is one StyleSpan(BOLD) over 3 to 8; NORMAL leaves none.
            for (StyleSpan old : spannable.getSpans(start, end, StyleSpan.class)) {
                spannable.removeSpan(old);
            }
            if (style != Typeface.NORMAL) {
                spannable.setSpan(new StyleSpan(style), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        invalidate();
    }

    public int getSpanStyle() {
        return spanStyle;
    }
}
