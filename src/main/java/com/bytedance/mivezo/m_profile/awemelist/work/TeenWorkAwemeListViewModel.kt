/*
 * Loads a user's works as pages of Aweme items from TeenProfileApi and publishes them through
 * LiveData fields inherited from TeenAwemeListViewModel. Both refreshData and loadMoreData read
 * the id from keywordLiveData and request 15 items from the shared cursor. They do the request on
 * the io scheduler, handle the result on the main thread and keep the subscription in disposable.
 * A successful refresh that reports more pages calls loadMoreData at once, so it fetches the next
 * page right away. The cursor moves forward only when a page is applied, and a response whose
 * cursor equals the current one counts as no new page.
 */
package com.bytedance.mivezo.m_profile.awemelist.work

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.basemodel.User
import com.bytedance.mivezo.common_feed.helper.FeedCacheManager
import com.bytedance.mivezo.m_profile.api.FetchUserWorkRequest
import com.bytedance.mivezo.m_profile.api.TeenProfileApi
import com.bytedance.ultraman.m_profile.awemelist.TeenAwemeListViewModel
import com.bytedance.mivezo.utils.JsonPutUtils

class TeenWorkAwemeListViewModel : TeenAwemeListViewModel() {
    companion object

    var user: User? = null
    override fun onCleared() {
        super.onCleared()
        // Runs after the superclass cleanup and calls releaseCache with 2 when this ViewModel is
        // destroyed.
        FeedCacheManager.releaseCache(2)

    }

    override fun refreshData() {
        val id = keywordLiveData.value
        id?.run {
            disposable = TeenProfileApi.holder.getWorkList(FetchUserWorkRequest(this, cursor, 15))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                val data = it?.data
                                var awemeList = data?.awemeList
                                // An empty or missing list sets status -1, hasMore false and an
                                // empty shown list, but cursor still takes any cursor the server
                                // sent back.
                                if (awemeList.isNullOrEmpty()) {
                                    statusLiveData.value = -1
                                    cursor = it?.data?.cursor ?: cursor
                                    hasMoreLiveData.value = false
                                    awemeListLiveData.value = ArrayList()
                                } else {
                                    // map is used only for its side effect: each item gets the
                                    // page's impression id as requestId, or null when logPb is
                                    // absent.
                                    awemeList.map { existItem ->
                                        existItem.requestId = it?.logPb?.imprId
                                    }
                                    // the server returned the page for the current cursor again
                                    val localCursor = cursor
                                    // Example: cursor 30 is sent and cursor 30 comes back, so the
                                    // list is not replaced and status goes to 0. Returning here
                                    // also skips the loadMoreData call below.
                                    if (localCursor == it?.data?.cursor) {
                                        statusLiveData.value = 0
                                        return@subscribe
                                    }
                                    JsonPutUtils.putListType("author_works_empty", 0)
                                    // apply only if the user has not changed meanwhile
                                    if (this == keywordLiveData.value && (hasMore.value != true || (hasMore.value == true && isLoadingMore == true))) {
                                        // Refresh replaces the shown list outright, and
                                        // refreshList gets the same page as a read-only copy.
                                        awemeListLiveData.value = awemeList.toMutableList()
                                        refreshList.value = awemeList.toList()
                                        // True only for a non-null response whose data.hasMore is
                                        // exactly 1. Any other value, or missing data, counts as
                                        // the last page.
                                        hasMoreLiveData.value = it != null && it.data != null && it.data!!.hasMore == 1


                                        statusLiveData.value = 0
                                        // Cursor must move before loadMoreData, which reads it for
                                        // its request. For example, a response cursor of 15 makes
                                        // the next call ask from 15.
                                        cursor = it?.data?.cursor ?: cursor
                                        if (hasMoreLiveData.value == true) {
                                            loadMoreData()
                                        }
                                    }
                                }
                            },
                            {
                                // A failed refresh only sets status -2 and leaves the cursor and
                                // lists as they were.
                                statusLiveData.value = -2
                            }
                    )
        }
    }

    override fun loadMoreData() {
        val oldKeywordId = keywordLiveData.value
        oldKeywordId?.run {
            disposable = TeenProfileApi.holder.getWorkList(FetchUserWorkRequest(this, cursor, 15))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                val data = it?.data
                                var awemeList = data?.awemeList
                                // the server returned the page for the current cursor again
                                val localCursor = cursor
                                // This is checked before the emptiness test, so a repeated cursor
                                // resets both states to 0 even when the page is empty.
                                if (localCursor == it?.data?.cursor) {
                                    statusLiveData.value = 0
                                    loadMoreStateLiveData.value = 0
                                    return@subscribe
                                }
                                if (awemeList.isNullOrEmpty()) {
                                    loadMoreStateLiveData.value = -1
                                    hasMoreLiveData.value = it != null && it.data != null && it.data!!.hasMore == 1
                                } else {
                                    awemeList.map { existItem ->
                                        existItem.requestId = it?.logPb?.imprId
                                    }
                                    // loadedAwemeListLiveData is extended in place and set again
                                    // before the user check below. If its value is null, nothing
                                    // is added.
                                    val originAwemeList = loadedAwemeListLiveData.value
                                    originAwemeList?.addAll(awemeList)
                                    loadedAwemeListLiveData.value = originAwemeList
                                    // A new list is built from the shown items plus the page, so
                                    // observers get a new instance and not a changed old one.
                                    val modifyList = ArrayList<Aweme>()
                                    awemeListLiveData.value?.run {
                                        modifyList.addAll(this)
                                    }
                                    modifyList.addAll(awemeList)

                                    // apply only if the user has not changed meanwhile
                                    if (oldKeywordId == keywordLiveData.value && (hasMore.value != true || (hasMore.value == true && isLoadingMore == true))) {
                                        awemeListLiveData.value = modifyList
                                        moreList.value = awemeList.toList()
                                        hasMoreLiveData.value = it != null && it.data != null && it.data!!.hasMore == 1
                                        loadMoreStateLiveData.value = 0
                                        // The cursor moves only when the page is applied. A page
                                        // that is not applied is asked for again from the same
                                        // cursor.
                                        cursor = it?.data?.cursor ?: cursor
                                    }
                                }
                            },
                            {
                                // Errors leave the cursor and lists unchanged and only set the
                                // load-more state to -2.
                                loadMoreStateLiveData.value = -2
                            }
                    )
        }
    }
}
