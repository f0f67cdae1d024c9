/*
 * Drives a search home page with voice search, keyboard search through a search bar, a history
 * dialog and a rotating list of three suggested words. The suggested words live in
 * companion-object state shared by every instance, so the rotation position outlives a single
 * view. The view model's pages LiveData drops the words already rotated past, appends newly
 * fetched words, and restarts a handler loop that every 7 seconds slides a three-word window along
 * the list. onViewCreated parses arguments before building the list, because argument words are
 * appended to the shared list that setupSuggestList then shows. A KeyboardHeightProvider attached
 * on resume lifts the search bar above the keyboard and pauses rotation while the keyboard is
 * open.
 */
package com.bytedance.mivezo.m_wiki.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieDrawable
import com.bytedance.common.utility.Logger
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.ies.ugc.aha.util.screen.StatusBarHelper
import com.bytedance.mivezo.i_wiki.WikiRequestParam
import com.bytedance.mivezo.i_wiki.WikiServiceProxy
import com.bytedance.mivezo.m_settings.dialog.DialogHelper
import com.bytedance.mivezo.m_settings.util.EyeProtectionHelper
import com.bytedance.mivezo.m_wiki.R
import com.bytedance.ultraman.m_wiki.adapter.WikiSuggestWordAdapter
import com.bytedance.ultraman.m_wiki.animation.WikiVerticalRemoveAddItemAnimator
import com.bytedance.mivezo.m_wiki.util.RecordPermissionHelper
import com.bytedance.mivezo.m_wiki.util.SearchHistoryManager
import com.bytedance.mivezo.m_wiki.util.SearchTrackReporter
import com.bytedance.mivezo.m_wiki.viewmodel.WikiPageViewModel
import com.bytedance.mivezo.m_wiki.voice.VoiceInputDialog
import com.bytedance.mivezo.m_wiki.widget.HistorySearchDialog
import com.bytedance.mivezo.m_wiki.widget.SearchbarView
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.mivezo.utils.AnimationEndAdapter
import com.bytedance.ultraman.utils.IndexWrapper
import com.bytedance.mivezo.utils.KeyboardHeightProvider
import com.bytedance.mivezo.utils.MainHandlerUtils
import com.bytedance.ultraman.utils.appContext
import com.bytedance.ultraman.utils.dpToPx
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.ultraman.utils.modifyLayoutParams
import com.bytedance.ultraman.utils.modifyMarginParams
import com.bytedance.ultraman.utils.setVisibleOrGone
import com.bytedance.ultraman.utils.track.core.DurationTracker
import com.bytedance.mivezo.utils.track.putTrackThreadModel
import com.bytedance.mivezo.utils.track.startViewTrackThread
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gyf.barlibrary.ImmersionBar
import com.ss.android.ugc.aweme.base.ui.AnimationImageView
import com.ss.android.ugc.aweme.base.utils.KeyboardUtils

/**
 * Wiki搜索主页面
 */
class WikiFragment : KyBaseFragment() {

    /**
     * Everything here is static, so the word list, offset and flags keep their values when the
     * fragment or its view is recreated.
     */
    companion object {
        private const val REQUEST_PARAM_KEY = "key_search_request_param"

        private const val SUGGESTION_WORD_KEY = "suggest_word_list"

        private const val KEY_SEARCH_SOURCE = "user_keyboard_input"

        private const val KEY_VOICE_INPUT = "user_voice_input"

        /**
         * Start index of the window currently shown; the pages observer drops every word up to and
         * including this index.
         */
        private var suggestOffset = 0

        private var isFirstShow = true

        /**
         * True when a fresh batch should be shown from index 0 on the next rotation tick; while it
         * is true, checkNeedsMore does not ask for more words.
         */
        private var needRefill = true

        /**
         * Seeded with the default words by the instance initializer when empty, and grown by
         * argument words and by fetched pages.
         */
        private val suggestWords: MutableList<String> = arrayListOf()

        val sharedSuggestWords: MutableList<String>
            get() {
                return suggestWords
            }

        /**
         * The dialog is shown first and then handed to DialogHelper, with the bottom-sheet style
         * only when the dialog is a BottomSheetDialog and a null style otherwise.
         */
        fun showHistoryDialog(dialog: HistorySearchDialog) {
            val baseDialog: Dialog = dialog
            dialog.show()
            if (baseDialog is BottomSheetDialog) {
                DialogHelper.show(baseDialog, EyeProtectionHelper.DialogStyle.BOTTOM_SHEET)
            } else {
                DialogHelper.show(baseDialog, null)
            }
        }

        /**
         * Same show-then-style sequence as showHistoryDialog, for the voice input dialog.
         */
        fun showVoiceDialog(dialog: VoiceInputDialog) {
            val baseDialog: Dialog = dialog
            dialog.show()
            if (baseDialog is BottomSheetDialog) {
                DialogHelper.show(baseDialog, EyeProtectionHelper.DialogStyle.BOTTOM_SHEET)
            } else {
                DialogHelper.show(baseDialog, null)
            }
        }

        /**
         * The parameter may be null; initArguments and playEntryAnimation then take their default
         * top-bar branches.
         */
        fun newInstance(requestParam: WikiRequestParam?): WikiFragment {
            val fragment = WikiFragment()
            val bundle = Bundle()
            bundle.putSerializable(REQUEST_PARAM_KEY, requestParam)
            fragment.arguments = bundle
            return fragment
        }

        private fun setSuggestOffset(offset: Int) {
            suggestOffset = offset
        }

        private fun setNeedRefill(refill: Boolean) {
            needRefill = refill
        }
    }

    /**
     * Null when no activity is attached at first access; every use goes through a null-safe call.
     */
    private val suggestAdapter by lazyValue {
        activity?.let { WikiSuggestWordAdapter(it) }
    }
    private var voiceInputDialog: VoiceInputDialog? = null
    private var keyboardHelper: KeyboardHeightProvider? = null
    private var searchbarView: SearchbarView? = null
    /**
     * Created without a looper argument, so it posts to the looper of the constructing thread; its
     * queue holds only the rotation runnable, which removeCallbacksAndMessages(null) cancels.
     */
    private val handler = Handler()
    private val defaultSuggestWords = appContext.resources.getStringArray(R.array.m_wiki_default_suggest_list).toList()

    /**
     * Seeds only an empty list, so words already fetched by an earlier instance survive a new
     * instance.
     */
    init {
        if (suggestWords.size == 0) {
            suggestWords.addAll(defaultSuggestWords)
        }
    }

    private val viewModel by lazy {
        WikiPageViewModel.getInstance(requireActivity())
    }

    private fun checkNeedsMore() {
        // For example 10 words with offset 7 leave 3 words, so a fetch starts; nothing is fetched
        // while a fresh batch is still waiting to be shown.
        if (suggestWords.size - suggestOffset <= 3 && !needRefill) {
            requestSuggest()
        }
    }

    private fun requestSuggest() {
        viewModel.fetchPages()
    }

    /**
     * Returns an empty list when there are no words; otherwise three words starting at the
     * computed offset.
     */
    private fun getSuggestWindow(): List<String> {
        return if (suggestWords.size == 0) {
            ArrayList()
        } else {
            getWindowWords(computeOffset())
        }
    }

    private fun computeOffset() =
            IndexWrapper.wrapIndex(suggestWords.size, 1, suggestOffset)

    /**
     * Example: words [a, b, c, d, e, f] with offset 2 keep [d, e, f] and append the fetched words;
     * needRefill then makes the next tick show the window from d. An offset at or past the end
     * yields an empty range, so everything is dropped.
     */
    private fun WikiPageViewModel.observeSuggestions() {
        pages.observe(viewLifecycleOwner, Observer {
            val truncWord = sharedSuggestWords.slice(suggestOffset + 1 until sharedSuggestWords.size)
            sharedSuggestWords.clear()
            sharedSuggestWords.addAll(truncWord)
            it.forEach { item ->
                sharedSuggestWords.add(item.word)
            }
            setNeedRefill(true)
            // Restarts the 7-second timer so the new batch appears a full interval after arrival.
            scheduleRotation()
        })
    }

    /**
     * Only frames 0 to 240 play once here; VoiceAnimationEndListener switches to the looping
     * second segment.
     */
    private fun setupVoiceAnimation() {
        val voiceView = requireView().findViewById<AnimationImageView>(R.id.voiceSearchBtn)
        voiceView.setImageAssetsFolder("wiki_page_voice/images")
        voiceView.setMinAndMaxFrame(0, 240)
        voiceView.setRepeatCount(0)
        voiceView.startViewTrackThread()
        voiceView.putTrackThreadModel(DurationTracker("duration"))
    }

    /**
     * The end listener is added on each play and removes itself when it fires.
     */
    private fun playVoiceAnimation() {
        val voiceView = view?.findViewById<AnimationImageView>(R.id.voiceSearchBtn)
        voiceView?.let {
            it.playAnimation()
            it.addAnimatorListener(VoiceAnimationEndListener(it))
        }
    }

    /** 显示的联想词集合 */
    private fun getDisplayWords(): List<String> {
        // Used for the first display or after a refill: the first three words, all of them when
        // fewer, or the defaults when the list is empty.
        return if (suggestWords.size == 0) {
            defaultSuggestWords
        } else {
            if (suggestWords.size > 3) {
                suggestWords.slice(0 until 3)
            } else {
                suggestWords
            }
        }
    }

    /**
     * Any pending tick is cancelled first so only one loop runs; each tick reschedules itself, so
     * the loop continues until the handler is cleared in onPause, onDestroyView,
     * updateVisibleState or the keyboard listener.
     */
    private fun scheduleRotation() {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(object : Runnable {
            override fun run() {
                // With three or fewer words there is nothing to rotate, but the tick still checks
                // for more words and reschedules.
                if (sharedSuggestWords.size > 3) {
                    //轮播
                    val displayWords =
                            if (needRefill) {
                                // A fresh batch starts at index 0 and clears the refill flag, so
                                // later ticks advance normally.
                                getWindowWords(0).also {
                                    setSuggestOffset(0)
                                    setNeedRefill(false)
                                }
                            } else {
                                // The window starts at computeOffset(), and updateSuggestOffset
                                // stores that same value, so the next tick and the pages observer
                                // both see the start of the window now shown.
                                getSuggestWindow().also {
                                    updateSuggestOffset()
                                }
                            }
                    suggestAdapter?.let {
                        // A removal at position 0 and an insertion at position 2 around the data
                        // swap let the item animator show the top word leaving and a new one
                        // entering at the bottom.
                        it.notifyItemRangeRemoved(0, 1)
                        it.items = displayWords.toMutableList()
                        it.notifyItemRangeInserted(2, 1)
                    }
                    Logger.d("WikiFragment", "打印：轮播成功")
                }
                checkNeedsMore()
                scheduleRotation()
            }
        }, 7 * 1000)
    }

    /**
     * The helper is dropped along with its listeners, so attachKeyboardHelper creates and
     * registers a new one for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
        keyboardHelper?.clearListeners()
        keyboardHelper?.removeResetAction()
        keyboardHelper = null
    }

    /**
     * Rotation stops while paused; it restarts through updateVisibleState, the keyboard listener
     * or a new pages value.
     */
    override fun onPause() {
        super.onPause()
        keyboardHelper?.hide()
        voiceInputDialog = null
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Empty history shows the gray icon and makes the history row non-clickable; it is rerun in
     * onResume so it follows the current history.
     */
    private fun updateHistoryIcon() {
        if (SearchHistoryManager.getRecentHistory().isEmpty()) {
            requireView().findViewById<ImageView>(R.id.historyIcon).setImageResource(R.drawable.m_wiki_search_icon_his_gray)
            requireView().findViewById<LinearLayout>(R.id.historyRecord).isClickable = false
        } else {
            requireView().findViewById<ImageView>(R.id.historyIcon).setImageResource(R.drawable.m_wiki_search_icon_his)
            requireView().findViewById<LinearLayout>(R.id.historyRecord).isClickable = true
        }
    }

    /**
     * Each handler proceeds only when isDebounced() returns a non-null value.
     */
    private fun View.bindClicks() {
        findViewById<AnimationImageView>(R.id.voiceSearchBtn).setOnClickListener { clicked ->
            clicked.isDebounced()?.let {
                checkVoicePermission(clicked)
            }
        }
        // Returning true consumes every touch event; the permission check runs on ACTION_DOWN
        // after performClick.
        findViewById<AnimationImageView>(R.id.voiceSearchBtn).setOnTouchListener { v, event ->
            v.isDebounced()?.let {
                v.performClick()
                if (event.action == MotionEvent.ACTION_DOWN) {
                    val voiceView = requireView().findViewById<View>(R.id.voiceSearchBtn)
                    checkVoicePermission(voiceView)
                }
            }
            return@setOnTouchListener true
        }
        findViewById<LinearLayout>(R.id.historyRecord).setOnClickListener {
            it.isDebounced()?.let {
                openHistoryDialog()
            }
        }
        findViewById<LinearLayout>(R.id.keyboardInput).setOnClickListener {
            it.isDebounced()?.let {
                showKeyboard()
                setupEditorAction()
            }
        }
        findViewById<ImageView>(R.id.backBtn).setOnClickListener {
            activity?.finish()
        }
        findViewById<ImageView>(R.id.back).setOnClickListener {
            activity?.finish()
        }
    }

    /**
     * Returns early while the view has no window token.
     */
    fun attachKeyboardHelper() {
        if (view?.windowToken == null) {
            return
        }
        // Created once per fragment view, so the listener is registered only once.
        if (keyboardHelper == null) {
            keyboardHelper = KeyboardHeightProvider(requireActivity())
                    .apply {
                        addKeyboardListener(createKeyboardListener())
                    }
        }
        keyboardHelper?.show()
    }

    fun hideSearchbar() {
        resetSearchbar()
    }

    /**
     * Only a parameter with showDefaultTopBar false switches to the alternate back button and
     * margins; a missing parameter or a true flag takes the run branch with the default back
     * button.
     */
    private fun initArguments() {
        (arguments?.getSerializable(REQUEST_PARAM_KEY) as? WikiRequestParam)
            ?.takeIf { it.showDefaultTopBar.not() }
            ?.let {
                with(requireView()) {
                    findViewById<ImageView>(R.id.backBtn).setVisibleOrGone(false)
                    findViewById<ImageView>(R.id.back).setVisibleOrGone(true)
                    findViewById<LinearLayout>(R.id.topView).modifyMarginParams(SetSmallTopMarginAction)
                    findViewById<DmtTextView>(R.id.voiceTxt).modifyMarginParams(SetLargeTopMarginAction)
                }
            } ?: run {
                requireView().findViewById<ImageView>(R.id.backBtn).setVisibleOrGone(true)
                requireView().findViewById<ImageView>(R.id.back).setVisibleOrGone(false)
            }

        // Argument words are appended to the shared list, not substituted for it.
        arguments?.getStringArrayList(SUGGESTION_WORD_KEY)
            ?.toList()
            ?.let {
                suggestWords.addAll(it)
            }
    }

    /**
     * Sizes a view to the status bar height; setupImmersionBar applies it to the dialog view.
     */
    internal object SetHeightAction : (ViewGroup.LayoutParams) -> Unit {
        override fun invoke(p: ViewGroup.LayoutParams) {
            p.height = StatusBarHelper.getStatusBarHeight()
        }

    }

    /**
     * Top margin of 9 dp for the top view in the layout without the default top bar.
     */
    internal object SetSmallTopMarginAction : (ViewGroup.MarginLayoutParams) -> Unit {
        override fun invoke(p: ViewGroup.MarginLayoutParams) {
            p.topMargin = 9.dpToPx()
        }

    }

    /**
     * Top margin of 64 dp for the voice text in the layout without the default top bar.
     */
    internal object SetLargeTopMarginAction : (ViewGroup.MarginLayoutParams) -> Unit {
        override fun invoke(p: ViewGroup.MarginLayoutParams) {
            p.topMargin = 64.dpToPx()
        }

    }

    /**
     * setupSuggestList needs the arguments already parsed, and the search bar is bound last.
     */
    private fun initContent(contentView: View) {
        setupSuggestList()
        updateHistoryIcon()
        setupVoiceAnimation()
        contentView.bindSearchbar()
    }

    private fun setupEditorAction() {
        // Each keyboard-input click sets this listener again, replacing the earlier one.
        getSearchEditText()?.let {
            // Every editor action returns true, so the action is consumed; only IME_ACTION_SEARCH
            // with non-blank text starts a search.
            it.setOnEditorActionListener { _, action_id, _ ->
                if (action_id == EditorInfo.IME_ACTION_SEARCH) {
                    val searchString = it.text.toString()
                    if (searchString.trim().isNotEmpty()) {
                        startSearch(requireView().findViewById<LinearLayout>(R.id.keyboardInput), it.text.toString(), KEY_SEARCH_SOURCE)
                    }
                }
                return@setOnEditorActionListener true
            }
        }
    }

    private fun View.bindSearchbar() {
        searchbarView = findViewById(R.id.searchBar)
        // The search button on the bar routes into submitSearch with the bar as the anchor view.
        searchbarView?.searchBtnListener = {
            submitSearch(it)
        }
    }

    private fun submitSearch(view: SearchbarView) {
        val contentString = getSearchEditText()?.text.toString()
        // Blank or whitespace-only text does nothing.
        if (contentString.trim().isEmpty()) {
            return
        }
        startSearch(view, contentString, KEY_SEARCH_SOURCE)
    }

    /**
     * 开始搜索
     * @param frameToShow 发起搜索的View
     * @param searchStringObtainedFromVoice 搜索内容
     * @param searchMethod 搜索方式传递到searchRequestParam中
     */
    private fun startSearch(frameToShow: View, searchStringObtainedFromVoice: String, searchMethod: String) {
        // The bar is cleared before the result page opens; searchMethod records whether the text
        // came from keyboard or voice.
        resetSearchbar()
        WikiServiceProxy.openWikiResultPage(frameToShow, WikiRequestParam(searchStringObtainedFromVoice).apply {
            this.searchMethod = searchMethod
        })
    }

    private fun showKeyboard() {
        getInputEditText()?.let {
            // Posted with zero delay, so focus and keyboard run after the current message; the
            // validity check covers a view destroyed in between.
            it.postDelayed({
                if (!isViewValid()) {
                    return@postDelayed
                }
                it.isCursorVisible = true
                it.requestFocus()
                KeyboardUtils.openKeyboard(it)
            }, 0)

        }
    }

    private fun getSearchEditText(): EditText? {
        return searchbarView?.findViewById(R.id.searchEditText)
    }

    private fun getInputEditText(): EditText? {
        return searchbarView?.findViewById(R.id.searchEditText)
    }

    private fun checkVoicePermission(anchor: View) {
        // startVoiceInput is passed to the permission helper as its callback instead of being
        // called directly.
        RecordPermissionHelper.checkRecordPermission({
            startVoiceInput(anchor)
        }, requireActivity())
    }

    private fun startVoiceInput(anchor: View) {
        val context: Context = requireActivity()
        // Blank recognition results are ignored; others report the listen time and then search
        // with the voice marker.
        voiceInputDialog = VoiceInputDialog(context, onAsrResult = {
            if (TextUtils.isEmpty(it.trim())) {
                return@VoiceInputDialog
            }
            SearchTrackReporter.sendListenTime(anchor, it)
            startSearch(anchor, it, KEY_VOICE_INPUT)
        })
        voiceInputDialog?.let {
            // Tracking data is set up on the dialog before it is shown.
            with(SearchTrackReporter) { it.initMobBeforeShow(anchor) }
        }
        voiceInputDialog?.let {
            showVoiceDialog(it)
        }
    }

    private fun openHistoryDialog() {
        // No dialog is created when the fragment has no context.
        context?.let {
            showHistoryDialog(HistorySearchDialog(it))
        }
    }

    private fun resetSearchbar() {
        searchbarView?.clearText()
    }

    private fun setupSuggestList() {
        checkNeedsMore()
        requireView().findViewById<RecyclerView>(R.id.suggestRecyclerView).adapter = suggestAdapter
        requireView().findViewById<RecyclerView>(R.id.suggestRecyclerView).layoutManager = LinearLayoutManager(context)
        val moveAnimator = WikiVerticalRemoveAddItemAnimator()
        // Move animations of the suggestion items last 400 ms.
        moveAnimator.setMoveDuration(400)
        requireView().findViewById<RecyclerView>(R.id.suggestRecyclerView).itemAnimator = moveAnimator
        // The first show or a pending refill displays from the start and resets the offset;
        // otherwise a recreated view resumes from the stored rotation position.
        if (isFirstShow || needRefill) {
            suggestAdapter?.setData(getDisplayWords())
            needRefill = false
            suggestOffset = 0
            isFirstShow = false
        } else {
            suggestAdapter?.setData(getSuggestWindow())
            updateSuggestOffset()
        }
    }

    /**
     * Returns three words from start, wrapping to the list head; end counts the words from start
     * to the end. Example: 5 words with start 3 give end 2, so words 3 and 4 are followed by word
     * 0. Start must lie within the list, and the list needs at least three words.
     */
    private fun getWindowWords(start: Int): List<String> {
        val end = suggestWords.size - start
        val result = arrayListOf<String>()
        if (end >= 3) {
            result.addAll(suggestWords.slice(start until start + 3))
        } else {
            result.addAll(suggestWords.slice(suggestWords.size - end until suggestWords.size))
            result.addAll(suggestWords.slice(0 until 3 - end))
        }
        return result
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.m_wiki_fragmen_wiki, container, false)
    }

    override fun onResume() {
        super.onResume()
        attachKeyboardHelper()
        updateHistoryIcon()
    }

    override fun setupImmersionBar(view: View) {
        // Dark status bar icons, with the dialog view sized to the status bar height through
        // SetHeightAction.
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        this.view?.findViewById<View>(R.id.dialog)?.modifyLayoutParams(SetHeightAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer attaches after the list is set up, so a value delivered on attach updates
        // an adapter that already holds data.
        initArguments()
        initContent(view)
        playEntryAnimation(view)
        viewModel.observeSuggestions()
        view.bindClicks()
    }

    private fun updateSuggestOffset() {
        // Stores the computed start so the offset matches the window built from the same
        // computation.
        suggestOffset = computeOffset()
    }

    private fun playEntryAnimation(view: View) {
        val requestParam = (arguments?.getSerializable(REQUEST_PARAM_KEY) as? WikiRequestParam)
        // With the default top bar hidden, the whole view plays the top-bar animation and the
        // voice animation starts when it ends; otherwise the voice animation starts at once.
        if (requestParam?.showDefaultTopBar == false) {
            val animation = AnimationUtils.loadAnimation(context, R.anim.m_wiki_wiki_topbar_out)
            view.animation = animation
            animation.start()
            animation.setAnimationListener(object : AnimationEndAdapter() {
                override fun onAnimationEnd(animation: Animation) {
                    playVoiceAnimation()
                }
            })
        } else {
            this.playVoiceAnimation()
        }
    }

    fun updateVisibleState(visible: Boolean) {
        // The keyboard helper attaches only when the fragment is resumed, not hidden and
        // user-visible, while rotation starts for any visible call and stops otherwise.
        if (visible && isResumed && isHidden.not() && userVisibleHint) {
            attachKeyboardHelper()
        }

        if (visible) {
            scheduleRotation()
        } else {
            handler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Removes itself first so the end of the looping segment does not trigger it again, then loops
     * frames 241 to 480 forever, starting 20 ms later on the main handler.
     */
    private class VoiceAnimationEndListener(val view: AnimationImageView) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animator: Animator) {
            super.onAnimationEnd(animator)
            view.removeAnimatorListener(this)
            view.setMinAndMaxFrame(241, 480)
            view.setRepeatCount(LottieDrawable.INFINITE)
            MainHandlerUtils.getMainHandler().postDelayed(object : Runnable {
                override fun run() {
                    view.playAnimation()
                }
            }, 20)
        }
    }

    private fun createKeyboardListener(): KeyboardHeightProvider.KeyboardHeightListener {
        return object : KeyboardHeightProvider.KeyboardHeightListener {
            override fun onKeyboardHeightChanged(height: Int) {
                // A height of zero or less means the keyboard closed: the bar is cleared and
                // rotation restarts only if the view is valid and the activity has window focus. A
                // positive height lifts the search bar by that height and stops rotation.
                if (height <= 0) {
                    resetSearchbar()
                    if (isViewValid() && activity?.hasWindowFocus() == true) {
                        scheduleRotation()
                    }
                } else {
                    searchbarView?.animateBottomMargin(height)
                    handler.removeCallbacksAndMessages(null)
                }
            }
        }
    }
}
