/*
 * Drives a wiki search screen by wiring the search box, back, clear and suggestion views inside
 * the host fragment's view to a shared WikiSearchVM. It switches which of those views show as the
 * page state, the text and the keyboard height change. Typing goes to handleAfterTextChange, which
 * adjusts padding and asks the view model for suggestion words. A keyboard search action or a tap
 * on the suggestion view goes to handleSearchViewAction, which starts the search. onResume
 * attaches a keyboard height listener that onPause clears, and onLazyInit subscribes to view model
 * live data that sets the mode, focus and text.
 */
package com.bytedance.mivezo.m_wiki.search

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.ultraman.i_settings.services.PersonRecProxy
import com.bytedance.mivezo.i_wiki.WikiRequestParam
import com.bytedance.mivezo.i_wiki.WikiServiceProxy
import com.bytedance.mivezo.m_wiki.R
import com.bytedance.mivezo.m_wiki.viewmodel.WikiSearchVM
import com.bytedance.mivezo.uikits.base.fragment.BaseFragmentHost
import com.bytedance.mivezo.uikits.utils.ToastHelper
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.addAfterTextChangeListener
import com.bytedance.ultraman.utils.setSearchActionListener
import com.bytedance.mivezo.utils.KeyboardHeightProvider
import com.bytedance.ultraman.utils.getDimenPixelSize
import com.bytedance.ultraman.utils.getStringById
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.isVisible
import com.bytedance.ultraman.utils.setPaddingNullable
import com.bytedance.ultraman.utils.setVisibleOrGone
import com.ss.android.ugc.aweme.base.utils.KeyboardUtils
import kotlin.math.sqrt

class SearchFragment : BaseFragmentHost() {

    /**
     * Resolved on first access and cached; if getHostActivity() is null at that moment, the view model
     * stays null for this fragment's lifetime.
     */
    private val viewModelLazy: Lazy<WikiSearchVM?> = lazy { getHostActivity()?.let { WikiSearchVM.getInstance(it) } }
    /**
     * Built lazily by getKeyboardHelper and shared by onResume, onPause and onDestroy.
     */
    private var keyboardHelper: KeyboardHeightProvider? = null
    /**
     * True only when the launch argument is a WikiRequestParam with showWikiMiddlePage set; it
     * decides whether focus is requested on start and whether an empty query may fall back to the
     * hint.
     */
    private var showSugWord = false
    /**
     * The press position and the tap flag are written by SearchTouchListener on ACTION_DOWN and
     * ACTION_MOVE and read on ACTION_UP.
     */
    private var touchDownX: Float = 0f
    private var touchDownY: Float = 0f
    private var isTapCandidate: Boolean = true

    @Suppress("DEPRECATION")
    override fun onViewPrepared(view: View) {
        // Order matters: showSugWord must be read before restoreFocus branches on it.
        readRequestParam()
        restoreFocus()
        bindBackClick()
        bindSearchListeners()
        bindClearClick()
    }

    private fun bindClearClick() {
        getClearIcon()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Stops here when isDebounced yields null.
                v.isDebounced() ?: return
                getSearchEditText()?.text?.clear()
                // Hides the clear icon and refocuses with no delay so typing can continue.
                updateClearButton(false)
                scheduleFocus(0L)
            }
        })
    }

    private fun bindBackClick() {
        getBackIcon()?.setOnClickListener {
            finishHostActivity()
        }
    }

    private fun readRequestParam() {
        // A missing key or a value of another type leaves showSugWord false.
        getHostArguments().getSerializable("key_search_request_param").let {
            showSugWord = (it as? WikiRequestParam)?.showWikiMiddlePage == true
        }
    }

    private fun restoreFocus() {
        if (showSugWord) {
            // Focus is requested after 200 ms; otherwise the suggestion view is hidden, which also
            // shows the action icons and hides the clear icon.
            scheduleFocus(200L)
        } else {
            setSuggestVisible(false)
        }
    }

    private fun bindSearchListeners() {
        getSearchEditText()?.let { editText ->
            editText.setSearchActionListener(this::handleSearchViewAction)
            editText.addAfterTextChangeListener(this::handleAfterTextChange)
            // Tapping the suggestion view submits whatever is in the box, the same as the keyboard
            // search action.
            getSuggestView()?.setOnClickListener(SearchClickListener(editText, this))
            // listen to touch event
            editText.setOnTouchListener(SearchTouchListener(editText, this))
        }
    }

    private fun handleAfterTextChange(text: String) {
        if (text.isEmpty()) {
            updateClearButton(false)
            getSearchEditText().setPaddingNullable(
                right = getDimenPixelSize(R.dimen.search_edit_text_padding_end)
            )
            getViewModel()?.showContent()
        } else {
            getSearchEditText().setPaddingNullable(
                right = getDimenPixelSize(R.dimen.search_edit_text_padding_action)
            )
            // Only text changes made while the cursor is visible query suggestions;
            // onSuggestionMode mode 1 hides the cursor before setting the keyword, so that text
            // starts no suggestion query.
            if (getSearchEditText()?.isCursorVisible == true) {
                getViewModel()?.searchSugWord(text)
            }
            // The clear icon is offered only while the suggestion view is visible, and
            // updateClearButton further requires focus and non-empty text.
            if (getSuggestView().isVisible()) {
                updateClearButton(true)
            }
        }
    }

    private fun handleSearchViewAction(text: String, editView: EditText) {
        var inputText = text
        // With an empty box and a hint other than the default prompt, the hint becomes the query:
        // for example, hint "cats" with empty text searches "cats" and writes it into the box.
        if (showSugWord && inputText.isEmpty() && editView.hint.toString() != getStringById(R.string.wiki_please_input_search_content)) {
            inputText = editView.hint.toString()
            editView.setText(inputText)
        }
        // Blank input, such as three spaces, shows a toast and starts no search.
        if (inputText.isBlank()) {
            ToastHelper.showToast(getStringById(R.string.search_info_missing_title))
        } else {
            editView.isCursorVisible = false
            getViewModel()?.search(inputText, callback = { it.source = "user_keyboard_input" })
            hideKeyboard()
            getViewModel()?.showLoading()
        }
        // Runs on both branches, so the box always ends up holding the trimmed text; for example,
        // "  cats " becomes "cats".
        editView.setText(inputText.trim())
    }

    /**
     * Created once and reused. Requires getHostActivity() to be non-null at first call, otherwise it
     * throws.
     */
    private fun getKeyboardHelper(): KeyboardHeightProvider {
        return keyboardHelper ?: KeyboardHeightProvider(
            getHostActivity()!!
        ).also {
            keyboardHelper = it
        }
    }

    /**
     * true shows the clear icon only when the box has focus and text, and then also widens the end
     * padding and hides the action icons; false hides it; null, or true when those checks fail,
     * changes nothing.
     */
    private fun updateClearButton(boolean: Boolean?) {
        if (boolean == true && getSearchEditText()?.hasFocus() == true
            && getSearchEditText()?.text?.isNotEmpty() == true
        ) {
            getSearchEditText().setPaddingNullable(
                right = getDimenPixelSize(R.dimen.search_edit_text_padding_action)
            )
            getClearIcon().setVisibleOrGone(true)
            setActionIconsVisible(false)
        } else if (boolean == false) {
            getClearIcon().setVisibleOrGone(false)
        }
    }

    @Suppress("DEPRECATION")
    private fun getSearchEditText(): EditText? =
        hostFragment?.requireView()?.findViewById(R.id.et_search)

    @Suppress("DEPRECATION")
    private fun getBackIcon(): ImageView? =
        hostFragment?.requireView()?.findViewById(R.id.iv_back)

    @Suppress("DEPRECATION")
    private fun getClearIcon(): ImageView? =
        hostFragment?.requireView()?.findViewById(R.id.iv_clear)

    @Suppress("DEPRECATION")
    private fun getSearchIconView(): ImageView? =
        hostFragment?.requireView()?.findViewById(R.id.iv_search)

    @Suppress("DEPRECATION")
    private fun getSuggestView(): TextView? =
        hostFragment?.requireView()?.findViewById(R.id.tv_suggest_search)

    @Suppress("DEPRECATION")
    private fun getContainerView(): View? =
        hostFragment?.requireView()?.findViewById(R.id.ll_error)

    /**
     * These wrap view model state checks and return null without a view model; hasSearchHistory
     * reports the suggestion word state and hasSuggestionsFlag reports the error state.
     */
    private fun hasPendingSearch(): Boolean? = getViewModel()?.isLoadingState()

    private fun hasSearchHistory(): Boolean? = getViewModel()?.isSugWordState()

    private fun hasSuggestionsFlag(): Boolean? = getViewModel()?.isErrorState()

    /**
     * Clears focus and hides the cursor before passing the box to KeyboardUtils.c.
     */
    fun hideKeyboard() {
        getSearchEditText()?.clearFocus()
        getSearchEditText()?.isCursorVisible = false
        KeyboardUtils.c(getSearchEditText())
    }

    override fun onDestroy() {
        super.onDestroy()
        getKeyboardHelper().removeResetAction()
    }

    override fun onResume() {
        super.onResume()
        getSearchEditText()?.clearFocus()
        // A new listener is added on every resume; onPause clears the listeners, so they don't
        // pile up.
        getKeyboardHelper().show()
        getKeyboardHelper().addKeyboardListener(object : KeyboardHeightProvider.KeyboardHeightListener {
            override fun onKeyboardHeightChanged(height: Int) {
                // A closing keyboard (height 0 or less) is always handled. An opening one is
                // handled only when needRefresh is exactly false and the view has window focus;
                // for example, height 700 with needRefresh null is ignored.
                if (height <= 0) {
                    refreshCursorCount(height)
                    // Publishes the height paired with 0 as sizeRange.
                    getViewModel()?.sizeRange?.value = height to 0
                } else if (getViewModel()?.needRefresh != false || hostFragment?.view?.hasWindowFocus() != true) {
                    return
                } else {
                    refreshCursorCount(height)
                    getViewModel()?.sizeRange?.value = height to 0
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        getKeyboardHelper().hide()
        getKeyboardHelper().clearListeners()
        hideKeyboard()
    }

    private fun observeViewModelState() {
        getViewModel()?.apply {
            // pageState picks the suggestion mode, timestamp gives the delay for a focus request,
            // and any showSugWord emission hides the keyboard.
            observeLiveDataNonNull(pageState.liveData) {
                onSuggestionMode(it)
            }
            observeLiveDataNonNull(timestamp.liveData) {
                scheduleFocus(it)
            }
            observeLiveDataNonNull(showSugWord.liveData) {
                hideKeyboard()
            }
            observeLiveDataNonNull(searchState.liveData) {
                // Rewrites the box only when its text differs from the keyword, so an identical
                // keyword leaves the box untouched.
                val currentKeyword = getViewModel()?.searchState?.value?.keyword
                val query = getSearchEditText()?.text?.toString()
                if (query != currentKeyword) {
                    getSearchEditText()?.setText(currentKeyword)
                }
            }
        }
    }

    override fun onLazyInit() {
        observeViewModelState()
    }

    private fun scheduleFocus(delay: Long) {
        getSearchEditText()?.apply {
            postDelayed({
                // Checked when the post runs, not when it is scheduled, so a host that stopped
                // being interactive during the delay gets no focus.
                if (isHostInteractive()) {
                    getSearchEditText()?.isCursorVisible = true
                    getSearchEditText()?.requestFocus()
                    // Places the cursor at the end of the text, or at 0 when the text is null.
                    getSearchEditText()?.setSelection(getSearchEditText()?.text?.toString()?.length ?: 0)
                    KeyboardUtils.b(getSearchEditText())
                }
            }, delay)
        }
    }

    /**
     * true shows the suggestion view and hides the action icons; false does the reverse and also
     * hides the clear icon; null does nothing.
     */
    private fun setSuggestVisible(visible: Boolean?) {
        if (visible != null) {
            getSuggestView().setVisibleOrGone(visible)
            setActionIconsVisible(visible.not())
            if (!visible) {
                updateClearButton(visible)
            }
        }
    }

    private fun onSuggestionMode(mode: Int) {
        // Mode 0 shows suggestions with the action and clear icons hidden; mode 1 shows the
        // current keyword with the cursor hidden and suggestions closed; any other mode changes
        // nothing.
        when (mode) {
            0 -> {
                updateClearButton(false)
                setActionIconsVisible(false)
                setSuggestVisible(true)
            }
            1 -> {
                getSearchEditText()?.isCursorVisible = false
                getSearchEditText()?.setText(getViewModel()?.getCurrentKeyword())
                setSuggestVisible(false)
            }
            else -> {
            }
        }
    }

    private fun refreshCursorCount(count: Int) {
        // count is a keyboard height: for example, 600 shows the cursor, tries the clear icon and
        // shows suggestions, while 0 hides the cursor and closes suggestions only in the loading
        // state.
        val modeChange = count > 0
        if (modeChange) {
            updateClearButton(modeChange)
        }
        getSearchEditText()?.isCursorVisible = modeChange
        if (modeChange) {
            setSuggestVisible(modeChange)
        } else if (hasPendingSearch() == true) {
            setSuggestVisible(false)
        }
    }

    /**
     * The search icon and the ll_error container are shown or hidden together; null changes
     * nothing.
     */
    private fun setActionIconsVisible(visible: Boolean?) {
        if (visible != null) {
            getSearchIconView().setVisibleOrGone(visible)
            getContainerView().setVisibleOrGone(visible)
        }
    }

    private fun getViewModel(): WikiSearchVM? = viewModelLazy.value

    private class SearchClickListener(
        val text: EditText,
        val fragment: SearchFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            v.isDebounced() ?: return
            fragment.handleSearchViewAction(text.text.toString(), text)
        }
    }

    private class SearchTouchListener(
        val text: EditText,
        val fragment: SearchFragment
    ) : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent): Boolean {
            // Called on every touch event, before the gesture checks.
            text.performClick()
            // On release with text in the box, outside the suggestion word and error states,
            // forces a suggestion query for the current text.
            if (event.action == MotionEvent.ACTION_UP && (text.text.toString().isNotEmpty()) && (fragment.hasSearchHistory() != true) && fragment.hasSuggestionsFlag() != true) {
                fragment.getViewModel()?.searchSugWord(text.text?.toString() ?: "", force = true)
            }

            // isTapCandidate here still holds the value set by this gesture's moves, because the
            // when below updates it only on DOWN and MOVE.
            if (event.action == MotionEvent.ACTION_UP && WikiServiceProxy.isSugWordSwitchOpen() && PersonRecProxy.isEnable() && fragment.hasPendingSearch() == true && fragment.isTapCandidate) {
                fragment.getViewModel()?.showSugWordList()
            }

            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // 按下时记录坐标
                    fragment.touchDownX = event.x
                    fragment.touchDownY = event.y
                    fragment.isTapCandidate = true
                }
                MotionEvent.ACTION_MOVE -> {
                    // 计算移动距离（使用勾股定理计算直线距离）
                    if (fragment.isTapCandidate) {
                        val deltaX = event.x - fragment.touchDownX
                        val deltaY = event.y - fragment.touchDownY
                        // Once the flag is false it stays false until the next DOWN. For example,
                        // a move of 12 px by 16 px gives 20 px, which still counts as a tap only
                        // if dpToPx(20) is above 20.
                        val distance = sqrt(deltaX * deltaX + deltaY * deltaY)
                        // 移动距离超过阈值，不是点击事件
                        fragment.isTapCandidate = distance < DensityUtils.dpToPx(20)
                    }
                }
            }
            // Returning false leaves the event to the EditText's own handling as well.
            return false
        }
    }

    companion object
}
