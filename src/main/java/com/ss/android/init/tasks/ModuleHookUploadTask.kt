package com.ss.android.init.tasks

import com.bytedance.lego.init.c.b_2
import com.bytedance.mivezo.monitor.ModuleHookUploader

/** Reports which init-task hooks the app installed (debug builds, at most once a day). */
class ModuleHookUploadTask : b_2() {
    override fun run() {
        ModuleHookUploader.uploadHooks()
    }
}
