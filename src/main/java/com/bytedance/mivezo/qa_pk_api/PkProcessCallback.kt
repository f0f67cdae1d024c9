package com.bytedance.mivezo.qa_pk_api

/**
 * Lifecycle callbacks for the full-screen dialog opened by openPKProcessPage.
 */
interface PkProcessCallback {
    /**
     * 全屏 dialog 显示时回调
     */
    fun onPageShown()

    /**
     * 全屏 dialog 关闭时回调
     */
    fun onPageClosed()

    /**
     * 全屏 dialog 加载停留期间报错回调
     */
    fun onError(throwable: Throwable?)
}
