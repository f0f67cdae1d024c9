/*
 * Keeps the basic-mode flag in memory, backed by a stored boolean, and notifies weakly held
 * callbacks whenever it is set.
 */
package com.bytedance.ultraman.basic_impl.impl.basicmode

import com.bytedance.ultraman.i_basic.BooleanCallback
import com.bytedance.mivezo.utils.KevaRepos
import java.lang.ref.WeakReference

/**
 * 管理基础模式状态的对象，用于设置和读取是否处于基础模式。
 */
object BasicModeManager {

    private var basicModeOn: Boolean = false

    private val listeners = mutableListOf<WeakReference<BooleanCallback>>()

    /**
     * 判断当前是否处于基础模式
     *
     * true 代表是， false 反之
     */
    fun isBasicModeOn(): Boolean {
        // Storage is read again on each call while the cached flag is false; once it is true, the
        // value comes from memory.
        if (!basicModeOn) {
            basicModeOn = KevaRepos.getKyRepo().getBoolean("KEVA_BASIC_MODE_ON", false)
        }
        return basicModeOn
    }

    /**
     * 增加BasicMode改变的监听器
     * @param block 当BasicMode改变时的响应
     */
    fun addListener(block: BooleanCallback) {
        // Skips a callback that is already registered; references are weak, so registering does
        // not keep the callback alive.
        listeners.firstOrNull { it.get() == block } ?: listeners.add(WeakReference(block))
    }

    /**
     * 设置是否开启BasicMode
     *
     * true表示开启， false表示关闭
     */
    fun setBasicMode(on: Boolean) {
        basicModeOn = on
        KevaRepos.getKyRepo().storeBoolean("KEVA_BASIC_MODE_ON", on)
        listeners.forEach {
            it.get()?.onResult(on)
        }
    }
}
