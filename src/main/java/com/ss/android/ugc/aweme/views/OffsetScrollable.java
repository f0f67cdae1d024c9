package com.ss.android.ugc.aweme.views;

/**
 * A layout manager that scrolls a position to a given offset from the top.
 */
public interface OffsetScrollable {
    void scrollToPositionWithOffset(int position, int offset);
}
