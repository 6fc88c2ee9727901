/*
 * Performs one of three jobs, picked by kind, each on the five untyped fields cast to the types
 * that job needs. With kind 0, an analytics context's result is recomputed and rendered, but only
 * if its current target is still the object passed in. With kind 1, an audio track is torn down, a
 * callback is notified on a handler thread, and a shared executor's reference count drops. Any
 * other kind turns a consent-state transition into a file task, runs it on the calling thread, and
 * then switches the manager to the new orchestrator.
 */
package app.task

import adapter.TypedAdapter
import android.media.AudioTrack
import android.os.Handler
import app.audio.AudioSession
import app.audio.SharedExecutor
import app.consent.ConsentState
import app.defaults2.AudienceType
import app.dispatch.DispatchTask
import app.dispatch.ItemResolver
import app.files.ConsentManager
import app.files.FileCleanupTask
import app.files.FileMoveTask
import app.files.MigrationConfig
import app.files.NoOpTask
import app.http.HttpUtils
import app.logging.MessageBuilder
import app.registry.ServiceRegistry
import app.render.GeneratedSerializerFactory
import app.render.RenderOptions
import app.storage.FileProvider
import app.support2.toAudienceList
import app.sync.Releasable
import app.tuples.ConsentPair

/**
 * Fields are fixed at construction; passing a value whose type does not match the cast for the
 * chosen kind throws ClassCastException inside run().
 */
class ActionRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    // `kind` selects which task run() performs; the other fields hold that task's arguments.
    @JvmField val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val context = first as AnalyticsContext
                // The identity check drops stale work: if the context has moved to another target
                // since this runnable was made, nothing is resolved, bound or refreshed.
                if (context.currentTarget() === third) {
                    // The result must be stored before the bind call below reads it back from the
                    // context, and refresh comes last so it sees the bound result.
                    context.result = (second as ItemResolver).resolve(third as GeneratedSerializerFactory)
                    (((fourth as ServiceRegistry).resolve(ServiceRegistry.THEME_KEY) as Renderer).bind(context.result, fifth as RenderOptions))
                    context.refresh()
                }

            }

            1 -> {
                val track = first as AudioTrack
                // A null callback skips the posted notification but not the rest of the cleanup.
                val innerCallback = second as TypedAdapter<AudioSession>?
                val quitMessage = third as Handler
                val token = fourth as AudioSession
                val callback = fifth as Releasable
                // The finally block runs the notification, close and count decrement even if flush
                // or release throws; that exception still propagates afterwards.
                try {
                    track.flush()
                    track.release()
                } finally {
                    // The post is skipped when the handler's looper thread has already died.
                    if (innerCallback != null && quitMessage.looper.thread.isAlive) {
                        quitMessage.post(DispatchTask(innerCallback, 22, token))
                    }
                    callback.close()
                    // The shared executor is shut down when its last user is released.
                    synchronized(SharedExecutor.LOCK) {
                        // For example, a count of 2 becomes 1 and the executor keeps running; a
                        // count of 1 becomes 0, so it is shut down and the field is set to null.
                        SharedExecutor.refCount = SharedExecutor.refCount - 1
                        if (SharedExecutor.refCount == 0) {
                            SharedExecutor.executor.shutdown()
                            SharedExecutor.executor = null
                        }
                    }
                }

            }

            else -> {
                val manager = first as ConsentManager
                val oldOrchestrator = third as FileProvider
                val newOrchestrator = fifth as FileProvider
                val previousState = second as ConsentState?
                val currentState = fourth as ConsentState
                val config = manager.config as MigrationConfig

                val statePair = ConsentPair(previousState, currentState)
                // True on the first known state (previousState null) or on a move from PENDING to
                // NOT_GRANTED.
                val pendingLoss = statePair == ConsentPair(null, ConsentState.PENDING) ||
                        statePair == ConsentPair(null, ConsentState.GRANTED) ||
                        statePair == ConsentPair(null, ConsentState.NOT_GRANTED) ||
                        statePair == ConsentPair(ConsentState.PENDING, ConsentState.NOT_GRANTED)

                val runnable: Runnable = if (pendingLoss) {
                    // Clean up the previous orchestrator's directory.
                    FileCleanupTask(oldOrchestrator.directory, config.relocator, config.logger)
                } else if (statePair == ConsentPair(ConsentState.GRANTED, ConsentState.PENDING) ||
                    statePair == ConsentPair(ConsentState.NOT_GRANTED, ConsentState.PENDING)
                ) {
                    // Clean up the new orchestrator's directory.
                    FileCleanupTask(newOrchestrator.directory, config.relocator, config.logger)
                } else if (statePair == ConsentPair(ConsentState.PENDING, ConsentState.GRANTED)) {
                    // Move files from the previous directory into the new one.
                    FileMoveTask(oldOrchestrator.directory, newOrchestrator.directory, config.relocator, config.logger)
                } else if (statePair == ConsentPair(ConsentState.PENDING, ConsentState.PENDING) ||
                    statePair == ConsentPair(ConsentState.GRANTED, ConsentState.GRANTED) ||
                    statePair == ConsentPair(ConsentState.GRANTED, ConsentState.NOT_GRANTED) ||
                    statePair == ConsentPair(ConsentState.NOT_GRANTED, ConsentState.NOT_GRANTED) ||
                    statePair == ConsentPair(ConsentState.NOT_GRANTED, ConsentState.GRANTED)
                ) {
                    // These transitions need no file work.
                    NoOpTask()
                } else {
                    // Unexpected transition: report it and do nothing.
                    val vendors = toAudienceList(AudienceType.MAINTAINER, AudienceType.TELEMETRY)
                    // Only pairs that none of the checks above match reach here.
                    val message = MessageBuilder(previousState, 1, currentState)
                    HttpUtils.log(config.logger, 4, vendors, message, null, 56)
                    NoOpTask()
                }

                // Switch to the new orchestrator only after the task has run
                runnable.run()
                // If the chosen task throws, this assignment is skipped and the manager keeps the
                // old orchestrator.
                manager.orchestrator = newOrchestrator
            }
        }
    }
}
