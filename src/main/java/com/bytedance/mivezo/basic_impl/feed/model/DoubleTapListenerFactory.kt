package com.bytedance.mivezo.basic_impl.feed.model

import android.content.Context
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import com.bytedance.ultraman.common_feed.helper.GestureListenerFactory

/**
 * Touch listener for a basic mode feed page: single taps go to the handler as message 0, double
 * taps to the callback.
 */
object DoubleTapListenerFactory {

    interface TapCallback {
        fun onDoubleTap(view: View?, motionEvent: MotionEvent?)

        fun onTapUp(view: View?, motionEvent: MotionEvent?)
    }

    fun createTouchListener(context: Context, handler: Handler, callback: TapCallback): View.OnTouchListener =
        GestureListenerFactory.createTouchListener(context, handler, object : GestureListenerFactory.GestureCallback {
            override fun onTouchBegin(view: View?, motionEvent: MotionEvent?) = Unit

            override fun onDoubleTap(view: View?, motionEvent: MotionEvent?) {
                callback.onDoubleTap(view, motionEvent)
            }

            override fun onSwipe(view: View?, motionEvent: MotionEvent?, direction: Int) = Unit
        })
}
