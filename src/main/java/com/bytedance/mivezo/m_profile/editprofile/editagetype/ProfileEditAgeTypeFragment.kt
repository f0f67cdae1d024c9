/*
 * Lets the user pick an age type from a two-column grid and submits it through the parent
 * fragment's ProfileEditViewModel. The adapter, the observers and the submit click all fetch that
 * shared view model, so selection and request state live there, not in this fragment. Tapping the
 * next button starts a spinner and sends an update built from UserProfileStorage values and the
 * view model's tag list. Observers on the view model's error and no-network signals stop the
 * spinner, then either show a toast or pop the back stack.
 */
package com.bytedance.mivezo.m_profile.editprofile.editagetype

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ies.dmt.ui.titlebar.ButtonTitleBar
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.mivezo.basemodel.UpdateUserRequest
import com.bytedance.mivezo.m_profile.R
import com.bytedance.ultraman.m_profile.editprofile.ProfileEditActions
import com.bytedance.ultraman.m_profile.editprofile.ProfileEditViewModel
import com.bytedance.mivezo.m_profile.profile.UserProfileStorage
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.mivezo.uikits.utils.observeNonNull
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.lazyValue

class ProfileEditAgeTypeFragment : KyBaseFragment() {

    companion object

    /**
     * Created on first use, so the parent fragment must be attached by then; with no parent the
     * adapter gets a null view model.
     */
    private val adapter by lazyValue { ProfileEditAgeTypeAdapter(getParentViewModel()) }

    /**
     * Held so a later show or hide call can cancel the running spin before replacing or dropping
     * it.
     */
    private var loadingAnimator: ObjectAnimator? = null

    /**
     * Each cell gets 7.5dp on both sides, so neighbouring columns sit 15dp apart and the outer
     * edges keep 7.5dp; every row also gets 16dp below it.
     */
    private val itemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = DensityUtils.dpToPx(7.5)
            outRect.right = DensityUtils.dpToPx(7.5)
            outRect.bottom = DensityUtils.dpToPx(16)
        }
    }

    /**
     * Scoped to the parent fragment, so each call returns the same instance that the parent and
     * its other children share; null when this fragment has no parent.
     */
    private fun getParentViewModel(): ProfileEditViewModel? {
        return parentFragment?.let {
            ViewModelProvider(it).get(ProfileEditViewModel::class.java)
        }
    }

    private fun setupRecyclerView() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.profile_edit_age_type_rv)
        // Two columns, matching the horizontal spacing in itemDecoration.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(itemDecoration)
    }

    private fun hideNextGuideLoading() {
        val imageView = requireView().findViewById<ImageView>(R.id.nextGuideLoading)
        imageView.visibility = View.GONE
        loadingAnimator?.cancel()
        loadingAnimator = null
    }

    /**
     * Blanks the button label and spins the loading icon in its place.
     */
    @SuppressLint("Recycle")
    private fun showNextGuideLoading() {
        val dmtTextView = requireView().findViewById<DmtTextView>(R.id.nextGuideTv)
        dmtTextView.text = ""
        val imageView = requireView().findViewById<ImageView>(R.id.nextGuideLoading)
        imageView.visibility = View.VISIBLE
        // Cancelling first keeps repeated taps from stacking two infinite animators on the same
        // view.
        loadingAnimator?.cancel()
        val objectAnimation = ObjectAnimator.ofFloat(
            requireView().findViewById<ImageView>(R.id.nextGuideLoading), "rotation", 0.0f, 360.0f
        )
        // One full turn every 800ms at constant speed.
        objectAnimation.duration = 800L
        objectAnimation.interpolator = LinearInterpolator()
        // Spin until the loading indicator is hidden again
        objectAnimation.repeatCount = ObjectAnimator.INFINITE
        objectAnimation.start()
        loadingAnimator = objectAnimation
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        return inflater.inflate(R.layout.profile_fragment_profile_edit_age_type, viewGroup, false)
    }

    override fun onPostViewCreated() {
        // A non-empty tag list sets loading to true; a null or empty list sets it to false.
        observeNonNull(getParentViewModel()?.tagList) { list ->
            getParentViewModel()?.loading?.value = !list.isNullOrEmpty()
        }
        // The next-guide view is hidden while loading is true and shown otherwise.
        observeNonNull(getParentViewModel()?.loading) {
            val nextGuideView = requireView().findViewById<View>(R.id.nextGuideView)
            if (it) {
                nextGuideView.visibility = View.GONE
            } else {
                nextGuideView.visibility = View.VISIBLE
            }
        }
        // On a no-network signal the spinner stops and the fragment leaves the back stack.
        observeNonNull(getParentViewModel()?.throwIfNoNetwork) {
            hideNextGuideLoading()
            parentFragmentManager.popBackStack()
        }
        // A failed update stops the spinner and shows a toast, leaving the user on this screen.
        observeNonNull(getParentViewModel()?.error) {
            hideNextGuideLoading()
            ToastHelper.showToast(R.string.profile_toast_edit_error)
        }
    }

    override fun onViewInit(view: View) {
        super.onViewInit(view)
        setupRecyclerView()
        val buttonTitleBar = requireView().findViewById<ButtonTitleBar>(R.id.profileReselectInterestTitleBar)
        with(ProfileEditActions) { buttonTitleBar.configView(null, null, {
            parentFragmentManager.popBackStack()
        }) }
        // The spinner starts before the view model is checked, so with no parent fragment it keeps
        // spinning and nothing is sent.
        requireView().findViewById<DmtTextView>(R.id.nextGuideTv).setOnClickListener {
            showNextGuideLoading()
            val profileEditViewModel = getParentViewModel()
            if (profileEditViewModel != null) {
                // The first three request fields are null; the age type and birthday are read from
                // UserProfileStorage at click time, and the tags come from the view model's
                // current list.
                profileEditViewModel.updateUser(
                    UpdateUserRequest(
                        null,
                        null,
                        null,
                        UserProfileStorage.getAgeType(),
                        getParentViewModel()?.tagList?.value,
                        UserProfileStorage.getBirthday()
                    ),
                    3
                )
            }
        }
    }
}
