/*
 * A single Runnable that carries a target object, an integer selector and one argument, and on run
 * performs one small action chosen by the selector. Both objects are typed as Any? and are cast
 * inside each branch to the types that branch expects, so the creator must pair the selector with
 * matching objects. The actions include starting view tracking for fragments and activities,
 * building and syncing an NTP-backed clock, finishing a scheduled job, forwarding video frame
 * errors and sizes to listeners, applying a player's playback info update, delivering a queued
 * player message, and adding or removing observers from registries. Apart from the three
 * constructor fields there is no shared state, and a task does the same work each time it runs.
 */
package app.dispatch

import activities.ActivityTracker
import activities.MonitorType

import adapter.TypedAdapter

import analytics.EventTask
import analytics.Processor

import audio.AudioEventDispatcher
import audio.AudioRenderer
import audio.AudioTrackConfig
import audio.DispatchRunnable

import base.SourceEvent
import base.TaskRunnable

import clock.ClockManager
import clock.SyncErrorMessage

import core.ArrayUtils
import core.DefaultHost
import core.Host
import core.StateObserver

import drm.SessionReference

import events.Listener

import executors.SequentialExecutor

import fonts.FontRequestCallback

import fragments.FrameworkFragmentTracker
import fragments.SupportFragmentTracker

import app.defaults2.AudienceType

import logsupport.HttpUtils

import media.Timeline

import mediautil.BitmapUtil
import mediautil.Dimensions
import mediautil.Platform

import ntp.ClockTimeProvider
import ntp.NtpServer
import ntp.SyncListener

import outputs.OutputObserver
import outputs.RunnableHolder
import outputs.StateHolder
import outputs.SurfaceRegistry

import pipeline.Module
import pipeline.ProcessingNode
import pipeline.SessionController
import pipeline.SurfaceRenderer

import player.InfoUpdate
import player.PlayerImpl
import player.PlayerListener
import player.PlaylistTimeline
import player.QueuedMessage
import player.SourceHolder

import sinks.FrameSink
import sinks.ListenerEntry

import sntp.DatagramFactory
import sntp.DnsResolver
import sntp.ResponseCache
import sntp.SntpClient
import sntp.SntpService

import state.StateValue

import support.CollectionSizes
import app.support2.CollectionUtilsKt
import support.EmptyAttributes

import syncconfig.SyncDefaults

import timekeeping.LocalClock
import app.storage.SharedPreferencesStore
import timekeeping.SyncedClock

import video.ExternalInput
import video.FrameSignal
import video.GraphHost
import video.LatchTask
import video.SingleInputGraph
import video.TextureManager
import video.TextureOutput

import viewevents.ViewMonitor

import viewtracking.TrackingErrorMessage

import android.app.Activity
import android.app.job.JobParameters
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.Surface

import androidx.concurrent.futures.j_2
import androidx.fragment.app.Fragment
import androidx.media3.common.C
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.common.b_2
import androidx.media3.common.util.GlUtil.GlException
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.ui.PlayerView

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.launchdarkly.sdk.android.P_2

import java.util.Arrays
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs one of several small tasks, picked by [taskType], on [executor] with [params].
 */
class DispatchTask(
    @JvmField val executor: Any?,
    @JvmField val taskType: Int,
    @JvmField val params: Any?
) : Runnable {
    /**
     * The selector picks exactly one branch, and any value outside 0 to 28 falls to the final else
     * branch. If a branch's casts do not match the stored objects, a ClassCastException is thrown
     * before that branch has any effect.
     */
    override fun run() {
        when (taskType) {
            0 -> {
                val call = executor as EventSource
                // The listener is read from the reference when the task runs, so the latest value
                // stored before then receives the event, not the one present when the task was
                // built.
                val keyRef = params as AtomicReference<Listener>
                keyRef.get().onEvent(SourceEvent(call))
            }

            1 -> {
                val connection = executor as ClockManager
                val contextUri = params as Context
                // Device-protected storage can be read before the user unlocks the device; when
                // this call gives null, the plain context is used instead.
                val context1 = contextUri.createDeviceProtectedStorageContext()
                val context = context1 ?: contextUri
                val serverList = CollectionUtilsKt.listOf(
                    arrayOf(NtpServer.NTP_0, NtpServer.NTP_1, NtpServer.NTP_2, NtpServer.NTP_3)
                ) as Iterable<NtpServer>
                // The list holds one host name per NTP server, in the same order as the server
                // array.
                val hostNames = ArrayList<String>(CollectionSizes.collectionSizeOrDefault(serverList, 10))
                for (server in serverList) {
                    hostNames.add(server.host)
                }
                // Thirty minutes is 1,800,000 ms and five minutes is 300,000 ms; both are passed
                // to the SntpService constructor below, the timeout ahead of the interval.
                val syncInterval = TimeUnit.MINUTES.toMillis(30L)
                val syncTimeout = TimeUnit.MINUTES.toMillis(5L)
                val newClient = connection.internalLogger
                val kronosConfig = SyncListener(newClient)
                val requestTimeout = SyncDefaults.REQUEST_TIMEOUT_MS
                val maxResponseTime = SyncDefaults.MAX_RESPONSE_TIME_MS
                val clock = LocalClock()
                val kronos: SharedPreferences =
                    context.getSharedPreferences("com.lyft.kronos.shared_preferences", Context.MODE_PRIVATE)
                val preferences = SharedPreferencesStore(kronos)
                // The clock has just been built as a LocalClock, so this rejects only the case
                // where the local clock is itself a SyncedClock.
                if ((clock as Any) is SyncedClock) {
                    throw IllegalArgumentException("Local clock should implement Clock instead of KronosClock")
                }
                // The client resolves hosts and sends datagrams; the service adds a response cache
                // stored in the shared preferences opened above, so past results live in that
                // preferences file.
                val builtWith = SntpClient(clock, DnsResolver(), DatagramFactory())
                val buildWith = SntpService(
                    builtWith,
                    clock,
                    ResponseCache(preferences, clock),
                    kronosConfig,
                    hostNames,
                    requestTimeout,
                    syncTimeout,
                    syncInterval,
                    maxResponseTime
                )
                val ndkClock = SyncedClock(buildWith, clock)
                // If the sync throws IllegalStateException, the error is only logged, and the
                // clock is installed below anyway.
                try {
                    (ndkClock.backingClock as SntpService).sync()
                } catch (e: IllegalStateException) {
                    HttpUtils.log(connection.internalLogger, 5, AudienceType.MAINTAINER, SyncErrorMessage.INSTANCE, e, false, 48)
                }
                // Both fields are set after the sync attempt whether or not it succeeded, so
                // callers of the connection always get this clock and provider once this branch
                // has run.
                connection.timeProvider = ClockTimeProvider(ndkClock)
                connection.syncedClock = ndkClock
            }

            2 -> {
                val target = executor as SupportFragmentTracker
                val supportFragment = params as Fragment
                val dep = target.logger()
                // Fragments the filter rejects are skipped silently; only failures while starting
                // a view are logged.
                if (target.componentFilter.accept(supportFragment)) {
                    // Any exception from building the view key or starting the view is logged to
                    // both the maintainer and telemetry audiences and is not rethrown.
                    try {
                        val obj = target.viewKeyFor(supportFragment)
                        target.viewMonitor.startView(obj, EmptyAttributes.INSTANCE)
                    } catch (e: Exception) {
                        HttpUtils.logToTargets(dep, 5, CollectionUtilsKt.listOf(arrayOf(AudienceType.MAINTAINER, AudienceType.TELEMETRY)), TrackingErrorMessage.INSTANCE, e, 48)
                    }
                }
            }

            3 -> {
                val target = executor as FrameworkFragmentTracker
                val fragment = params as android.app.Fragment
                val dep = target.logger()
                if (target.componentFilter.accept(fragment)) {
                    try {
                        // The platform fragment itself is the view key here, while the support
                        // fragment branch derives a key through viewKeyFor.
                        target.viewMonitor.startView(fragment, EmptyAttributes.INSTANCE)
                    } catch (e: Exception) {
                        HttpUtils.logToTargets(dep, 5, CollectionUtilsKt.listOf(arrayOf(AudienceType.MAINTAINER, AudienceType.TELEMETRY)), TrackingErrorMessage.INSTANCE, e, 48)
                    }
                }
            }

            4 -> {
                val serviceConstant = JobInfoSchedulerService.X
                val jobInfoSchedulerService = executor as JobInfoSchedulerService
                // In the Android JobService API the second argument of jobFinished asks for a
                // reschedule, so passing false ends the job without rescheduling it.
                val jobParams = params as JobParameters?
                jobInfoSchedulerService.jobFinished(jobParams, false)
            }

            5 -> {
                val pi = executor as ProcessingNode
                // The work is wrapped in a TaskRunnable and handed to the node's sequential
                // executor, so this run returns before the task has run.
                val sequentialExecutor: SequentialExecutor = pi.sequentialExecutor
                val task = params as RunnableHolder?
                sequentialExecutor.execute(TaskRunnable(task, 20))
            }

            6 -> {
                val job = executor as SessionController
                val parent = params as ArrayUtils?
                if (parent === job.activeEntry) {
                    // This runs only when the argument is the very same object as the active
                    // entry, so a task posted for an entry that has since been replaced does
                    // nothing.
                    job.refresh()
                }
            }

            7 -> {
                val oldModule = executor as Module
                val host: Host = params as DefaultHost
                // The module is removed both from the registry's observers and from the attached
                // list, so it stops getting notifications and no longer counts as attached.
                host.registry.observers.remove(oldModule)
                host.attachedModules.remove(oldModule)
            }

            8 -> {
                // The surface, which may be null, is passed unchanged to the renderer's surface
                // consumer.
                val c = executor as SurfaceRenderer
                val surfaceFormInput = params as Surface?
                c.surfaceConsumer.provideSurface(surfaceFormInput)
            }

            9 -> {
                val view = executor as PlayerView?
                val bitmap = params as Bitmap?
                PlayerView.a(view, bitmap)
            }

            10 -> {
                // Delivers the loaded typeface, or null, to the font request callback on whatever
                // thread runs this task.
                val s = executor as FontRequestCallback
                val t = params as Typeface?
                s.onTypefaceReady(t)
            }

            11 -> {
                // The raw exception is wrapped with C.TIME_UNSET as its timestamp, since no frame
                // time is known here, and then reported to the error listener.
                val a = executor as ExternalInput
                val err = params as Exception?
                val exception = VideoFrameProcessingException.from(err, C.TIME_UNSET)
                a.errorListener.onError(exception)
            }

            12 -> {
                // An interrupt while waiting is turned into a frame processing error and reported
                // through the graph's adapter.
                val s = executor as SingleInputGraph
                val ex = params as InterruptedException?
                val exception = VideoFrameProcessingException.from(ex, C.TIME_UNSET)
                (s.adapter as TypedAdapter).reportFrameProcessingError(exception)
            }

            13 -> {
                val s = executor as SingleInputGraph
                val p = params as FrameSignal
                val frameCount = p.frameCount
                // Fails fast when no adapter is set.
                s.adapter!!
            }

            14 -> {
                val sync = executor as TextureManager
                val latch = params as CountDownLatch?
                val releaseTask = LatchTask(sync, latch, 1)
                // The latch goes to a LatchTask on the texture manager's task executor; this
                // thread does not wait on the latch itself.
                sync.taskExecutor.submit(releaseTask)
            }

            15 -> {
                val processorTextureOutput = executor as TextureOutput
                // A GL failure is wrapped the same way as other frame errors, with an unset
                // timestamp, and reported through the graph adapter.
                val videoFrameProcessingException = params as GlException?
                val exception = VideoFrameProcessingException.from(videoFrameProcessingException, C.TIME_UNSET)
                (processorTextureOutput.graphAdapter as TypedAdapter).reportFrameProcessingError(exception)
            }

            16 -> {
                val processorTextureOutput = executor as TextureOutput
                val p = params as Dimensions
                val width = p.width
                // The size is delivered on the graph host's listener executor through a SizeTask,
                // so listeners are called on that executor rather than on this thread.
                val adapter = processorTextureOutput.graphAdapter as TypedAdapter
                val executor1 = (adapter.target as GraphHost).listenerExecutor
                val height = p.height
                executor1.execute(SizeTask(adapter, width, height, 1))
            }

            17 -> {
                val c = executor as TypedAdapter
                val target = (c.target as GraphHost).frameSink as FrameSink
                val all = target.listenerEntries as CopyOnWriteArraySet<ListenerEntry>
                // The iterator of a CopyOnWriteArraySet walks a snapshot, so entries added or
                // removed during the loop do not change which listeners get this error.
                val iterator = all.iterator()
                while (iterator.hasNext()) {
                    val listenerHolder = iterator.next()
                    val listener = listenerHolder.listener
                    val executor1 = listenerHolder.callbackExecutor
                    val err = params as VideoFrameProcessingException?
                    executor1.execute(P_2(listenerHolder, listener, err, 3))
                }
            }

            18 -> {
                val k = executor as ActivityTracker
                val a = params as Activity
                val dep = k.obtainLogger()
                if (k.activityFilter.accept(a)) {
                    try {
                        // When no view monitor is registered the lookup gives null, and the
                        // activity is not tracked.
                        val dep2 = k.monitorFor(MonitorType.VIEW) as ViewMonitor?
                        if (dep2 != null) {
                            dep2.startView(a, EmptyAttributes.INSTANCE)
                        }
                    } catch (e: Exception) {
                        HttpUtils.logToTargets(dep, 5, CollectionUtilsKt.listOf(arrayOf(AudienceType.MAINTAINER, AudienceType.TELEMETRY)), TrackingErrorMessage.INSTANCE, e, 48)
                    }
                }
            }

            19 -> {
                val movieDatabase = executor as PlayerImpl
                val r = params as InfoUpdate
                // Acknowledgements in the update are subtracted first; for example, 3 pending
                // minus 2 in the update leaves 1, and then only the discontinuity flag below is
                // recorded.
                movieDatabase.pendingOperationAcks -= r.operationAcks
                val pendingOperationAcks = movieDatabase.pendingOperationAcks
                // A discontinuity is remembered even while acknowledgements remain, so it is
                // applied with the later update that brings the count to zero.
                if (r.hasDiscontinuity) {
                    movieDatabase.pendingDiscontinuityReason = r.discontinuityReason
                    movieDatabase.pendingDiscontinuity = true
                }
                if (pendingOperationAcks == 0) {
                    val newTimeline = r.newPlaybackInfo.timeline
                    // When the timeline goes from non-empty to empty, the masking window index is
                    // reset to -1 and the masking position to 0.
                    if (!movieDatabase.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        movieDatabase.maskingWindowIndex = -1
                        movieDatabase.maskingPositionMs = 0L
                    }
                    if (!newTimeline.isEmpty()) {
                        val timelines = newTimeline as PlaylistTimeline
                        val newPeriods = Arrays.asList(*timelines.childTimelines)
                        // The number of child timelines must equal the number of source holders;
                        // the i-th holder then gets the i-th child timeline.
                        BitmapUtil.checkCondition(newPeriods.size == movieDatabase.sourceHolders.size)
                        var i = 0
                        while (i < newPeriods.size) {
                            val pendingMessage = movieDatabase.sourceHolders[i] as SourceHolder
                            pendingMessage.sourceTimeline = newPeriods[i] as Timeline
                            i++
                        }
                    }
                    // This value stays as the reported position unless a discontinuity position is
                    // computed below.
                    var positionDiscontinuity = -9223372036854775807L
                    val discontinuityWithStaticWindowTimelines: Boolean
                    if (movieDatabase.pendingDiscontinuity) {
                        // A pending discontinuity is reported only if the period changed or the
                        // requested position differs from the current position.
                        discontinuityWithStaticWindowTimelines =
                            !r.newPlaybackInfo.periodId.equals(movieDatabase.playbackInfo.periodId) ||
                            r.newPlaybackInfo.requestedPositionUs != movieDatabase.playbackInfo.positionUs
                        if (discontinuityWithStaticWindowTimelines) {
                            // For a content period in a non-empty timeline, the period is looked
                            // up by uid into the reused period object and its offset in the window
                            // is added; a request at 2,000,000 us with an offset of 500,000 us
                            // gives 2,500,000 us.
                            if (!newTimeline.isEmpty() && !r.newPlaybackInfo.periodId.isAd()) {
                                val period = r.newPlaybackInfo
                                val mediaId = period.periodId.periodUid
                                val windowPeriodIndex = period.requestedPositionUs
                                val messages = movieDatabase.period
                                newTimeline.getPeriodByUid(mediaId, messages)
                                positionDiscontinuity = windowPeriodIndex + messages.positionInWindowUs
                            } else {
                                // For ads or an empty timeline, the requested position is used as
                                // it is.
                                positionDiscontinuity = r.newPlaybackInfo.requestedPositionUs
                            }
                        }
                    } else {
                        discontinuityWithStaticWindowTimelines = false
                    }
                    // The flag is cleared before the update is applied, so a later discontinuity
                    // starts from a clean state.
                    movieDatabase.pendingDiscontinuity = false
                    movieDatabase.updatePlaybackInfo(
                        r.newPlaybackInfo,
                        1,
                        discontinuityWithStaticWindowTimelines,
                        movieDatabase.pendingDiscontinuityReason,
                        positionDiscontinuity,
                        -1,
                        false
                    )
                }
            }

            20 -> {
                val message = params as QueuedMessage
                try {
                    // A message canceled since it was posted is not delivered; reading that waits
                    // for any thread that currently holds the message's lock.
                    if (synchronized(message) { message.isCanceled }) return
                    try {
                        // markProcessed(true) runs in the finally block, so the message is marked
                        // processed even when the recipient throws.
                        message.recipient.handleMessage(message.messageType, message.payload)
                    } finally {
                        message.markProcessed(true)
                    }
                } catch (e: ExoPlaybackException) {
                    // A playback exception from the recipient is logged and then rethrown wrapped
                    // in a RuntimeException, so it still ends this run.
                    BitmapUtil.warn("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }

            21 -> {
                val s = executor as AudioEventDispatcher
                val apiLevel = Platform.apiLevel
                // The analytics collector is reached through the player listener's owner; it
                // creates one event time and sends an event whose task carries the argument
                // string.
                val processor = (s.eventListener as PlayerListener).owner.analyticsCollector as Processor
                val window = processor.createEventTime()
                processor.sendEvent(window, 1012, EventTask(window, params as String?, 19))
            }

            22 -> {
                val dialog = executor as TypedAdapter
                val latestSleepState = (dialog.target as AudioRenderer).audioEventDispatcher
                val validatedDialog: Handler? = latestSleepState.handler
                // With no handler nothing is posted, and the audio track config is dropped.
                if (validatedDialog != null) {
                    val d = params as AudioTrackConfig?
                    validatedDialog.post(DispatchRunnable(latestSleepState, d, 1))
                }
            }

            23 -> {
                val binding = executor as SessionReference
                val manager = binding.manager
                // A session is acquired only while the manager has a nonzero prepare count and
                // this reference is not released; the playback looper must be set by then, or the
                // non-null assertion throws.
                if (manager.prepareCount != 0 && !binding.released) {
                    val looper: Looper = manager.playbackLooper!!
                    binding.session = manager.acquireSession(looper, binding.eventDispatcher, params as b_2?, false)
                    // The reference is recorded in the manager only after its session has been
                    // acquired.
                    manager.references.add(binding)
                }
            }

            24 -> {
                val request = executor as SurfaceRegistry
                // Removes the observer from the registry's output observers; a null or absent
                // observer just leaves the set unchanged.
                val observer = params as OutputObserver?
                request.outputObservers.remove(observer)
            }

            25 -> {
                val job = executor as SurfaceRegistry
                // Removes the completer from the registry's pending completers.
                val completer = params as j_2?
                job.completers.remove(completer)
            }

            26 -> {
                val host = executor as Map.Entry<*, *>
                // Only the entry's key is used, as the observer; the entry's value is ignored.
                val previous = host.key as StateObserver
                val event = params as StateValue?
                previous.onStateChanged(event)
            }

            27 -> {
                val holder = executor as StateHolder
                val observers = holder.observerMap
                val keyAsString = params as StateObserver
                // The observer is removed by key from the holder's observer map.
                observers.remove(keyAsString)
            }

            28 -> {
                val holder = executor as StateHolder
                // The state is read when the task runs, not when it was created, and that current
                // value goes to the completer.
                val state = holder.currentState
                val completer = params as j_2
                completer.b(state)
            }

            else -> {
                // Used for every selector not matched above; it notifies the observer of the state
                // value directly.
                val listener = executor as StateObserver
                val event = params as StateValue?
                listener.onStateChanged(event)
            }
        }
    }
}
