/*
 * Shows the PK process screen full screen over the bitmap from ActivityScreenshotHelper, when
 * there is one. It passes the "extra_pk_process_data" string to a new PKProcessFragment in
 * containerView. onStop goes through dispatchPreDraw, which runs the base onStop and then forces a
 * pre-draw pass on the decor view.
 */
package com.bytedance.mivezo.qa_pk_impl.pk_process

import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.mivezo.qa_pk_impl.R
import com.bytedance.mivezo.qa_pk_impl.util.ActivityScreenshotHelper
import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.bytedance.ultraman.utils.track.MergeableTrackNode

class PKProcessActivity : KyBaseActivity(), MergeableTrackNode {
  fun dispatchPreDraw() {
    super.onStop()
    // The extra pre-draw pass runs only when EnterTransitionCrashOptimizer has a context and on
    // Lollipop or later, and any Throwable it raises is ignored.
    if (EnterTransitionCrashOptimizer.getContext() != null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        try {
          this.window.decorView.viewTreeObserver.dispatchOnPreDraw()
        } catch (th: Throwable) {
        }
      }
    }
  }

  override fun onStop() {
    dispatchPreDraw()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window.decorView.apply {
      systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
    }
    setContentView(R.layout.mivezo_pk_process_layout)
    ActivityScreenshotHelper.getScreenshot()?.let {
      window.decorView.background = BitmapDrawable(it)
    }
    val pkProcessData = intent?.getStringExtra("extra_pk_process_data")
    // The fragment is added only on a fresh start; after recreation the fragment manager restores
    // the existing one, and adding again would stack a second copy.
    if (savedInstanceState == null) {
      supportFragmentManager
          .beginTransaction()
          .add(R.id.containerView, PKProcessFragment().apply {
            arguments = Bundle().apply {
              putString("extra_pk_process_data", pkProcessData)
            }
          })
          .commit()
    }
  }
}
