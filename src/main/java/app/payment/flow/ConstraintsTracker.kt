/*
 * Starts constraint tracking for one spec on the given dispatcher and returns a Job that owns the
 * launched coroutine.
 */
package app.payment.flow

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import logging.LogTags

import model.JobSpec

object ConstraintsTracker {

    val TAG: String = LogTags.tagWithPrefix("WorkConstraintsTracker")

    fun trackConstraints(tracker: DefaultSettings
        , spec: JobSpec
        , dispatcher: CoroutineDispatcher
        , listener: ConstraintsListener
    ): Job {
        // The scope is built on this job, so cancelling the returned job also cancels the tracking
        // coroutine.
        val job = Job()

        CoroutineScope(
            dispatcher + job
        ).launch(
            block = ConstraintTrackerJob(tracker, spec, listener)
        )
        return job
    }
}
