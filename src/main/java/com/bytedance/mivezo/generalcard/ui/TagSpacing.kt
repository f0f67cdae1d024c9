/*
 * Wraps a tag container and converts fixed dp spacing values to whole pixels once, when the
 * companion is first initialised, using the app context's display metrics.
 */
package com.bytedance.mivezo.generalcard.ui

import android.widget.LinearLayout

import com.bytedance.common.utility.UIUtils
import com.bytedance.mivezo.utils.AppUtils

class TagSpacing(private val tagContainer: LinearLayout) {

    companion object {
        /**
         * toInt drops any fractional part of the converted size, so each field holds a truncated
         * pixel count.
         */
        private val horizontalPadding = UIUtils.dip2Px(AppUtils.getAppContext(), 6.0f).toInt()
        /**
         * Vertical padding is 8 dp against 6 dp horizontally, while both inner gaps are 2 dp.
         */
        private val verticalPadding = UIUtils.dip2Px(AppUtils.getAppContext(), 8.0f).toInt()
        private val innerGap = UIUtils.dip2Px(AppUtils.getAppContext(), 2.0f).toInt()
        private val innerGapVertical = UIUtils.dip2Px(AppUtils.getAppContext(), 2.0f).toInt()
        private val marginStart = UIUtils.dip2Px(AppUtils.getAppContext(), 6.0f).toInt()
        private val marginEnd = UIUtils.dip2Px(AppUtils.getAppContext(), 6.0f).toInt()
    }
}
