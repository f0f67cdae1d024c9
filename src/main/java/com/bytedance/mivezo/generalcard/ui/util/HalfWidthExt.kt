package com.bytedance.mivezo.generalcard.ui.util

/**
 * Full-width letters, digits and spaces in this string as half-width; null gives "".
 */
fun String?.toHalfWidth(): String = HalfWidthUtils.toHalfWidth(this)
