/*
 * Builds a new Handler, bound to the calling thread's Looper, each time it is invoked; it serves
 * as the initializer for a lazy delegate.
 */
package com.bytedance.mivezo.uikits.widgets

import android.os.Handler

object MoveHandlerFactory : () -> Handler {
  override fun invoke() = Handler()
}
