// Stand-in for the Kotlin Android Extensions view properties of layout activity_time_manage.
package kotlinx.android.synthetic.main.activity_time_manage

import android.app.Activity
import com.bytedance.ies.dmt.ui.titlebar.TextTitleBar
import com.bytedance.mivezo.m_settings.R
import com.bytedance.mivezo.uikits.widgets.KyCommonItemView

/**
 * Unlike the synthetic properties, these look the view up again on every access and never cache
 * it.
 */
val Activity.titleBar: TextTitleBar
    get() = findViewById(R.id.titleBar)

val Activity.settingsNightLock: KyCommonItemView
    get() = findViewById(R.id.settingsNightLock)

val Activity.list_time_mange_setting: KyCommonItemView
    get() = findViewById(R.id.list_time_mange_setting)
