package com.bytedance.ultraman.m_settings.callback

/**
 * Single callback taking one Int. The meaning of the value is set by the caller.
 */
interface ValueCallback2 {

    /*
    * @param value 回调参数
    * */
    fun accept(value: Int);
}
