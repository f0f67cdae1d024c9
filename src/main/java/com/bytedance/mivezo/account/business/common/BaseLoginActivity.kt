/*
 * The login caller hears through AccountProxyService in two places. One is the result observer,
 * which runs when ActionResultModel posts a bundle. The other is onBackPressed, which reports
 * RESULT_CANCELED when no page consumes the press and the back stack is empty. Pages move forward
 * through jumpToStep, which maps the step code in a bundle to a page and pushes that page.
 */
package com.bytedance.mivezo.account.business.common

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bytedance.mivezo.account.api.AccountProxyService
import com.bytedance.ultraman.account.R
import com.bytedance.ultraman.account.business.smslogin.LoginSelectFragment
import com.bytedance.ultraman.account.business.smslogin.PhoneSmsLoginInputPhoneFragment
import com.bytedance.ultraman.account.business.smslogin.PhoneSmsLoginInputSmsFragment
import com.bytedance.ultraman.uikits.base.KyBaseActivity

/**
 * Hosts the login flow: the selection page first, then one page per step. When the flow posts a
 * result the login caller is told (result code 1 for a login) and the activity closes.
 */
class BaseLoginActivity : KyBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_login)
        // The model is scoped to this activity, so any page that gets ActionResultModel from this
        // activity and posts to resultData ends the flow here.
        ViewModelProvider(this).get(ActionResultModel::class.java).resultData.observe(this, Observer { result ->
            AccountProxyService.loginService().returnResult(REQUEST_CODE_LOGIN, RESULT_CODE_LOGGED_IN, result)
            setResult(Activity.RESULT_OK)
            finish()
        })
        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the current page and its back stack.
        if (savedInstanceState == null) {
            val args = intent?.extras ?: Bundle()
            // A caller that names no main login type gets the phone SMS method's key.
            if (args.getString(KEY_MAIN_LOGIN_TYPE) == null) {
                args.putString(KEY_MAIN_LOGIN_TYPE, LoginMethod.PHONE_SMS.key)
            }
            val fragment = LoginSelectFragment().apply { arguments = args }
            supportFragmentManager.beginTransaction()
                .replace(R.id.account_login_container, fragment)
                .commit()
        }
    }

    /**
     * Opens the page of the step named by "next_page_need_to_jump"; back returns to the page
     * before it.
     */
    fun jumpToStep(args: Bundle) {
        // A missing key gives NONE, and any step without a page here returns without changing the
        // screen.
        val fragment = when (LoginStep.fromCode(args.getInt(KEY_NEXT_PAGE, LoginStep.NONE.code))) {
            LoginStep.PHONE_SMS_LOGIN -> PhoneSmsLoginInputPhoneFragment()
            LoginStep.PHONE_SMS_INPUT_SMS -> PhoneSmsLoginInputSmsFragment()
            else -> return
        }
        // The bundle is copied so the new page does not share the caller's instance.
        fragment.arguments = Bundle(args)
        // commitAllowingStateLoss lets a jump requested after state was saved still run, though
        // that transaction may be lost on recreation.
        supportFragmentManager.beginTransaction()
            .replace(R.id.account_login_container, fragment)
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        val current = supportFragmentManager.findFragmentById(R.id.account_login_container) as? BaseAccountFlowFragment
        // The current page gets the first chance, and returning true keeps the user on it.
        if (current?.handleBackPressed() == true) {
            return
        }
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            return
        }
        // This is reached only with an empty back stack, so the caller learns that the flow was
        // cancelled before the activity closes.
        AccountProxyService.loginService().returnResult(REQUEST_CODE_LOGIN, Activity.RESULT_CANCELED, null)
        super.onBackPressed()
    }

    companion object {
        private const val REQUEST_CODE_LOGIN = 1
        private const val RESULT_CODE_LOGGED_IN = 1
        private const val KEY_MAIN_LOGIN_TYPE = "account_select_login_type_main"
        private const val KEY_NEXT_PAGE = "next_page_need_to_jump"
    }
}
