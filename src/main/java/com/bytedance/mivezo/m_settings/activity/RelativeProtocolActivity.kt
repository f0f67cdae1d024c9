/*
 * Shows a settings screen that lists legal and policy documents, where tapping an item opens a
 * fixed page, under a title bar whose back button closes the screen. onCreate sets the layout
 * first, then setupProtocolItems attaches the eight item click handlers and initViews styles the
 * back button. A private function object applies a 2 dp start margin to that button through
 * modifyMarginParams. onStop goes through the companion's stopAndDispatchPreDraw, which calls back
 * into callSuperOnStop before dispatching a pre-draw pass. Each method checks PatchProxy first and
 * skips its body when the result reports isSupported.
 */
package com.bytedance.mivezo.m_settings.activity

import android.os.Bundle
import android.view.ViewGroup
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.dmt.ui.titlebar.TextTitleBar
import com.bytedance.router.h
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.bytedance.mivezo.m_settings.R
import com.bytedance.ultraman.uikits.base.KyBaseActivity
import com.bytedance.mivezo.uikits.widgets.KyCommonItemView
import com.bytedance.mivezo.utils.DensityUtils
import com.bytedance.ultraman.utils.isDebounced
import com.bytedance.ultraman.utils.modifyMarginParams
import com.gyf.barlibrary.ImmersionBar

class RelativeProtocolActivity : KyBaseActivity() {

    companion object {
        // Stops the activity, then forces a pre-draw pass to avoid enter-transition crashes
        @JvmStatic
        fun stopAndDispatchPreDraw(activity: RelativeProtocolActivity) {
            // Kotlin lets only code inside the class call super.onStop(), so this goes through
            // callSuperOnStop, and Android throws if onStop never reaches super. The pre-draw
            // dispatch runs only with a non-null EnterTransitionCrashOptimizer context on API 21
            // or later, and any Throwable from it is swallowed.
            val ret = PatchProxy.proxy(arrayOf(activity), null, patchRedirect, true, 8070)
            if (ret.isSupported) {
                return
            }
            activity.callSuperOnStop()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        val actAnimator = activity.window.decorView.viewTreeObserver
                        actAnimator.dispatchOnPreDraw()
                    } catch (throwable: Throwable) {

                    }

                }

            }
        }

        /**
         * Starts null and is read by every PatchProxy.proxy call in the activity and its click
         * lambdas, while MarginStartApplier keeps its own separate field.
         */
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }


    /**
     * Called after setupProtocolItems in onCreate; both need the layout to be set already.
     */
    private fun initViews() {
        val ret = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 8063)
        if (ret.isSupported) {
            return
        }
        setupTitleBar()
    }

    /**
     * Uses ImmersionBar to switch the status bar to a dark font.
     */
    override fun setStatusBarColor() {
        val ret = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 8066)
        if (ret.isSupported) {
            return
        }
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    private fun setupTitleBar() {
        val ret = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 8069)
        if (ret.isSupported) {
            return
        }
        // Takes the TextTitleBar's back button, moves it 2 dp in from the start edge, swaps its
        // icon, and makes a tap finish the activity.
        findViewById<TextTitleBar>(R.id.titleBar).run {
            getBackBtn().run {
                // Passes the shared singleton rather than a new lambda, so every call reuses the
                // same applier object.
                modifyMarginParams(MarginStartApplier.instance)
                setImageResource(R.drawable.ky_btn_left_back)
                setOnClickListener {
                    val ret = PatchProxy.proxy(arrayOf(it), this@RelativeProtocolActivity, patchRedirect, false, 8060)
                    if (ret.isSupported) {
                        return@setOnClickListener
                    }
                    finish()
                }
            }
        }
    }

    /**
     * The private constructor leaves the companion's instance as the only object, and as a plain
     * function type it fits wherever a (MarginLayoutParams) -> Unit is expected.
     */
    private class MarginStartApplier private constructor()
        : (ViewGroup.MarginLayoutParams) -> Unit {
        override fun invoke(p1: ViewGroup.MarginLayoutParams) {
            // This proxy check resolves patchRedirect to the nested companion's own field, not the
            // activity's.
            val ret = PatchProxy.proxy(arrayOf(p1), this, patchRedirect, false, 8061)
            if (ret.isSupported) {
                return
            }
            // Overwrites any existing start margin with 2 dp converted to pixels by DensityUtils.
            p1.marginStart = DensityUtils.dpToPx(2)
        }

        companion object {
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null
            /**
             * Created once when the companion is first used, after patchRedirect has been
             * initialised to null.
             */
            val instance = MarginStartApplier()
        }

    }

    private fun setupProtocolItems() {
        val ret = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 8071)
        if (ret.isSupported) {
            return
        }
        // Every item follows the same steps: a proxy check, then isDebounced on the clicked view.
        // Only a non-null result goes on to call h.a with this activity and the item's fixed page
        // string, followed by a(); a null result drops the tap.
        findViewById<KyCommonItemView>(R.id.item_user).setOnClickListener {

            // Inside the click lambda, this still refers to the activity, so the proxy gets the
            // same receiver as the other activity methods.
            val ret = PatchProxy.proxy(arrayOf(it), this, patchRedirect, false, 8052)
            if (ret.isSupported) {
                return@setOnClickListener
            }
            val debounceClick = it.isDebounced()
            if (debounceClick != null) {
                h.a(
                    this@RelativeProtocolActivity,
                    "https://static.example/protocols/user.html"
                ).a()
            }
        }
        findViewById<KyCommonItemView>(R.id.item_register).setOnClickListener {
            val ret = PatchProxy.proxy(arrayOf(it), this, patchRedirect, false, 8053)
            if (ret.isSupported) {
                return@setOnClickListener
            }
            val debounceClick = it.isDebounced()
            if (debounceClick != null) {
                h.a(
                    this@RelativeProtocolActivity,
                    "https://static.example/protocols/register.html"
                ).a()
            }
        }
        findViewById<KyCommonItemView>(R.id.item_child).setOnClickListener {
            val ret = PatchProxy.proxy(arrayOf(it), this, patchRedirect, false, 8054)
            if (ret.isSupported) {
                return@setOnClickListener
            }
            val debounceClick = it.isDebounced()
            if (debounceClick != null) {
                h.a(
                    this@RelativeProtocolActivity,
                    "https://static.example/protocols/child.html"
                ).a()
            }
        }
        findViewById<KyCommonItemView>(R.id.item_privacy).setOnClickListener {
            val ret = PatchProxy.proxy(arrayOf(it), this, patchRedirect, false, 8055)
            if (ret.isSupported) {
                return@setOnClickListener
            }
            val debounceClick = it.isDebounced()
            if (debounceClick != null) {
                h.a(
                    this@RelativeProtocolActivity,
                    "https://static.example/protocols/privacy.html"
                ).a()
            }
        }
        findViewById<KyCommonItemView>(R.id.item_background).setOnClickListener {
            val ret = PatchProxy.proxy(arrayOf(it), this, patchRedirect, false, 8056)
            if (ret.isSupported) {
                return@setOnClickListener
            }
            val debounceClick = it.isDebounced()
            if (debounceClick != null) {
                h.a(
                    this@RelativeProtocolActivity,
                    "https://static.example/protocols/background.html"
                ).a()
            }
        }
        findViewById<KyCommonItemView>(R.id.item_information).setOnClickListener {
            val ret = PatchProxy.proxy(arrayOf(it), this, patchRedirect, false, 8057)
            if (ret.isSupported) {
                return@setOnClickListener
            }
            val debounceClick = it.isDebounced()
            if (debounceClick != null) {
                h.a(
                    this@RelativeProtocolActivity,
                    "https://static.example/protocols/information.html"
                ).a()
            }
        }
        findViewById<KyCommonItemView>(R.id.item_child_privacy).setOnClickListener {
            val ret = PatchProxy.proxy(arrayOf(it), this, patchRedirect, false, 8058)
            if (ret.isSupported) {
                return@setOnClickListener
            }
            val debounceClick = it.isDebounced()
            if (debounceClick != null) {
                h.a(
                    this@RelativeProtocolActivity,
                    "https://static.example/protocols/child_privacy.html"
                ).a()
            }
        }
        // This is the last of the eight items. A new item needs a matching view id in the layout,
        // since the findViewById result here is used without a null check and a missing id would
        // throw.
        findViewById<KyCommonItemView>(R.id.item_entrust).setOnClickListener {
            val ret = PatchProxy.proxy(arrayOf(it), this, patchRedirect, false, 8059)
            if (ret.isSupported) {
                return@setOnClickListener
            }
            val debounceClick = it.isDebounced()
            if (debounceClick != null) {
                h.a(
                    this@RelativeProtocolActivity,
                    "https://static.example/protocols/entrust.html"
                ).a()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val ret = PatchProxy.proxy(arrayOf(savedInstanceState), this, patchRedirect, false, 8065)
        if (ret.isSupported) {
            return
        }
        // super.onCreate runs before setContentView, and the layout must be set before
        // setupProtocolItems and initViews look up their views by id.
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ky_relative_protocols_activity)

        setupProtocolItems()

        initViews()
    }

    /**
     * Lets the companion run super.onStop(); stopAndDispatchPreDraw is its only caller here.
     */
    fun callSuperOnStop() {
        val ret = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 8067)
        if (ret.isSupported) {
            return
        }
        super.onStop()
    }

    override fun onStop() {
        val ret = PatchProxy.proxy(arrayOf(), this, patchRedirect, false, 8062)
        if (ret.isSupported) {
            return
        }
        // The whole stop is delegated to the companion, and nothing else runs here after it.
        RelativeProtocolActivity.stopAndDispatchPreDraw(this@RelativeProtocolActivity)
    }
}
