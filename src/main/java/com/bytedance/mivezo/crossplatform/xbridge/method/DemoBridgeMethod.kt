/*
 * Defines an xbridge method named "xx" that logs each call and hands it unchanged to a b_2 network
 * handler.
 */
package com.bytedance.mivezo.crossplatform.xbridge.method

import android.util.Log
import com.bytedance.ies.xbridge.TypeAdapter2
import com.bytedance.ies.xbridge.g
import com.bytedance.ies.xbridge.network.b.b_2
import com.bytedance.ies.xbridge.o

class DemoBridgeMethod : com.bytedance.ies.xbridge.b.a_2() {
    private val bridgeName: String = "xx"
    private val networkHandler: b_2 =
        b_2()

    override fun d(): String = bridgeName

    /**
     * Produces no result itself; params, callback and type go straight to networkHandler.a.
     */
    override fun a(params: o, callback: TypeAdapter2.Callback, type: g) {
        Log.d("bullet_demo", "xbridge: calling ${d()}, $params, $callback")
        networkHandler.a(params, callback, type)
    }

    companion object
}
