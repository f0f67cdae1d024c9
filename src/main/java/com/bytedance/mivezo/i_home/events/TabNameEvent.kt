/*
 * Immutable event value carrying a tab name; data class equality compares only the name.
 */
package com.bytedance.mivezo.i_home.events

data class TabNameEvent(val name: String)
