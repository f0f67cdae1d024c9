/*
 * Orders TextViews by ascending textSize. Any element that is not a TextView makes the cast throw.
 */
package com.bytedance.mivezo.qa_pk_impl.util

import android.widget.TextView

class TextSizeComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as TextView).textSize, (b as TextView).textSize)
    }
}
