// Stand-in for the UI SDK's scroll checker: tells whether a scrolling view is moving.
package com.ss.android.ugc.aweme.base.opensourcemodified.android.support.v4.widget

interface ScrollChecker {
    fun isScrolling(): Boolean
}
