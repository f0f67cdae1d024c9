/*
 * MPConfig asks each registered resolver in turn, and a non-null result ends its lookup.
 */
package com.bytedance.ultraman.utils

/** 配置获取抽象出来回调
 * */
interface ConfigResolver {
    fun resolve(key: String): String?
}
