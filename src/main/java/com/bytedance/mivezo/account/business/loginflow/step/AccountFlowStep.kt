/*
 * Abstract base for account flow steps, built from the owning fragment.
 */
package com.bytedance.mivezo.account.business.loginflow.step

import com.bytedance.mivezo.account.business.common.BaseAccountFlowFragment

abstract class AccountFlowStep(private val fragment: BaseAccountFlowFragment) {
}
