/*
 * Bottom-sheet dialog for picking the user's gender, coded here as 1 for male and 2 for female. On
 * opening it highlights the current user's gender. A tap restyles both options, passes the code to
 * ProfileEditViewModel and sends a tracking event with the chosen value. When the view model's
 * throwIfNoNetwork data emits while the dialog is open, a success toast appears and the dialog
 * closes.
 */
package com.bytedance.ultraman.m_profile.editprofile.view

import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.lighten.core.e
import com.bytedance.lighten.core.r
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.ultraman.account.api.getCurrentUser
import com.bytedance.ultraman.m_profile.R
import com.bytedance.ultraman.m_profile.editprofile.ProfileEditViewModel
import com.bytedance.ultraman.m_profile.profile.ProfileTracker
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.mivezo.uikits.widgets.NoBackgroundBottomSheetDialog
import com.bytedance.ultraman.utils.getColorById
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.ultraman.utils.track.TrackHelper

class ProfileEditGenderDialogHelper(fragment: KyBaseFragment) :
  KyBaseBottomDialogHelper<ProfileEditViewModel>(fragment) {

  override fun initDialog(dialog: NoBackgroundBottomSheetDialog) {
    // createDialog has already set the dialog field when it calls this, so the lookups in
    // updateGenderViews find the views. Any value other than 1 or 2, such as 0, leaves both
    // options unselected.
    updateGenderViews(getCurrentUser().gender)

    dialog.findViewById<View>(R.id.dialog_profile_gender_option_male)?.setOnClickListener {
      updateGenderViews(1)
      viewModel.updateGender(1)
      // Each tap builds a fresh tracking node from the fragment and tags it with the chosen value
      // before reporting.
      this.fragment.let { fragment ->
        val trackNode = TrackHelper.NodeRegistry.createNode(fragment)
        trackNode.trackParams.putIfNull("sex_selected", "male")
        ProfileTracker.trackChangeSexClick(trackNode)
      }
    }
    dialog.findViewById<View>(R.id.dialog_profile_gender_option_female)?.setOnClickListener {
      updateGenderViews(2)
      viewModel.updateGender(2)
      this.fragment.let { fragment ->
        val trackNode = TrackHelper.NodeRegistry.createNode(fragment)
        trackNode.trackParams.putIfNull("sex_selected", "female")
        ProfileTracker.trackChangeSexClick(trackNode)
      }
    }
  }

  override val layoutId: Int
    get() = R.layout.dialog_ky_profile_gender

  override fun observeViewModel() {
    // The fragment is the owner, so the callback follows the fragment's lifecycle. The null check
    // ignores emissions when no dialog is showing.
    viewModel.throwIfNoNetwork.observe(fragment, Observer {
      if (dialog != null) {
        ToastHelper.showToast(getStringById(R.string.kp_profile_change_setting_success))
        dialog?.dismiss()
        dialog = null
      }
    })
  }

  /**
   * ViewModelProvider on the fragment returns the fragment's existing instance when there is one,
   * so this dialog shares that model with the fragment.
   */
  override fun createViewModel() = ViewModelProvider(fragment)
    .get(ProfileEditViewModel::class.java)

  @ColorInt
  fun getTextColor(selected: Boolean): Int =
    getColorById(if (selected) R.color.text_color_primary else R.color.text_color_second)

  /**
   * Both options are recomputed from one code, so selecting one deselects the other. For example,
   * 2 gives the female selected icon with primary text, and the male unselected icon with
   * secondary text.
   */
  private fun updateGenderViews(gender: Int) {
    loadIcon(dialog?.findViewById(R.id.dialog_profile_gender_female_icon),
      getFemaleIconRes(gender == 2))
    dialog?.findViewById<DmtTextView>(R.id.dialog_profile_gender_female_text)
      ?.setTextColor(getTextColor(gender == 2))
    loadIcon(dialog?.findViewById(R.id.dialog_profile_gender_male_icon), getMaleIconRes(gender == 1))
    dialog?.findViewById<DmtTextView>(R.id.dialog_profile_gender_male_text)
      ?.setTextColor(getTextColor(gender == 1))
  }

  @DrawableRes
  fun getMaleIconRes(selected: Boolean) =
    if (selected) R.drawable.profile_edit_male_select else R.drawable.profile_edit_male_unselect

  @DrawableRes
  fun getFemaleIconRes(selected: Boolean) =
    if (selected) R.drawable.profile_edit_female_select else R.drawable.profile_edit_female_unselect

  private fun loadIcon(view: SmartImageView?, @DrawableRes resId: Int) {
    view?.run {
      r.a(resId)
        .a(this)
        .a(e.a().a(true).a())
        .b()
    }
  }

  companion object
}
