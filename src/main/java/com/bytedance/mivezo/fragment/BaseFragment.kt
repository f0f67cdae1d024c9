/*
 * Base fragment that passes permission request results on to the PermissionsManager singleton and
 * clears viewCache when its view is destroyed.
 */
package com.bytedance.mivezo.fragment

import androidx.fragment.app.Fragment
import com.ss.android.common.app.permission.PermissionsManager
import java.util.HashMap

abstract class BaseFragment : Fragment() {

    private var viewCache: HashMap<*, *>? = null

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // If the fragment is no longer attached, activity is null and the result is not forwarded.
        activity?.let {
            PermissionsManager.getInstance().onRequestPermissionsResult(it, permissions, grantResults)
        }
    }

    /**
     * Open, so subclasses can clear their own caches; it runs after super.onDestroyView.
     */
    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
