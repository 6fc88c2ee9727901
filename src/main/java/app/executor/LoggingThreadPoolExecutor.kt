/*
 * A thread pool executor built from the usual pool settings and a work queue. After each task it
 * runs the base afterExecute hook and then AnimationUtils.logAfterExecute with the task, any
 * thrown error and the stored logger.
 */
package app.executor

import app.defaults2.DefaultsHolder
import util.AnimationUtils
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class LoggingThreadPoolExecutor(
    corePoolSize: Int,
    maximumPoolSize: Int,
    keepAliveTime: Long,
    unit: TimeUnit,
    workQueue: BlockingQueue<Runnable>,
    val logger: DefaultsHolder,
) : ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue) {
    public override fun afterExecute(runnable: Runnable?, throwable: Throwable?) {
        super.afterExecute(runnable, throwable)
        AnimationUtils.logAfterExecute(runnable, throwable, logger)
    }
}
