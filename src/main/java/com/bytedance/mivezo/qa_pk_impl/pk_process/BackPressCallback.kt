/*
 * Sends every system back press to the director's reset; it is created enabled and never disables
 * itself.
 */
package com.bytedance.mivezo.qa_pk_impl.pk_process

import androidx.activity.OnBackPressedCallback

import com.bytedance.ultraman.qa_pk_impl.judge.SimplePKDirector

class BackPressCallback(private val director: SimplePKDirector) :
    OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        director.reset()
    }
}
