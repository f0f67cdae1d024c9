package com.bytedance.mivezo.account.business.common

import android.annotation.SuppressLint

/**
 *  desc   : 登录方式
 */
@SuppressLint("CI_ByteDanceKotlinRules_Enum_Fields_All_Uppercase")
enum class LoginStep(val code: Int) {
    /** 未定义 */
    NONE(-1),
    /** 登录方式选择 */
    LOGIN_SELECT(0),
    /** 手机验证码登录（验证手机号） */
    PHONE_SMS_LOGIN(1),
    /** 第三方授权登录 */
    THIRD_PARTY_LOGIN(3),
    /** 输入验证码 */
    PHONE_SMS_INPUT_SMS(5),
    /** 绑定手机场景 */
    PHONE_BIND(10),
    /** 一键登录场景 */
    UPSMS_LOGIN(12);

    companion object {
        /**
         * Codes are sparse (2 and 4 are unused), so lookup goes through a map. Duplicate codes
         * would keep only the last constant. fromCode(2) returns NONE.
         */
        private val CODE_MAP = values().associateBy { value -> value.code }

        /**
         * 根据 code 获取 enum 对象，如果不存在则给一个 NONE，不抛异常
         */
        fun fromCode(code: Int) = CODE_MAP[code] ?: NONE
    }
}
