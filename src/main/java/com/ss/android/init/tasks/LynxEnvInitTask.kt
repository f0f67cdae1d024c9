/*
 * Instead of setting up the Lynx environment at once, this task registers LynxEnvInitializer with
 * LynxEnvLazyInitializer. Its init only asks BulletServiceProxy to make sure the ILynxKitApi
 * service is initialized, and it runs whenever LynxEnvLazyInitializer calls it.
 */
package com.ss.android.init.tasks

import com.bytedance.ies.bullet.kit.lynx.ILynxKitApi
import com.bytedance.lego.init.c.b_2
import com.bytedance.ultraman.crossplatform.api.BulletServiceProxy
import com.bytedance.mivezo.log.LogUtils
import com.zenlafen.tasm.LynxEnvLazyInitializer

class LynxEnvInitTask : b_2() {

    override fun run() {
        LogUtils.debug("taskInit","LynxEnvInitTask start")
        LynxEnvLazyInitializer.setLazyInitializer(LynxEnvInitializer)
        LogUtils.debug("taskInit","LynxEnvInitTask end")
    }

    private object LynxEnvInitializer : LynxEnvLazyInitializer.Initializer {

        override fun init() {
            BulletServiceProxy.ensureInitialized(ILynxKitApi::class.java)
        }
    }
}
