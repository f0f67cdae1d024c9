/*
 * Holds stateless helpers for the profile screens: an Rx subscribe that works on the io scheduler
 * and delivers on the main thread, a third of the screen width, validity and display-text checks
 * for the age and gender of a UserInfo, age arithmetic in tenths of a year, an age label, and
 * enabled or disabled styling for a ShapeButton. Each function except calculateAge first asks
 * PatchProxy.proxy and returns its result when isSupported. getAgeLabel takes an Int, compares
 * against 5 and multiples of 10, and divides by 10 for whole years, which matches the half-year
 * steps calculateAge produces.
 */
package com.bytedance.ultraman.m_profile.profile

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.basemodel.UserInfo
import com.bytedance.ultraman.m_profile.R
import com.bytedance.ultraman.uikits.shape.ShapeButton
import com.bytedance.ultraman.utils.getAppContext
import com.bytedance.ultraman.utils.getColorById
import com.bytedance.ultraman.utils.getScreenWidth
import com.bytedance.ultraman.utils.getStringById

object ProfileValidator {
    @kotlin.jvm.JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Because an error consumer is always passed, a null onError means errors are swallowed by
     * ErrorConsumer instead of reaching the stream's default error path; nextBlock runs on the
     * main thread.
     */
    fun <T> io.reactivex.Observable<T>.defaultSubscribe(onError: ((Throwable) -> Unit)? = null, nextBlock: (T) -> Unit): Disposable {
        val result = PatchProxy.proxy(arrayOf<Any?>(this, onError, nextBlock), this@ProfileValidator, changeQuickRedirect, false, 7954)
        if (result.isSupported) {
            return result.result as Disposable
        }
        return subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(NextConsumer(nextBlock), ErrorConsumer(onError))
    }

    fun getScreenThirdWidth(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 7949)
        if (result.isSupported) {
            return result.result as Int
        }
        // Integer division drops the remainder: 1080 gives 360, and 1081 also gives 360.
        return getScreenWidth() / 3
    }

    fun UserInfo.isAgeValid(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(this), this@ProfileValidator, changeQuickRedirect, false, 7950)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Valid means not null and not empty; any non-empty string counts, with no numeric check.
        return age.isNullOrEmpty().not()
    }
    fun UserInfo.getAgeText(): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(this), this@ProfileValidator, changeQuickRedirect, false, 7959)
        if (result.isSupported) {
            return result.result as String?
        }
        return age
    }

    fun UserInfo.isGenderValid(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(this), this@ProfileValidator, changeQuickRedirect, false, 7953)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Only 1 and 2 count as valid; any other value, including 0, does not.
        return when(gender) {
            1, 2 -> true
            else -> false
        }
    }

    fun UserInfo.getGenderText(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(this), this@ProfileValidator, changeQuickRedirect, false, 7955)
        if (result.isSupported) {
            return result.result as String
        }
        // Mirrors isGenderValid: 1 and 2 get their own strings, and every other value gets the
        // choose-gender prompt.
        return when (gender) {
            1 -> getStringById(R.string.mp_profile_man)
            2 -> getStringById(R.string.mp_profile_woman)
            else -> getStringById(R.string.mp_profile_please_choose_gender)
        }
    }

    // Age in tenths of a year, rounded down to a multiple of 5 (half years), at least 5
    fun calculateAge(currentYear: Int, currentMonth: Int, birthYear: Int, birthMonth: Int): Int {
        // Example: current year 20, month 3, birth year 10, month 9 gives 114 months, 9.5 years,
        // 95.0, then 95; a 4-month gap gives 3.33, then 0, then 5. Unlike the other functions,
        // there is no proxy check here.
        val result = ((currentYear * 12 + currentMonth - birthYear * 12 - birthMonth).toFloat() / 12.toFloat()) * 10
        var age = result.toInt() / 5 * 5
        // Only an exact 0 is lifted to 5; a birth date after the current date can still produce a
        // negative result, such as -5.
        if (age == 0) age = 5
        return age
    }

    fun getAgeLabel(age: Int): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(age), this, changeQuickRedirect, false, 7952)
        if (result.isSupported) {
            return result.result as String?
        }
        // The branch order matters. Whole years and ages of 60 or more use label_2 with age/10, so
        // 40 gives 4 and 65 gives 6. Half years below 60 use label_1, so 35 gives 3. Odd values
        // such as 3 reach the inner range check and get null.
        return when {
            age >= 190 -> getStringById(R.string.mp_profile_mp_profile_age_under_ten)
            age == 0 -> null
            age == 5 -> getStringById(R.string.mp_profile_non_disch_age_5)
            age < 60 && age % 10 != 0 -> if (age in 10..60) getAppContext().getString(R.string.mp_profile_age_label_1, age / 10) else null
            else -> getAppContext().getString(R.string.mp_profile_age_label_2, age / 10)
        }
    }

    fun ShapeButton.updateBtnEnable(enable: Boolean, enableText: String? = null, disableText: String? = null) {
        if (PatchProxy.proxy(arrayOf<Any?>(this, enable, enableText, disableText), this@ProfileValidator, changeQuickRedirect, false, 7957).isSupported) {
            return
        }
        if (enable) {
            // A null text argument keeps the current label, so only the colors and the enabled
            // state change.
            text = enableText ?: text
            changeShapeAttr(
                solid = getColorById(R.color.mp_profile_purple_color),
                download = getColorById(com.bytedance.ultraman.common_ui.R.color.color_FF2777C9)
            )
        } else {
            text = disableText ?: text
            changeShapeAttr(
                solid = getColorById(R.color.mp_profile_cannot_click_step_two_color),
                download = getColorById(com.bytedance.ultraman.common_ui.R.color.divider)
            )
        }
        // Set after the restyle, so the look and the clickability change together in a single
        // call.
        isEnabled = enable
    }

    /**
     * Adapts a Kotlin lambda to Consumer, so it can be passed to subscribe(...) above.
     */
    class NextConsumer<T>(private val nextBlock: (T) -> Unit): Consumer<T> {
        companion object{
            @kotlin.jvm.JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
        override fun accept(value: T) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 7945).isSupported) {
                return
            }
            nextBlock(value)
        }
    }

    /**
     * With a null onError, each error is accepted and nothing else happens.
     */
    class ErrorConsumer(private val onError: ((Throwable) -> Unit)?): Consumer<Throwable> {
        companion object{
            @kotlin.jvm.JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
        override fun accept(value: Throwable) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 7946).isSupported) {
                return
            }
            onError?.invoke(value)
        }
    }

}
