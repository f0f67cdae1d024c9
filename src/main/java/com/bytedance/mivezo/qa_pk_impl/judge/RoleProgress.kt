/*
 * Stores one role's answers, a LiveData copy of them, and a count of submit calls.
 */
package com.bytedance.mivezo.qa_pk_impl.judge

import androidx.lifecycle.MutableLiveData

class RoleProgress() {
    val answers = mutableListOf<PKRoleAnswer>()

    val answersLiveData = MutableLiveData<List<PKRoleAnswer>>()

    var answeredCount = 0
}
