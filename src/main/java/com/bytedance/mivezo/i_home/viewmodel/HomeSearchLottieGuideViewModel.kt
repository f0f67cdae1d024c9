/*
 * Keeps one Keva repository, opened under a fixed name and shared by all instances, plus a private
 * Boolean LiveData for guide visibility.
 */
package com.bytedance.mivezo.i_home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.keva.Keva

class HomeSearchLottieGuideViewModel : ViewModel() {

  companion object {
    private val guideRepo = Keva.getRepo("home_feed_search_lottie_guide")
  }


  private val guideVisible = MutableLiveData<Boolean>()
}
