/*
 * Shows a search bar dialog over the host activity, anchored to the bottom and as wide as the
 * screen. Its search field takes focus and brings up the keyboard once the dialog opens. onCreate
 * sets the content view first, because window setup, button wiring and the focus listener all look
 * up views in it. Both close paths go through dismiss, which hides the keyboard before the dialog
 * closes.
 */
package com.bytedance.mivezo.m_wiki.widget

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import com.bytedance.common.utility.ScreenUtils
import com.bytedance.mivezo.m_wiki.R
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.toPx
import com.bytedance.ultraman.utils.track.UpdatableTrackNode
import com.bytedance.mivezo.utils.track.setParentTrackNode
import com.ss.android.ugc.aweme.base.utils.KeyboardUtils

/**
 * hostActivity hosts the dialog and its views; trackerLazy supplies the tracker that onCreate and
 * getTracker() read.
 */
class SearchBarDialog(
    private val hostActivity: Activity,
    private val trackerLazy: Lazy<UpdatableTrackNode>
) : AppCompatDialog(hostActivity), SearchbarCallback {

    /**
     * Receives this dialog on each search button tap that passes the debounce check; while null,
     * taps do nothing.
     */
    var clickCallback: ((SearchBarDialog) -> Unit)? = null

    /**
     * Created in onCreate just before setupSearchButton runs, so bindClicks reaches a live widget.
     */
    private var presenter: WikiVoiceInputWidget? = null

    override fun clearSearch() {
        dismiss()
    }

    fun closeSearchBar() {
        dismiss()
    }

    override fun dismiss() {
        // Requires the content view to be set, since the !! throws if the search field is not
        // found.
        KeyboardUtils.hideKeyboard(findViewById(R.id.searchEditText)!!)
        super.dismiss()
    }

    private fun setupSearchButton() {
        presenter?.bindClicks()
        findViewById<ImageView>(R.id.tv_search)!!.also { button ->
            button.setOnClickListener(View.OnClickListener {
                // The tap is dropped whenever isDebounced() yields null.
                it.isDebounced() ?: return@OnClickListener
                clickCallback?.invoke(this)
            })
        }
    }

    private fun configureWindow() {
        window?.let { w ->
            w.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            // Assigning the attributes back to the window applies the new width.
            w.attributes = w.attributes.apply {
                width = ScreenUtils.getScreenWidth(w.context)
            }
            w.setBackgroundDrawableResource(R.drawable.m_wiki_shape_gradient_search)
            w.decorView.setPadding(0, 0, 0, 0.toPx())
        }
    }

    private fun attachFocusListener(edSearch: View) {
        // The existing listener is kept and chained, so earlier focus handling still runs.
        val onFocusChangeListener = edSearch.onFocusChangeListener
        edSearch.onFocusChangeListener = FocusKeyboardListener(edSearch, onFocusChangeListener)
        // Posting defers the focus request until the view's queue runs, after onCreate has
        // returned.
        edSearch.post(RequestFocusRunnable(edSearch))
    }

    // Shows the keyboard on focus, then passes the event on to the previous listener.
    private class FocusKeyboardListener(
        private val target: View,
        private val listener: View.OnFocusChangeListener?
    ) : View.OnFocusChangeListener {
        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                v.post {
                    KeyboardUtils.showKeyboard(target)
                }
            }
            listener?.onFocusChange(v, hasFocus)
        }
    }

    private class RequestFocusRunnable(private val view: View) : Runnable {
        override fun run() {
            view.requestFocus()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = LayoutInflater.from(hostActivity)
        val rootView = inflater.inflate(R.layout.m_wiki_layout_search_bar_dialog, null)
        // Reading getTracker() here resolves the lazy tracker on first creation.
        rootView.setParentTrackNode(getTracker())

        presenter = WikiVoiceInputWidget(hostActivity, this)

        setContentView(rootView)

        configureWindow()
        setupSearchButton()

        // The search field takes focus on open and brings up the keyboard.
        val edSearch = findViewById<EditText>(R.id.searchEditText)!!
        attachFocusListener(edSearch)
    }

    fun getTracker() = trackerLazy.value

}
