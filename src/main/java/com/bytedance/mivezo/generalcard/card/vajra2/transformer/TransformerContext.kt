/*
 * Declares one flag that reports whether this context is enabled.
 */
package com.bytedance.mivezo.generalcard.card.vajra2.transformer

interface TransformerContext {
    fun isEnabled() : Boolean
}
