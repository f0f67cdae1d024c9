/*
 * run has an empty body, so running this task does nothing by itself.
 */
package com.ss.android.init.tasks

import com.bytedance.lego.init.c.b_2

class GeckoInitTask : b_2() {
    override fun run() {
    }
}
