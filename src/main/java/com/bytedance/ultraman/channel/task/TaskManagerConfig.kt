package com.bytedance.ultraman.channel.task

/**
 * @param addStrategy 任务的增加策略
 * @param consumeIntervalTime 消费任务的间隔时间，默认为1000ms
 * @param taskQueueMaxSize 任务队列最大限制(队列任务数量上限)
 * @param consumeStrategy 默认为0
 */
data class TaskManagerConfig(
    val addStrategy: Int = 1,
    val consumeIntervalTime: Long = 1000,
    val taskQueueMaxSize: Int = -1,
    val consumeStrategy: Int = 0
)
