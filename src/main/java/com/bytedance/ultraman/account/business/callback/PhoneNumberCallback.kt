package com.bytedance.ultraman.account.business.callback

import com.bytedance.ultraman.account.phone.PhoneUtils

/**
 * Told each time the typed phone number changes.
 */
interface PhoneNumberCallback {
    fun onPhoneNumberChanged(number: PhoneUtils.PhoneNumber)
}
