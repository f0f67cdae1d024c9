/*
 * A scrolling movement method that also fires a ClickableSpan's onClick on finger-up when the
 * scroll handling did not consume the event. The touch point is moved into layout coordinates and
 * turned into a line and character offset. The first span covering that offset is clicked, unless
 * the touch lies to the right of the line's drawn text.
 */
package com.bytedance.mivezo.utils.MovementMethods

import android.text.Spannable
import android.text.method.ScrollingMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect

object ClickableSpanMovement : ScrollingMovementMethod() {

    @JvmField
    var quickRedirect: ChangeQuickRedirect? = null

    override fun onTouchEvent(widget: TextView?, buffer: Spannable?, event: MotionEvent?): Boolean {


        // Whenever the proxy reports the call as supported, its result is returned and the body
        // below never runs.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(widget, buffer, event), this, quickRedirect, false, 13418)
        if (result.isSupported) {
            return result.result as Boolean
        }



        if (widget == null || buffer == null || event == null) return false
        val superHandled = super.onTouchEvent(widget, buffer, event)
        if (event.action == MotionEvent.ACTION_UP && superHandled.not()) {
            var x = event.x.toInt()
            var y = event.y.toInt()
            // Padding is subtracted and scroll added to reach layout coordinates; e.g. a touch at
            // x=120 with 16 left padding and scrollX 40 gives x=144.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop
            x += widget.scrollX
            y += widget.scrollY
            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())
            val link = buffer.getSpans(off, off, ClickableSpan::class.java)

            if (link.isNotEmpty()) {
                // 如果不是点在了 clickable span 的有效范围内，那就不去触发 clickable span 的 onClick
                val lineStart = layout.getLineStart(line)
                val lineEnd = layout.getLineEnd(line)
                // getOffsetForHorizontal clamps an x past the text to the line's last offset, so a
                // tap in blank space right of a line would still find a span ending there;
                // comparing against the measured line width rejects such taps.
                if (x > layout.getLineLeft(line) + widget.paint.measureText(widget.text.subSequence(lineStart, lineEnd).toString())) {
                    return superHandled
                }

                link[0].onClick(widget)
                return true
            }
        }
        return superHandled
    }
}
