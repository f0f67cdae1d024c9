/*
 * Supplies empty bodies for each of the four overridden callbacks, so subclasses override only
 * those they need.
 */
package com.bytedance.ultraman.utils

import b.a.b.b_2
import b.a.s

/**
 * Observer base for responsive data.
 * */
abstract class BaseObserver<T: Any> : s<T> {

    override fun F_() {


    }

    override fun a_(fragment: T) {

    }

    override fun a(e: Throwable) {

    }

    override fun a(d: b_2) {

    }
}
