/*
 * Holds one static, publicly writable index that starts at -1.
 */
package com.bytedance.mivezo.common_feed.quick.item;

public class FeedQuickState {
    public static int currentIndex = -1;

    public static int getCurrentIndex() {
        return currentIndex;
    }
}
