package com.bytedance.mivezo.account.business.common

import android.os.Bundle
import android.view.View
import com.bytedance.ultraman.uikits.base.fragment.KyBaseFragment

/**
 * A page of the login flow hosted by BaseLoginActivity. The page's step comes from its login type
 * name (the step code as text); moving on hands a bundle naming the next step to the activity.
 */
abstract class BaseAccountFlowFragment : KyBaseFragment() {

    val loginStep: LoginStep
        get() = currentStep()

    open fun getPageName(): String = ""

    open fun getLoginTypeName(): String = getPageName()

    open fun isSwipeBackEnabled(): Boolean = true

    /**
     * True when back leaves the page without any handling of its own.
     */
    open fun canGoBack(): Boolean = true

    /**
     * True when the page consumed the back press.
     */
    open fun handleBackPressed(): Boolean = false

    open fun initData(savedInstanceState: Bundle?) {
    }

    open fun initView(view: View) {
    }

    fun currentStep(): LoginStep = LoginStep.fromCode(getLoginTypeName().toIntOrNull() ?: LoginStep.NONE.code)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData(savedInstanceState)
        initView(view)
    }

    /**
     * Opens the step named by "next_page_need_to_jump" in args.
     */
    fun jumpForward(args: Bundle) {
        (activity as? BaseLoginActivity)?.jumpToStep(args)
    }

    fun jumpToNextPage(args: Bundle) {
        jumpForward(args)
    }
}
