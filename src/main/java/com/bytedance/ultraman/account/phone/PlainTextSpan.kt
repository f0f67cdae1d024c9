/*
 * A segment whose text is added with no span or click handling.
 */
package com.bytedance.ultraman.account.phone

class PlainTextSpan(override val text: String, override val isSpaceBefore: Boolean = true) : SpanSegment
