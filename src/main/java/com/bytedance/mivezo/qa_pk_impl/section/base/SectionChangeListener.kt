/*
 * Callback for each state an AbsPKSection dispatches, receiving the new state.
 */
package com.bytedance.mivezo.qa_pk_impl.section.base

interface SectionChangeListener {
    fun onSectionStateChanged(state: SectionState)
}
