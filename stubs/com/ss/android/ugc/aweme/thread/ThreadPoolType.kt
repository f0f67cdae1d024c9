// Stand-in for the thread-pool SDK: the kinds of pool it can build.
package com.ss.android.ugc.aweme.thread

enum class ThreadPoolType {
    FIXED
}
