/*
 * Section lifecycle states; code rises in order, so comparing codes checks how far a section has
 * progressed.
 */
package com.bytedance.mivezo.qa_pk_impl.section.base

enum class SectionState(val code: Int) {
    Initial(0),
    Showing(1),
    Ready(2),
    Dismissing(3),
    Dismissed(4);
}
