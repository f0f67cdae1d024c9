/*
 * Activity-scoped ViewModel that holds tab names and an update flag as LiveData. Only the flag and
 * the first, second and selected tabs can be observed. Writers use the setters, which must run on
 * the main thread.
 */
package com.bytedance.mivezo.i_home.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MainPageDataViewModel : ViewModel() {


  companion object {
    /**
     * ViewModelProvider calls the factory only when the activity's store has no instance yet, so
     * all fragments of one activity share a single instance.
     */
    fun getInstance(activity: FragmentActivity): MainPageDataViewModel {
      return ViewModelProvider(activity, object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
          // The unchecked cast holds because get asks for exactly this class.
          return MainPageDataViewModel() as T
        }
      }).get(MainPageDataViewModel::class.java)
    }
  }


  private val firstTab: MutableLiveData<String> = MutableLiveData()
  private val secondTab: MutableLiveData<String> = MutableLiveData()
  private val selectedTab: MutableLiveData<String> = MutableLiveData()
  private val thirdTab: MutableLiveData<String> = MutableLiveData()
  private val fourthTab: MutableLiveData<String> = MutableLiveData()
  private val pendingTab: MutableLiveData<String> = MutableLiveData()
  /**
   * Starts at false, so flagView observers get a value at once. The tab LiveData start empty and
   * call no observer until they are set.
   */
  private val flag: MutableLiveData<Boolean> = MutableLiveData(false)
  val flagView: LiveData<Boolean>
    get() = flag

  val firstTabView: LiveData<String>
    get() = firstTab

  val secondTabView: LiveData<String>
    get() = secondTab

  val selectedTabView: LiveData<String>
    get() = selectedTab

  fun setSelectedTab(tabName: String){
    selectedTab.value = tabName
  }

  fun setSecondTab(tabName: String){
    secondTab.value = tabName
  }

  fun setPendingTab(tabName: String){
    pendingTab.value = tabName
  }

  fun setFlag(shouldUpdate: Boolean){
    flag.value = shouldUpdate
  }
}
