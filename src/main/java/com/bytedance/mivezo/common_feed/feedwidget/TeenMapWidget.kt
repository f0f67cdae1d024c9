/*
 * Shows a map entry on a feed item when the hosting fragment has a non-empty pageKey, and replaces
 * the static map image with a Lottie animation once playback passes 80% of the video.
 * MapWidgetView listens to DataCenter events and drives visibility and animation through state
 * kept on the outer TeenMapWidget: the two inner views and the lottieShown and imageShown flags.
 * initView must run first so the inner views exist. After that, bindParams or "bind_map" resets
 * the state, progress events may start the animation, and seek and page events pause, resume or
 * stop it. Tapping opens the knowledge graph map unless the settings flag routes the tap to the
 * time-limit lock.
 */
package com.bytedance.mivezo.common_feed.feedwidget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.mivezo.common_feed.R
import com.bytedance.mivezo.common_feed.feedwidget.params.FeedItemData
import com.bytedance.mivezo.common_feed.feedwidget.view.FeedWidgetView
import com.bytedance.mivezo.common_feed.fragment.component.FeedComponentHost
import com.bytedance.mivezo.common_feed.track.TrackReporter
import com.bytedance.mivezo.common_feed.viewmodel.TeenFeedPlayControlViewModel
import com.bytedance.mivezo.i_album_feed.interfaces.AlbumKnowledgeServiceProxy
import com.bytedance.mivezo.i_settings.flags.SettingsState
import com.bytedance.ultraman.i_settings.services.TimeLimitServiceProxy
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment
import com.bytedance.ultraman.utils.setClickListener
import com.bytedance.ultraman.utils.track.core.NodeRegistry
import com.bytedance.mivezo.utils.track.buildTrackParams
import com.bytedance.mivezo.utils.track.setTrackModel
import com.ss.android.ugc.aweme.arch.widgets.base.DataCenter
import com.ss.android.ugc.aweme.arch.widgets.base.DataEvent

class TeenMapWidget : AbsFeedWidget() {

  /**
   * State lives on holder rather than on this view, so every handler reads and writes the same
   * fields.
   */
  private class MapWidgetView(private val holder: TeenMapWidget,
                              view: View,
                              rootView: View) : FeedWidgetView(rootView), Observer<DataEvent> {
    /**
     * Resolves to null when the fragment is not a KyBaseFragment, and progress events then never
     * start the animation.
     */
    private val viewModelLazy = lazy {
      (fragment as? KyBaseFragment)?.let { TeenFeedPlayControlViewModel.obtain(it) }
    }

    override fun registerObserver() {
      dataCenter?.removeObserver(this)
    }

    // 根据地图 ID 控制地图显示
    private fun updateVisibility() {
      // The host's pageKey serves as the map id, and a null or empty key hides the whole widget.
      val fragmentPageKey = (fragment as? FeedComponentHost)?.pageKey
      if (fragmentPageKey.isNullOrEmpty()) {
        rootView.visibility = View.GONE
      } else {
        rootView.visibility = View.VISIBLE

        // Resets to the static image and clears both flags, so the next progress past 80% can
        // start the animation again.
        val view = holder.lottieView
        view?.visibility = View.GONE

        val img = holder.mapImageView
        img?.visibility = View.VISIBLE

        holder.lottieShown = false
        holder.imageShown = false

        // 地图点击事件处理，该事件控制跳转到地图界面
        rootView.setClickListener {
          // While the flag is true, a tap only asks the time-limit service to lock and returns
          // before any tracking or navigation.
          if (SettingsState.thirdFlag.value == true) {
            TimeLimitServiceProxy.handleShouldLock()
            return@setClickListener
          }
          it.setTrackModel(buildTrackParams {
            putIfNull("map_id", fragmentPageKey)
          })

          // Navigation needs an attached activity, but the footer event below is still reported
          // when there is none.
          fragment?.activity?.let { activity ->
            AlbumKnowledgeServiceProxy.showKnowledgeGraphMap(
                activity, fragment, fragmentPageKey, NodeRegistry.getTrackNode(it)
            )
          }
          TrackReporter.trackFooter(it, listOf("map_id"))
        }
      }
    }

    override fun onChanged(event: DataEvent?) {
      handleEvent(event)
    }

    /**
     * 拖动进度条时隐藏并暂停动画，播放进度超过 80% 时播放动画，离开页面时停止动画
     */
    private fun handleEvent(event: DataEvent?) {
      event?.also {
        when (it.key) {
          "bind_map" -> {
            updateVisibility()
          }
          "on_play_progress_change" -> {
            // The payload must be a Long or null, and null ends handling.
            val progress = event.getValue<Any?>() as Long? ?: return
            // The animation starts at most once per binding until a reset clears imageShown.
            if (holder.imageShown) {
              return
            }

            val ft = fragment as? FeedComponentHost
            val id = ft?.pageKey

            // 开始播放达到80%时候的时候，开始播放图标
            val playerManager = viewModelLazy.value?.quickActionController
            playerManager?.let { manager ->
              if (progress.toFloat() / manager.getDuration() > 0.8f && !id.isNullOrEmpty()) {
                // Both flags are set before the null check on lottieView, so a missing Lottie view
                // still hides the image and blocks later attempts.
                holder.lottieShown = true
                holder.imageShown = true

                val img = holder.mapImageView
                img?.visibility = View.GONE

                val view = holder.lottieView
                val v = view ?: return@let
                v.visibility = View.VISIBLE

                // 先播放一遍 0-31 帧
                v.setMinAndMaxFrame(0, 31)
                v.setRepeatCount(0)
                v.playAnimation()

                // Frames 0–31 play once, and when they end the listener clears itself and switches
                // to an endless loop of frames 32–288.
                v.addAnimatorListener(object : AnimatorListenerAdapter() {
                  override fun onAnimationEnd(animation: Animator) {
                    // 再循环播放 32-288 帧
                    v.removeAllAnimatorListeners()
                    v.setMinAndMaxFrame(32, 288)
                    v.setRepeatCount(ValueAnimator.INFINITE)
                    v.playAnimation()
                  }
                })
              }
            }
          }
          // 页面跳转会附带停止
          "on_page_unselected" -> {
            // 把状态重置
            holder.lottieShown = false
            // The image is not made visible again here; that happens on the next bind or
            // "bind_map".
            holder.imageShown = false

            // 停止播放动画
            val view = holder.lottieView
            view?.cancelAnimation()
            view?.removeAllAnimatorListeners()
            view?.visibility = View.GONE
          }

          "user_tracking_seek_bar_start" -> {
            // 隐藏地图，并暂停动画
            rootView?.visibility = View.GONE
            // The whole widget is hidden while the user drags, and a running animation freezes
            // where it is.
            holder.lottieView?.pauseAnimation()
          }

          "user_tracking_seek_bar_end" -> {
            val ft = fragment as? FeedComponentHost
            val id = ft?.pageKey

            // 显示地图，继续播放动画
            if (id.isNullOrEmpty()) {
              rootView?.visibility = View.GONE
            } else {
              rootView?.visibility = View.VISIBLE
              // 如果最后部分动画已经播放过了，继续之前的动画，否则原来的动画就不播放了。
              if (holder.lottieShown) {
                // Only a loop that had already started is resumed, and otherwise the static image
                // state stays as it was.
                holder.lottieView?.resumeAnimation()
              }
            }
          }
        }
      }
    }

    override fun bindParams(itemData: FeedItemData?) {
      super.bindParams(itemData)
      // Without an aweme the widget is hidden and updateVisibility is skipped, so no click
      // listener is attached for this item.
      if (itemData?.aweme == null) {
        rootView?.visibility = View.GONE
        return
      }

      updateVisibility()
    }

    override fun initView(view: View) {
      // Other container types get no inner layout, leaving both holder views null so all later
      // view calls become no-ops.
      if (view !is FrameLayout) return
      val innerView = LayoutInflater.from(view.context).inflate(R.layout.layout_feed_map_widget, null)
      holder.lottieView = innerView.findViewById(R.id.map_lottie_view)
      holder.mapImageView = innerView.findViewById(R.id.map_img_view)
      view.addView(innerView)
    }

    /**
     * Subscribes to the five keys that handleEvent dispatches on.
     */
    override fun bindDataCenter(dataCenter: DataCenter?) {
      dataCenter?.let {
        it.observe("user_tracking_seek_bar_start", this)
        it.observe("user_tracking_seek_bar_end", this)
        it.observe("bind_map", this)
        it.observe("on_page_unselected", this)
        it.observe("on_play_progress_change", this)
      }
    }
  }

  private var lottieView: LottieAnimationView? = null
  private var mapImageView: ImageView? = null
  /**
   * lottieShown is true once the looping animation has been started, and decides whether seeking
   * end resumes it.
   */
  private var lottieShown = false
  /**
   * imageShown blocks the 80% trigger from repeating, and it is set and cleared together with
   * lottieShown.
   */
  private var imageShown = false

  override fun getWidgetView(view: View): FeedWidgetView {
    // The same view is passed as both the container and the root view.
    return MapWidgetView(this, view, view)
  }
}
