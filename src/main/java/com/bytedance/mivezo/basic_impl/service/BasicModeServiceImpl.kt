/*
 * Implements IBasicModeService by passing each call straight to BasicModeManager, whether that is
 * a check if basic mode is on, a listener registration for status changes or a status change.
 * @Keep stops code shrinking from removing or renaming the class.
 */
package com.bytedance.mivezo.basic_impl.service

import androidx.annotation.Keep
import com.bytedance.ultraman.basic_impl.impl.basicmode.BasicModeManager
import com.bytedance.ultraman.i_basic.BooleanCallback
import com.bytedance.mivezo.i_basic.IBasicModeService

@Keep
class BasicModeServiceImpl : IBasicModeService {

    override fun basicModeOn(): Boolean {
        return BasicModeManager.isBasicModeOn()
    }

    override fun addBasicModeStatusChangeListener(block: BooleanCallback) {
        BasicModeManager.addListener(block)
    }

    override fun setBasicModeStatus(on: Boolean) {
        BasicModeManager.setBasicMode(on)
    }
}
