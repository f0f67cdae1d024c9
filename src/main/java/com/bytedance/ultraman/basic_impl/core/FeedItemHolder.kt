/*
 * Contract a feed page holder keeps: binding, selection, activation, release and item access.
 */
package com.bytedance.ultraman.basic_impl.core

/**
 * 信息流条目 Holder 接口。
 */
interface FeedItemHolder<T> {
    fun bindData(model: T?, position: Int)
    fun onPageSelected(position: Int)
    fun activate()
    fun release()
    fun getItem(): T?
}
