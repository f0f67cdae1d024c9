/*
 * Shows a one-time top popup for an album once the user has spent about fifteen seconds on it.
 * Callers pair markStart with stopTiming to measure a watch interval, and scheduleReminder then
 * waits for whatever is left of the fifteen seconds. When the delay ends, a cached studying status
 * decides whether to continue. If it does, the code records a tracking event, updates the cache
 * and the server, and shows the popup only if the request succeeds.
 */
package com.bytedance.mivezo.m_album_feed.audio

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import io.reactivex.functions.Consumer
import com.bytedance.common.utility.m
import com.bytedance.ultraman.activity.ActivityStack
import com.bytedance.ultraman.basemodel.BaseResponse2
import com.bytedance.mivezo.common_feed.api.TeenAlbumKnowledgeApi
import com.bytedance.mivezo.i_collection.CollectionServiceProxy
import com.bytedance.mivezo.m_album_feed.R
import com.bytedance.mivezo.m_album_feed.cache.AlbumDetailCache
import com.bytedance.mivezo.tracker.events.trackAddStudyingCard
import com.bytedance.mivezo.uikits.TopPopupWindow
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.mivezo.utils.KevaRepos
import com.bytedance.ultraman.utils.getAppContext
import com.bytedance.ultraman.utils.getFirstChild
import com.bytedance.mivezo.utils.priority.ShowPriorityManager
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class AlbumStudyReminder {

  /**
   * Bound to the main looper, so the delayed reminder and its UI work run on the main thread.
   */
  private val handler = Handler(Looper.getMainLooper())
  private var startTime: Long = 0
  private var elapsedTime: Long = 0

  fun markStart(from: String?) {
    // A null source leaves the previous start time in place.
    if (from != null) {
      startTime = SystemClock.elapsedRealtime()
      elapsedTime = 0
    }
  }

  @SuppressLint("CheckResult")
  fun stopTiming(albumId: String?, from: String?) {
    if (albumId != null && from != null) {
      // Cancels any pending reminder so it cannot fire while timing is stopped.
      handler.removeCallbacksAndMessages(null)
      // Holds only the latest interval, not a running total.
      elapsedTime = SystemClock.elapsedRealtime() - startTime

      // Restarting the clock here means the next stopTiming measures only from this point.
      startTime = SystemClock.elapsedRealtime()
    }
  }

  @SuppressLint("CheckResult")
  fun scheduleReminder(entrance: String?, albumId: String?) {
    if (entrance == null || albumId == null) return
    handler.postDelayed({
      val status = AlbumDetailCache.getStudyingStatus(albumId)
      // Once the status is 2, any later post for the same album stops here.
      if (status != null && status == 2) {
        return@postDelayed
      }
      this@AlbumStudyReminder.trackAddStudyingCard {
        val albumName = AlbumDetailCache.getAlbumDetail(albumId)?.albumName ?: ""
        putParamIfNull("type", "video15")
        putParamIfNull("album_id", albumId)
        putParamIfNull("album_title", albumName)
      }
      // The cache is marked before the request runs, so the status is set even if the request
      // fails.
      AlbumDetailCache.updateStudyingStatus(albumId, 2)
      TeenAlbumKnowledgeApi.updateStudyingStatus(albumId, 1)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              Consumer<BaseResponse2<Any?>> { response ->
                if (response?.statusCode == 0) {
                  CollectionServiceProxy.setStudyingComponentRefreshStates(true)
                  KevaRepos.kyRepo.storeBoolean("key_is_studying_not_empty", true)
                  ActivityStack.getTopRunningActivity()?.let { activity ->
                    val popupWindow = TopPopupWindow(activity)
                    val v = LayoutInflater.from(activity).inflate(R.layout.demand_added_to_profile_notice, null, false)
                    popupWindow.contentView = v
                    popupWindow.animationStyle = R.style.LoginTipTextView
                    popupWindow.setTimeoutSeconds(5)
                    // The anchor is null if the decor view is not a ViewGroup.
                    popupWindow.setAnchorView(activity.window.decorView.let {
                      (it as? ViewGroup)?.getFirstChild()
                    })
                    popupWindow.setXOffset(0)
                    popupWindow.setYOffset(0)
                    popupWindow.setWidth(calcPopupWidth())
                    // The show request goes through ShowPriorityManager rather than being made
                    // directly.
                    ShowPriorityManager.default.tryShow3(popupWindow)
                  }
                }
              },
              Consumer<Throwable> {
                // onError
              })
    }, 15000 - elapsedTime)
  }

  private fun calcPopupWidth(): Int {
    val screenWidth = m.e(getAppContext())
    val currentActivity = ActivityStack.getTopRunningActivity()
    // Landscape always returns a width of 0.
    return if (currentActivity?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      0
    } else {
      // In other orientations, the width is the value from m.e minus 12 dp in pixels.
      screenWidth - DensityUtils.dpToPx(12)
    }
  }
}
