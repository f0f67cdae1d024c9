/*
 * Text piece for SpanStringBuilder; by default a space goes before it.
 */
package com.bytedance.ultraman.account.phone

interface SpanSegment {
    val text: String

    val isSpaceBefore: Boolean
        get() = true
}
