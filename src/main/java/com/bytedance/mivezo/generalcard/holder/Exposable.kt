package com.bytedance.mivezo.generalcard.holder

/**
 * 曝光监听
 */
interface Exposable {
    /**
     * 是否可曝光
     */
    fun isExposable(): Boolean
}
