/*
 * Builds the profile editing screen from getCurrentUser(): a title bar with a cancel action, the
 * avatar, and rows for nickname, gender and age. onViewInit binds everything once and registers a
 * user change listener, which rebuilds the avatar and rows on each account change until
 * onDestroyView removes it. addItem creates every row as a KyCommonListItemView and appends it to
 * the item container. A row tap opens the name or avatar screen, or a gender or age dialog.
 * HomeGlobalState is shared between the listener and bindNameItem: a name change sets
 * isNoviceGuideFinished so the next rebuild recomputes the nickname tag kept in tabIndex.
 */
package com.bytedance.ultraman.m_profile.editprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import com.bytedance.mivezo.account.api.AccountProxyService
import com.bytedance.mivezo.account.api.UserChangeListener
import com.bytedance.ultraman.account.api.getCurrentUser
import com.bytedance.mivezo.basemodel.UserInfo
import com.bytedance.mivezo.i_home.HomeGlobalState
import com.bytedance.ultraman.m_profile.R
import com.bytedance.ultraman.m_profile.editprofile.editavatar.ProfileEditAvatarFragment
import com.bytedance.ultraman.m_profile.editprofile.editname.ProfileEditNameFragment
import com.bytedance.ultraman.m_profile.editprofile.view.KyCommonListItemView
import com.bytedance.ultraman.m_profile.editprofile.view.ProfileEditAgeDialogHelper
import com.bytedance.ultraman.m_profile.editprofile.view.ProfileEditGenderDialogHelper
import com.bytedance.ultraman.m_profile.profile.ProfileTracker
import com.bytedance.ultraman.m_profile.profile.ProfileValidator
import com.bytedance.ultraman.uikits.base.KyBaseViewModel
import com.bytedance.ultraman.uikits.base.KyCommonActivity
import com.bytedance.ultraman.uikits.base.fragment.BaseVmFragment
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.bytedance.mivezo.uikits.utils.NetworkToastChecker
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.event.EventParams
import com.bytedance.ultraman.utils.event.EventTracker
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.ultraman.utils.setClickListener
import kotlinx.android.synthetic.main.profile_edit_fragment.*

class ProfileEditFragment : BaseVmFragment<KyBaseViewModel>() {
    // Each dialog helper is built on first access, which only happens when the gender or age row
    // is tapped.
    private val ageDialogLazy: Lazy<ProfileEditAgeDialogHelper> = lazyValue {
        ProfileEditAgeDialogHelper(this)
    }
    private val ageDialogHelper: ProfileEditAgeDialogHelper
            get() = ageDialogLazy.value
    private val genderDialogLazy: Lazy<ProfileEditGenderDialogHelper> = lazyValue {
        ProfileEditGenderDialogHelper(this)
    }
    private val genderDialogHelper: ProfileEditGenderDialogHelper
            get() = genderDialogLazy.value
    // Only a change from an existing user to one with a different userName sets the flag that
    // makes bindNameItem recompute the tag; a first login (oldUser null) just rebinds.
    private val userChangeListener = object : UserChangeListener {
        override fun onUserChanged(oldUser: UserInfo?, newUser: UserInfo) {
            super.onUserChanged(oldUser, newUser)
            if (oldUser != null && oldUser.userName != newUser.userName) {
                HomeGlobalState.isNoviceGuideFinished = true
            }
            refreshProfileItems()
        }
    }

    // Registration comes after the first bind, so any later account change rebuilds the already
    // filled screen.
    override fun onViewInit(view: View) {
        super.onViewInit(view)
        setupTitleBar()
        refreshProfileItems()
        registerUserListener()
    }

    // onPostViewCreated casts viewModel to ProfileEditViewModel, so this must keep returning that
    // type or the cast fails.
    override fun createViewModel(): KyBaseViewModel = obtainViewModel()
    fun obtainViewModel(): ProfileEditViewModel =
        ViewModelProvider(this).get(ProfileEditViewModel::class.java)

    private fun refreshProfileItems() {
        bindAvatar()
        bindItems()
    }

    private fun registerUserListener() {
        AccountProxyService.userService().addUserChangeListener(userChangeListener)
    }

    // bindItems calls this first; without it every rebuild from the listener would append a second
    // copy of each row.
    private fun clearItemLayout() {
        profile_edit_item_container?.removeAllViews()
    }

    // Unregistering here keeps onUserChanged from rebuilding rows after the view hierarchy is
    // gone.
    override fun onDestroyView() {
        super.onDestroyView()
        AccountProxyService.userService().removeUserChangeListener(userChangeListener)
    }

    // Seeds editNickName in the view model with the current user's name once the view exists.
    override fun onPostViewCreated() {
        super.onPostViewCreated()
        (viewModel as ProfileEditViewModel).editNickName.value = getCurrentUser().userName
    }

    private fun setupTitleBar() {
        profile_edit_title?.let {
            // Sets the cancel label on the left; its click finishes the host activity, with no
            // other actions given.
            with(ProfileEditActions) { it.configView(getStringById(R.string.btn_cancel), null, {
                activity?.finish()
            }, null) }
        }
        profile_edit_title?.apply {
            with(ProfileEditActions) { setStatusBarTopMargin() }
        }
    }

    private fun bindAvatar() {
        val avatar = getCurrentUser().avatar
        // With a null avatar neither the image nor the click handler is set.
        if (avatar != null) {
            ImageLoaderKit
                .loadImage(
                    profile_edit_iv_avatar,
                    avatar,
                    "personal_edit_profile_page_avatar"
                )
            profile_edit_iv_avatar?.setOnClickListener { view ->
                view.isDebounced()?.run {
                    KyCommonActivity.start(
                        activity,
                        ProfileEditAvatarFragment::class.java.name
                    )
                    ProfileTracker.trackChangeHeadIconClick()
                }
            }
        }
    }

    // Rows are appended in order: nickname, gender, age.
    private fun bindItems() {
        clearItemLayout()
        val user = getCurrentUser()
        bindNameItem()
        addItem(R.string.personal_info_edit_gender, ProfileValidator.run { user.getGenderText() }) {
            genderDialogHelper.createDialog()
        }
        // A null or empty age text shows the choice prompt instead, e.g. an unset age reads as
        // teen_profile_popup_choice_text.
        val age = ProfileValidator.run { user.getAgeText() }
        addItem(
            R.string.profile_personal_info_age,
            if (age.isNullOrEmpty()) getString(R.string.teen_profile_popup_choice_text) else ProfileValidator.run { user.getAgeText() }
                ?: getString(R.string.teen_profile_popup_choice_text)
        ) {
            ageDialogHelper.createDialog()
        }
    }

    private fun bindNameItem() {
        val user = getCurrentUser()
        // needToSetName is true only for reviewType 3, giving the personal_info_to_set string id
        // as tag; otherwise 0, which addItem treats as no tag.
        val needToSetName = user.reviewType == 3

        // Recompute the name tag only after the user name has changed
        if (HomeGlobalState.isNoviceGuideFinished) {
            HomeGlobalState.tabIndex = if (needToSetName) R.string.personal_info_to_set else 0
        }
        // Clearing the flag makes later rebuilds reuse the stored tabIndex: a name change
        // recomputes the tag once, and a following gender change keeps it.
        HomeGlobalState.isNoviceGuideFinished = false

        addItem(
            R.string.personal_info_edit_nick_name,
            user.userName,
            tagTextId = HomeGlobalState.tabIndex
        ) {
            // The name screen opens only when checkNetworkAvailable returns non-null.
            NetworkToastChecker.checkNetworkAvailable()?.run {
                KyCommonActivity.start(
                    activity,
                    ProfileEditNameFragment::class.java.name
                )
            }
        }
    }

    private fun reportPageShow(data: Bundle?) {
        // A null Bundle or missing key reports enter_method as null.
        val enterMethod = (data?.getString("enter_method"))
        val params = EventParams.newBuilder().put("enter_method", enterMethod)
        EventTracker.reportEvent("personal_info_page_show", params.toJson())
    }


    override fun onInitArguments(data: Bundle?) {
        super.onInitArguments(data)
        reportPageShow(data)
    }

    // Index -1 appends at the end; the default height is 60dp converted to pixels.
    private fun addItemView(view: View, index: Int = -1, height: Int = DensityUtils.dpToPx(60)) {
        profile_edit_item_container?.addView(view, index, height)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.profile_edit_fragment, container, false)

    // Does nothing while the fragment has no context, so no row is added then.
    private fun addItem(
        @StringRes leftTextId: Int,
        rightText: String?,
        @StringRes tagTextId: Int = 0,
        needToSet: Boolean = false,
        action: (() -> Unit)? = null
    ) {
        context?.let {
            KyCommonListItemView(it).apply {
                setLeftText(getStringById(leftTextId))
                setRightText(rightText)
                if (tagTextId != 0) {
                    setLeftTagText(getStringById(tagTextId))
                }
                setNeedToSet(needToSet)
                // A null action leaves the row clickable but with no effect.
                this.setClickListener {
                    action?.invoke()
                }
            }.run {
                addItemView(this)
            }
        }
    }

    companion object
}
