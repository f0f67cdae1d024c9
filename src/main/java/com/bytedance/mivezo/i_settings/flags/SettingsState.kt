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

    val antiAddictionStore: AntiAddictionStore
        get() = AntiAddictionStore

    /**
     * The time-lock view of these flags: the lock page flag is thirdFlag (players pause while it
     * is true), the notice before the lock is secondFlag.
     */
    object AntiAddictionStore {
        private val withinLimitData = MutableLiveData<Boolean>()

        var settingsPageShown = false
        var passwordPageShown = false
        var verifyPageShown = false
        var settingsActive = false

        fun lockPageLiveData(): MutableLiveData<Boolean> = thirdFlag

        fun lockNoticeLiveData(): MutableLiveData<Boolean> = secondFlag

        fun getTimeReachLiveData(): MutableLiveData<Boolean> = secondFlag

        fun getWithinLimitLiveData(): MutableLiveData<Boolean> = withinLimitData

        fun isEnterFromFeed(): Boolean = firstValue

        /**
         * A video with at least this many minutes left is cut off by the lock at once.
         */
        fun getRemainingMinutesThreshold(): Int = 1

        fun isSettingsPageShown(): Boolean = settingsPageShown

        fun isPasswordPageShown(): Boolean = passwordPageShown

        fun isVerifyPageShown(): Boolean = verifyPageShown

        fun isSettingsActive(): Boolean = settingsActive
    }
}
