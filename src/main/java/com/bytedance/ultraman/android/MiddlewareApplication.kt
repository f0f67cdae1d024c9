/*
 * Application subclass whose onCreate runs the superclass setup and forced night mode only through
 * a static gate, and which clears Fresco's in-memory image caches under heavier memory pressure.
 */
package com.bytedance.ultraman.android

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import com.bytedance.apm.trace.b_2
import com.bytedance.keva.KevaBuilder
import com.bytedance.ultraman.app.MivezoApplication
import com.ss.android.common.b.c_2

class MiddlewareApplication : MivezoApplication() {

    /**
     * Keva gets its context in the initializer, which runs before attachBaseContext and onCreate.
     */
    init {
        KevaBuilder.getInstance().setContext(this)
    }

    companion object {

        @JvmStatic
        fun hookApplicationOnCreate(application: MiddlewareApplication) {
            Log.d("PushStarter", "hook of Application.onCreate by Lancet")
            // performOnCreate is skipped only when b_2.a is true and a_2.a(application) returns
            // false; super.onCreate then never runs.
            if (!com.bytedance.push.q.b_2.a) {
                application.performOnCreate()
            } else {
                if (com.bytedance.push.q.a_2.a(application)) {
                    application.performOnCreate()
                }
            }
        }
    }


    override fun onCreate() {
        // super.onCreate is reached only via performOnCreate, after the gate.
        hookApplicationOnCreate(this)
    }

    fun performOnCreate() {
        b_2.a("app", "application_onCreate")
        super.onCreate()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        b_2.b("app", "application_onCreate")
    }

    override fun attachBaseContext(base: Context?) {
        b_2.a()
        b_2.a("app", "application_attachBaseContext")
        super.attachBaseContext(base)
        b_2.b("app", "application_attachBaseContext")
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        if (!c_2.a(this)) {
            return
        }
        // BACKGROUND (40) does not clear; MODERATE (60) and COMPLETE (80) do.
        if (level >= TRIM_MEMORY_MODERATE) {
            // Any exception from the pipeline is swallowed, so trimming cannot crash the app.
            try {
                com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().clearMemoryCaches()
            } catch (e: Exception) {
            }
        }
    }
}
