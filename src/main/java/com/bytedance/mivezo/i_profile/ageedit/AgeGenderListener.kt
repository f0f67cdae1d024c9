/*
 * Hooks an age and gender editor calls on submit and on dismiss.
 */
package com.bytedance.mivezo.i_profile.ageedit

public interface AgeGenderListener {
    public fun onSubmit(age: String, gender: Int, callback: (age: String, gender: Int) -> Unit): Boolean
    public fun onDismiss()
}
