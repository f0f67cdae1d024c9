/*
 * Passes SlidebackFactory to com.bytedance.android.gaia.a_2.b.a. On each call, the factory wraps
 * the given AppCompatActivity in a new d_2.
 */
package com.ss.android.init.tasks

import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.android.gaia.activity.slideback.d_2
import com.bytedance.lego.init.c.b_2

class InitGaiaSlidebackTask : b_2() {

    @SuppressLint("PrivateApi")
    override fun run() {
        com.bytedance.android.gaia.a_2.b.a(SlidebackFactory)
    }

    private object SlidebackFactory : Function1<AppCompatActivity?, d_2> {
        override fun invoke(activity: AppCompatActivity?): d_2 {
            return createSlidebackHelper(activity)
        }

        /**
         * activity!! throws NullPointerException on a null activity, even though the parameter
         * type accepts null.
         */
        private fun createSlidebackHelper(activity: AppCompatActivity?): d_2 = d_2(activity!!)
    }
}
