/*
 * Fires a ClickableSpan in a TextView when a touch lands on it, acting as the view's movement
 * method through one shared instance. Touch points are mapped from view coordinates to a character
 * offset through the text Layout, and the spans at that offset are looked up in the Spannable. The
 * down event only claims the gesture and the click runs on the up event, so a span receives both
 * events in order.
 */
package com.bytedance.mivezo.utils.MovementMethods;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class ClickSpanMovementMethod extends BaseMovementMethod {
    public static ChangeQuickRedirect patchRedirect;
    private static ClickSpanMovementMethod instance;

    private ClickSpanMovementMethod() {
    }

    /**
     * Creates the one shared instance lazily, checking again inside the class lock so that threads
     * racing on the first call still end up with a single object.
     */
    public static ClickSpanMovementMethod getInstance() {
        // When the patch redirect reports isSupported, its result replaces the body; every method
        // in these files opens with this check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 13417);
        if (proxy.isSupported) {
            return (ClickSpanMovementMethod) proxy.result;
        }
        if (instance == null) {
            synchronized (ClickSpanMovementMethod.class) {
                if (instance == null) {
                    instance = new ClickSpanMovementMethod();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannable, MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{textView, spannable, motionEvent}, this, patchRedirect, false, 13416);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // A down on a span only consumes the event; the click fires on up.
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // The touch point becomes layout coordinates by removing the total padding and adding
            // the scroll offset, e.g. x=120 with 20 padding and scrollX 0 gives 100.
            int totalPaddingLeft = x - textView.getTotalPaddingLeft();
            int totalPaddingTop = y - textView.getTotalPaddingTop();
            int scrollX = totalPaddingLeft + textView.getScrollX();
            int scrollY = totalPaddingTop + textView.getScrollY();
            Layout layout = textView.getLayout();
            int lineForVertical = layout.getLineForVertical(scrollY);
            float touchX = (float) scrollX;
            int offsetForHorizontal = layout.getOffsetForHorizontal(lineForVertical, touchX);
            // Only spans covering that exact character offset match, and a zero-length range still
            // finds spans that contain it.
            ClickableSpan[] clickableSpanArr = spannable.getSpans(offsetForHorizontal, offsetForHorizontal, ClickableSpan.class);
            if (clickableSpanArr.length != 0) {
                if (action != MotionEvent.ACTION_UP) {
                    return true;
                }
                int lineStart = layout.getLineStart(lineForVertical);
                int lineEnd = layout.getLineEnd(lineForVertical);
                // only react when the touch lies within the drawn text of the line
                if (touchX > layout.getLineLeft(lineForVertical) + textView.getPaint().measureText(textView.getText().subSequence(lineStart, lineEnd).toString())) {
                    return true;
                }
                // With several overlapping spans, only the first one returned is clicked.
                clickableSpanArr[0].onClick(textView);
                return true;
            }
        }
        // Every event is reported as handled, including moves, cancels and touches that miss every
        // span.
        return true;
    }
}
