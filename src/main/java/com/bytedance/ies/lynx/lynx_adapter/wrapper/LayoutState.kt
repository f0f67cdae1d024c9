/*
 * Holds a private ellipsized flag and an optional text Layout.
 */
package com.bytedance.ies.lynx.lynx_adapter.wrapper

import android.text.Layout

class LayoutState(private var ellipsized: Boolean = false, private var layout: Layout? = null)
