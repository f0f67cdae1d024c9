/*
 * Loads a list of suggested words and exposes it to the UI as read-only LiveData. getInstance
 * creates or reuses one instance per activity through PageViewModelFactory. fetchPages runs the
 * request on the IO scheduler and delivers the result on the main thread. It publishes only
 * non-empty lists, so observers keep the previous list when the response has no data or no words.
 * Failures go to one shared consumer that prints the stack trace.
 */
package com.bytedance.mivezo.m_wiki.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.reactivex.functions.Consumer
import com.bytedance.mivezo.i_wiki.SuggestWordItem
import com.bytedance.mivezo.m_wiki.api.WikiApi
import com.bytedance.mivezo.m_wiki.model.WordListResponse
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class WikiPageViewModel : ViewModel() {

    companion object {
        fun getInstance(activity: FragmentActivity): WikiPageViewModel {
            return ViewModelProvider(activity, PageViewModelFactory()).get(WikiPageViewModel::class.java)
        }
    }

    /**
     * Only fetchPages writes this backing field; callers see it only through the read-only pages
     * view.
     */
    private val pageLiveData = MutableLiveData<List<SuggestWordItem>>()

    val pages: LiveData<List<SuggestWordItem>> = pageLiveData

    fun fetchPages() {
        WikiApi.api.requestSuggestWord()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<WordListResponse> {
                it.data?.wordList?.let { wordList ->
                    if (wordList.isEmpty()) return@Consumer
                    // Assigning value directly is allowed here because observeOn has already moved
                    // delivery to the main thread.
                    pageLiveData.value = it.data?.wordList
                }
            }, PageErrorConsumer.instance)
    }

    class PageViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = WikiPageViewModel() as T
    }

    private class PageErrorConsumer : Consumer<Throwable> {
        companion object {
            /**
             * The consumer keeps no state, so a single instance serves every subscription.
             */
            val instance = PageErrorConsumer()
        }

        override fun accept(t: Throwable) {
            t.printStackTrace()
        }

    }

}
