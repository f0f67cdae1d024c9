/*
 * Adds voice input to a search bar by finding the mic button, mic icon and search field inside the
 * host, opening a voice dialog once the record permission check passes, and opening a wiki result
 * page with the recognized text. The three views are resolved lazily through hostView, so each is
 * looked up once, on first use, and stays cached even when null. bindClicks must run after the
 * host's views exist; it wires the mic click and the icon swap on text change. An activity
 * lifecycle observer clears the host's search on pause. Every method first calls PatchProxy.proxy
 * and returns early, using its result where there is one, when it reports isSupported.
 */
package com.bytedance.mivezo.m_wiki.widget

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.mivezo.i_wiki.WikiRequestParam
import com.bytedance.mivezo.i_wiki.WikiServiceProxy
import com.bytedance.mivezo.m_settings.dialog.DialogHelper
import com.bytedance.mivezo.m_settings.util.EyeProtectionHelper
import com.bytedance.mivezo.m_wiki.R
import com.bytedance.mivezo.m_wiki.util.RecordPermissionHelper
import com.bytedance.mivezo.m_wiki.util.SearchTrackReporter
import com.bytedance.mivezo.m_wiki.voice.VoiceInputDialog
import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.bytedance.ultraman.utils.addAfterTextChangeListener
import com.bytedance.mivezo.utils.SimpleLifecycleObserver
import com.bytedance.ultraman.utils.getDrawableById
import com.bytedance.ultraman.utils.isDebounced
import com.google.android.material.bottomsheet.BottomSheetDialog

class WikiVoiceInputWidget(private val context: Context, private val wikiHost: SearchbarCallback?) {
    companion object {
        @JvmField
        var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null

        // Shows the dialog and hands it to the settings module, marking bottom sheets as such.
        @JvmStatic
        fun showDialog(dialog: VoiceInputDialog) {
            // When the proxy reports support, neither show nor DialogHelper is called.
            if (PatchProxy.proxy(arrayOf<Any>(dialog), null, changeQuickRedirect, true, 9958).isSupported) {
                return
            }
            // The dialog is shown before it is handed to DialogHelper. BottomSheetDialog instances
            // get the BOTTOM_SHEET style, and any other dialog passes null.
            dialog.show()
            if (dialog is BottomSheetDialog) {
                DialogHelper.show(dialog, EyeProtectionHelper.DialogStyle.BOTTOM_SHEET)
            } else {
                DialogHelper.show(dialog, null)
            }
        }
    }

    /**
     * Because this is lazy, the first read caches its result. If hostView is null at that moment,
     * the null is kept for the widget's lifetime.
     */
    private val ivMic: Lazy<ImageView?> = lazy {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9944)
        if (patchProxyResult.isSupported) {
            return@lazy patchProxyResult.result as ImageView?
        }
        hostView?.findViewById<ImageView>(R.id.ivMic)
    }
    private val rootView: Lazy<View?> = lazy {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9945)
        if (patchProxyResult.isSupported) {
            return@lazy patchProxyResult.result as View?
        }
        // This is the clickable mic target, looked up by R.id.btnMic, while the icon inside it is
        // ivMic.
        hostView?.findViewById<View>(R.id.btnMic)
    }
    private val etInput: Lazy<EditText?> = lazy {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9943)
        if (patchProxyResult.isSupported) {
            return@lazy patchProxyResult.result as EditText?
        }
        hostView?.findViewById<EditText>(R.id.searchEditText)
    }

    /**
     * This is computed on every read: a Dialog host yields its window's decor view, a View host
     * yields itself, and a null or other host yields null.
     */
    private val hostView: View?
        get() {
            val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9952)
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as View?
            }
            return wikiHost.let { (it as? android.app.Dialog)?.window?.decorView ?: it as? android.view.View }
        }

    init {
        (context as? KyBaseActivity)?.lifecycle?.addObserver(object : SimpleLifecycleObserver {
            var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null

            override fun onPause() {
                if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9940).isSupported) {
                    return
                }
                wikiHost?.clearSearch()
            }
        })
    }

    fun bindClicks() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9957).isSupported) {
            return
        }
        getRootView()?.setOnClickListener(object : View.OnClickListener {
            var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null

            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 9941).isSupported) {
                    return
                }
                // Only a non-null isDebounced result lets the click through; otherwise the tap
                // does nothing.
                if (view.isDebounced() != null) {
                    // The search is cleared before voice input starts, whatever the permission
                    // check later decides.
                    wikiHost?.clearSearch()
                    getRootView()?.let { rootView -> startVoiceInput(rootView) }
                }
            }
        })

        getInputView()?.let { editText ->
            editText.addAfterTextChangeListener { str: String ->
                if (PatchProxy.proxy(arrayOf(str), this, changeQuickRedirect, false, 9942).isSupported) {
                    return@addAfterTextChangeListener
                }
                // Whitespace-only text counts as empty: for example, "  " shows the hollow mic,
                // while "a " shows the filled one.
                if (str.trim().isEmpty()) {
                    getMicView()?.setImageDrawable(getDrawableById(R.drawable.ic_micver2_hollow_24))
                } else {
                    getMicView()?.setImageDrawable(getDrawableById(R.drawable.ic_micver2_fill_24))
                }
            }
        }
    }

    private fun startVoiceInput(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 9960).isSupported) {
            return
        }
        (context as? android.app.Activity)?.let { activity ->
            RecordPermissionHelper.checkRecordPermission({
                if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9947).isSupported) {
                    return@checkRecordPermission
                }
                // The dialog opens only from the callback passed to checkRecordPermission, never
                // directly from this method.
                showVoiceInputDialog(view)
            }, activity)
        }
    }

    private fun showVoiceInputDialog(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 9948).isSupported) {
            return
        }
        (context as? android.app.Activity)?.let { activity ->
            val dialog = VoiceInputDialog(activity) { str: String ->
                if (PatchProxy.proxy(arrayOf<Any>(str), this, changeQuickRedirect, false, 9946).isSupported) {
                    return@VoiceInputDialog
                }
                // The callback receives the recognized string. Listen time is reported first, and
                // then the result page is opened with the same clicked view.
                SearchTrackReporter.sendListenTime(view, str)
                sendVoiceResult(view, str)
            }
            // Tracking is initialized with the clicked view before showDialog runs.
            with(SearchTrackReporter) { dialog.initMobBeforeShow(view) }
            showDialog(dialog)
        }
    }

    private fun sendVoiceResult(view: View, str: String) {
        if (PatchProxy.proxy(arrayOf<Any>(view, str), this, changeQuickRedirect, false, 9955).isSupported) {
            return
        }
        // The request is built from the recognized text, with its source set to user_voice_input.
        WikiServiceProxy.openWikiResultPage(view, WikiRequestParam(str).apply {
            source = "user_voice_input"
        })
    }

    private fun getMicView(): ImageView? {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9962)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as ImageView?
        }
        // These get accessors read the lazy fields, so whichever call comes first fixes the cached
        // view.
        return ivMic.value
    }

    private fun getRootView(): View? {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9951)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as View?
        }
        return rootView.value
    }

    private fun getInputView(): EditText? {
        val patchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9959)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as EditText?
        }
        return etInput.value
    }
}
