/*
 * Changes fields of the current user held by AccountProxyService's user service and writes the
 * changed user back with updateCurUser. Each method first fetches the current user; setGender and
 * refreshCurUser return with no effect when there is none. One instance is shared through Holder,
 * which is created on first access.
 */
package com.bytedance.mivezo.i_profile

import com.bytedance.mivezo.account.api.AccountProxyService

/**
 * Edits the current user's profile; one shared instance via [getInstance].
 * */
class ProfileEditor {
    private var genderChanged = false

    fun setGender(gender: Int) {
        val curUser = AccountProxyService.userService().getCurUser() ?: return
        // Same gender: nothing is written and genderChanged is left as it was.
        if (curUser.gender != gender) {
            curUser.gender = gender
            genderChanged = true
            AccountProxyService.userService().updateCurUser(curUser)
        }
    }

    fun onDateSelected(date: String) {
        val curUser = AccountProxyService.userService().getCurUser()
    }

    fun onAgeSelected(age: String) {
        val curUser = AccountProxyService.userService().getCurUser()
    }

    fun refreshCurUser(force: Boolean) {
        val curUser = AccountProxyService.userService().getCurUser() ?: return
        AccountProxyService.userService().updateCurUser(curUser)
    }

    companion object Factory {
        fun getInstance() : ProfileEditor = Holder.getInstance()
    }

    private object Holder {
        private val instance = ProfileEditor()

        fun getInstance() = instance
    }

}
