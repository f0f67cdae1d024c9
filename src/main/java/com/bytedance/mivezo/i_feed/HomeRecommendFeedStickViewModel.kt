/*
 * ViewModel holding a private LiveData list of strings, which starts with no value set.
 */
package com.bytedance.mivezo.i_feed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 首页推荐贴顶数据
 */
class HomeRecommendFeedStickViewModel : ViewModel() {

    private val stickList = MutableLiveData<List<String>>()


}
