/*
 * Lets the user pick a preset URL, type one or scan one, then opens it through the router service
 * found in the service registry. ScanActivity.onCreate runs initViews and wires the scan button
 * before this class creates the default kit, so the kit exists only after the views are set up.
 * Choosing a spinner item fills the edit field and shows or hides the force-H5 checkbox. The parse
 * button reads the edit field and the checkbox state when it is tapped. Scan results come in
 * through showResult.
 */
package com.bytedance.mivezo.crossplatform

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import com.bytedance.ies.bullet.service.base.IRouterService
import com.bytedance.ies.bullet.service.base.registry.BulletServiceRegistry
import com.bytedance.ies.bullet.service.base.router.config.RouterConfig
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.mivezo.crossplatform.bullet.ky.BulletKitManager

class BulletDemoActivity : ScanActivity() {

    /**
     * Filled in initViews from a resource array. The spinner position is used directly as an
     * index, so the spinner's entries must line up with this array.
     */
    private lateinit var urlArray: Array<String>

    private var forceH5 = false

    private var currentUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BulletKitManager.createDefaultKit()
    }

    private fun isSupportedScheme(schemeUrl: String): Boolean {
        val supported = listOf("http", "https", "bullet", "aweme", "snssdk6602")
        val uri = Uri.parse(schemeUrl)
        return when {
            uri.isHierarchical -> supported.contains(uri.scheme ?: "")
            else -> false
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_bullet_debug)
        urlArray = resources.getStringArray(R.array.url_preset_values)

        findViewById<AppCompatSpinner>(R.id.url_select_spinner).apply {
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {
                    this@BulletDemoActivity.findViewById<AppCompatEditText>(R.id.url_edit).setText("")
                }

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    urlArray[position].let {
                        with(this@BulletDemoActivity.findViewById<AppCompatCheckBox>(R.id.cb_test_force_h5)) {
                            // Only position 1 hides the checkbox. Hiding it leaves its checked
                            // state, and so forceH5, unchanged.
                            if (position != 1) {
                                visibility = View.VISIBLE
                            } else {
                                visibility = View.GONE

                            }
                        }
                        currentUrl = it
                        // The preset goes into the edit field, which is the text the parse button
                        // actually reads.
                        Uri.parse(it)?.let {
                            this@BulletDemoActivity.findViewById<AppCompatEditText>(R.id.url_edit).setText(it.toString())
                        }
                    }
                }

            }

        }

        findViewById<AppCompatCheckBox>(R.id.cb_test_force_h5).setOnCheckedChangeListener { _, isChecked ->
            forceH5 = isChecked
        }


        findViewById<AppCompatButton>(R.id.btn_url_parse).setOnClickListener {
            findViewById<AppCompatEditText>(R.id.url_edit).text.toString().let {
                when {
                    // Empty or unsupported text turns into null, so the tap does nothing and shows
                    // no message.
                    it.isNotEmpty() && isSupportedScheme(it) -> it
                    else -> null
                }
            }?.let {
                // If no IRouterService is registered, the safe call skips opening the URL.
                BulletServiceRegistry.instance().get(IRouterService::class.java)?.open(
                    this,
                    Uri.parse(it),
                    RouterConfig().apply {
                        // forceH5 is read when the button is tapped, so the latest checkbox state
                        // is passed as the page extra.
                        this.mPageExtra = Bundle().apply {
                            putBoolean("force_h5", forceH5)
                        }
                    }
                )
            }
        }
    }


    /**
     * Replaces whatever was typed or chosen. The spinner selection is not changed.
     */
    override fun showResult(result: String) {
        findViewById<AppCompatEditText>(R.id.url_edit).setText(result)
    }

    override fun onStop() {
        super.onStop()
        // Dispatch a pre-draw pass to work around enter-transition crashes.
        if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Any Throwable from the dispatch is caught and ignored, so onStop still finishes.
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }

}
