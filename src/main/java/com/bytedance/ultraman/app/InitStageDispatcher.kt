package com.bytedance.ultraman.app

import com.bytedance.lego.init.InitScheduler
import com.bytedance.lego.init.model.LegoInitStage

/**
 * Hands each start stage that the Application and the activities reach to the init scheduler,
 * which then runs the startup tasks of that stage.
 */
object InitStageDispatcher {
    fun onStage(stage: LegoInitStage) {
        InitScheduler.onStage(stage)
    }
}
