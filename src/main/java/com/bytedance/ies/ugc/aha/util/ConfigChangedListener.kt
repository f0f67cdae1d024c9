/*
 * Keeps the latest Configuration in a LiveData that lives inside a ViewModel scoped to a
 * FragmentActivity, so everything posting to and observing the same activity shares one instance.
 */
package com.bytedance.ies.ugc.aha.util

import android.content.res.Configuration
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.ss.android.ugc.aweme.arch.widgets.base.NextLiveData

/**
 * The class for monitor Config changed.
 */
class ConfigChangedListener : ViewModel() {
    private var configLiveData = NextLiveData<Configuration>()

    companion object {
        fun getConfigChanges(context: FragmentActivity): NextLiveData<Configuration> {
            // ViewModelProviders returns the same ViewModel for the same activity until it finally
            // finishes, so repeated calls return the same LiveData, and it survives rotation.
            return ViewModelProviders.of(context)
                    .get(ConfigChangedListener::class.java).configLiveData
        }

        @JvmStatic
        fun postConfigChange(context: FragmentActivity, config: Configuration) {
            // Assigns through the shared LiveData, so observers obtained from getConfigChanges for
            // this activity receive config.
            getConfigChanges(context).value = config
        }
    }
}
