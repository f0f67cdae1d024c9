/*
 * Enumerates login scenes by integer value, with UNKNOWN as -1.
 */
package com.bytedance.mivezo.account.business.common

/**
 *  desc   : 登录场景枚举
 */

enum class LoginScene(val value: Int) {

    UNKNOWN(-1),

    /** 一般手机号登录场景 */
    LOGIN(1),

    /** 绑定手机场景 */
    BIND_PHONE(2);

    companion object {
        /**
         * Maps each value to its scene.
         */
        private val SCENE_MAP = values().associateBy(LoginScene::value)
    }
}
