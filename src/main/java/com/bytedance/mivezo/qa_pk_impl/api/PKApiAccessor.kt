/*
 * Holds one PKApi instance, created on first use and reused afterwards.
 */
package com.bytedance.mivezo.qa_pk_impl.api

object PKApiAccessor {
    val api: PKApi get() = apiLazy.value

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads share one instance.
     */
    private val apiLazy = lazy { PKApi.api }
}
