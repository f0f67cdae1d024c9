/*
 * Hosts one fragment whose class is named at run time in the launching Intent. Launcher.start
 * writes that name into the extras under fragment_class_name and starts the activity. onCreate
 * sets the layout, and showInitialFragment then resolves the fragment, gives it the intent extras
 * as arguments and commits it into ky_container. When no fragment can be found or created, the
 * activity finishes instead. The status bar is styled with dark font through ImmersionBar, which
 * onDestroy releases, and each method first consults PatchProxy and returns its result when it
 * reports the call as supported.
 */
package com.bytedance.ultraman.uikits.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.bytedance.hotfix.PatchProxy
import com.gyf.barlibrary.ImmersionBar
import com.bytedance.hotfix.base.ChangeQuickRedirect

open class KyCommonActivity : KyBaseActivity() {

    private val layoutId = R.layout.ky_activity_common

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11739).isSupported) {
            return
        }
        super.onDestroy()
        // Releases this activity's ImmersionBar state after the base class has torn down.
        ImmersionBar.with(this).destroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 11735).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        setContentView(layoutId)

        // ADJUST_NOTHING keeps the window from resizing or panning when the soft keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // With no fragment_class_name in the extras, showInitialFragment returns false and finish
        // closes the activity rather than leaving the container empty.
        if (!showInitialFragment()) {
            finish()
        }
    }

    override fun setStatusBarColor() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11737).isSupported) {
            return
        }
        ImmersionBar.with(/* activity = */ this)
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * Open for subclasses; the default reads fragment_class_name from the intent extras and gives
     * null when it is absent.
     */
    open fun getFragmentClassName(): String? {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11741)
        return if (result.isSupported) {
            result.result as String?
        } else intent?.extras?.getString("fragment_class_name", null)
    }

    private fun showInitialFragment(): Boolean {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11740)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Arguments become the full intent extras, so the fragment also sees fragment_class_name;
        // the chain yields true only after a commit.
        return findOrCreateFragment()?.apply {
            arguments = getIntentExtras()
            userVisibleHint = true
        }?.let { fragment ->
            commitFragment(fragment)
            true
        } ?: false
    }

    private fun commitFragment(fragment: Fragment) {
        if (PatchProxy.proxy(arrayOf(fragment), this, changeQuickRedirect, false, 11733).isSupported) {
            return
        }
        // replace clears ky_container and tags the fragment with its simple class name, the tag
        // findOrCreateFragment searches for; commitAllowingStateLoss lets the commit run after
        // state was saved, though that change may then be lost on restore.
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.ky_container,
                fragment,
                fragment::class.java.simpleName
            )
            .commitAllowingStateLoss()
    }

    private fun getIntentExtras(): Bundle {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11742)
        if (result.isSupported) {
            return result.result as Bundle
        }
        val intent = intent
        // Returns an empty Bundle instead of null so the fragment always gets non-null arguments.
        if (intent?.extras == null) return Bundle()
        return intent.extras as Bundle
    }

    // Reuses a fragment already in the manager, else creates the one named in the intent.
    private fun findOrCreateFragment(): Fragment? {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11736)
        if (result.isSupported) {
            return result.result as Fragment?
        }
        val manager = supportFragmentManager

        // A null name returns null before any lookup.
        val fragmentClass =
            getFragmentClassName()?.let { Class.forName(it) } ?: return null

        // Order: a fragment tagged with the class's simple name, else the manager's first fragment
        // of any class, else a new instance by reflection, which needs a public no-argument
        // constructor.
        return manager.findFragmentByTag(fragmentClass.simpleName)
            ?: manager.fragments.getOrNull(0)
            ?: fragmentClass.newInstance() as Fragment
    }

    companion object Launcher {

        @JvmStatic
        private var changeQuickRedirect: ChangeQuickRedirect? = null
            get() = field

        /**
         * A null extras is replaced by a new Bundle, and the Bundle passed in gets
         * fragment_class_name written into it. A null context starts nothing, and any exception
         * from startActivity is caught and dropped.
         */
        fun start(
                context: Context?,
                fragmentClassName: String,
                extras: Bundle? = Bundle()
        ) {
            if (PatchProxy.proxy(arrayOf(context, fragmentClassName, extras), this, changeQuickRedirect, false, 11731).isSupported) {
                return
            }
            try {
                context?.startActivity(
                    Intent(
                        context,
                        KyCommonActivity::class.java
                    ).apply {
                        (extras ?: Bundle()).also {
                            it.putString("fragment_class_name", fragmentClassName)
                        }.let {
                            putExtras(it)
                        }
                    }
                )
            } catch (e: Exception) {
            }
        }
    }
}
