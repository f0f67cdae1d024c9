/*
 * Serves as the base for helpers attached to a profile fragment. bindFragment stores the fragment,
 * the view model from TeenProfileMineViewModel.from and the fragment's context, then registers the
 * helper as a lifecycle observer and runs the two setup hooks. Subclasses override those hooks and
 * the resume and destroy callbacks, and observeNonNull ties observers to the bound fragment.
 */
package com.bytedance.ultraman.m_profile.mine.viewhelper

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.ultraman.m_profile.mine.TeenProfileMineViewModel
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment

abstract class TeenProfileMineViewBaseHelper : LifecycleObserver {

    /**
     * fragment, context and viewModel all stay null until bindFragment runs, and only bindFragment
     * can assign them.
     */
    var fragment: KyBaseFragment? = null
        private set

    var context: Context? = null
        private set

    var viewModel: TeenProfileMineViewModel? = null
        private set

    fun bindFragment(fragment: KyBaseFragment) {
        this.fragment = fragment
        this.viewModel = TeenProfileMineViewModel.from(fragment)
        this.context = fragment.context
        // Once this is registered, the annotated onResume and onDestroy follow the fragment's
        // lifecycle.
        fragment.lifecycle.addObserver(this)
        // initView always runs before initViewModel, and initViewModel is skipped when from
        // gives null.
        fragment.initView()
        viewModel?.let { viewModel ->
            viewModel.initViewModel()
        }
    }

    /**
     * The hooks are extensions, so overrides can call fragment or view model members directly on
     * this.
     */
    open fun KyBaseFragment.initView() {

    }

    open fun TeenProfileMineViewModel.initViewModel() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume() {

    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {

    }

    // Observes the live data with the bound fragment as owner and skips null values.
    fun <T> observeNonNull(liveData: MutableLiveData<T>, block: (T) -> Unit) {
        // Before bindFragment there is no owner, so nothing is observed and block never runs.
        fragment?.let {
            liveData.observe(it, Observer { value ->
                if (value != null){
                    block(value)
                }
            })
        }
    }

    companion object
}
