/*
 * Sets the top margin to the status bar height so the content sits below it.
 */
package com.bytedance.mivezo.qa_pk_impl.util

import android.view.ViewGroup
import com.bytedance.mivezo.uikits.StatusBarHelper

object TitleBarTopMarginSetter : (ViewGroup.MarginLayoutParams) -> Unit {
    override fun invoke(params: ViewGroup.MarginLayoutParams) {
        params.topMargin = StatusBarHelper.getStatusBarHeight()
    }
}
