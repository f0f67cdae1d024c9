/*
 * Lets the user choose a new avatar from a three-column grid and submit it. onCreateView inflates
 * the layout, and onViewInit sets up the title bar, the grid and a confirm button that starts
 * disabled. onPostViewCreated links the view model and the adapter. The adapter's selectedIndex
 * becomes avatarSelectUri, which turns the confirm button on or off, and avatarList fills the
 * adapter. Confirming shows a loading state, calls submitAvatar and records the chosen rank. An
 * error clears the loading state, and a missing network finishes the activity.
 */
package com.bytedance.ultraman.m_profile.editprofile.editavatar

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.titlebar.ButtonTitleBar
import com.bytedance.ultraman.m_profile.R
import com.bytedance.ultraman.m_profile.editprofile.ProfileEditActions
import com.bytedance.ultraman.m_profile.editprofile.ProfileEditViewModel
import com.bytedance.ultraman.m_profile.profile.ProfileTracker
import com.bytedance.ultraman.m_profile.profile.ProfileValidator
import com.bytedance.ultraman.uikits.base.KyBaseViewModel
import com.bytedance.ultraman.uikits.base.fragment.BaseVmFragment
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.mivezo.uikits.utils.observeNonNull
import com.bytedance.ultraman.uikits.widgets.KyLoadingShapeButton
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.ultraman.utils.setClickListener
import com.bytedance.ultraman.utils.track.TrackHelper

class ProfileEditAvatarFragment : BaseVmFragment<KyBaseViewModel>() {
    companion object {
        @JvmField
        var patchRedirect37: ChangeQuickRedirect? = null
    }

    /**
     * The creator passed to lazyValue. It builds a new adapter unless the PatchProxy redirect
     * supplies a result.
     */
    object AdapterFactory : () -> ProfileEditAvatarAdapter {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null

        override fun invoke(): ProfileEditAvatarAdapter {
            val redirect = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 7431)
            return if (redirect.isSupported) {
                redirect.result as ProfileEditAvatarAdapter
            } else {
                ProfileEditAvatarAdapter()
            }
        }
    }

    /**
     * initRecycleView and onPostViewCreated both reach the adapter through getAdapter, so the grid
     * and the selectedIndex observer depend on it returning the same instance.
     */
    private val adapterLazy = lazyValue(AdapterFactory)

    override fun createViewModel(): KyBaseViewModel {
        // The view model is scoped to this fragment through ViewModelProvider(this). Each
        // `viewModel as ProfileEditViewModel` cast below relies on this returning a
        // ProfileEditViewModel.
        return getEditViewModel()
    }

    private fun initRecycleView() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect37, false, 7447).isSupported) {
            return
        }
        view?.findViewById<RecyclerView>(R.id.me_avatar_list_list)?.let {
            it.layoutManager = GridLayoutManager(it.context, 3)
            it.adapter = getAdapter()
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                var patchRedirect: ChangeQuickRedirect? = null

                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    if (PatchProxy.proxy(
                            arrayOf<Any>(outRect, view, parent, state),
                            this,
                            patchRedirect,
                            false,
                            7437
                        ).isSupported
                    ) {
                        return
                    }
                    // Every item gets 18dp on the left and right, so two neighbouring cells end up
                    // 36dp apart, plus 20dp below each row.
                    outRect.left = DensityUtils.dpToPx(18.0)
                    outRect.right = DensityUtils.dpToPx(18.0)
                    outRect.bottom = DensityUtils.dpToPx(20.0)
                }
            })
        }
    }

    fun getEditViewModel(): ProfileEditViewModel {
        val redirect =
            PatchProxy.proxy(arrayOf(), this, patchRedirect37, false, 7442)
        return if (redirect.isSupported) {
            redirect.result as ProfileEditViewModel
        } else {
            ViewModelProvider(this).get(ProfileEditViewModel::class.java)
        }
    }

    private fun initTitleBar() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect37, false, 7444).isSupported) {
            return
        }
        view?.findViewById<ButtonTitleBar>(R.id.me_titlebar)?.let { buttonTitleBar ->
            with(ProfileEditActions) { buttonTitleBar.configView(
                getStringById(R.string.me_change_head),
                null,
                {
                activity?.finish()
            }) }
        }
        view?.findViewById<ButtonTitleBar>(R.id.me_titlebar)?.let {
            // Looks up the title bar a second time and applies the status bar top margin to it.
            with(ProfileEditActions) { it.setStatusBarTopMargin() }
        }
    }

    override fun onPostViewCreated() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect37, false, 7445).isSupported) {
            return
        }
        super.onPostViewCreated()
        // Maps the selected position to a uri. An index outside avatarList (including -1) or a
        // null uri leaves avatarSelectUri unchanged.
        observeNonNull(this, getAdapter().selectedIndex) {
            val avatarSelectUri = (viewModel as ProfileEditViewModel).avatarSelectUri
            (viewModel as ProfileEditViewModel).avatarList.value?.getOrNull(it)?.uri?.let { uri ->
                avatarSelectUri.value = uri
            }
        }
        observeNonNull(this, (viewModel as ProfileEditViewModel).avatarSelectUri) {
            view?.findViewById<KyLoadingShapeButton>(R.id.me_confirm)?.apply {
                // The confirm button is enabled only for a non-empty uri, so it stays off until an
                // avatar with a uri has been picked.
                ProfileValidator.run { this@apply.updateBtnEnable(!it.isNullOrEmpty()) }
            }
        }
        observeNonNull(this, (viewModel as ProfileEditViewModel).throwIfNoNetwork) {
            // The activity is finished first, and the toast is shown after that.
            activity?.finish()
            ToastHelper.showToast(R.string.ky_no_internet_tip)
        }
        observeNonNull(this, (viewModel as ProfileEditViewModel).avatarList) {
            // Each new list passes through setData, which seeds the selection again with the
            // current user's avatar.
            getAdapter().setData(it)
        }
        observeNonNull(this, (viewModel as ProfileEditViewModel).error) {
            view?.findViewById<KyLoadingShapeButton>(R.id.me_confirm)?.apply {
                // Clears the loading state that a confirm click turned on, so the button can be
                // pressed again.
                loadingState = false
            }
        }
        (viewModel as ProfileEditViewModel).requestAvatarList()
    }

    private fun getAdapter(): ProfileEditAvatarAdapter {
        val redirect = PatchProxy.proxy(arrayOf(), this, patchRedirect37, false, 7450)
        // If the redirect reports isSupported its result is used; otherwise the lazily created
        // adapter is returned.
        return if (redirect.isSupported) redirect.result as ProfileEditAvatarAdapter else adapterLazy.value
    }

    override fun onViewInit(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, patchRedirect37, false, 7446).isSupported) {
            return
        }
        super.onViewInit(view)
        initTitleBar()
        initRecycleView()
        this.view?.findViewById<KyLoadingShapeButton>(R.id.me_confirm)?.let {
            // On click the button first enters its loading state, then the avatar is submitted,
            // then the click is tracked.
            it.setClickListener {
                this@ProfileEditAvatarFragment.view?.findViewById<KyLoadingShapeButton>(R.id.me_confirm)?.let {
                    it.loadingState = true
                }
                (viewModel as ProfileEditViewModel).submitAvatar()
                TrackHelper.NodeRegistry.createNode(this@ProfileEditAvatarFragment)
                    .run {
                        // head_rank is stored 1-based, so a selected index of 2 is recorded as 3.
                        // If selectedIndex holds no value, null is passed.
                        trackParams.putIfNull(
                            "head_rank",
                            getAdapter().selectedIndex.value?.plus(
                                1
                            )
                        )
                        ProfileTracker.trackChangeHeadConfirmClick(enter = this)
                    }
            }
        }
        this.view?.findViewById<KyLoadingShapeButton>(R.id.me_confirm)?.apply {
            // The button starts disabled until the avatarSelectUri observer receives a non-empty
            // uri.
            ProfileValidator.run { this@apply.updateBtnEnable(false) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val redirect = PatchProxy.proxy(arrayOf<Any?>(inflater, group, bundle), this, patchRedirect37, false, 7449)
        return if (redirect.isSupported) {
            redirect.result as View
        } else {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            inflater.inflate(R.layout.me_fragment_editprofile_editavatar, group, false)
        }
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf(), this, patchRedirect37, false, 7448).isSupported) {
            return
        }
        super.onDestroyView()
    }
}
