package foundation

import android.view.View
import android.widget.FrameLayout
import com.bytedance.mivezo.utils.track.TrackParams
import com.bytedance.mivezo.utils.track.createTrackModel
import com.bytedance.mivezo.utils.track.fulfill
import com.bytedance.mivezo.utils.track.setTrackModel
import com.bytedance.ultraman.utils.DateUtils
import com.bytedance.ultraman.utils.isDebounced
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.TimeZone

/** The shared rules that the parts' clicks and tracked events rest on. */
@RunWith(RobolectricTestRunner::class)
class FoundationRulesTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun repeatClickWithinTheWindowIsDebouncedAndALaterOneIsNot() {
        val button = View(context)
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
        val params = TrackParams().fulfill(card)
        assertEquals("homepage", params.optString("enter_from"))
        assertEquals("42", params.optString("group_id"))
    }

    @Test
    fun aDayCountsAsAWorkdayByItsWeekdayInGmt8WhateverTheMachinesZone() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-10:00"))
        try {
            assertEquals(false, DateUtils.isWorkday("2026-12-19"))
            assertEquals(true, DateUtils.isWorkday("2026-12-21"))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
