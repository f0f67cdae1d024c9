/*
 * Checks a handful of app-wide helpers one at a time under Robolectric: click debouncing on a
 * view, tracking parameters merged up the view tree, the link-clicking movement method on centred
 * text, the workday rule's time zone, and building a form view by class name. Each test builds its
 * own views from the application context. The workday test changes the JVM's default time zone and
 * puts it back in a finally block, so later tests run in the zone they started with.
 */
package foundation

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.dux.forms.DuxFloatForm
import com.bytedance.mivezo.utils.MovementMethods.ClickSpanMovementMethod
import com.bytedance.mivezo.utils.track.TrackParams
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.fulfill
import com.bytedance.mivezo.utils.track.setTrackModel
import com.bytedance.ultraman.utils.DateUtils
import com.bytedance.ultraman.utils.isDebounced
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.util.TimeZone

/** The shared rules that the parts' clicks and tracked events rest on. */
@RunWith(RobolectricTestRunner::class)
class FoundationRulesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun repeatClickWithinTheWindowIsDebouncedAndALaterOneIsNot() {
        val button = View(context)
        // The test expects the first call on a fresh view to return false. A second call within
        // the 100 ms window returns null. After sleeping 150 ms, which is past the window, false
        // comes back.
        assertEquals(false, button.isDebounced(100))
        assertNull(button.isDebounced(100))
        Thread.sleep(150)
        assertEquals(false, button.isDebounced(100))
    }

    @Test
    fun trackParamsAreGatheredFromTheViewAndItsParents() {
        val page = FrameLayout(context)
        val card = View(context)
        page.addView(card)
        page.setTrackModel(createTrackModel { put("enter_from", "homepage") })
        card.setTrackModel(createTrackModel { put("group_id", "42") })
        // fulfill is expected to walk up from card through its parent page, so one set of params
        // ends up holding the card's group_id and the parent's enter_from.
        val params = TrackParams().fulfill(card)
        assertEquals("homepage", params.optString("enter_from"))
        assertEquals("42", params.optString("group_id"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTapOnALinkInACentredLineClicksIt() {
        var clicked = false
        val text = SpannableString("link")
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                clicked = true
            }
        }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val view = TextView(context)
        view.gravity = Gravity.CENTER_HORIZONTAL
        view.text = text
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, 400, view.measuredHeight)
        // With CENTER_HORIZONTAL in a 400 px-wide view, the line does not start at x 0. x is the
        // midpoint of the line's left and right ends, so the touch lands on the link only if the
        // method takes the centring offset into account.
        val x = (view.layout.getLineLeft(0) + view.layout.getLineRight(0)) / 2
        // Only an ACTION_UP is sent, at half the measured height. The test expects that event
        // alone to fire the span's onClick.
        val up = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_UP, x, view.measuredHeight / 2f, 0)
        ClickSpanMovementMethod.getInstance().onTouchEvent(view, text, up)
        assertEquals(true, clicked)
    }

    @Test
    fun aDayCountsAsAWorkdayByItsWeekdayInGmt8WhateverTheMachinesZone() {
        val zone = TimeZone.getDefault()
        // GMT-10:00 is 18 hours behind GMT+8, so a date read in the local zone could land on
        // another weekday. 2026-12-19 is a Saturday and 2026-12-21 a Monday, and the test expects
        // false and true whatever the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-10:00"))
        try {
            assertEquals(false, DateUtils.isWorkday("2026-12-19"))
            assertEquals(true, DateUtils.isWorkday("2026-12-21"))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun aFormIsInflatedFromItsTagInALayout() {
        // createView builds the view by class name with an empty attribute set, as a layout tag
        // naming the class would. It fails if the class has no (Context, AttributeSet)
        // constructor.
        val form = LayoutInflater.from(context).createView(context, DuxFloatForm::class.java.name, null, Robolectric.buildAttributeSet().build())
        assertTrue(form is DuxFloatForm)
    }
}
