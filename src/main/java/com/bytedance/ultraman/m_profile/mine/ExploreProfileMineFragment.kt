/*
 * Shows a bottom sheet with the signed-in user's name, avatar and gender/age chip, a login prompt
 * when signed out, and entries to time management, settings and profile editing. onViewCreated
 * binds the views, sets up login state and click handlers, registers an account listener, starts
 * observing the view model and subscribes to foreground events. onDestroyView removes the listener
 * and the foreground subscription and empties the view cache. Account callbacks and the first load
 * write into the view model's loadingState and userInfoLiveData, and the observers turn those
 * values into view changes.
 */
package com.bytedance.ultraman.m_profile.mine

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.lighten.core.e
import com.bytedance.lighten.core.u
import com.bytedance.lighten.loader.SmartImageView
import com.bytedance.router.h
import com.bytedance.mivezo.account.api.AccountProxyService
import com.bytedance.mivezo.account.api.UserChangeListener
import com.bytedance.mivezo.basemodel.UrlModel
import com.bytedance.mivezo.basemodel.UserInfo
import com.bytedance.ultraman.i_settings.services.TimeLimitServiceProxy
import com.bytedance.ultraman.m_profile.R
import com.bytedance.ultraman.m_profile.editprofile.ProfileEditFragment
import com.bytedance.ultraman.m_profile.profile.ProfileTracker
import com.bytedance.ultraman.m_profile.profile.ProfileValidator
import com.bytedance.ultraman.uikits.base.KyCommonActivity
import com.bytedance.mivezo.uikits.image.ImageLoaderKit
import com.bytedance.ultraman.uikits.shape.ShapeButton
import com.bytedance.mivezo.utils.AppLifecycleListener
import com.bytedance.mivezo.utils.AppForegroundObserver
import com.bytedance.ultraman.utils.*
import com.bytedance.ultraman.utils.track.MergeableTrackNode
import com.bytedance.ultraman.utils.track.TrackHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ss.android.ugc.aweme.utils.EventParamsBuilder
import java.util.HashMap

/**
 * 「我的」页面
 */
class ExploreProfileMineFragment : BottomSheetDialogFragment(), AppLifecycleListener,
  MergeableTrackNode {
  /**
   * Created on first access and read only from lifecycle callbacks and listeners, so it is built
   * without synchronization.
   */
  private val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
    TeenProfileMineViewModel.from(this)
  }

  /**
   * Maps view ids to found views and is emptied in onDestroyView so a recreated view never gets
   * views from the old hierarchy.
   */
  private var viewCache: HashMap<Int, View?>? = null
  /**
   * The fragment has no view while its fields are initialized, so these fields start null;
   * onViewCreated assigns the real views.
   */
  private var loginHintView: DmtTextView? = view?.findViewById(R.id.tv_not_logged_in)

  private var avatarView: SmartImageView? = view?.findViewById(R.id.siv_avatar)

  private var nameView: DmtTextView? = view?.findViewById(R.id.tv_profile_name)

  private var genderAgeButton: ShapeButton? = view?.findViewById(R.id.btn_genderAge)

  private var editButton: ImageView? = view?.findViewById(R.id.iv_edit)

  private var timeManageLayout: FrameLayout? = view?.findViewById(R.id.fl_time_manage_layout)

  private var settingsLayout: FrameLayout? = view?.findViewById(R.id.fl_settings_layout)

  private val viewModel: TeenProfileMineViewModel
    get() = viewModelLazy.value

  /**
   * Runs only between onViewCreated and onDestroyView, so the user-center show event is reported
   * each time the app returns to the foreground while the sheet is open.
   */
  override fun onForeground() {
    ProfileTracker.trackUserCenterShow()
  }

  override fun onBackground() {
  }

  /**
   * Pushes account changes into the view model, and the observers in observeViewModel redraw from
   * there. A logout posts null, which the userInfo observer ignores, so only the login hint
   * changes.
   */
  private val userListener: UserChangeListener = object : UserChangeListener {
    override fun onUserChanged(oldUserInfo: UserInfo?, newUser: UserInfo) {
      super.onUserChanged(oldUserInfo, newUser)
      viewModel?.userInfoLiveData?.value = newUser
    }

    override fun onUserLogin(user: UserInfo) {
      super.onUserLogin(user)
      viewModel?.apply {
        loadingState.value = true
        userInfoLiveData.value = user
      }
    }

    override fun onUserLogout(user: UserInfo) {
      super.onUserLogout(user)
      viewModel?.apply {
        loadingState.value = false
        userInfoLiveData.value = null
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    AccountProxyService.userService().removeUserChangeListener(userListener)
    AppForegroundObserver.removeListener(this)
    clearViewCache()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.layout_teen_tab_profile, container, false)
  }

  /**
   * Makes the container that holds this view transparent so only the layout's own background
   * shows.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    (view?.parent as? View)?.setBackgroundColor(Color.TRANSPARENT)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    loginHintView = view.findViewById(R.id.tv_not_logged_in)
    avatarView = view.findViewById(R.id.siv_avatar)
    nameView = view.findViewById(R.id.tv_profile_name)
    genderAgeButton = view.findViewById(R.id.btn_genderAge)
    editButton = view.findViewById(R.id.iv_edit)
    timeManageLayout = view.findViewById(R.id.fl_time_manage_layout)
    settingsLayout = view.findViewById(R.id.fl_settings_layout)

    // The view fields must be assigned before this point, because every step below reads them
    // through safe calls and would otherwise do nothing.
    setupViews()
    registerUserListener()
    observeViewModel()
    bindClickListeners()
    AppForegroundObserver.addListener(this)
  }

  private fun setupViews() {
    if (AccountProxyService.userService().isLogin()) {
      loginHintView?.visibility = View.GONE
      // Logged in: the settings row gets a 54 dp bottom margin; logged out: the margin is reset to
      // 0.
      settingsLayout?.modifyMarginParams(ProfileBottomMarginLarge)
    } else {
      settingsLayout?.modifyMarginParams(ProfileBottomMarginReset)
      loginHintView?.visibility = View.VISIBLE
    }
    loginHintView?.setOnClickListener {
      val dialog = dialog
      // The sheet cannot be dismissed by an outside tap while the login flow is open. Both
      // callbacks restore that and close the sheet, and any exception from dismissing is only
      // printed.
      dialog?.setCanceledOnTouchOutside(false)
      AccountProxyService.showLogin(
        context,
        "user_center",
        "settings",
        EventParamsBuilder.newBuilder().appendParam("login_title", "展示文案").build(),
        {
          try {
            dialog?.setCanceledOnTouchOutside(true)
            dismiss()
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }, {
          try {
            dialog?.setCanceledOnTouchOutside(true)
            dismiss()
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }
      )
      val node = TrackHelper.NodeRegistry.createNode(this)
      node.trackParams.putIfNull("enter_from", "user_center")
      ProfileTracker.trackEnterLoginPage(node)
    }
    timeManageLayout?.setOnClickListener {
      // The route is built from the current context; the sheet is dismissed right after.
      h.a(context, "//time/manage").a()
      ProfileTracker.trackEnterTimeManagePage()
      dismiss()
    }
    settingsLayout?.setOnClickListener {
      h.a(context, "//settings").a()
      dismiss()
    }
    val timeLimitDesc = findCachedView(R.id.timeLimitDesc) as DmtTextView
    timeLimitDesc.text = appContext.resources.getString(
      R.string.explore_each_time_limit, TimeLimitServiceProxy.getLimitTimeString())
  }

  private fun observeViewModel() {
    viewModel?.run {
      // A true loadingState hides the login hint. Login sets it to true and logout sets it to
      // false, so the hint follows the account state.
      loadingState.observe(viewLifecycleOwner, Observer {
        loginHintView?.visibility = if (it == true) {
          View.GONE
        } else {
          View.VISIBLE
        }
      })

      userInfoLiveData.observe(viewLifecycleOwner, Observer { userInfo ->
        userInfo?.run {
          this@ExploreProfileMineFragment.updateUserInfo(this)
        }
      })
    }
    // A missing user yields an empty uid, and a uid of "0" is also treated as no user; both cases
    // fetch the profile instead of using the cached user.
    with(AccountProxyService.userService().getCurUser()?.uid.orEmpty()) {
      if (this.isNotEmpty() && this != "0") {
        viewModel?.setUserInfo(AccountProxyService.userService().getCurUser())
      } else {
        viewModel?.fetchTeenProfile()
      }
    }
  }

  private fun bindClickListeners() {
    nameView?.setClickListener {
      openProfileEdit("name")
    }
    avatarView?.setClickListener {
      openProfileEdit("head_portrait")
    }
    genderAgeButton?.setClickListener {
      openProfileEdit("age_gender")
    }
    editButton?.setClickListener {
      openProfileEdit("edit")
    }
  }

  private fun updateUserInfo(userInfo: UserInfo) {
    // An empty name keeps the previous text and shows the loading shape in its place until a name
    // arrives.
    if (userInfo.userName != "") {
      nameView?.background = null
      nameView?.text = userInfo.userName
    } else {
      nameView?.background = getDrawableById(R.drawable.shape_loading_radius_2)
    }
    avatarView?.loadAvatar(userInfo.avatar)
    updateGenderButton(userInfo)
  }

  private fun updateGenderButton(userInfo: UserInfo) {
    // The chip is filled when either gender or age is valid. Gender 1 gets the male icon, 2 the
    // female icon, and any other value no icon.
    if (ProfileValidator.run { userInfo.isGenderValid() } || ProfileValidator.run { userInfo.isAgeValid() }) {
      val padding: Int = 5.dp
      genderAgeButton?.setPaddingNullable(right = padding, left = padding)
      genderAgeButton?.visibility = View.VISIBLE
      genderAgeButton?.includeFontPadding = false

      val bgColor: Int = getColorById(R.color.teenMineInfoLayoutBgColor)
      val icon: Drawable? = when (userInfo.gender) {
        1 -> getDrawableById(R.drawable.teen_gender_male)
        2 -> getDrawableById(R.drawable.teen_gender_female)
        else -> null
      }

      val intrinsicWidth: Int = 12.dp
      icon?.setBounds(0, 0, intrinsicWidth, intrinsicWidth)
      genderAgeButton?.setCompoundDrawables(icon, null, null, null)
      genderAgeButton?.setBgColor(bgColor)

      if (ProfileValidator.run { userInfo.isAgeValid() }) {
        genderAgeButton?.text = ProfileValidator.run { userInfo.getAgeText() }
      } else {
        // With only a gender icon and no text, the icon padding is set to zero.
        genderAgeButton?.compoundDrawablePadding = 0
      }
    } else {
      // Neither value is valid: the padding is removed and the chip asks the user to complete the
      // profile.
      genderAgeButton?.setPaddingNullable(left = 0, right = 0)
      genderAgeButton?.text = getString(R.string.explore_add_to_complete_profile)
    }
  }

  private fun registerUserListener() {
    AccountProxyService.userService().addUserChangeListener(userListener)
  }

  private fun SmartImageView.loadAvatar(avatar: UrlModel?,
    doAfter: ((u) -> Unit)? = null) {
    // doAfter runs last on the same receiver, after the three default calls.
    ImageLoaderKit.loadImage(this, avatar, "personal_page_avatar") { it.run {
      b(R.drawable.default_avatar_gradient)
      c(R.drawable.default_avatar_gradient)
      a(e.a().a(true).a())
      doAfter?.invoke(this)
    } }
  }

  /**
   * The method tag is passed as enter_method. When there is no activity, nothing starts, nothing
   * is tracked and the sheet stays open.
   */
  private fun openProfileEdit(method: String) {
    activity?.let {
      KyCommonActivity.start(it, ProfileEditFragment::class.java.name,
        EventParamsBuilder.newBuilder().appendParam("enter_from", "personal_homepage")
          .appendParam("enter_method", method).build())
      ProfileTracker.trackChangeNameClick(TrackHelper.createNode(this))
      dismiss()
    }
  }

  /**
   * Looks up each id once and then reuses it. Returns null when the fragment has no view, and a
   * lookup that found nothing is tried again on the next call.
   */
  fun findCachedView(resId: Int): View? {
    if (viewCache == null) {
      viewCache = HashMap()
    }
    var cacheView: View? = viewCache!![resId]
    if (cacheView == null) {
      val v = view ?: return null
      cacheView = v.findViewById(resId)
      viewCache!![resId] = cacheView
    }
    return cacheView
  }

  fun clearViewCache() {
    viewCache?.clear()
  }

  companion object
}
