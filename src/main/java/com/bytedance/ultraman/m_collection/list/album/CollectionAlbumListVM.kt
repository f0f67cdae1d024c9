/*
 * Loads the signed-in user's list of albums being studied and exposes it through LiveData, along
 * with a filtered count and a studying flag. loadMore and refresh go through loadMoreCallback,
 * which replaces the whole list and restarts ranks at 1. refresh2 goes through refreshCallback,
 * which appends pages, continues the ranks and skips albums already present. Both requests send
 * the shared timestamp, which applyResponse sets from each response's cursor. Listeners for
 * account changes and the event bus are registered at construction and removed in onCleared, and
 * an AlbumStudyEvent edits the matching item in place.
 */
package com.bytedance.ultraman.m_collection.list.album

import androidx.annotation.UiThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.mivezo.account.api.AccountProxyService
import com.bytedance.mivezo.account.api.UserChangeListener
import com.bytedance.ultraman.basemodel.BaseResponse
import com.bytedance.mivezo.basemodel.UserInfo
import com.bytedance.ultraman.basemodel.error.builder.ErrorBuilderException
import com.bytedance.mivezo.generalcard.model.AdapterNotifyModel
import com.bytedance.mivezo.generalcard.model.addAllByKey
import com.bytedance.mivezo.generalcard.model.setValues
import com.bytedance.mivezo.generalcard.model.updateFirstIf
import com.bytedance.ultraman.generalcard.request.RequestCallback
import com.bytedance.mivezo.i_album_feed.interfaces.AlbumKnowledgeServiceProxy
import com.bytedance.mivezo.i_album_feed.model.AlbumStudyEvent
import com.bytedance.mivezo.i_collection.CollectionServiceProxy
import com.bytedance.ultraman.m_collection.CollectionBaseListVM
import com.bytedance.mivezo.m_collection.CollectionTracker
import com.bytedance.mivezo.m_collection.api.CollectionListApi
import com.bytedance.mivezo.m_collection.model.CollectionSelection
import com.bytedance.mivezo.m_collection.model.StudyingKnowledge
import com.bytedance.mivezo.m_collection.model.StudyingListRequest
import com.bytedance.mivezo.m_collection.model.StudyingListResponse
import com.bytedance.mivezo.utils.KevaRepos
import com.bytedance.ultraman.utils.invokeIfTrue
import com.ss.android.ugc.aweme.utils.EventBusHelper
import org.greenrobot.eventbus.Subscribe

class CollectionAlbumListVM : CollectionBaseListVM<StudyingListResponse>(), UserChangeListener {

    init {
        // This registration is paired with the removal in onCleared, so the two must stay in step.
        AccountProxyService.userService().addUserChangeListener(this)
        EventBusHelper.register(this)
    }

    /**
     * Holds the next rank to hand out. A full load resets it to 1, and each kept item in either
     * callback takes it and then increments it. A first page of three albums gets ranks 1 to 3,
     * and an appended page then starts at 4.
     */
    private var rankCounter = 1

    /**
     * A full load sets this from filteredCount, or -1 if that is missing. Appended pages add their
     * count to the current value.
     */
    val filteredCountLiveData = MutableLiveData<Int>()
    /**
     * Each AlbumStudyEvent resets this to false. The update block sets it to true when it runs for
     * an album.
     */
    val studyingFlagLiveData = MutableLiveData<Boolean>()

    private val mutableKnowledgeListLiveData: MutableLiveData<AdapterNotifyModel<StudyingKnowledge>> = MutableLiveData()

    val knowledgeListLiveData: LiveData<AdapterNotifyModel<StudyingKnowledge>>
        get() = mutableKnowledgeListLiveData

    /**
     * Both login and logout raise the refresh state, so the next refresh() call passes its check
     * and reloads.
     */
    override fun onUserLogin(user: UserInfo) {
        CollectionServiceProxy.setStudyingComponentRefreshStates(true)
    }

    override fun onUserLogout(user: UserInfo) {
        CollectionServiceProxy.setStudyingComponentRefreshStates(true)
    }

    @UiThread
    override fun onUserChanged(oldUser: UserInfo?, newUser: UserInfo) {
        super.onUserChanged(oldUser, newUser)
    }

    private val loadMoreCallback = object : RequestCallback<BaseResponse<StudyingListResponse>> {

        override fun isEnabled(): Boolean {
            // When isSticky() is non-null, applyResponse() with no argument resets timestamp to 0
            // and isLoading to false before the request is enabled. A null result disables it.
            return isSticky()?.let {
                applyResponse()
                true
            } ?: false
        }

        override fun onStart() {
            setSticky(true)
            bindSource {
                // resultState pairs a status code with an optional CollectionSelection. Code 1
                // marks a start and is posted only while the list is empty.
                resultState.value = 1 to null
            }
        }

        override fun onFailure(e: Throwable) {
            handleError(e)
            setSticky(false)
        }

        override fun onData(response: BaseResponse<StudyingListResponse>?) {
            // Both flags are cleared before the status is posted. refresh() sets isLoaded back to
            // true before the next load.
            isHasMore = false
            isLoaded = false
            setSticky(false)
            // While the list is empty, the status is -3 or -1 depending on filteredCount. A
            // separate 0 status follows whenever bindSource returns a non-null value.
            bindSource {
                if (response?.data?.filteredCount ?: 0 > 0) {
                    resultState.value = -3 to buildStatusResult(response)
                } else {
                    resultState.value = -1 to buildStatusResult(response)
                }
            }?.let {
                resultState.value = 0 to buildStatusResult(response)
            }
        }

        override fun onSuccess(response: BaseResponse<StudyingListResponse>?) {
            if (response?.data != null) {
                response.data?.let { data ->
                    playTime.value = data.collectCount?.toLong()
                    duration.value = data.studyingCount?.toLong()
                    val resultList = ArrayList<StudyingKnowledge>()
                    // Items without an album id are dropped before ranking. For [A with album a1,
                    // B without album, C with album a2], A gets rank 1, C gets rank 2 and B is
                    // skipped.
                    val knowledgeList = data.studyingKnowledgeList?.toMutableList() ?: arrayListOf<StudyingKnowledge>()
                    // Ranks restart from the first item on every full reload
                    rankCounter = 1
                    knowledgeList.forEach {
                        if (it.knowledgeItem?.albumId != null) {
                            it.rank = rankCounter
                            rankCounter = rankCounter + 1
                            resultList.add(it)
                        }
                    }
                    if (resultList.isNotEmpty()) {
                        // This clears the first-time flag as soon as any album is kept. Nothing in
                        // this class sets it back.
                        KevaRepos.kyRepo.storeBoolean("key_is_studying__first_time", false)
                    }
                    // setValues replaces the whole list, unlike the addAllByKey append in
                    // refreshCallback.
                    mutableKnowledgeListLiveData.setValues(resultList)
                    filteredCountLiveData.value = response.data?.filteredCount ?: -1
                    // This runs last, so the cursor and the has-more state come from this
                    // response.
                    applyResponse(response.data)
                }
            }
        }

        override fun getState(): Int = 0

        override fun createObservable() =
            CollectionListApi.api.fetchLearningList(StudyingListRequest(timestamp, 1))

        override fun onComplete() {
            super.onComplete()
        }
    }

    private val refreshCallback = object : RequestCallback<BaseResponse<StudyingListResponse>> {

        override fun isEnabled(): Boolean {
            // Each call in the chain runs only if the one before returned non-null, and the
            // request is enabled only if every call does. loadMoreIfNeeded may itself start
            // loadMore.
            return isSticky()?.let {
                isMuted()?.let {
                    loadMoreIfNeeded()?.let {
                        createRetryAction()?.let {
                            createReloadAction()?.let {
                                true
                            }
                        }
                    }
                }
            } ?: false
        }

        override fun onStart() {
            // actionState uses 1 at start, -2 on failure, 2 for an empty page and 0 for a page
            // with items. isLoadingMore is true only while a request is running.
            actionState.value = 1
            isLoadingMore = true
        }

        override fun onFailure(e: Throwable) {
            actionState.value = -2
            isLoadingMore = false
        }

        override fun onData(response: BaseResponse<StudyingListResponse>?) {
            if (response?.data?.studyingKnowledgeList.isNullOrEmpty()) {
                actionState.value = 2
            } else {
                actionState.value = 0
            }
            isLoadingMore = false
        }

        override fun onSuccess(response: BaseResponse<StudyingListResponse>?) {
            // The cursor is taken before the items are appended, so the next refresh2 asks for the
            // page after this one.
            applyResponse(response?.data)
            val resultList = ArrayList<StudyingKnowledge>()
            response?.data?.studyingKnowledgeList?.let { knowledgeList ->
                knowledgeList.forEach {
                    if (it.knowledgeItem?.albumId != null) {
                        resultList.add(it)
                        it.rank = rankCounter
                        rankCounter = rankCounter + 1
                    }
                }
                // Appends the page, skipping albums that are already in the list
                mutableKnowledgeListLiveData.addAllByKey(resultList) { it.knowledgeItem?.albumId }
                // For example, a current value of 5 and a page count of 3 give 8. A page without a
                // count sets -1, and an unset current value counts as 0.
                filteredCountLiveData.value = response.data?.filteredCount?.plus(filteredCountLiveData.value ?: 0) ?: -1
            }
        }

        override fun getState(): Int = 1

        override fun createObservable() =
            CollectionListApi.api.fetchLearningList(StudyingListRequest(timestamp, 1))

        override fun onComplete() {
            super.onComplete()
        }
    }

    private fun applyResponse(response: StudyingListResponse? = null) {
        // Both requests read timestamp in createObservable. A null response restarts at 0 and
        // reports no more data.
        timestamp = response?.cursor ?: 0L
        isLoading = hasMoreData(response)
    }

    private fun handleError(e: Throwable) {
        bindSource {
            // Only an ErrorBuilderException supplies a selection, taking its description and error
            // code. Any other throwable posts -2 with a null selection, and either way nothing is
            // posted unless the list is empty.
            val error = e as? ErrorBuilderException
            var selection: CollectionSelection? = null
            if (error != null) {
                selection = CollectionSelection().also {
                    it.title = error.description
                    it.type = error.errorCode
                }
            }
            resultState.value = -2 to selection
        }
    }

    private fun buildStatusResult(response: BaseResponse<StudyingListResponse>?): CollectionSelection {
        // This copies the response status code and message, both null if the response is null.
        return CollectionSelection().also {
            it.type = response?.statusCode
            it.title = response?.statusMsg
        }
    }

    fun loadMore() {
        bindSource(loadMoreCallback)
    }

    private fun loadMoreIfNeeded(): Boolean? {
        // The result of invokeIfTrue is passed through so that the refreshCallback chain can test
        // it for null.
        return isHasMore.invokeIfTrue {
            loadMore()
        }
    }

    fun refresh2() {
        bindSource(refreshCallback)
    }

    override fun refresh() {
        // Tracking happens on every call. The reload only happens when the refresh state was
        // raised, for example by a login or logout.
        CollectionTracker.trackStudyingTabShow()
        if (CollectionServiceProxy.checkStudyingComponentRefreshStates()) {
            isLoaded = true
            loadMore()
        }
    }

    override fun onCleared() {
        super.onCleared()
        AccountProxyService.userService().removeUserChangeListener(this)
        EventBusHelper.unregister(this)
    }

    /**
     * Delivered by the event bus for each posted AlbumStudyEvent, since the constructor registered
     * this object.
     */
    @Subscribe
    fun onAlbumStudyingStatusChanged(event: AlbumStudyEvent) {
        studyingFlagLiveData.value = false
        // The block runs with the matching StudyingKnowledge as its receiver and returns true.
        mutableKnowledgeListLiveData.updateFirstIf({ it.knowledgeItem?.albumId == event.albumId }) {
            studyingFlagLiveData.value = true
            // The top state is raised only when studying stops and the event carries no params.
            if (!event.studying && event.params == null) {
                CollectionServiceProxy.setStudyingTopStates(true)
            }
            if (event.studying) {
                // A null viewedVideoCount stays null.
                viewedVideoCount = viewedVideoCount?.plus(1)
            }
            knowledgeItem?.apply {
                if (event.source != null) {
                    // Both titles receive the same chapter title, fetched once for each field.
                    subTitle = fetchChapterTitle(event.albumId, event.source!!)
                    chapterTitle = fetchChapterTitle(event.albumId, event.source!!)
                }
            }
            event.params?.let { params ->
                if (params.totalNum != 0) {
                    existChallenge = 2
                    challengeAnswerInfo?.challengeSectionStatus = 2
                    challengeAnswerInfo?.bestNum = params.bestNum
                    challengeAnswerInfo?.totalNum = params.totalNum
                }
            }
            true
        }
    }

    private fun fetchChapterTitle(albumId: String, chapterId: String) =
        AlbumKnowledgeServiceProxy.fetchAlbumVideoChapterTitle(albumId, chapterId)

    private fun hasMoreData(response: StudyingListResponse?): Boolean {
        // A null response means there is no more data.
        return response?.isHasMore() ?: false
    }

    // Runs the block only while the knowledge list is still empty
    private fun bindSource(block: (() -> Unit)?): Boolean? {
        // The emptiness check makes the block apply only before any item is loaded. Callers act on
        // whether the returned value is null.
        return (mutableKnowledgeListLiveData.value?.dataList.isNullOrEmpty()).invokeIfTrue {
            block?.invoke()
        }
    }
}
