/*
 * Shows a gender choice and two number pickers for birth year and month, displays the age they
 * imply, and on confirm either hands the birthday and gender to the listener or sends them to the
 * user-update API itself. Setup waits until the fragment is resumed, visible and not hidden, and
 * runs at most once per instance. It reads today's year and month, seeds the selection from the
 * logged-in account when allowed, then builds the pickers. Picker values are raw positions, not
 * years or months: without a saved birthday each list carries a "not set" entry, and the first
 * real choice rebuilds that list without it. Programmatic picker changes go through the same
 * change listeners as scrolling, so selection state, age text and button styling stay in step.
 */
package com.bytedance.ultraman.m_profile.guide

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.common.utility.Logger
import com.bytedance.mivezo.account.api.AccountProxyService
import com.bytedance.ultraman.basemodel.BaseResponse2
import com.bytedance.mivezo.basemodel.UpdateResponse
import com.bytedance.mivezo.basemodel.UpdateUserRequest
import com.bytedance.mivezo.common_feed.actionapi.TeenNoviceActionApi
import com.bytedance.mivezo.i_profile.ProfileEditor
import com.bytedance.mivezo.i_profile.ageedit.AgeGenderListener
import com.bytedance.ultraman.m_profile.R
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.ultraman.uikits.widgets.picker.PickerItem
import com.bytedance.ultraman.uikits.widgets.picker.ProfileNonRecurrNumberPicker
import com.bytedance.ultraman.utils.BaseObserver
import com.bytedance.ultraman.utils.DateUtils
import com.bytedance.ultraman.utils.getColorById
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 编辑年龄和性别弹窗
 */
class AgeEditFragment constructor(
    val listener: AgeGenderListener, val mode: Int = MODE_START,
    private val skipAccountGender: Boolean = false
) : KyBaseFragment() {
    /**
     * MODE_START selects the start layout and turns on the experience reports; any other mode uses
     * the edit layout and sends no reports.
     */
    companion object {
        const val MODE_START = 0
    }

    /**
     * Today's month, 1 to 12, set by initCurrentDate; it bounds the months offered for the current
     * year and feeds the age calculation.
     */
    private var currentMonth = 0
    /**
     * Raw year picker value, not necessarily a year: while the placeholder is present, values
     * after currentYear - 7 are shifted by one, so parseSelectedYear must be used to get the real
     * year.
     */
    private var selectedYear = 0
    /**
     * Raw month picker value, used as index selectedMonth - 1 into monthOptions, which may hold
     * the placeholder after June or after the last month.
     */
    private var selectedMonth = 0
    /**
     * Today's year; stays 0 if the formatted date does not have 14 characters.
     */
    private var currentYear = 0
    private var gender = 0
    /**
     * Set once the year list has been rebuilt without the placeholder after a real year was
     * picked; later year changes then leave the list alone.
     */
    private var yearLoaded: Boolean = false
    /**
     * Set once the month list has been rebuilt without the placeholder; it also makes
     * canSelectMonth false for good.
     */
    private var monthLoaded: Boolean = false
    /**
     * True when an account birthday was parsed; then neither list gets a placeholder and the year
     * picker ends at currentYear.
     */
    private var birthdayPreset: Boolean = false
    /**
     * Asks setupPickers to show the age text at once, since a preset birthday is already valid
     * before any picker moves.
     */
    private var needsResultRefresh: Boolean = false
    private var initialized = false
    /**
     * True between setup and onDestroyView; posted runnables and network callbacks check it before
     * calling requireView.
     */
    private var viewActive = false
    private var yearOptions: ArrayList<String>? = null
    private var monthOptions: ArrayList<String>? = null
    /**
     * Entry count of the last month list built; updateMonthOptions rebuilds only when the needed
     * count differs, and the initial 0 forces the first build.
     */
    private var monthOptionsKey = 0
    private var pickerTouched = 0
    private var genderChanged = 0

    /**
     * The placeholder month may be offered only while no birthday was preset and no real month has
     * been chosen yet.
     */
    private fun canSelectMonth(): Boolean = !birthdayPreset && !monthLoaded

    /**
     * Both parsed parts must be positive, which rules out the placeholder (0) and out-of-range
     * positions (-1), and the date must not be later than this month: with today at 2024-05,
     * 2024-06 fails and 2024-05 passes.
     */
    private fun isBirthdayValid(): Boolean {
        val year = parseSelectedYear()
        val month = parseSelectedMonth()
        return year > 0 && month > 0 &&
                (year < currentYear || (year == currentYear && month <= currentMonth))
    }

    /**
     * Shared by scrolling and updatePickerValue. It records the value, refreshes the age text and
     * button, and while a placeholder may still be in the month list posts refreshPickers(false)
     * to the view's queue instead of rebuilding the list inside the picker callback.
     */
    private val monthChangeListener = object : PickerItem.PickerChangeListener {
        override fun onValueChange(pickerItem: PickerItem?, oldValue: Int, newValue: Int) {
            selectedMonth = newValue
            pickerTouched = 1
            updateAgeResult()
            updateConfirmButton()
            if (!monthLoaded && !birthdayPreset) {
                requireView().findViewById<ProfileNonRecurrNumberPicker>(R.id.year_picker)
                    .post(object :
                        Runnable {
                        override fun run() {
                            // The view may have been destroyed before the posted runnable runs.
                            if (viewActive) {
                                refreshPickers(false)
                            }
                        }
                    })
            }
        }
    }
    /**
     * Records the value and refreshes the UI, then in a posted runnable drops the year placeholder
     * on the first real pick and always rebuilds the month list for the parsed year, because
     * choosing the current year limits months to currentMonth.
     */
    private val yearChangeListener = object : PickerItem.PickerChangeListener {
        override fun onValueChange(pickerItem: PickerItem?, oldValue: Int, newValue: Int) {
            selectedYear = newValue
            pickerTouched = 1
            updateAgeResult()
            updateConfirmButton()
            requireView().findViewById<ProfileNonRecurrNumberPicker>(R.id.year_picker).post(object :
                Runnable {
                override fun run() {
                    if (viewActive) {
                        if (!yearLoaded && !birthdayPreset) {
                            refreshPickers(true)
                        }
                        updateMonthOptions(parseSelectedYear())
                    }
                }
            })
        }
    }


    /**
     * Clearing viewActive stops pending posted runnables and late network callbacks from calling
     * requireView on a destroyed view.
     */
    override fun onDestroyView() {
        viewActive = false
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        initOnVisible()
    }

    /**
     * Called from onResume, onHiddenChanged and setUserVisibleHint, so whichever of the conditions
     * becomes true last triggers setup; initialized keeps it to one run.
     */
    private fun initOnVisible() {
        if (!isHidden && userVisibleHint && isResumed && !initialized) {
            initialized = true
            // viewActive must be set before setupPickers, because updatePickerValue can post
            // runnables that check it.
            viewActive = true
            // The date and initial selection must exist before setupViews builds the pickers from
            // them.
            initCurrentDateAndGender()
            setupViews()
            bindClickListeners()
        }
    }

    private fun initCurrentDateAndGender() {
        initCurrentDate()
        // Logged-in users keep the account gender and birthday; without a saved birthday, as in
        // the other branch, the pickers start on the placeholder positions.
        if (AccountProxyService.userService().isLogin() && !skipAccountGender) {
            // A missing user or gender gives 0, which leaves both gender buttons unselected.
            gender = AccountProxyService.userService().getCurUser()?.gender ?: 0
            val birthday = AccountProxyService.userService().getCurUser()?.birthday.orEmpty()
            // An empty birthday string counts as no birthday.
            parseBirthday(birthday.isNotEmpty(), birthday)
        } else {
            parseBirthday(false, "")
        }
    }

    /**
     * Tapping the cover area dismisses through the listener; the gender highlight is painted
     * before the pickers are built.
     */
    private fun setupViews() {
        view?.findViewById<View>(R.id.cover)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener.onDismiss()
            }
        })
        updateGenderUi(gender)
        setupPickers()
    }

    /**
     * Gender buttons set 1 or 2. The picker listeners forward to the shared listener objects, so
     * scrolling and programmatic updates run the same code.
     */
    private fun bindClickListeners() {
        requireView().findViewById<LinearLayout>(R.id.switch_boy).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                updateGenderUi(1)
            }
        })
        requireView().findViewById<LinearLayout>(R.id.switch_girl).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                updateGenderUi(2)
            }
        })
        requireView().findViewById<ProfileNonRecurrNumberPicker>(R.id.year_picker)
            .setOnValueChangedListener(object : PickerItem.PickerChangeListener {
                override fun onValueChange(pickerItem: PickerItem?, oldValue: Int, newValue: Int) {
                    yearChangeListener.onValueChange(pickerItem, oldValue, newValue)
                }
            })
        requireView().findViewById<ProfileNonRecurrNumberPicker>(R.id.month_picker)
            .setOnValueChangedListener(object : PickerItem.PickerChangeListener {
                override fun onValueChange(pickerItem: PickerItem?, oldValue: Int, newValue: Int) {
                    monthChangeListener.onValueChange(pickerItem, oldValue, newValue)
                }
            })
        requireView().findViewById<LinearLayout>(R.id.enter_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Shows a toast and, in MODE_START, reports which part is missing: both, only the
                // gender, or only the birthday.
                if (gender == 0 || !isBirthdayValid()) {
                    ToastHelper.showToast(resources.getString(R.string.age_gender_missing))
                    if (mode == MODE_START) {
                        ExperienceReporter.reportToastBeforeStart(
                            if (gender == 0 && !isBirthdayValid()) "no_age_gender" else if (gender == 0 && isBirthdayValid()) "no_gender" else "no_age"
                        )
                    }
                    return
                }
                if (gender == 0 || !isBirthdayValid()) { // 重复判断
                    return
                }
                // The birthday is sent as the first day of the chosen month with the month
                // zero-padded: year 2019 and month 3 give 2019-03-01.
                val month = parseSelectedMonth()
                val year = parseSelectedYear()
                val dateStr = StringBuilder().append(year).append("-")
                    .append(if (month < 10) "0$month" else month.toString()).append("-01")
                    .toString()
                // Shows a spinning loader and a cover whose empty click handler swallows taps
                // while the request runs, then sends the update; the lambda's gender parameter
                // shadows the field.
                val onConfirm: (String, Int) -> Unit = { birthday, gender ->
                    requireView().findViewById<ImageView>(R.id.loading_anim_view).setVisibility(View.VISIBLE)
                    val anim: Animation = AnimationUtils.loadAnimation(
                        context,
                        R.anim.ky_animation_rotate
                    )
                    anim.setInterpolator(LinearInterpolator())
                    requireView().findViewById<ImageView>(R.id.loading_anim_view).setAnimation(anim)
                    requireView().findViewById<ImageView>(R.id.loading_anim_view).startAnimation(anim)
                    requireView().findViewById<FrameLayout>(R.id.cover_frame).setVisibility(View.VISIBLE)
                    requireView().findViewById<FrameLayout>(R.id.cover_frame).setOnClickListener(View.OnClickListener {
                        // 加载中遮罩拦截点击
                    })
                    requestBirthdayUpdate(birthday, gender)
                }
                // onSubmit receives the callback; a false return means the listener did not take
                // over, so the fragment runs onConfirm itself right away.
                if (!listener.onSubmit(dateStr, gender, onConfirm)) {
                    onConfirm(dateStr, gender)
                }
                // gender is 1 or 2 at this point, so anything other than 1 is reported as girl.
                if (mode == MODE_START) {
                    ExperienceReporter.reportStartClick(
                        if (gender == 1) "boy" else "girl",
                        year.toString(),
                        month.toString()
                    )
                }
            }
        })
    }


    /**
     * Styles the button as ready only for a valid birthday with a gender; otherwise it applies the
     * other style and also stops and hides the loading spinner.
     */
    private fun updateConfirmButton() {
        if (isBirthdayValid() && gender != 0) {
            requireView().findViewById<LinearLayout>(R.id.enter_button)
                .setBackgroundResource(R.drawable.ky_profile_bg_gradient_to_finish)
            requireView().findViewById<TextView>(R.id.finish_button_text)
                .setTextColor(getColorById(R.color.theme))
            return
        }
        requireView().findViewById<LinearLayout>(R.id.enter_button)
            .setBackgroundResource(R.drawable.ky_profile_bg_gradient_to_next)
        requireView().findViewById<TextView>(R.id.finish_button_text).setTextColor(0x57161823)
        requireView().findViewById<ImageView>(R.id.loading_anim_view).clearAnimation()
        requireView().findViewById<ImageView>(R.id.loading_anim_view).setVisibility(View.GONE)
    }

    /**
     * Maps the raw value to a list index by subtracting the picker minimum, currentYear - 21, and
     * reads the label. The placeholder gives 0, a missing list or out-of-range index gives -1, and
     * any other label is parsed after dropping its last character. With currentYear 2024 and the
     * placeholder present, value 2018 (index 15) is the placeholder and value 2019 shows 2018.
     */
    private fun parseSelectedYear(): Int {
        val years = yearOptions ?: return -1
        // 年份选择器的最小值为 currentYear - 21
        val index: Int = selectedYear - currentYear + 21
        if (index >= years.size || index < 0) {
            return -1
        }
        val item = years[index]
        return if (item == resources.getString(R.string.age_gender_not_set)) {
            0
        } else item.substring(0, item.length - 1).toInt()
    }

    /**
     * The month picker starts at 1, so the index is selectedMonth - 1; labels are read as for
     * years. With the placeholder after June, value 7 gives 0 and value 8 gives 7.
     */
    private fun parseSelectedMonth(): Int {
        val months = monthOptions ?: return -1
        val index: Int = selectedMonth - 1
        if (index >= months.size || index < 0) {
            return -1
        }
        var item = months[index]
        item = item ?: getString(R.string.age_content_month_choice, currentMonth)
        return if (item == resources.getString(R.string.age_gender_not_set)) 0 else item.substring(
            0,
            item.length - 1
        ).toInt()
    }

    /**
     * Formats now as a 14-character yyyyMMddHHmmss string in the US locale, so the digits are
     * ASCII, and slices year and month out of it; the rest is not used.
     */
    private fun initCurrentDate() {
        val now = System.currentTimeMillis()
        val formatter = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
        val formattedDate = formatter.format(Date(now))
        if (TextUtils.isEmpty(formattedDate) || formattedDate.length != 14) {
            return
        }
        val yearStr = formattedDate.substring(0, 4)
        currentYear = yearStr.toInt()
        val monthStr = formattedDate.substring(4, 6)
        currentMonth = monthStr.toInt()
    }

    /**
     * Builds 22 year labels from currentYear - 21 to currentYear, plus the placeholder after
     * currentYear - 7 when no birthday was preset, so the range then ends at currentYear + 1 to
     * cover 23 entries. Displayed values are set before the range, then the stored selection is
     * applied.
     */
    private fun setupPickers() {
        yearOptions = ArrayList()
        monthOptions = ArrayList()

        for (i in currentYear - 21..currentYear) {
            yearOptions?.add(getString(R.string.age_content_year_choice, i))
            if (i == currentYear - 7 && !birthdayPreset) {
                yearOptions?.add(resources.getString(R.string.age_gender_not_set))
            }
        }
        val yearPicker = requireView().findViewById<ProfileNonRecurrNumberPicker>(R.id.year_picker)
        val previousYear = yearPicker.currentNumber
        yearPicker.setDisplayedValues(yearOptions?.toTypedArray())
        yearPicker.setMinValue(currentYear - 21)
            .setMaxValue(if (!birthdayPreset) currentYear + 1 else currentYear)
        // Only a value that differs from the picker's current number is applied, and applying it
        // runs the year listener.
        updatePickerValue(true, previousYear, selectedYear)
        // The month list is built for the parsed year; a placeholder (0) or -1 yields the full
        // twelve-month list.
        updateMonthOptions(parseSelectedYear())
        if (needsResultRefresh) {
            updateAgeResult()
        }
    }

    /**
     * An invalid birthday hides the text. Otherwise age in whole months is today minus the birth
     * month: 2024-05 minus 2019-11 is 54 months, so 4 years and 6 months, which picks the
     * half-year text. Zero years, 1 to 5 years under or from six months, 6 to 18 years, and
     * anything older each get their own text.
     */
    private fun updateAgeResult() {
        if (!isBirthdayValid()) {
            val ageView = requireView().findViewById<TextView>(R.id.age_calculate_result)
            ageView.setVisibility(View.GONE)
            return
        }
        val totalMonths = currentYear * 12 + currentMonth - (parseSelectedYear() * 12 + parseSelectedMonth())
        val years = totalMonths / 12
        val months = totalMonths % 12
        val resultText = if (years == 0) {
            resources.getString(R.string.age_result_infants)
        } else if (1 <= years && 5 >= years) {
            if (months < 6) {
                getString(R.string.age_result_kid, years)
            } else {
                getString(R.string.age_result_baby_half, years)
            }
        } else if (6 <= years && 18 >= years) {
            getString(R.string.age_result_kid, years)
        } else {
            resources.getString(R.string.age_result_other)
        }
        val ageView = requireView().findViewById<TextView>(R.id.age_calculate_result)
        ageView.setVisibility(View.VISIBLE)
        ageView.setText(resultText)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        initOnVisible()
    }

    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        initOnVisible()
    }

    /**
     * Drops the placeholder from one list once the user settles on a real value; a placeholder
     * selection (0) or an already rebuilt list leaves things as they are.
     */
    private fun refreshPickers(isYear: Boolean) {
        if (isYear) {
            if (yearLoaded) {
                return
            }
            // This local is the real year. After the rebuild without the placeholder, picker value
            // and year coincide, so it is applied directly as the new value.
            val selectedYear = parseSelectedYear()
            if (selectedYear == 0) {
                return
            }
            // Set before updatePickerValue, so the listener call it triggers does not post another
            // year refresh.
            yearLoaded = true
            yearOptions = ArrayList()
            for (year in (currentYear - 21)..currentYear) {
                yearOptions?.add(getString(R.string.age_content_year_choice, year))
            }
            val yearPicker = requireView().findViewById<ProfileNonRecurrNumberPicker>(R.id.year_picker)
            yearPicker?.let {
                val previousYear = it.currentNumber
                it.setDisplayedValues(yearOptions?.toTypedArray())
                // The upper bound drops to currentYear because only the 22 year entries remain.
                it.setMinValue(currentYear - 21)?.setMaxValue(currentYear)
                updatePickerValue(true, previousYear, selectedYear)
            }
        } else {
            if (monthLoaded) {
                return
            }
            val selectedMonth = parseSelectedMonth()
            if (selectedMonth == 0) {
                return
            }
            // Setting monthLoaded first makes canSelectMonth false, so updateMonthOptions builds a
            // list without the placeholder, and the smaller count gets past the monthOptionsKey
            // check.
            monthLoaded = true
            updateMonthOptions(parseSelectedYear())
        }
    }

    /**
     * 0 clears both highlights; 1 and 2 highlight one side. The field is assigned here, and after
     * setup the gender changes only through this method. Any other value changes neither UI nor
     * field but still restyles the button.
     */
    private fun updateGenderUi(gender: Int) {
        when (gender) {
            0 -> {
                requireView().findViewById<ImageView>(R.id.gender_boy)
                    .setImageResource(R.drawable.ky_profile_ic_boy_unselect)
                requireView().findViewById<ImageView>(R.id.gender_girl)
                    .setImageResource(R.drawable.ky_profile_ic_girl_unselect)
                requireView().findViewById<TextView>(R.id.gender_boy_text).setTextColor(getColorById(R.color.hint))
                requireView().findViewById<TextView>(R.id.gender_girl_text).setTextColor(getColorById(R.color.hint))
                this.gender = 0
            }
            1 -> {
                requireView().findViewById<ImageView>(R.id.gender_boy)
                    .setImageResource(R.drawable.ky_profile_ic_boy_select)
                requireView().findViewById<ImageView>(R.id.gender_girl)
                    .setImageResource(R.drawable.ky_profile_ic_girl_unselect)
                requireView().findViewById<TextView>(R.id.gender_boy_text).setTextColor(getColorById(R.color.theme))
                requireView().findViewById<TextView>(R.id.gender_girl_text).setTextColor(getColorById(R.color.hint))
                if (this.gender != 1) {
                    genderChanged = 1
                }
                this.gender = 1
            }
            2 -> {
                requireView().findViewById<ImageView>(R.id.gender_boy)
                    .setImageResource(R.drawable.ky_profile_ic_boy_unselect)
                requireView().findViewById<ImageView>(R.id.gender_girl)
                    .setImageResource(R.drawable.ky_profile_ic_girl_select)
                requireView().findViewById<TextView>(R.id.gender_boy_text).setTextColor(getColorById(R.color.hint))
                requireView().findViewById<TextView>(R.id.gender_girl_text).setTextColor(getColorById(R.color.theme))
                if (this.gender != 2) {
                    genderChanged = 1
                }
                this.gender = 2
            }
        }
        updateConfirmButton()
    }

    /**
     * Takes the parsed year. For the current year, except in December, only months up to
     * currentMonth are offered. The placeholder, when allowed, goes after June if currentMonth is
     * past June, otherwise after the last month: with currentMonth 4 the list is 1, 2, 3, 4,
     * placeholder, and the picker is set to 5. Every other year offers 12 months with the
     * placeholder at value 7.
     */
    private fun updateMonthOptions(selectedYear: Int) {
        val allowEmptyMonth = canSelectMonth()
        if (selectedYear == currentYear && currentMonth != 12) {
            // 当前年份只能选到当前月份
            var monthOptionsCount = currentMonth
            if (allowEmptyMonth) {
                monthOptionsCount++
            }
            if (monthOptionsKey != monthOptionsCount) {
                val previousMonth = parseSelectedMonth()
                monthOptionsKey = monthOptionsCount
                monthOptions = ArrayList()
                for (month in 1..currentMonth) {
                    monthOptions?.add(getString(R.string.age_content_month_choice, month))
                    if (currentMonth > 6) {
                        if (month == 6 && allowEmptyMonth) {
                            monthOptions?.add(resources.getString(R.string.age_gender_not_set))
                        }
                    } else if (month == currentMonth && allowEmptyMonth) {
                        monthOptions?.add(resources.getString(R.string.age_gender_not_set))
                    }
                }
                // Without a placeholder the real month equals the picker value, so the month read
                // from the old list carries over. It is then clamped to currentMonth so that a
                // later month cannot stay selected in the current year.
                if (!allowEmptyMonth && previousMonth > 0) {
                    selectedMonth = previousMonth
                }
                if (selectedMonth > currentMonth && !allowEmptyMonth) {
                    selectedMonth = currentMonth
                }
                val monthPicker = requireView().findViewById<ProfileNonRecurrNumberPicker>(R.id.month_picker)
                val previousMonthValue = monthPicker.currentNumber
                monthPicker.setDisplayedValues(monthOptions?.toTypedArray())
                monthPicker.setMinValue(1).setMaxValue(monthOptionsCount)
                updatePickerValue(
                    false,
                    previousMonthValue,
                    if (allowEmptyMonth && currentMonth < 7) currentMonth + 1 else selectedMonth
                )
                monthPicker.requestLayout()
            }
            return
        }
        // December of the current year also ends up here, since all 12 months are allowed.
        val monthOptionsCount = if (allowEmptyMonth) 13 else 12
        if (monthOptionsKey != monthOptionsCount) {
            val previousMonth = parseSelectedMonth()
            monthOptionsKey = monthOptionsCount
            // previousMonth was read before the list is cleared; if it was out of range (-1), the
            // month is read again from the new list.
            monthOptions?.clear()
            for (month in 1..12) {
                monthOptions?.add(getString(R.string.age_content_month_choice, month))
                if (month == 6 && allowEmptyMonth) {
                    monthOptions?.add(resources.getString(R.string.age_gender_not_set))
                }
            }
            val monthPicker = requireView().findViewById<ProfileNonRecurrNumberPicker>(R.id.month_picker)
            val previousMonthValue = monthPicker.currentNumber
            monthPicker.setDisplayedValues(monthOptions?.toTypedArray())
            val restoreMonth = if (previousMonth == -1) parseSelectedMonth() else previousMonth
            monthPicker.setMinValue(1).setMaxValue(monthOptionsCount)
            updatePickerValue(false, previousMonthValue, if (allowEmptyMonth) 7 else restoreMonth)
            monthPicker.requestLayout()
        }
    }

    /**
     * Without a birthday the selection starts on the placeholders: raw year value currentYear - 6
     * and raw month value 7 both point at the not-set entries. A saved birthday is read from fixed
     * positions, year at characters 0 to 3 and month at 5 to 6, so it needs at least seven
     * characters. A future year becomes last year, and a month above 12 becomes 1.
     */
    private fun parseBirthday(hasBirthday: Boolean, birthdayDate: String) {
        if (!hasBirthday) {
            selectedYear = currentYear - 7 + 1
            selectedMonth = 6 + 1
        } else {
            val birthdayYear = birthdayDate.substring(0, 4)
            selectedYear = birthdayYear.toInt()
            val birthdayMonth = birthdayDate.substring(5, 7)
            selectedMonth = birthdayMonth.toInt()
            Logger.d("TeenProfilePopupActivity", "$selectedYear$selectedMonth")
            if (selectedYear > currentYear) {
                selectedYear = currentYear - 1
            }
            if (selectedMonth > 12) {
                selectedMonth = 1
            }
            needsResultRefresh = true
            // With a preset birthday no placeholder is ever inserted, so the picker values equal
            // the real year and month.
            birthdayPreset = true
        }
    }

    /**
     * Sends the gender and the birthday converted to seconds by DateUtils. The call is subscribed
     * on the IO scheduler and results arrive on the main thread, where the views are touched.
     */
    private fun requestBirthdayUpdate(birthdayStr: String, gender: Int) {
        val updateParams = HashMap<String, String>()
        updateParams["gender"] = gender.toString()
        updateParams["birthday"] = birthdayStr
        Logger.d("TeenProfilePopupActivity", birthdayStr)
        TeenNoviceActionApi.updateUser2(UpdateUserRequest(gender = gender, birthday = DateUtils.parseDateToSeconds(birthdayStr)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<BaseResponse2<UpdateResponse>>() {
                override fun onNext(baseResponse: BaseResponse2<UpdateResponse>) {
                    // Only a response that carries a user updates the shared ProfileEditor, with
                    // age if present, gender and birthday. The spinner stop and success toast
                    // happen only while the view exists.
                    baseResponse.data?.user?.let {
                        it.age?.let {
                            ProfileEditor.getInstance().onAgeSelected(it)
                        }
                        ProfileEditor.getInstance().setGender(it.gender)
                        ProfileEditor.getInstance().onDateSelected(it.birthday)
                        if (viewActive) {
                            val imageView: ImageView? = requireView().findViewById<ImageView>(R.id.loading_anim_view)
                            imageView?.clearAnimation()
                            ToastHelper.showToast(resources.getString(R.string.age_confirm_ok))
                        }
                    }
                }

                // Failure restores the form: the spinner is hidden and the tap-blocking cover
                // removed, so the user can confirm again.
                override fun onError(throwable: Throwable) {
                    if (viewActive) {
                        val imageView: ImageView? = requireView().findViewById<ImageView>(R.id.loading_anim_view)
                        imageView?.clearAnimation()
                        imageView?.setVisibility(View.GONE)
                        ToastHelper.showToast(resources.getString(R.string.profile_net_error))
                        requireView().findViewById<FrameLayout>(R.id.cover_frame).setVisibility(View.GONE)
                    }
                }
            })
    }

    /**
     * Sets the picker, then calls the matching change listener directly, so a programmatic change
     * updates selection, age text, button and placeholder state the same way scrolling does; an
     * unchanged value does nothing.
     */
    private fun updatePickerValue(isYear: Boolean, previousValue: Int, selectedValue: Int) {
        if (isYear) {
            val yearPicker = requireView().findViewById<ProfileNonRecurrNumberPicker>(R.id.year_picker)
            if (previousValue != selectedValue) {
                yearPicker?.setValue(selectedValue)
                yearChangeListener.onValueChange(yearPicker, previousValue, selectedValue)
            }
        } else {
            val monthPicker = requireView().findViewById<ProfileNonRecurrNumberPicker>(R.id.month_picker)
            if (previousValue != selectedValue) {
                monthPicker?.setValue(selectedValue)
                monthChangeListener.onValueChange(monthPicker, previousValue, selectedValue)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * MODE_START inflates the start layout and any other mode the edit layout; both need every
     * view id this class looks up through requireView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(if (mode == MODE_START) R.layout.ky_profile_layout_activity_age else R.layout.ky_profile_layout_activity_age_editmode, container, false)
    }
}
