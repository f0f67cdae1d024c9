/*
 * A base layout for the forms that holds weakly referenced text watchers, so the list does not
 * keep those watchers alive.
 */
package com.bytedance.dux.forms

import android.text.TextWatcher
import androidx.constraintlayout.widget.ConstraintLayout
import java.lang.ref.WeakReference

abstract class AbsDuxForm protected constructor() : ConstraintLayout(null) {
    protected lateinit var textWatchers: ArrayList<WeakReference<TextWatcher>>
}
