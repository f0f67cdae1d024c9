/*
 * Pushes device identifiers to the push client. init schedules one attempt and registers for
 * tracker data updates, and every did/iid update schedules another. Each attempt reads fresh
 * values from the tracker service and skips when deviceId is still unavailable.
 */
package com.bytedance.ultraman.push

import com.bytedance.common.task.TaskDispatcher
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.push.PushClient
import com.bytedance.ultraman.applog.DataListener
import com.bytedance.ultraman.applog.IBdtrackerService
import com.bytedance.mivezo.log.LogUtils

/**
 * 在获取到 deviceId 后以及收到埋点数据回调时，向推送 SDK 上报 deviceId，installId，clientUdid
 */
class PushStartInitTask : DataListener {

    fun init() {
        scheduleConfigPush()
        ServiceManager.getService(IBdtrackerService::class.java).registerDataListener(this)
    }

    private fun scheduleConfigPush() {
        // The attempt is submitted to TaskDispatcher rather than run on the caller's thread.
        TaskDispatcher.submit { tryConfigPush() }
    }

    private fun tryConfigPush() {
        LogUtils.info("PushStartInitTask","tryConfigPush")
        val service = ServiceManager.getService(IBdtrackerService::class.java)
            var deviceId = service.deviceId
            // Without a deviceId nothing is sent; a later onDidIidUpdate triggers a retry.
            if (deviceId.isNullOrEmpty()) {
                return
            }
            val installId = service.installId
            val clientUdid = service.clientUdid
        LogUtils.info("PushStartInitTask","(deviceId:$deviceId, installId:$installId, clientUdid:$clientUdid)")
        PushClient.getInstance().updateDeviceInfo(deviceId,installId,clientUdid)

    }

    override fun onDidIidUpdate(did: String?, iid: String?) {
        LogUtils.info("PushStartInitTask","onReceive")
        // The callback arguments are ignored; tryConfigPush rereads all three identifiers from the
        // service.
        scheduleConfigPush()
    }
}
