/*
 * Holds the settings for one bottom sheet panel; it is Serializable so it can travel in fragment
 * arguments, where BottomSheetPanelFragment reads it.
 */
package com.ss.android.ugc.aweme.base.widget.bottomsheet.core

import java.io.Serializable

data class BottomSheetConfigure(
    val mode: Int = 1,
    val peekHeightRatio: Float = 0.75F,
    val dismissWithAction: Boolean = true,
    val cancelable: Boolean = true,
    val headerViewEnable: Boolean = true,
    val isBackgroundDimEnable: Boolean = false
) : Serializable
