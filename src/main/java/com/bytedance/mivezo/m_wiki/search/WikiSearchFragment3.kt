package com.bytedance.mivezo.m_wiki.search

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.mivezo.m_settings.dialog.DialogHelper
import com.bytedance.mivezo.m_settings.util.EyeProtectionHelper
import com.bytedance.mivezo.m_wiki.util.RecordPermissionHelper
import com.bytedance.mivezo.m_wiki.util.SearchTrackReporter
import com.bytedance.mivezo.m_wiki.viewmodel.WikiSearchVM
import com.bytedance.mivezo.m_wiki.voice.VoiceInputDialog
import com.bytedance.mivezo.uikits.base.fragment.BaseFragmentHost
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.modifyMarginParams
import com.bytedance.ultraman.utils.setVisibleOrGone
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ss.android.ugc.aweme.base.ui.AnimationImageView

/**
 * Connects the voice-input icon and animation in the host fragment's view to a voice dialog. It
 * sends the recognized text to WikiSearchVM as a search and shows or hides the suggestion-word
 * container based on the view model's live data; it also serves as the dialog's dismiss listener.
 */
class WikiSearchFragment3 : BaseFragmentHost(), DialogInterface.OnDismissListener {

    override fun onViewPrepared(view: View) {
        // Every method here first hands its arguments and an index to PatchProxy.proxy. When the
        // result reports isSupported, the method returns at once, or returns that result, and
        // skips its own body.
        if (PatchProxy.proxy(arrayOf(view), this, redirect, false, 9042).isSupported) {
            return
        }
        setupAnimation()
        setupIconClick()
    }

    companion object {
        @JvmField
        var redirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun getContainerLayout(wikiSearchFragment3: WikiSearchFragment3): FrameLayout? {
            val proxy = PatchProxy.proxy(arrayOf(wikiSearchFragment3), null, redirect, true, 9043)
            // A supported result is cast to FrameLayout?, so a null result yields null instead of
            // a lookup.
            return if (proxy.isSupported) proxy.result as FrameLayout? else {
                wikiSearchFragment3.findContainerLayout()
            }
        }

        @JvmStatic
        fun onIconClick(wikiSearchFragment3: WikiSearchFragment3, view: View) {
            if (PatchProxy.proxy(
                    arrayOf(wikiSearchFragment3, view),
                    null,
                    redirect,
                    true,
                    9052
                ).isSupported
            ) {
                return
            }
            // Both the animation view's and the icon's click listeners end here, so either one
            // opens the same dialog.
            wikiSearchFragment3.showVoiceInputDialog(view)
        }

        @JvmStatic
        fun submitSearchText(
            wikiSearchFragment3: WikiSearchFragment3,
            str: String
        ) {
            if (PatchProxy.proxy(
                    arrayOf(wikiSearchFragment3, str),
                    null,
                    redirect,
                    true,
                    9046
                ).isSupported
            ) {
                return
            }
            // Called from the dialog's finish callback, because the lambda reaches the private
            // submitSearch through this bridge.
            wikiSearchFragment3.submitSearch(str)
        }

        @JvmStatic
        fun toggleContainer(wikiSearchFragment3: WikiSearchFragment3, i: Int) {
            if (PatchProxy.proxy(
                    arrayOf(wikiSearchFragment3, Integer.valueOf(i)),
                    null,
                    redirect,
                    true,
                    9041
                ).isSupported
            ) {
                return
            }
            // Reached from the sizeRange observer with the pair's first value.
            wikiSearchFragment3.updateContainerVisibility(i)
        }

        // Shows the dialog and applies the bottom-sheet style when the dialog is one
        @JvmStatic
        private fun showWithEyeProtection(dialog: VoiceInputDialog) {
            if (PatchProxy.proxy(arrayOf<Any>(dialog), null, redirect, true, 9036).isSupported) {
                return
            }
            val shownDialog: Dialog = dialog
            // show() runs before DialogHelper.show, so the style is applied to a dialog that is
            // already showing; the branch depends on the dialog's runtime type.
            dialog.show()
            if (shownDialog is BottomSheetDialog) {
                DialogHelper.show(
                    shownDialog,
                    EyeProtectionHelper.DialogStyle.BOTTOM_SHEET
                )
            } else {
                DialogHelper.show(shownDialog, null)
            }
        }
    }

    /**
     * Computed once, on the first getSearchVm call, and then cached by lazy. If the host activity
     * is null at that moment, the cached value is null.
     */
    private val searchVm = lazy {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, redirect, false, 9033)
        if (result.isSupported) {
            result.result as WikiSearchVM?
        } else {
            getHostActivity()?.let {
                WikiSearchVM.getInstance(it)
            }
        }
    }

    /**
     * The host fragment's view is searched on every call, with no caching; the result is null when
     * hostFragment is null, and the !! throws if that fragment has no view yet.
     */
    private fun findContainerLayout(): FrameLayout? {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, redirect, false, 9044)
        return if (result.isSupported) {
            result.result as FrameLayout?
        } else hostFragment?.let {
            (it as Fragment).view!!.findViewById<FrameLayout>(com.bytedance.mivezo.m_wiki.R.id.fl_sugWord_container)
        }
    }

    /**
     * Same lookup pattern as findContainerLayout, for the voice animation view.
     */
    private fun findAnimationView(): AnimationImageView? {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, redirect, false, 9053)
        return if (result.isSupported) {
            result.result as AnimationImageView?
        } else {
            hostFragment?.let {
                (it as Fragment).view!!.findViewById<AnimationImageView>(com.bytedance.mivezo.m_wiki.R.id.ll_sub_voice_middle)
            }
        }
    }

    /**
     * Same lookup pattern, for the voice input icon.
     */
    private fun findIconView(): ImageView? {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, redirect, false, 9054)
        return if (result.isSupported) {
            result.result as ImageView?
        } else {
            hostFragment?.let {
                (it as Fragment).view!!
                    .findViewById<ImageView>(com.bytedance.mivezo.m_wiki.R.id.iv_sub_voice_input)
            }
        }
    }

    private fun getSearchVm(): WikiSearchVM? {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, redirect, false, 9049)
        return if (result.isSupported) {
            result.result as WikiSearchVM?
        } else searchVm.value
    }

    private fun setupAnimation() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, redirect, false, 9038).isSupported) {
            return
        }
        // Points the view at the image folder and JSON data under wiki_middle_voice and starts
        // playing right away; nothing is set up if the view is not found.
        findAnimationView()?.let { anim ->
            anim.setImageAssetsFolder("wiki_middle_voice/images")
            anim.setAnimation("wiki_middle_voice/data.json")
            anim.playAnimation()
            anim.setOnClickListener {
                if (PatchProxy.proxy(arrayOf(it), this, redirect, false, 9032).isSupported) {
                    return@setOnClickListener
                }
                // isDebounced returns null for a click that is too close to the previous one,
                // which swallows rapid repeated taps.
                it.isDebounced()?.let { _ ->
                    onIconClick(this@WikiSearchFragment3, it)
                }
            }
        }
    }

    private fun setupIconClick() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, redirect, false, 9048).isSupported) {
            return
        }
        findIconView()?.let {
            it.setOnClickListener {
                if (PatchProxy.proxy(arrayOf(it), this, redirect, false, 9029).isSupported) {
                    return@setOnClickListener
                }
                it.isDebounced()?.let { _ ->
                    onIconClick(this@WikiSearchFragment3, it)
                }
            }
        }
    }

    override fun onLazyInit() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, redirect, false, 9040).isSupported) {
            return
        }
        // Opening the dialog and submitting a search both set sugWordVisibility to true, so either
        // action hides the container through this observer; false values change nothing.
        observeLiveDataNonNull(getSearchVm()?.sugWordVisibility?.liveData) {
            if (PatchProxy.proxy(arrayOf(it), this, redirect, false, 9030).isSupported) {
                return@observeLiveDataNonNull
            }
            if (it) {
                getContainerLayout(this@WikiSearchFragment3).setVisibleOrGone(false)
            }
        }
        observeLiveDataNonNull(getSearchVm()?.sizeRange?.liveData) {
            if (PatchProxy.proxy(arrayOf(it), this, redirect, false, 9031).isSupported) {
                return@observeLiveDataNonNull
            }
            // Only pairs whose second value is 0 are acted on. For example, (240, 0) shows the
            // container with bottomMargin 240, (0, 0) hides it, and (240, 5) is ignored.
            if (it.second == 0) {
                toggleContainer(this@WikiSearchFragment3, it.first)
            }
        }
    }

    private fun updateContainerVisibility(i: Int) {
        if (PatchProxy.proxy(arrayOf(i), this, redirect, false, 9045).isSupported) {
            return
        }
        // A positive value makes the container visible, fades it in from alpha 0 to 1 over 300 ms
        // and sets its bottom margin to that value; zero or a negative value hides it. Each
        // findContainerLayout call repeats the view lookup.
        if (i > 0) {
            findContainerLayout().setVisibleOrGone(true)
            val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
            alphaAnimation.duration = 300L
            findContainerLayout()?.startAnimation(alphaAnimation)
            findContainerLayout().modifyMarginParams {
                if (PatchProxy.proxy(arrayOf<Any>(this), this@WikiSearchFragment3, redirect, false, 9037).isSupported) {
                    return@modifyMarginParams
                }
                bottomMargin = i
            }
            return
        }
        findContainerLayout().setVisibleOrGone(false)
    }

    private fun showVoiceInputDialog(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, redirect, false, 9047).isSupported) {
            return
        }
        // These flags are set before the permission check, so the container is hidden and
        // showSugWord is false even if the dialog never appears.
        getSearchVm()?.sugWordVisibility?.value = true
        getSearchVm()?.showSugWord?.value = false
        getHostActivity()?.let {
            // RecordPermissionHelper decides whether and when the request lambda runs; that lambda
            // builds and shows the voice dialog for the host activity.
            RecordPermissionHelper.checkRecordPermission(
                request@{
                    if (PatchProxy.proxy(arrayOf<Any>(), this, redirect, false, 9035).isSupported) {
                        return@request
                    }
                    showWithEyeProtection(
                        VoiceInputDialog(
                            it,
                            finish@{ str: String ->
                                if (PatchProxy.proxy(
                                        arrayOf(str),
                                        this,
                                        redirect,
                                        false,
                                        9034
                                    ).isSupported
                                ) {
                                    return@finish
                                }
                                // When the dialog finishes, the listen time is reported first, and
                                // then the recognized text is submitted as a search.
                                SearchTrackReporter.sendListenTime(view, str)
                                submitSearchText(this@WikiSearchFragment3, str)
                            }
                        ).apply {
                            // Makes this fragment receive onDismiss. initMobBeforeShow runs inside
                            // apply, so it happens before showWithEyeProtection calls show.
                            setOnDismissListener(this@WikiSearchFragment3)
                            with(SearchTrackReporter) { initMobBeforeShow(view) }
                        }
                    )
                },
                it
            )
        }
    }

    private fun submitSearch(str: String) {
        if (PatchProxy.proxy(arrayOf(str), this, redirect, false, 9039).isSupported) {
            return
        }
        getSearchVm()?.sugWordVisibility?.value = true
        // Both branches run the same search tagged with source "user_voice_input". Only the branch
        // that is not already loading calls showLoading after starting the search, so loading is
        // not triggered a second time.
        if (getSearchVm()?.isLoadingState() == true) {
            getSearchVm()?.search(str) { param ->
                if (PatchProxy.proxy(arrayOf<Any>(param), this@WikiSearchFragment3, redirect, false, 9028).isSupported) {
                    return@search
                }
                param.source = "user_voice_input"
            }
        } else {
            getSearchVm()?.search(str) { param ->
                if (PatchProxy.proxy(arrayOf<Any>(param), this@WikiSearchFragment3, redirect, false, 9027).isSupported) {
                    return@search
                }
                param.source = "user_voice_input"
            }
            getSearchVm()?.showLoading()
        }
    }

    override fun onPause() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, redirect, false, 9050).isSupported) {
            return
        }
        // super.onPause runs first; then the animation is stopped and the container hidden, so
        // nothing stays visible or animating while paused.
        super.onPause()
        findAnimationView()?.cancelAnimation()
        findContainerLayout()?.setVisibleOrGone(false)
    }

    override fun onDismiss(di: DialogInterface) {
        if (PatchProxy.proxy(arrayOf(di), this, redirect, false, 9051).isSupported) {
            return
        }
        // While the view model is loading, a dismissal leaves timestamp unchanged; otherwise
        // timestamp is set to 50L.
        if (getSearchVm()?.isLoadingState() == true) {
            return
        }
        getSearchVm()?.timestamp?.value = 50L
    }
}
