package com.bytedance.mivezo.account.business.common

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.bytedance.ultraman.account.R

/**
 * A way to log in offered on the selection page, with its icon, its label and the step it opens.
 */
enum class LoginMethod(val key: String, @DrawableRes val icon: Int, @StringRes val des: Int, private val nextStep: LoginStep) {
    PHONE_SMS("phone_sms", R.drawable.account_ic_login_phone, R.string.account_login_with_phone, LoginStep.PHONE_SMS_LOGIN);

    fun getNextStep(): LoginStep = nextStep

    companion object {
        fun obtainLoginMethod(key: String?): LoginMethod? = values().firstOrNull { it.key == key }
    }
}
