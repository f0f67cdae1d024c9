/*
 * Runs preload tasks one at a time, in priority order. Adding and clearing tasks are serialized on
 * a single-thread executor: an add skips a task whose item is already waiting, then asks the
 * consumer to start. The running flag lets only one consumer run be submitted at a time to a
 * separate single-thread pool. Each run takes the task with the smallest priority value and hands
 * it the scheduler. The task's later call to enqueue, remove or cancel clears the flag and starts
 * the next run, and an empty queue ends the chain until a new task arrives.
 */
package com.bytedance.mivezo.channel.task

import com.bytedance.ultraman.channel.task.PreloadListener
import com.bytedance.ultraman.channel.task.PreloadLogger
import com.bytedance.ultraman.channel.task.PreloadScheduler
import com.bytedance.ultraman.channel.task.PreloadTask
import com.bytedance.ultraman.channel.task.TaskManagerConfig
import com.bytedance.ultraman.utils.lazyValue
import com.ss.android.ugc.aweme.thread.ThreadPoolHelper
import com.ss.android.ugc.aweme.thread.ThreadPoolOptions
import com.ss.android.ugc.aweme.thread.ThreadPoolType
import java.util.Comparator
import java.util.concurrent.ExecutorService
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

class TaskManagerImpl(private val config: TaskManagerConfig) :PreloadListener{

    /**
     * Ordered by TaskComparator, so poll returns the task with the smallest getPriority value.
     */
    private val taskQueue: Lazy<PriorityBlockingQueue<PreloadTask>> = lazyValue(QueueProvider)

    private val executor: Lazy<ExecutorService> = lazyValue(ExecutorServiceProvider)

    private val threadPool: Lazy<ThreadPoolExecutor?> = lazyValue(ThreadPoolExecutorProvider)

    /**
     * True from the moment a consumer run is submitted until the current task reports back or the
     * queue is found empty; scheduleConsumer checks it.
     */
    private val running = AtomicBoolean(false)

    private val consumer: Lazy<Runnable> = lazyValue {
        object : Runnable {

            /**
             * 从队列中取出一个任务并执行，队列为空时结束消费
             */
            override fun run() {
                PreloadLogger.log(TAG,"consumeTask")
                // Null when the queue is empty.
                val task = queueOf(this@TaskManagerImpl).poll()
                PreloadLogger.log(TAG,"consumeTask poll success:" + task)
                queueOf(this@TaskManagerImpl).remove(task)
                // The flag stays set while the task works, so it must later call one of the
                // listener methods, otherwise no further task is consumed.
                task?.apply {
                    setScheduler(listener)
                }?: kotlin.run {
                    // Nothing left to consume: clearing the flag lets the next addTask start a new
                    // run.
                    running.set(false)
                }
            }

        }
    }

    private val listener = object : PreloadScheduler {
        /**
         * 等待消费间隔后继续消费下一个任务
         */
        override fun enqueue(task: PreloadTask) {
            // Blocks the thread that calls enqueue before the next task is picked; with an
            // interval of 500 the next poll waits half a second.
            Thread.sleep(delayMillis)
            // The flag must be cleared before triggering, or the compareAndSet in scheduleConsumer
            // would reject the new run.
            running.set(false)
            triggerSchedule(this@TaskManagerImpl)
        }

        /**
         * 立即继续消费下一个任务
         */
        override fun remove(task: PreloadTask) {
            running.set(false)
            triggerSchedule(this@TaskManagerImpl)
        }

        /**
         * 立即继续消费下一个任务
         */
        override fun cancel(task: PreloadTask) {
           running.set(false)
           triggerSchedule(this@TaskManagerImpl)
        }

    }


    private val delayMillis
        get() = computeDelay()





    /**
     * clearTasks only posts the clear, so the queue is emptied later on the executor thread, after
     * any adds already posted; stop and the flag reset take effect immediately.
     */
    override fun onFinish() {
        clearTasks()
        stop()
        running.set(false)
    }

    fun stop(){
        cancelConsumer()//停止消费
    }

    /**
     * 开始进行任务消费
     */
    override fun onStart() {
        scheduleConsumer()
    }

    fun addTask(task: PreloadTask) {
        post{
            PreloadLogger.log(TAG,"addTask task" + task)
            // Duplicates are found with equals on getItem, against waiting tasks only; an item
            // whose task was already polled can be queued again.
            val existing = getTaskQueue().firstOrNull {
                it.getItem() == task.getItem()
            }
            if (existing != null) {
                return@post
            }
            getTaskQueue().add(task)
            triggerSchedule(this)
        }
    }


    override fun onTasksLoaded(tasks: List<PreloadTask>) {
        // Each addTask posts again, so the tasks are queued in list order, after whatever work is
        // already waiting on the executor.
        post {
            PreloadLogger.log(TAG,"addAllTask tasks" + tasks)
            tasks.forEach {
                addTask(it)
            }
        }
    }

    private fun getTaskQueue(): PriorityBlockingQueue<PreloadTask>{
        return taskQueue.value
    }

    private fun getExecutor(): ExecutorService{
        return executor.value
    }


    private fun getThreadPool(): ThreadPoolExecutor?{
        return threadPool.value
    }


    private fun getConsumer(): Runnable{
        return consumer.value
    }

    fun getConfig() = config


    /**
     * 清空任务队列
     */
    fun clearTasks(){
        post {
            getTaskQueue().clear()
        }
    }

    /**
     * 开始进行任务消费
     */
    private fun scheduleConsumer(){
        // Only the caller that flips the flag from false to true submits the consumer, so
        // overlapping triggers do not start two runs.
        if (!running.compareAndSet(false, true)){
            return
        }
        getThreadPool()?.execute(getConsumer())
    }

    /**
     * 停止任务消费
     */
    private fun cancelConsumer(){
        getThreadPool()?.apply {
            // ThreadPoolExecutor.remove drops the consumer only while it still waits in the pool's
            // queue; a run that is already executing is not interrupted.
            remove(getConsumer())
        }
        running.set(false)
    }

    /**
     * 用于处理消费任务间的时间间隔
     */
    private fun computeDelay():Long{
        return getConfig().consumeIntervalTime
    }

    object ThreadPoolExecutorProvider : () -> ThreadPoolExecutor? {
        override fun invoke(): ThreadPoolExecutor? {
            val executor = createExecutorService()
            // Returns null when ThreadPoolHelper hands back another ExecutorService type; the
            // consumer is then never submitted or removed.
            return if (executor is ThreadPoolExecutor) {
                return executor
            } else null
        }

        @JvmStatic
        fun createExecutorService(): ExecutorService {
            return ThreadPoolHelper.createExecutor(
                ThreadPoolOptions.newBuilder(ThreadPoolType.FIXED)
                    .threadCount(1)
                    .build()
            )
        }
    }

    /**
     * Backs post: with one thread, every add and clear runs in submission order and never
     * concurrently with another.
     */
    object ExecutorServiceProvider : () -> ExecutorService {
        override fun invoke(): ExecutorService {
            return createExecutorService()
        }

        @JvmStatic
        fun createExecutorService(): ExecutorService {
            return ThreadPoolHelper.createExecutor(
                ThreadPoolOptions.newBuilder(ThreadPoolType.FIXED)
                    .threadCount(1)
                    .build()
            )
        }
    }


    class RunnableWrapper(
        private val callback: () -> Unit
    ) : Runnable {

        override fun run() {
            callback.invoke()
        }
    }

    object QueueProvider : () -> PriorityBlockingQueue<PreloadTask> {
        override fun invoke(): PriorityBlockingQueue<PreloadTask> {
            return createQueue()
        }

        /**
         * 按任务优先级升序排序
         */
        private object TaskComparator : Comparator<PreloadTask> {
            override fun compare(a: PreloadTask, b: PreloadTask): Int {
                // Ascending order: with priorities 1 and 3 the result is -2, so the task with
                // priority 1 comes out first.
                return a.getPriority() - b.getPriority()
            }

        }

        /**
         * 10 is only the starting capacity; the queue grows as needed.
         */
        private fun createQueue() = PriorityBlockingQueue<PreloadTask>(10, TaskComparator)
    }



    /**
     * 投递异步任务
     */
    private fun post(callback: () -> Unit) {
        getExecutor().execute(RunnableWrapper(callback))
    }

    /**
     * 触发任务消费逻辑
     */
    private fun triggerSchedule(manager: TaskManagerImpl) {
        manager.scheduleConsumer()
    }

    private fun queueOf(manager: TaskManagerImpl): PriorityBlockingQueue<PreloadTask>{
        return manager.getTaskQueue()
    }

    companion object {
        private const val TAG = "TaskManagerImpl"
    }

}
