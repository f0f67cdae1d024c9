/*
 * Runs the nickname editing screen for the current user. onViewInit sets up the title bar, the
 * input field and the status view. The input is filled with the current user's name, and every
 * keystroke is copied into ProfileEditViewModel.editNickName. An observer on that value turns the
 * done button on only for non-blank names. Tapping done clears focus, calls submitNickName and
 * records the old and new names for tracking. Each method first passes quickRedirect and its own
 * number to PatchProxy.proxy, and skips its body, or returns the supplied result, when isSupported
 * is true.
 */
package com.bytedance.ultraman.m_profile.editprofile.editname

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.titlebar.ButtonTitleBar
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.mivezo.account.api.AccountProxyService
import com.bytedance.ultraman.basemodel.error.builder.ErrorBuilderException
import com.bytedance.ultraman.m_profile.R
import com.bytedance.ultraman.m_profile.editprofile.ProfileEditActions
import com.bytedance.ultraman.m_profile.profile.ProfileTracker
import com.bytedance.ultraman.m_profile.editprofile.ProfileEditViewModel
import com.bytedance.ultraman.uikits.base.KyBaseViewModel
import com.bytedance.ultraman.uikits.base.fragment.BaseVmFragment
import com.bytedance.ultraman.uikits.presets.KyStatusViewFactory
import com.bytedance.ultraman.uikits.utils.ToastUtils
import com.bytedance.mivezo.uikits.utils.observeNonNull
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.getColorById
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.ultraman.utils.modifyMarginParams
import com.bytedance.ultraman.utils.track.TrackHelper
import com.ss.android.ugc.aweme.base.utils.KeyboardUtils

class ProfileEditNameFragment: BaseVmFragment<KyBaseViewModel>() {

    /**
     * Every later cast of viewModel to ProfileEditViewModel depends on this returning that type.
     */
    override fun createViewModel(): KyBaseViewModel {
        return getProfileViewModel()
    }

    private fun initStatusView() {
        if (PatchProxy.proxy(arrayOfNulls(0),this,quickRedirect,false,7490).isSupported) {
            return
        }
        // Without an attached context the status view is left unbound.
        val context = context ?: return
        KyStatusViewFactory.bindBuilder(KyStatusViewFactory.createBuilder(context),
            view?.findViewById<DmtStatusView>(R.id.status_view_id))
    }

    fun getProfileViewModel(): ProfileEditViewModel {
        val result = PatchProxy.proxy(arrayOfNulls(0),this,quickRedirect,false,7482)
        if (result.isSupported) {
            return result.result as ProfileEditViewModel
        }
        // ViewModelProvider(this) is scoped to this fragment, so repeated calls return the same
        // instance while the fragment lives.
        return ViewModelProvider(this).get(ProfileEditViewModel::class.java)
    }

    private fun initTitleBar() {
        if (PatchProxy.proxy(arrayOfNulls(0),this,quickRedirect,false,7493).isSupported) {
            return
        }
        view?.findViewById<ButtonTitleBar>(R.id.titleBar)?.apply {
            // The arguments are the title, the end-button label, a start action that finishes the
            // host activity, and an end action that saves. Each lambda's PatchProxy check returns
            // only from that lambda.
            with(ProfileEditActions) { configView(getStringById(R.string.pb_nickname_settings),getStringById(R.string.done),{
                if (PatchProxy.proxy(arrayOfNulls(0),this@ProfileEditNameFragment,quickRedirect,false,7476).isSupported) {
                    return@configView
                }
                activity?.finish()
            },{
                if (PatchProxy.proxy(arrayOfNulls(0),this@ProfileEditNameFragment,quickRedirect,false,7477).isSupported) {
                    return@configView
                }
                saveName()
            }) }
        }
        view?.findViewById<ButtonTitleBar>(R.id.titleBar)?.apply {
            with(ProfileEditActions) { setStatusBarTopMargin() }
        }
        // The done button starts disabled and in the main text colour until the editNickName
        // observer reports a valid name.
        updateVisibleState(false)
        // Tapping anywhere in the content container hides the keyboard for the input view.
        view?.findViewById<LinearLayout>(R.id.content_container)?.setOnClickListener {
            if (PatchProxy.proxy(arrayOf(it),this,quickRedirect,false,7478).isSupported) {
                return@setOnClickListener
            }
            KeyboardUtils.hideKeyboard(view?.findViewById<EditNameInputView>(R.id.input_view))
        }
    }

    private fun saveName() {
        if (PatchProxy.proxy(arrayOfNulls(0),this,quickRedirect,false,7484).isSupported) {
            return
        }
        // Focus is cleared before the submit.
        view?.findViewById<EditNameInputView>(R.id.input_view)?.clearInputFocus()
        (viewModel as ProfileEditViewModel).submitNickName()
        TrackHelper.NodeRegistry.createNode(this).apply {
            // "before" is read from the account service's current user and "after" from
            // editNickName, so the event records the old name next to the requested one.
            trackParams.putIfNull("before",AccountProxyService.userService().getCurUser()?.userName)
            trackParams.putIfNull("after",(viewModel as ProfileEditViewModel).editNickName.value)
            ProfileTracker.trackChangeNameClick(this)
        }
    }

    private fun initInput() {
        if (PatchProxy.proxy(arrayOfNulls(0),this,quickRedirect,false,7489).isSupported) {
            return
        }
        // Each text change is written into editNickName, which drives the done button through the
        // observer in onPostViewCreated.
        view?.findViewById<EditNameInputView>(R.id.input_view)?.setInputWatcher(inputWatcher@{
            if (PatchProxy.proxy(arrayOf(it),this,quickRedirect,false,7475).isSupported) {
                return@inputWatcher
            }
            (viewModel as ProfileEditViewModel).editNickName.value = it
        })
        // The !! throws if the view or the input view is missing, so this must run after the
        // layout is inflated.
        lifecycle.addObserver(view?.findViewById<EditNameInputView>(R.id.input_view)!!)
        // A null user or user name becomes an empty string, which isValidName treats as invalid.
        val userName = AccountProxyService.userService().getCurUser()?.userName.orEmpty()
        view?.findViewById<EditNameInputView>(R.id.input_view)?.setInputText(userName)
    }

    override fun onPostViewCreated() {
        if (PatchProxy.proxy(arrayOfNulls(0),this,quickRedirect,false,7483).isSupported) {
            return
        }
        super.onPostViewCreated()
        // Every non-null nickname updates the done button through isValidName.
        observeNonNull((viewModel as ProfileEditViewModel).editNickName) {
            if (PatchProxy.proxy(arrayOf(it),this,quickRedirect,false,7473).isSupported) {
                return@observeNonNull
            }
            updateVisibleState(isValidName(it))
        }
        // Errors are observed so they are consumed, and NoopObserver drops them.
        observeNonNull((viewModel as ProfileEditViewModel).error, NoopObserver)
        // Without a network, a toast is shown and the screen closes.
        observeNonNull((viewModel as ProfileEditViewModel).throwIfNoNetwork) {
            if (PatchProxy.proxy(arrayOf(it),this,quickRedirect,false,7474).isSupported) {
                return@observeNonNull
            }
            ToastUtils.showToastSafety(R.string.no_network)
            activity?.finish()
        }
    }

    private fun updateVisibleState(b: Boolean) {
        // The Boolean is passed to PatchProxy as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(arrayOf<Any>(if (b) 1.toByte() else 0.toByte()),this,quickRedirect,false,7495).isSupported) {
            return
        }
        // Each call resets the end button's end margin to 10dp. The button is then coloured blue
        // and enabled when b is true, and given the main text colour and disabled when b is false.
        view?.findViewById<ButtonTitleBar>(R.id.titleBar)?.endBtn?.apply{
            modifyMarginParams(MarginEndSetter)
        }
        view?.findViewById<ButtonTitleBar>(R.id.titleBar)?.endBtn?.apply {
            setTextColor(getColorById(if(b)R.color.color_blue_9 else R.color.color_text_main))
            isEnabled = b
        }
    }

    private fun isValidName(it: String?): Boolean {
        val result = PatchProxy.proxy(arrayOf(it),this,quickRedirect,false,7492)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Examples: null gives false; "   " is not empty, but trimming leaves nothing, so it gives
        // false; " Ann " trims to "Ann" and gives true.
        return !TextUtils.isEmpty(it) && it?.trim()?.isNotEmpty() == true
    }

    override fun onViewInit(view: View) {
        if (PatchProxy.proxy(arrayOf(view),this,quickRedirect,false,7486).isSupported) {
            return
        }
        // Title bar setup runs before input setup, so the button is already disabled when the
        // stored name is placed in the field.
        super.onViewInit(view)
        initTitleBar()
        initInput()
        initStatusView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val result = PatchProxy.proxy(arrayOf(inflater,container,savedInstanceState),this,quickRedirect,false,7487)
        return if (result.isSupported) {
            result.result as View
        }else{
            // attachToRoot is false because the returned view is attached to the container by the
            // fragment framework.
            inflater.inflate(R.layout.profile_fragment_profile_edit_name, container, false)
        }
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOfNulls(0),this,quickRedirect,false,7494).isSupported) {
            return
        }
        // Nothing is released here beyond what the superclass does.
        super.onDestroyView()
    }

    // Errors are observed but not handled on this screen.
    object NoopObserver : ((ErrorBuilderException) -> Unit) {

        /**
         * Matches the (ErrorBuilderException) -> Unit type that observeNonNull takes, and passes
         * each error to a method that does nothing.
         */
        override fun invoke(p1: ErrorBuilderException) = onIgnored(p1)

        fun onIgnored(it: ErrorBuilderException) {}
    }

    /**
     * A single function object passed to modifyMarginParams, so no new lambda is created on each
     * updateVisibleState call.
     */
    object MarginEndSetter : ((MarginLayoutParams) -> Unit) {
        override fun invoke(p1: MarginLayoutParams) = applyMarginEnd(p1)

        fun applyMarginEnd(it: MarginLayoutParams) {
            if (PatchProxy.proxy(arrayOf(it),this,quickRedirect,false,7479).isSupported) {
                return
            }
            // dpToPx converts 10dp to pixels for the current screen density.
            it.marginEnd = DensityUtils.dpToPx(10)
        }
    }

    companion object {

        /**
         * JvmField exposes this as a plain static field. It starts null and is the value every
         * PatchProxy.proxy call in this class receives, including the call in MarginEndSetter.
         */
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }
}
