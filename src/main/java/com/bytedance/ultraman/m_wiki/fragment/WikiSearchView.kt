/*
 * Builds a search page: the layout is inflated during construction, a rotating three-row list of
 * suggested words is filled, and a search bar is bound that opens a result page, alongside a voice
 * button that asks for record permission before showing a voice input dialog. show() starts music
 * and two transition animations after 100 ms, then starts a keyboard-height monitor and the
 * suggestion rotation after 400 ms. setActive(false), onDetachedFromWindow and release cancel that
 * pending work to differing degrees, and only release stops music, dismisses dialogs and drops the
 * monitor. The rotation index lives in the companion object, so every instance shares it. Each
 * method first calls PatchProxy.proxy and, when the answer isSupported, returns or uses its result
 * instead of running its own body.
 */
package com.bytedance.ultraman.m_wiki.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.display.TypeAdapter2
import com.bytedance.mivezo.i_wiki.PlayerWikiViewModel
import com.bytedance.mivezo.i_wiki.SuggestWordItem
import com.bytedance.mivezo.i_wiki.WikiRequestParam
import com.bytedance.mivezo.i_wiki.WikiServiceProxy
import com.bytedance.mivezo.i_wiki.WikiView
import com.bytedance.mivezo.m_settings.dialog.DialogHelper
import com.bytedance.mivezo.m_settings.util.EyeProtectionHelper
import com.bytedance.ultraman.m_wiki.R
import com.bytedance.ultraman.m_wiki.adapter.WikiPlayerSuggestWordAdapter
import com.bytedance.ultraman.m_wiki.animation.WikiVerticalRemoveAddItemAnimator
import com.bytedance.mivezo.m_wiki.util.RecordPermissionHelper
import com.bytedance.mivezo.m_wiki.util.SearchTrackReporter
import com.bytedance.mivezo.m_wiki.util.TransitionAnimator
import com.bytedance.mivezo.m_wiki.voice.VoiceInputDialog
import com.bytedance.mivezo.m_wiki.widget.SearchBarDialog
import com.bytedance.ultraman.uikits.adaptation.AdaptationManager
import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.bytedance.mivezo.utils.AudioPlayerUtils
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.IndexWrapper
import com.bytedance.mivezo.utils.KeyboardHeightProvider
import com.bytedance.ultraman.utils.findFragmentActivity
import com.bytedance.ultraman.utils.getDimenPixelSize
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.lazyValue
import com.bytedance.ultraman.utils.modifyMarginParams
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.setTrackModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ss.android.ugc.aweme.base.ui.AnimationImageView

class WikiSearchView constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WikiView(context, attributeSet, defStyleAttr) {

    companion object {

        /**
         * Passed to every PatchProxy.proxy call made by the view and its companion.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Start index of the suggestion window now shown, where -1 means no view has filled its
         * list yet. Because it lives in the companion object, it outlives each view, so a newly
         * built view continues the rotation instead of starting again at the first three words.
         */
        private var suggestLoopIndex = -1

        /**
         * Shows the dialog first, then hands it to DialogHelper with the bottom-sheet style when
         * it is a BottomSheetDialog and with no style otherwise.
         */
        @JvmStatic
        fun showVoiceDialog(dialog: VoiceInputDialog) {
            if (PatchProxy.proxy(arrayOf(dialog), null, changeQuickRedirect, true, 9085).isSupported) return
            dialog.apply { show() }.also {
                it.asBottomDialog()
            }
        }

        private fun VoiceInputDialog.asBottomDialog() {
            when (this as Dialog) {
                is BottomSheetDialog -> {
                    DialogHelper.show(this, EyeProtectionHelper.DialogStyle.BOTTOM_SHEET)
                }
                else -> DialogHelper.show(this, null)
            }
        }
    }

    /**
     * 搜索条的控制器
     */
    private var searchBarDialog: SearchBarDialog? = null

    /**
     * Created by startVoiceInput. release dismisses it and sets the field to null.
     */
    private var voiceInputDialog: VoiceInputDialog? = null

    /**
     * Created lazily by startKeyboardMonitor. release hides it, clears it and sets it to null,
     * while onDetachedFromWindow clears its listeners but keeps the instance.
     */
    private var keyboardMonitor: KeyboardHeightProvider? = null

    /**
     * 推荐搜索词rv
     */
    private lateinit var suggestRecyclerView: RecyclerView

    /**
     * Drives the seven-second suggestion rotation. Like the other two handlers, it is bound to the
     * looper of the thread that constructs the view, so posted blocks run on that thread.
     */
    private val suggestHandler = Handler()

    /**
     * 0.4秒后开启键盘监听，获取键盘高度，键盘收起搜索栏收起
     */
    private val keyboardHandler = Handler()

    /**
     * 0.1秒后开始背景音乐
     */
    private val mediaHandler = Handler()

    /**
     * Every item of the last setWikiSuggestWord list except the first.
     */
    private val suggestWords = mutableListOf<SuggestWordItem>()

    /**
     * Word of the first item of the last setWikiSuggestWord list, kept unchanged when that list is
     * empty.
     */
    private var searchKeyword: String = ""

    /**
     * Built on first read through AnimHelperFactory and reused afterwards by bindAnimViews,
     * startBackgroundMusic and release.
     */
    private val animHelperLazy = lazy(AnimHelperFactory)

    private val animHelper: TransitionAnimator
        get() = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9112).run {
            if (isSupported) result as TransitionAnimator
            else animHelperLazy.value
        }

    /**
     * Found by bindAnimViews and passed as-is, possibly null, to the TransitionAnimator calls.
     */
    private var firstAnimView: View? = null
    private var secondAnimView: View? = null

    /**
     * Non-null only between playBackgroundMusic and the next stopBackgroundMusic.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Set by createView only when the context is a KyBaseActivity, so markSearchVisible does
     * nothing otherwise.
     */
    private var playerViewModel: PlayerWikiViewModel? = null

    private val suggestAdapterLazy = lazyValue {
        PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9065).run {
            if (isSupported) {
                result as WikiPlayerSuggestWordAdapter?
            } else {
                // Gives no adapter when no fragment activity is found for the context. The
                // RecyclerView then has no adapter, and every suggestAdapter?. call is skipped.
                findFragmentActivity(context)?.let { activity ->
                    WikiPlayerSuggestWordAdapter(activity)
                }
            }
        }
    }

    private val suggestAdapter: WikiPlayerSuggestWordAdapter?
        get() = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9072).run {
            if (isSupported) result as WikiPlayerSuggestWordAdapter?
            else suggestAdapterLazy.value
        }

    /**
     * Cached by getKeyboardListener, so every show() hands the same instance to the monitor.
     */
    private var keyboardListener: KeyboardHeightProvider.KeyboardHeightListener? = null

    /**
     * Full teardown: it removes all pending handler work so no delayed block from show() can
     * restart the monitor, rotation or music afterwards, then stops music, resets both animations
     * and lets the screen turn off.
     */
    override fun release() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9080).isSupported) return

        keyboardMonitor?.hide()

        // The also block runs even when the dialog is null, so the field always ends up null.
        voiceInputDialog?.apply {
            dismiss()
        }.also {
            voiceInputDialog = null
        }

        suggestHandler.removeCallbacksAndMessages(null)
        searchBarDialog?.closeSearchBar()
        keyboardHandler.removeCallbacksAndMessages(null)
        mediaHandler.removeCallbacksAndMessages(null)

        // Clears the monitor's listeners, including the one added in show(), and its reset action
        // before the reference is dropped.
        keyboardMonitor?.also { monitor ->
            monitor.clearListeners()
            monitor.removeResetAction()
        }.also {
            keyboardMonitor = null
        }

        stopBackgroundMusic()

        animHelper.resetFirstAnimation(firstAnimView)
        animHelper.resetSecondAnimation(secondAnimView)
        keepScreenOn = false
    }

    override fun setActive(active: Boolean) {
        // The flag goes to PatchProxy as a byte: 1 for true and 0 for false.
        if (PatchProxy.proxy(arrayOf<Any>(if (active) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 9103).isSupported) {
            return
        }
        // Activating runs show(). Deactivating removes pending callbacks from all three handlers,
        // which ends the suggestion rotation and stops delayed blocks that have not yet run, but
        // it leaves music that has already started and the keyboard monitor untouched.
        if (active) {
            show()
        } else {
            suggestHandler.removeCallbacksAndMessages(null)
            keyboardHandler.removeCallbacksAndMessages(null)
            mediaHandler.removeCallbacksAndMessages(null)
        }
    }

    private fun advanceLoopIndex() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9096).isSupported) return
        // Stores the start of the window that getNextSuggestWordList just returned, so the next
        // call moves on from there.
        suggestLoopIndex = nextLoopBeginIndex
    }

    private fun setupSearchBarMargin() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9067).isSupported) return
        // Only on a compact screen is the middle search view's top margin replaced by
        // MarginInitializer; otherwise the layout's margin stays.
        if (isCompactScreen()) {
            findViewById<TextView>(R.id.player_wiki_middle_search_view).modifyMarginParams(
                MarginInitializer
            )
        }
    }

    /**
     * A screen counts as compact when its height from TypeAdapter2 is at most the
     * player_wiki_compact_screen_dp dimension in pixels, so equal heights count as compact.
     */
    private fun isCompactScreen(): Boolean =
        PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9104).let { proxy ->
            if (proxy.isSupported) proxy.result as Boolean
            else TypeAdapter2.getScreenHeight(context) <= getDimenPixelSize(R.dimen.player_wiki_compact_screen_dp)
        }

    /**
     * Null when there is no search bar dialog, when it has no window, or when the window lacks
     * keyword_edit_text.
     */
    private fun getEditTextFromDialog(): EditText? =
        PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9084).let {
            if (it.isSupported) it.result as EditText?
            else searchBarDialog?.window?.findViewById(R.id.keyword_edit_text)
        }

    private fun getFirstTimeShowSuggestWordList(): List<SuggestWordItem> =
        PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9111).let {
            if (it.isSupported) it.result as List<SuggestWordItem>
            else {
                // Returns at most three words. With five stored words it returns a new list of the
                // first three. With two, it returns suggestWords itself rather than a copy, so
                // whoever holds it sees later changes to that list.
                if (suggestWords.size > 3) {
                    val firstTimeList = mutableListOf<SuggestWordItem>()
                    for (i in 0 until 3) {
                        firstTimeList.add(suggestWords[i])
                    }
                    firstTimeList
                } else {
                    suggestWords
                }
            }
        }

    /**
     * Creates the listener on the first call and caches it. A reported height of zero or less
     * dismisses the search bar dialog.
     */
    private fun getKeyboardListener(): KeyboardHeightProvider.KeyboardHeightListener? =
        PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9074).run {
            if (isSupported) result as KeyboardHeightProvider.KeyboardHeightListener?
            else {
                if (keyboardListener == null) {
                    keyboardListener = object : KeyboardHeightProvider.KeyboardHeightListener {
                        override fun onKeyboardHeightChanged(height: Int) {
                            if (PatchProxy.proxy(arrayOf(height), this, changeQuickRedirect, false, 9057).isSupported) return
                            if (height <= 0) searchBarDialog?.dismiss()
                        }
                    }
                }
                keyboardListener
            }
        }

    /**
     * Computed by IndexWrapper.wrapIndex from the word count, a step of 1 and the shared index.
     * Read it before advanceLoopIndex, which stores the same value.
     */
    private val nextLoopBeginIndex: Int
        get() = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9110).let {
            if (it.isSupported) it.result as Int
            else IndexWrapper.wrapIndex(suggestWords.size, 1, suggestLoopIndex)
        }

    private fun getNextSuggestWordList(): List<SuggestWordItem> =
        PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9095).let {
            if (it.isSupported) it.result as List<SuggestWordItem>
            else {
                // With no words, it returns an empty list and never calls wrapIndex; otherwise it
                // returns three words starting at nextLoopBeginIndex.
                if (suggestWords.size == 0) ArrayList()
                else sliceSuggestWords(nextLoopBeginIndex)
            }
        }

    /**
     * 推荐区域刷新
     */
    private fun scheduleSuggestRefresh() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9107).isSupported) return
        suggestHandler.run {
            // Removing pending callbacks first means repeated show() calls still leave only one
            // rotation chain.
            removeCallbacksAndMessages(null)
            postDelayed({
                if (PatchProxy.proxy(arrayOf(), this@WikiSearchView, changeQuickRedirect, false, 9060).isSupported) return@postDelayed

                // Rotates only with more than three words, because three or fewer already fit at
                // once. The block reschedules itself anyway, so words that arrive later start
                // rotating on a following tick.
                if (suggestWords.size > 3) {
                    // Computed before the index advances, because advanceLoopIndex stores the same
                    // start that this list used.
                    val freshList = getNextSuggestWordList()
                    advanceLoopIndex()
                    suggestAdapter?.apply {
                        // Removal of the top row and insertion at position 2 are reported around
                        // setItems, so with three rows the item animator gets one removal and one
                        // insertion rather than a full refresh.
                        notifyItemRangeRemoved(0, 1)
                        setItems(freshList)
                        notifyItemRangeInserted(2, 1)
                    }
                }

                // Re-posts every 7000 ms until setActive(false), onDetachedFromWindow or release
                // removes this handler's callbacks.
                scheduleSuggestRefresh()
            }, 7000L)
        }
    }

    private fun markSearchVisible() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9099).isSupported) return
        // Sets true only when both the view model and its liveData exist.
        playerViewModel?.let { vm -> vm.liveData?.let { it.value = true } }
    }

    private fun startBackgroundMusic() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9094).isSupported) return

        // Both transition animations start together with the music.
        animHelper.playFirstAnimation(firstAnimView)
        animHelper.playSecondAnimation(secondAnimView)

        playBackgroundMusic()
    }

    private fun playBackgroundMusic() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9091).isSupported) return
        // Stopping first means a repeated call never leaves two players alive.
        stopBackgroundMusic().also {
            mediaPlayer = MediaPlayer()
            AudioPlayerUtils.playAsset("player_wiki_bg_music.mp3", mediaPlayer, true)
        }
    }

    private fun stopBackgroundMusic() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9070).isSupported) return

        // The player is stopped and released before the reference is dropped, and the second also
        // clears the field even when there was no player.
        mediaPlayer?.also {
            it.stop()
            it.release()
        }.also {
            mediaPlayer = null
        }
    }

    /**
     * Cancels pending delayed work and detaches the monitor's listeners, but unlike release it
     * keeps the monitor instance and does not stop music.
     */
    override fun onDetachedFromWindow() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9114).isSupported) return
        super.onDetachedFromWindow()
        suggestHandler.removeCallbacksAndMessages(null)
        keyboardHandler.removeCallbacksAndMessages(null)
        mediaHandler.removeCallbacksAndMessages(null)
        keyboardMonitor?.run {
            clearListeners()
            removeResetAction()
        }
    }

    /**
     * 开启全局键盘监听
     */
    fun startKeyboardMonitor() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9073).isSupported) return

        // A window token exists only while the view is attached to a window, so without one the
        // monitor is neither created nor shown. The context must be an Activity, or the cast
        // throws.
        if (windowToken != null) {
            if (keyboardMonitor == null) {
                keyboardMonitor = KeyboardHeightProvider(context as Activity)
            }
            keyboardMonitor?.show()
        }
    }

    private fun setupSuggestList() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9068).isSupported) return

        suggestRecyclerView.apply {
            // May be null when no fragment activity was found, which leaves the list empty.
            adapter = suggestAdapter
            layoutManager = LinearLayoutManager(context)
            // Moves take 300 ms and fades 160 ms, using the ease interpolator. run returns the
            // configured animator itself.
            itemAnimator = WikiVerticalRemoveAddItemAnimator().run {
                setInterpolator(
                    AnimationUtils.loadInterpolator(
                        context,
                        R.anim.ease_interpolator
                    )
                )
                setMoveDuration(300L)
                setFadeDuration(160L)
                this
            }
        }

        // On the first fill anywhere (index -1), the list shows the first three words and the
        // index starts at 0. A later view shows the next window and advances, continuing the
        // shared rotation.
        if (suggestLoopIndex == -1) {
            suggestAdapter?.addData(getFirstTimeShowSuggestWordList())
            suggestLoopIndex = 0
        } else {
            suggestAdapter?.addData(getNextSuggestWordList())
            advanceLoopIndex()
        }
    }

    /**
     * Passed to modifyMarginParams on compact screens. It sets the top margin to 56 dp when
     * AdaptationManager reports a non-zero mode and to 66 dp when it reports 0.
     */
    private object MarginInitializer : (ViewGroup.MarginLayoutParams) -> Unit {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun invoke(target: ViewGroup.MarginLayoutParams) {
            if (PatchProxy.proxy(arrayOf(target), this, changeQuickRedirect, false, 9055).isSupported) return
            applyMargin(target)
        }

        private fun applyMargin(target: ViewGroup.MarginLayoutParams) {
            target.topMargin = if (AdaptationManager.getAdaptationMode() != 0) {
                DensityUtils.dpToPx(56)
            } else {
                DensityUtils.dpToPx(66)
            }
        }
    }

    @SuppressLint("InflateParams")
    override fun createView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9075).isSupported) return

        // Inflated with no parent and then added, so the XML root's layout_* attributes are not
        // applied and addView gives it default parameters.
        val view = LayoutInflater.from(context).inflate(
            R.layout.player_wiki_search_page, null, false
        ).also { addView(it) }
        initViews(view)
        // Stays null when the context is not a KyBaseActivity.
        playerViewModel = (context as? KyBaseActivity)?.let {
            PlayerWikiViewModel.from(it)
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    override fun show() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9081).isSupported) return
        // Each show() posts these blocks again. A block runs only if no handler removal comes
        // first, and addKeyboardListener always receives the one cached listener.
        keyboardHandler.postDelayed({
            if (PatchProxy.proxy(arrayOf(), this@WikiSearchView, changeQuickRedirect, false, 9062).isSupported) return@postDelayed

            startKeyboardMonitor()
            getKeyboardListener()?.let {
                keyboardMonitor?.addKeyboardListener(it)
            }
            scheduleSuggestRefresh()
            keepScreenOn = true
        }, 400L)
        mediaHandler.postDelayed({
            if (PatchProxy.proxy(arrayOf(), this@WikiSearchView, changeQuickRedirect, false, 9063).isSupported) return@postDelayed
            startBackgroundMusic()
        }, 100L)
    }

    private fun initViews(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 9101).isSupported) return

        // Must come first, because setupSuggestList reads the lateinit suggestRecyclerView and
        // would throw if it were unset.
        suggestRecyclerView = view.findViewById(R.id.suggestRecyclerView)
        setupSearchBarMargin()
        setupSuggestList()
        bindSearchBar(view)
        bindAnimViews(view)
    }

    private fun bindAnimViews(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 9069).isSupported) return

        firstAnimView = view.findViewById(R.id.player_wiki_first_anim_view)
        secondAnimView = view.findViewById(R.id.player_wiki_second_anim_view)

        // Puts both views into the TransitionAnimator's initial positions as soon as they are
        // found.
        animHelper.resetPositions(firstAnimView, secondAnimView)
    }

    private fun requestRecordPermission(view: View) {
        // Does nothing unless the context is an Activity. The lambda given to
        // checkRecordPermission opens voice input for the clicked view.
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 9105).isSupported) return

        (context as? Activity)?.let {
            RecordPermissionHelper.checkRecordPermission(
                {
                    if (PatchProxy.proxy(arrayOf(), this@WikiSearchView, changeQuickRedirect, false, 9066).isSupported) return@checkRecordPermission
                    startVoiceInput(view)
                },
                it
            )
        }
    }

    override fun setWikiSuggestWord(suggestList: List<SuggestWordItem>) {
        if (PatchProxy.proxy(arrayOf(suggestList), this, changeQuickRedirect, false, 9086).isSupported) return
        // Splits the list. For example, [A, B, C, D, E] gives keyword A and the four rotating
        // words B to E, which is more than three and so enough for the rotation to run. An empty
        // list clears suggestWords and keeps the old keyword. The adapter is not updated here.
        suggestWords.clear()

        for ((index, item) in suggestList.withIndex()) {
            if (index == 0) {
                searchKeyword = item.word
            } else {
                suggestWords.add(item)
            }
        }
    }

    private fun sliceSuggestWords(start: Int): List<SuggestWordItem> =
        PatchProxy.proxy(arrayOf(start), this, changeQuickRedirect, false, 9083).let {
            if (it.isSupported) it.result as List<SuggestWordItem>
            else {
                // Returns three words from start, wrapping past the end. With five words and start
                // 1, remainCount is 4 and indexes 1, 2 and 3 are taken. With start 3, remainCount
                // is 2, so the tail gives 3 and 4 and the front adds 0. The tail's lower bound,
                // size - remainCount, equals start.
                val remainCount = suggestWords.size - start
                mutableListOf<SuggestWordItem>().apply {
                    if (remainCount >= 3) {
                        addAll(suggestWords.slice(start until start + 3))
                    } else {
                        addAll(
                            suggestWords.slice((suggestWords.size - remainCount) until suggestWords.size)
                        )
                        addAll(suggestWords.slice(0 until (3 - remainCount)))
                    }
                }
            }
        }

    private fun bindSearchBar(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 9076).isSupported) return

        val searchBar = view.findViewById<TextView>(R.id.search_bar)
        // Copied once here, so a later setWikiSuggestWord changes what a click reports but not the
        // text shown.
        searchBar.text = searchKeyword
        searchBar.setOnClickListener {
            if (PatchProxy.proxy(arrayOf(it), this@WikiSearchView, changeQuickRedirect, false, 9058).isSupported) return@setOnClickListener

            // Opens the page with the text shown, while the report uses the current searchKeyword;
            // the two differ once the keyword changes after binding.
            openWikiPage(it, searchBar.text.toString())
            reportSearchEvent(it, searchKeyword)
        }

        val searchBarVoice = view.findViewById<AnimationImageView>(R.id.search_voice_or_clear_view)
        // Frames for this animated view load from this assets folder.
        searchBarVoice.setImageAssetsFolder("player_wiki_searchbar_voice/images")
        searchBarVoice.setOnClickListener { clickedView ->
            if (PatchProxy.proxy(arrayOf(clickedView), this@WikiSearchView, changeQuickRedirect, false, 9059).isSupported) return@setOnClickListener
            // Runs only when isDebounced returns non-null. Music stops and the view model gets
            // true before the permission request.
            clickedView.isDebounced()?.let {
                stopBackgroundMusic()
                markSearchVisible()
                requestRecordPermission(clickedView)
            }
        }
    }

    private fun startVoiceInput(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 9082).isSupported) return

        (context as? Activity)?.let { activity ->
            voiceInputDialog = VoiceInputDialog(activity) {
                if (PatchProxy.proxy(arrayOf(it), this@WikiSearchView, changeQuickRedirect, false, 9064).isSupported) return@VoiceInputDialog

                // Only a non-blank result continues. The trimmed text is tested, but the untrimmed
                // text is reported and searched.
                if (!TextUtils.isEmpty(it.trim())) {
                    SearchTrackReporter.sendListenTime(view, it)
                    openWikiWithSource(view, it, "user_voice_input")
                }
            }
            // Tracking is set up through SearchTrackReporter's extension on the dialog before the
            // dialog is shown.
            voiceInputDialog?.let { with(SearchTrackReporter) { it.initMobBeforeShow(view) } }
            voiceInputDialog?.let { showVoiceDialog(it) }
        }
    }

    /**
     * Like openWikiPage, but it records in param.source where the query came from; startVoiceInput
     * passes user_voice_input.
     */
    private fun openWikiWithSource(view: View, it: String, source: String?) {
        if (PatchProxy.proxy(arrayOf(view, it, source), this, changeQuickRedirect, false, 9090).isSupported) return
        val param = WikiRequestParam(it)
        param.source = source
        WikiServiceProxy.openWikiResultPage(view, param)
    }

    private fun openWikiPage(view: View, s: String) {
        if (PatchProxy.proxy(arrayOf(view, s), this, changeQuickRedirect, false, 9113).isSupported) return
        WikiServiceProxy.openWikiResultPage(
            view, WikiRequestParam(s), null
        )
    }

    private fun reportSearchEvent(view: View, keyword: String) {
        if (PatchProxy.proxy(arrayOf(view, keyword), this, changeQuickRedirect, false, 9092).isSupported) return
        // The query is attached to the view first, so sendSearchBoxClick is called with the view
        // already carrying it.
        view.setTrackModel(createTrackModel {
            if (PatchProxy.proxy(arrayOf(this), this@WikiSearchView, changeQuickRedirect, false, 9061).isSupported) return@createTrackModel
            put("query", keyword)
        })

        SearchTrackReporter.sendSearchBoxClick(view)
    }

    /**
     * Factory used by animHelperLazy. It builds a plain TransitionAnimator unless PatchProxy
     * supplies one.
     */
    private object AnimHelperFactory : () -> TransitionAnimator {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun invoke(): TransitionAnimator =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 9056).let {
                if (it.isSupported) it.result as TransitionAnimator
                else TransitionAnimator()
            }
    }

    /**
     * Last in the class body, so every field above is initialized before the view is built.
     */
    init {
        createView()
    }
}
