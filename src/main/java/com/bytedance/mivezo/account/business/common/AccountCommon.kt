package com.bytedance.mivezo.account.business.common

/**
 * Input behaviour shared by the login pages.
 */
object AccountCommon {
    fun shouldAutoFocus(): Boolean = true

    fun shouldRequestFocus(): Boolean = true

    fun shouldAutoShowKeyboard(): Boolean = true
}
