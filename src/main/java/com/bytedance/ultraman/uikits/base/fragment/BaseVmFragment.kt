/*
 * Lets a fragment own one view model, created on first read of viewModel through the subclass's
 * createViewModel and bound to the fragment lifecycle at that moment; onCreateView passes the
 * fragment arguments to restoreState before the base class inflates the layout.
 */
package com.bytedance.ultraman.uikits.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.ultraman.uikits.base.KyBaseViewModel
import com.bytedance.ultraman.utils.lazyValue

abstract class BaseVmFragment<VM: KyBaseViewModel> : KyBaseFragment() {

    val viewModel: VM
        get() = viewModelLazy.value

    private class ViewModelInitializer<VM: KyBaseViewModel>(private val fragment: BaseVmFragment<VM>): (()-> VM) {

        override fun invoke(): VM {
            return initViewModel()
        }

        fun initViewModel(): VM {
            val viewModel = fragment.createViewModel().also {
                it.bindLifecycle(fragment.lifecycle)
            }
            return viewModel
        }

    }

    private val viewModelLazy: Lazy<VM> = lazyValue(ViewModelInitializer(this))

    abstract fun createViewModel(): VM

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This read creates the view model if nothing touched it earlier, so createViewModel must
        // already work at this point.
        viewModel.restoreState(arguments)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
