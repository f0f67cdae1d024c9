/*
 * Builds a config through g.a_2, picking its integer argument from the debug settings' enableBoe
 * flag, attaches ByteSyncDefaultListener, and passes the result to i.a.
 */
package com.ss.android.init.tasks

import com.bytedance.lego.init.c.b_2
import com.bytedance.sync.g
import com.bytedance.sync.i
import com.bytedance.mivezo.i_development.DebugSettingsProvider

class ByteSyncInitTask : b_2() {

    override fun run() {
        val configBuilder = g.a_2(
            if (DebugSettingsProvider.getDebugSettings().enableBoe()) {
                57
            } else {
                8
            }
        ).a(ByteSyncDefaultListener).a()
        i.a(configBuilder)
    }

    /**
     * Declares no overrides, so it uses only the interface's default members; Kotlin would reject
     * the object if any member were still abstract.
     */
    private object ByteSyncDefaultListener : com.bytedance.sync.a.i
}
