/*
 * Entry screen with a single button that starts BulletDemoActivity without extras. onStop guards
 * the decor view with the same pre-draw dispatch used by the demo screen.
 */
package com.bytedance.mivezo.crossplatform

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

class DemoEntry : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_demo_entry)

        // Inside run, this is the button, so the click handler uses this@DemoEntry as both the
        // context and the starter.
        findViewById<AppCompatButton>(R.id.bullet_btn).run {
            setOnClickListener {
                this@DemoEntry.startActivity(
                    Intent(
                        this@DemoEntry,
                        BulletDemoActivity::class.java
                    )
                )
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Dispatch a pre-draw pass to work around enter-transition crashes.
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A failure in the dispatch is caught and ignored, so stopping the activity still
            // completes.
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }
}
