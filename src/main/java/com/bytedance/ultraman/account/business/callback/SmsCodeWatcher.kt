package com.bytedance.ultraman.account.business.callback

/**
 * Told each time the typed SMS code changes.
 */
fun interface SmsCodeWatcher {
    fun onSmsCodeChanged(code: String)
}
