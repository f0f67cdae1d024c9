/*
 * Drives a bottom-sheet dialog in which the user picks a birth year and month, then submits them
 * through ProfileEditViewModel.updateBirthday. The current year and month come from the clock, and
 * the saved birthday or an age-type default seeds the selection in initDialog before the views and
 * listeners are set up. Picker values are raw positions: while no birthday is saved, a "select"
 * placeholder label is inserted into each list and shifts the later labels by one, so the real
 * year and month are read back by parsing the label at each value's index. Value listeners post
 * relabeling, age-text and submit-button refreshes, and view-model observers end loading and close
 * the dialog.
 */
package com.bytedance.ultraman.m_profile.editprofile.view

import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.common.utility.Logger
import com.bytedance.mivezo.basemodel.AgeType
import com.bytedance.mivezo.basemodel.UserInfo
import com.bytedance.ultraman.account.api.getCurrentUser
import com.bytedance.ultraman.m_profile.R
import com.bytedance.ultraman.m_profile.editprofile.ProfileEditViewModel
import com.bytedance.ultraman.m_profile.profile.ProfileTracker
import com.bytedance.ultraman.m_profile.profile.ProfileValidator
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.ultraman.uikits.shape.ShapeButton
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.ultraman.uikits.widgets.KyLoadingShapeButton
import com.bytedance.mivezo.uikits.widgets.NoBackgroundBottomSheetDialog
import com.bytedance.ultraman.uikits.widgets.picker.PickerItem
import com.bytedance.ultraman.uikits.widgets.picker.ProfileNonRecurrNumberPicker
import com.bytedance.ultraman.utils.getAppContext
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.ultraman.utils.setTextOrHide
import com.bytedance.ultraman.utils.track.TrackHelper
import com.bytedance.ultraman.utils.track.TrackNode
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class ProfileEditAgeDialogHelper(fragment: KyBaseFragment) : KyBaseBottomDialogHelper<ProfileEditViewModel>(fragment) {

    companion object

    /**
     * Set from the system clock by readCurrentDate; both stay 0 if the formatted date is not six
     * characters long.
     */
    private var currentYear = 0
    private var currentMonth = 0


    /**
     * The year range spans 21 years, from currentYear - 20 through currentYear; for example, 2024
     * gives 2004..2024.
     */
    private val minYear: Int get() = currentYear - 20
    private val maxYear: Int get() = currentYear + 0


    /**
     * The year whose label is followed by the year placeholder. With a child age type in 2024 the
     * default year is 2015, so the placeholder follows 2014 and takes the position that value 2015
     * maps to.
     */
    private val lastPickableYear: Int get() = getDefaultYear() - 1

    /**
     * These are raw picker values, not necessarily the chosen year and month: while a placeholder
     * is in a list, values past it are shifted by one, so read them through toBirthYear and
     * selectedMonthOffset.
     */
    private var selectedYear = 0
    private var selectedMonth = 0
    /**
     * Set once the user lands on a real year or month while no birthday is saved; from then on the
     * matching placeholder is left out of the labels and that picker's range shrinks by one.
     */
    private var dayDialogShown = false
    private var monthDialogShown = false
    /**
     * Chosen on submit from the age ranges, and read by the throwIfNoNetwork observer to pick the
     * success or failure toast.
     */
    private var isValidBirthday = true

    private val firstMonth get() = 1
    /**
     * In the current year, months after currentMonth are not offered.
     */
    private val maxMonth get() = if (isSelectedYearCurrent()) currentMonth else 12

    // the "select" placeholder in the month list follows this month
    private val sixthMonth get() = 6

    /**
     * Example: in 2024 an infant gets 2020, a teen gets 2009 and any other type gets 2017.
     */
    private fun getDefaultYear(): Int {
        val ageType = getAgeType()
        val defaultAge = when (ageType) {
            AgeType.AgeTypeInfant.code -> 4
            AgeType.AgeTypeChild.code -> 9
            AgeType.AgeTypeTeen.code -> 15
            else -> 7
        }
        return currentYear - defaultAge
    }

    /**
     * Month value 7 maps to index 6, which holds the placeholder while a month pick is pending, so
     * a fresh dialog opens on it.
     */
    private val defaultMonthValue get() = 7

    private var yearLabels = ArrayList<String>()
    private var monthLabels = ArrayList<String>()


    override val layoutId: Int
        get() = R.layout.profile_edit_age_dialog

    /**
     * loadInitialDate must run first, because picker ranges, labels and initial values all derive
     * from the current date and the selection it sets.
     */
    override fun initDialog(dialog: NoBackgroundBottomSheetDialog) {
        loadInitialDate()
        setupViews()
        bindClickListeners()
    }


    override fun observeViewModel() {
        (viewModel as ProfileEditViewModel).throwIfNoNetwork.observe(fragment, Observer {
            // Emissions that arrive after dismissDialog has nulled the dialog are ignored.
            if (dialog != null) {
                submitButton?.loadingState = false

                if (isValidBirthday) {
                    ToastHelper.showToast(R.string.profile_submit_age_success)
                } else {
                    ToastHelper.showToast(R.string.profile_submit_age_fail)
                }
                dismissDialog()

            }
        })
        (viewModel as ProfileEditViewModel).error.observe(fragment, Observer {
            // An error only ends the loading state; the dialog stays open for another try.
            if (dialog != null) {
                submitButton?.loadingState = false
            }
        })
    }

    /**
     * Inside run, this is the fragment, so the view model is scoped to the fragment.
     */
    override fun createViewModel() = fragment.run {
        ViewModelProvider(this)[ProfileEditViewModel::class.java]
    }


    private fun getBirthday(): String {
        return getBirthdayOf(getCurrentUser())
    }

    private fun getBirthdayOf(user: UserInfo): String {
        return user.birthday
    }


    private fun getAgeType(): Int {
        return getAgeTypeOf(getCurrentUser())
    }


    private fun getAgeTypeOf(user: UserInfo): Int {
        return user.ageType
    }

    /**
     * Subtracting pickerMinValue turns a picker value into a label index. The year comes from the
     * label rather than the value because the placeholder shifts every later label.
     */
    private fun toBirthYear(pickerValue: Int): Int = parseYearLabel(pickerValue - pickerMinValue)

    // the first year label carries a longer suffix and stands for the year after its number
    private fun parseYearLabel(index: Int): Int =
        yearLabels.getOrNull(index)?.let { label ->
            if (label == getStringById(R.string.bd_mivezo_select)) {
                // 0 marks the placeholder and makes isSelectedBirthdayValid reject the selection;
                // -1 comes from an index outside the labels.
                0
            } else if (index == 0) {
                // The first label drops a three-character suffix and its number is reduced by one,
                // which gives minYear back for index 0.
                label.substring(0, label.length - 3).toInt() - 1
            } else {
                // Other labels drop one trailing character before parsing.
                label.substring(0, label.length - 1).toInt()
            }
        } ?: -1

    /**
     * Returns the month number on the label at index, 0 for the placeholder, or -1 when index is out
     * of range.
     */
    private fun parseMonthLabel(index: Int): Int =
        monthLabels.getOrNull(index)?.let {
            if (it == getStringById(R.string.bd_mivezo_select)) {
                0
            } else {
                it.substring(0, it.length - 1).toInt()
            }
        } ?: -1

    private fun loadInitialDate() {
        readCurrentDate()
        parseBirthday()
    }

    private fun readCurrentDate() {
        val curDate = System.currentTimeMillis()
        // The yyyyMM pattern yields six digits, such as 202405, which split into year 2024 and
        // month 5.
        val data = SimpleDateFormat("yyyyMM", Locale.CHINA).format(Date(curDate))
        if (TextUtils.isEmpty(data) || data.length != 6) {
            return
        }
        currentYear = data.substring(0, 4).toInt()
        currentMonth = data.substring(4, 6).toInt()
    }

    private fun parseBirthday() {
        val birthday = getBirthday()
        if (isBirthdayEmpty()) {
            setDefaultSelection()
        } else {
            // Expects four year digits, one separator character, then two month digits at the
            // start of the saved birthday.
            selectedYear = birthday.substring(0, 4).toInt()
            selectedMonth = birthday.substring(5, 7).toInt()
            Logger.d("TeenProfilePopupActivity", selectedYear.toString() + selectedMonth.toString())
            // A future year or a month above 12 falls back to the defaults. A month later than
            // currentMonth in the current year is clamped later, by refreshPickers.
            if (selectedYear > currentYear) {
                selectedYear = getDefaultYear()
            }
            if (selectedMonth > 12) {
                selectedMonth = getDefaultMonth()
            }
        }


    }

    private fun isSelectedYearCurrent() = currentYear == selectedYear

    private fun isBirthdayEmpty() = getBirthday().isEmpty()

    private fun setDefaultSelection() {
        selectedYear = getDefaultYear()
        selectedMonth = getDefaultMonth()
    }

    private fun setupViews() {
        // refreshPickers configures the month picker for the first time here, since monthStart and
        // monthEnd start at 0. Both listeners are assigned afterwards, so the updatePickerValue
        // calls made during this setup find no listener and only set the value.
        setupPickers()
        refreshPickers()
        yearChangeListener = object : PickerItem.PickerChangeListener {
            override fun onValueChange(picker: PickerItem?, oldVal: Int, newVal: Int) {
                selectedYear = newVal
                // Posted so relabeling runs after the picker finishes handling the change.
                // showYearPicker may call updatePickerValue, which re-enters this listener with
                // the real year.
                yearPicker?.post {
                    showYearPicker()
                    refreshPickers()
                    updateAgeText()
                    updateSubmitButton()
                }
            }
        }
        yearPicker?.setOnValueChangedListener(yearChangeListener)
        monthChangeListener = object : PickerItem.PickerChangeListener {
            override fun onValueChange(picker: PickerItem?, oldVal: Int, newVal: Int) {
                selectedMonth = newVal
                monthPicker?.post {
                    onMonthConfirmed()
                    updateAgeText()
                    updateSubmitButton()
                }
            }
        }
        monthPicker?.setOnValueChangedListener(monthChangeListener)
        updateSubmitButton()
        updateAgeText()
    }

    private fun setupPickers() {
        fillYearLabels()
        yearPicker?.run {
            displayedValues = yearLabels.toTypedArray()
            setMinValue(pickerMinValue)
            setMaxValue(pickerMaxValue)
            // With no saved birthday, the default year value lands on the placeholder label, so
            // the year starts unselected.
            setValue(selectedYear)
        }
    }

    private var yearChangeListener: PickerItem.PickerChangeListener? = null
    private var monthChangeListener: PickerItem.PickerChangeListener? = null
    private var monthStart = 0
    private var monthEnd = 0

    /**
     * Looked up on each access; null once the dialog is gone.
     */
    private val yearPicker: ProfileNonRecurrNumberPicker?
        get() = dialog?.findViewById(R.id.age_picker)
    private val monthPicker: ProfileNonRecurrNumberPicker?
        get() = dialog?.findViewById(R.id.month_picker)
    private val submitButton: KyLoadingShapeButton?
        get() = dialog?.findViewById(R.id.submit_btn)

    private fun refreshPickers() {
        if (isSelectedYearCurrent()) {
            // Relabels only when the month range or end labels differ from what was last applied,
            // which also ends the listener round-trip after one pass.
            if (hasPickerChanged()) {
                // Read before relabeling, as below, so a month picked while the placeholder was
                // shown keeps its number once the placeholder is gone.
                val monthOffset = selectedMonthOffset
                fillMonthLabels()
                // Example: in April with a month pick pending, the loop yields months 1 to 4, this
                // adds the placeholder as a fifth label, and monthMaxValue is 5.
                if (monthLabels.size != 12 && needsMonthPick()) {
                    monthLabels.add(getStringById(R.string.bd_mivezo_select))
                }
                // Once the placeholder is gone, the raw value equals the month number, so the
                // month read before relabeling becomes the value.
                if (monthOffset > 0 && !needsMonthPick()) {
                    selectedMonth = monthOffset
                }
                if (selectedMonth > currentMonth && !needsMonthPick()) {
                    selectedMonth = currentMonth
                }
                // While a pick is pending, an out-of-range month moves to currentMonth + 1, the
                // top of the range.
                if (selectedMonth > currentMonth && needsMonthPick()) {
                    selectedMonth = currentMonth + 1
                }
                monthPicker?.let { picker ->
                    val oldVal = picker.currentNumber
                    picker.displayedValues = monthLabels.toTypedArray()
                    picker.setMinValue(monthMinValue)
                    picker.setMaxValue(monthMaxValue)
                    // Records the applied range for hasPickerChanged; the next line moves the
                    // picker and fires the listener if the value differs.
                    monthStart = monthMinValue
                    monthEnd = monthMaxValue
                    updatePickerValue(picker, oldVal, selectedMonth)
                }
            }
        } else {
            if (hasPickerChanged()) {
                val monthOffset = selectedMonthOffset
                fillMonthLabels()
                monthPicker?.let { picker ->
                    val oldVal = picker.currentNumber
                    picker.displayedValues = monthLabels.toTypedArray()
                    picker.setMinValue(monthMinValue)
                    picker.setMaxValue(monthMaxValue)
                    monthStart = monthMinValue
                    monthEnd = monthMaxValue
                    // An offset of -1 means the old value was past the old labels, so the month is
                    // re-read from the new labels instead.
                    val newVal = if (monthOffset == -1) selectedMonthOffset else monthOffset
                    // While a pick is pending, the raw value is kept, since labels past the
                    // placeholder are still shifted.
                    updatePickerValue(picker, oldVal, if (needsMonthPick()) selectedMonth else newVal)
                }
            }
        }

    }

    /**
     * Calls the matching listener itself after setting the value, so selectedYear or selectedMonth
     * and the dependent views follow changes made in code. Equal values return early, which ends
     * listener round-trips.
     */
    private fun updatePickerValue(picker: ProfileNonRecurrNumberPicker, oldVal: Int, newVal: Int) {
        if (oldVal == newVal) {
            return
        }
        picker.setValue(newVal)
        (if (picker === yearPicker) yearChangeListener else monthChangeListener)?.onValueChange(picker, oldVal, newVal)
    }

    private fun fillYearLabels() {
        with(yearLabels) {
            clear()
            // The minYear label shows minYear + 1 with the longer bd_mivezo_y_after format.
            for (i in minYear..maxYear) {
                if (i == minYear) {
                    add(getAppContext().getString(R.string.bd_mivezo_y_after, i + 1))
                } else {
                    add(getAppContext().getString(R.string.bd_mivezo_y, i))
                }
                // The placeholder goes right after lastPickableYear, so every later year sits one
                // position higher, and pickerMaxValue grows by one to keep maxYear reachable.
                if (i == lastPickableYear && needsDayPick()) {
                    add(getStringById(R.string.bd_mivezo_select))
                }
            }
        }
    }

    private fun fillMonthLabels() {
        with(monthLabels) {
            clear()
            for (i in firstMonth..maxMonth) {
                add(getAppContext().getString(R.string.bd_mivezo_m, i))
                // For a past year this gives labels for months 1 to 6, the placeholder, then
                // months 7 to 12, with values 1 to 13 and value 7 on the placeholder.
                if (needsMonthPick() && i == sixthMonth) {
                    add(getStringById(R.string.bd_mivezo_select))
                }
            }
        }
    }

    private fun showYearPicker() {
        if (!needsDayPick()) {
            return
        }
        // Landing on the placeholder (0) changes nothing. Any real year drops the placeholder and
        // resets the value to that year, whose value now equals its number.
        val year = toBirthYear(selectedYear)
        if (year == 0) {
            return
        }
        dayDialogShown = true
        fillYearLabels()
        yearPicker?.run {
            displayedValues = yearLabels.toTypedArray()
            setMinValue(pickerMinValue)
            setMaxValue(pickerMaxValue)
            updatePickerValue(this, -1, year)
        }
    }

    private fun needsDayPick() = isBirthdayEmpty() && !dayDialogShown

    private val pickerMinValue get() = minYear

    private val pickerMaxValue get() = if (needsDayPick()) maxYear + 1 else maxYear

    private val monthMinValue get() = firstMonth

    private val selectedMonthOffset get() = parseMonthLabel(selectedMonth - monthMinValue)

    private val monthMaxValue get() = if (needsMonthPick()) maxMonth + 1 else maxMonth

    private fun needsMonthPick() = isBirthdayEmpty() && !monthDialogShown

    /**
     * True on the first call, since monthStart and monthEnd start at 0. It is also true whenever
     * the year switches between current and past, or a placeholder appears or goes.
     */
    private fun hasPickerChanged() = monthStart != monthMinValue || monthEnd != monthMaxValue

            || parseMonthLabel(0) != firstMonth || parseMonthLabel(monthLabels.lastIndex) != maxMonth

    private fun onMonthConfirmed() {
        if (!needsMonthPick()) {
            return
        }
        // A month pick counts as done only when the value lands on a real month, not on the
        // placeholder.
        if (selectedMonthOffset == 0) {
            return
        }
        monthDialogShown = true
        refreshPickers()
    }

    private fun updateAgeText() {
        // Hides the age label while the selection is invalid or still on a placeholder.
        if (!isSelectedBirthdayValid()) {
            dialog?.findViewById<ShapeButton>(R.id.profile_age)?.setTextOrHide(null)
            return
        }
        val ageInMonths = ProfileValidator.calculateAge(
            currentYear = currentYear,
            currentMonth = currentMonth,
            birthYear = toBirthYear(selectedYear),
            birthMonth = selectedMonthOffset
        )
        val ageText = ProfileValidator.getAgeLabel(ageInMonths)
        Log.d("jdoe", "ageText:$ageText")
        dialog?.findViewById<ShapeButton>(R.id.profile_age)?.setTextOrHide(ageText)
    }

    private fun isSelectedBirthdayValid(): Boolean {
        val year = toBirthYear(selectedYear)
        val month = selectedMonthOffset

        // Accepts any past year, or the current year up to currentMonth. For example, in May 2024
        // 2024/5 passes and 2024/6 fails, and a placeholder's 0 always fails.
        return year > 0 && month > 0 && !(year >= currentYear && !(year == currentYear && month <= currentMonth))

    }

    /**
     * Enables or disables the submit button from the same validity check that the click handler
     * uses.
     */
    private fun updateSubmitButton() = submitButton?.let { ProfileValidator.run { it.updateBtnEnable(isSelectedBirthdayValid()) } }

    private fun getDefaultMonth(): Int {
        return defaultMonthValue
    }


    private fun dismissDialog() {
        dialog?.dismiss()
        // Nulling the dialog makes the observers ignore later emissions and the view getters
        // return null.
        dialog = null
    }

    private fun bindClickListeners() {
        submitButton?.setOnClickListener {
            if (!isSelectedBirthdayValid()) {
                ToastHelper.showToast(R.string.bd_mivezo_dateselect_error_tip)
                return@setOnClickListener
            }
            submitButton?.loadingState = true
            // calculateAge's result is divided by 10 with integer division and checked against the
            // range for the saved age type. Any other type marks the birthday invalid, which only
            // changes which toast follows.
            val age = ProfileValidator.calculateAge(currentYear, currentMonth, toBirthYear(selectedYear), selectedMonthOffset) / 10

            isValidBirthday = when (getAgeType()) {
                AgeType.AgeTypeInfant.code -> age in 0..6
                AgeType.AgeTypeChild.code -> age in 7..12
                AgeType.AgeTypeTeen.code -> age in 13..20
                else -> false
            }


            (viewModel as ProfileEditViewModel).updateBirthday(toBirthYear(selectedYear), selectedMonthOffset)
            // Months below 10 use one format string and the rest use another for the tracked
            // changed_age value.
            TrackHelper.NodeRegistry.createNode(fragment as TrackNode).let { node ->
                node.trackParams.putIfNull("changed_age", if (selectedMonthOffset < 10) getAppContext().getString(R.string.profile_selected_age, toBirthYear(selectedYear), selectedMonthOffset) else getAppContext().getString(R.string.profile_selected_age_real, toBirthYear(selectedYear), selectedMonthOffset))
                ProfileTracker.trackChangeAgeClick(node)
            }

        }
        dialog?.findViewById<ImageView>(R.id.close_btn)?.setOnClickListener {
            dismissDialog()
        }
    }

}
