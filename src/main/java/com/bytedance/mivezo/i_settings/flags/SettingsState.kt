package com.bytedance.mivezo.i_settings.flags

import androidx.lifecycle.MutableLiveData

public object SettingsState {

    /**
     * Starts as false, so observers see false before any update.
     */
    private val firstFlagData = MutableLiveData<Boolean>(false)

    public val firstFlag: MutableLiveData<Boolean>
        get() = firstFlagData

    /**
     * A plain field; changing it leaves firstFlag unchanged, and vice versa.
     */
    var firstValue = false

    private val secondFlagData = MutableLiveData<Boolean>(false)

    public val secondFlag: MutableLiveData<Boolean>
        get() = secondFlagData

    var secondValue = false

    private val thirdFlagData = MutableLiveData<Boolean>(false)

    public val thirdFlag: MutableLiveData<Boolean>
        get() = thirdFlagData

    var thirdValue = false

    var fourthValue = false

    public val delaySeconds: Int = 5
}
