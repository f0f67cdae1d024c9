// Stand-in for the thread-pool SDK: pool options built with newBuilder(type).threadCount(n).build().
package com.ss.android.ugc.aweme.thread

class ThreadPoolOptions private constructor(val type: ThreadPoolType, val threadCount: Int) {

    class Builder(private val type: ThreadPoolType) {
        private var count = 1

        fun threadCount(count: Int): Builder {
            this.count = count
            return this
        }

        fun build(): ThreadPoolOptions = ThreadPoolOptions(type, count)
    }

    companion object {
        @JvmStatic
        fun newBuilder(type: ThreadPoolType): Builder = Builder(type)
    }
}
