/*
 * Loads the user's liked awemes a page at a time from TeenProfileApi, requesting on the io
 * scheduler and delivering on the main thread into LiveData inherited from TeenAwemeListViewModel.
 * refreshData resets the cursor and replaces the list. loadMoreData continues from the cursor that
 * the last accepted response stored, and merges new items into the existing lists by aid.
 * favoriteLiveData gives the UI a view of that list without blocked authors.
 */
package com.bytedance.mivezo.m_profile.awemelist.favorite

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.bytedance.mivezo.basemodel.Aweme
import com.bytedance.mivezo.common_feed.helper.FeedCacheManager
import com.bytedance.mivezo.m_profile.api.TeenProfileApi
import com.bytedance.ultraman.m_profile.awemelist.TeenAwemeListViewModel
import com.bytedance.mivezo.utils.isBlocked
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TeenLikeAwemeListViewModel : TeenAwemeListViewModel() {

    companion object

    /**
     * Derived with Transformations.map, so it recomputes whenever awemeListLiveData is assigned,
     * including the reassignment of the same merged list in loadMoreData.
     */
    val favoriteLiveData: LiveData<List<Aweme>>
        get() = _favoriteLiveData

    // Only awemes whose author is not blocked
    private val _favoriteLiveData: LiveData<List<Aweme>> = Transformations.map(awemeListLiveData) { awemes ->
        awemes?.filter { aweme ->
            isNotBlocked(aweme)
        }
    }

    val stringLiveData = MutableLiveData<String>()


    private var flag = false

    fun hasFlag(): Boolean {
        return flag
    }

    override fun onCleared() {
        super.onCleared()
        FeedCacheManager.releaseCache(1)
    }

    override fun refreshData() {
        // Starting from 0 makes the request fetch the first page, 20 items; later pages request 10
        // from the cursor stored here.
        cursor = 0

        // Status values: 0 = loaded, -1 = empty, -2 = request failed
        disposable = TeenProfileApi.holder.getFavoriteList(cursor, 20).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                { response ->
                    val awemes = response.items

                    if (awemes.isNullOrEmpty()) {
                        awemeListLiveData.value = arrayListOf()
                        statusLiveData.setValue(-1)
                        // Even when the page is empty, the server's cursor is kept, and hasMore is
                        // forced false so no further load is offered.
                        cursor = response.cursor
                        hasMoreLiveData.value = false
                        return@subscribe
                    }

                    // A response echoing the cursor that was sent is dropped without any status
                    // update; for example, refresh sends 0, the response returns cursor 0, and
                    // statusLiveData keeps its previous value.
                    if (cursor == response.cursor
                    ) {
                        return@subscribe
                    }

                    cursor = response.cursor
                    response.setAwemeListRequestId()
                    awemeListLiveData.value = awemes.toMutableList()
                    statusLiveData.setValue(0)
                    hasMoreLiveData.value = response.hasMore
                }, {
                    statusLiveData.setValue(-2)
                }
            )
    }

    override fun loadMoreData() {
        this.disposable = TeenProfileApi.holder.getFavoriteList(cursor, 10).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                { response ->
                    val awemes = response.items
                    if (awemes.isNullOrEmpty()) {
                        loadMoreStateLiveData.setValue(-1)
                        hasMoreLiveData.value = response.hasMore
                        return@subscribe
                    }

                    // The cursor only advances after a successful merge, so an echoed cursor
                    // leaves every LiveData unchanged.
                    if (cursor == response.cursor
                    ) {
                        return@subscribe
                    }

                    response.setAwemeListRequestId()

                    val loaded = loadedAwemeListLiveData.value
                    if (loaded != null) {
                        // The merge mutates the held list in place; for example, aids [a, b] plus
                        // a page [b, c] become [a, b, c]. Setting the same instance back is what
                        // notifies observers.
                        mergeAwemes(loaded, awemes)
                    }
                    loadedAwemeListLiveData.value = loaded

                    val list = awemeListLiveData.value
                    if (list != null) {
                        mergeAwemes(list, awemes)
                    }
                    awemeListLiveData.value = list

                    hasMoreLiveData.value = response.hasMore
                    loadMoreStateLiveData.setValue(0)
                    cursor = response.cursor

                }, {
                    // On failure the cursor is left as it was, so the next loadMoreData call
                    // requests the same page again.
                    loadMoreStateLiveData.setValue(-2)
                }
            )
    }

    private fun isNotBlocked(aweme: Aweme): Boolean {
        return !aweme.author.isBlocked()
    }

    // Appends the awemes of `to` that are not yet contained in `from`
    private fun mergeAwemes(from: MutableList<Aweme>, to: List<Aweme>?) {
        val set = from.map { it.aid }.toHashSet()
        to?.let {
            for (item in it) {
                if (!set.contains(item.aid)) {
                    from.add(item)
                }
            }
        }
    }

    // Intentionally a no-op.
    fun reset() {
    }

}
