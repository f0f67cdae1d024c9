/*
 * Single-method callback carrying one Boolean; BaseFragmentHost uses it to forward host visibility
 * changes.
 */
package com.bytedance.mivezo.uikits.base.fragment

interface BooleanCallback {
    fun onResult(value: Boolean)
}
