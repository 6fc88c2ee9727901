/*
 * A scheduled thread pool that runs the base afterExecute hook and then passes each finished task,
 * any thrown error and logger to AnimationUtils.logAfterExecute.
 */
package app.executor

import app.defaults2.DefaultsHolder
import util.AnimationUtils
import java.util.concurrent.ScheduledThreadPoolExecutor

class LoggingScheduledExecutor(
    corePoolSize: Int,
    val logger: DefaultsHolder,
) : ScheduledThreadPoolExecutor(corePoolSize) {
    public override fun afterExecute(runnable: Runnable?, throwable: Throwable?) {
        super.afterExecute(runnable, throwable)
        AnimationUtils.logAfterExecute(runnable, throwable, logger)
    }
}
