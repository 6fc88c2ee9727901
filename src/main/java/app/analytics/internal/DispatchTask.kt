/*
 * Wraps one target object and an integer kind in a single Runnable, and run() uses the kind to
 * choose which small job to perform on that target. Each branch casts target to the type its job
 * needs, so a kind paired with the wrong object fails with a ClassCastException when the task
 * runs. The jobs include draining a sequential executor's queue, trying time-sync hosts, keeping a
 * remote log connection alive, transport and channel housekeeping, bringing up the upload service,
 * and reporting a stored referrer. Kinds with no branch of their own go to UpdateTask.perform().
 */
package app.analytics.internal

import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Pair

import androidx.lifecycle.W_2

import at.favre.lib.hood.view.HoodDebugPageView

import calls.CallbackTask

import com.fullstory.FS
import com.google.android.gms.common.internal.Preconditions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lyft.kronos.internal.ntp.NTPSyncException

import diagnostics.LogCompat
import errors.ConnectionException
import executor.PendingTask
import executor.SequentialExecutor
import futures.SessionFuture
import inspector.EventBatcher
import inspector.InspectorConfig
import logs.LogTarget
import messages.HostMessageBuilder
import monitoring.SyncLogger
import network.AsyncSink
import network.ClientStreamState
import network.ClientTransport
import refs.CallbackRef
import remotelog.RemoteLogClient
import rpc.CallStatus
import sheets.SettlingTracker
import timesync.ResponseCache
import timesync.SyncState
import timesync.TimeSyncService
import tracing.Tracer
import transport.Backoff
import transport.BackoffState
import transport.ChannelImpl
import transport.ChannelRef
import transport.InternalSubchannel
import transport.ListenerRef
import transport.ResolverRef
import transport.ResolverRefresh
import transport.RetriableCall
import transport.StreamRef
import transport.StreamState
import transport.SubchannelHolder
import transport.SubchannelTask
import transport.SubstreamTask
import transport.TimerRef
import updates.UpdateTask
import util.LogUtils

import org.json.JSONArray

import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.logging.Level

import javax.net.ssl.SSLHandshakeException

class DispatchTask : Runnable {
    /**
     * Its type depends on kind, and only the branch for that kind casts it.
     */
    @JvmField val target: Any
    /**
     * The selector for run(). Any value without its own branch, including negative values, reaches
     * the else branch.
     */
    @JvmField val kind: Int

    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Always sets kind 0, so run() calls processUploads on the trigger's service.
     */
    constructor(x: UploadTrigger, z: Boolean) {
        this.kind = 0
        this.target = x
    }

    /**
     * Always sets kind 2, so run() performs the full startup sequence on the given service.
     */
    constructor(service: UploadService, options: ServiceOptions) {
        this.kind = 2
        this.target = service
    }

    private fun postPendingValue() {
        // The stored value is read and reset to W_2.k_2 while holding the lock on field a. The
        // call to j then runs after the lock is released, so j is never called while this thread
        // holds that lock.
        val newValue = synchronized((target as W_2<Any?>).a) {
            val pending = (target as W_2<Any?>).f
            (target as W_2<Any?>).f = W_2.k_2
            pending
        }
        (target as W_2<Any?>).j(newValue)
    }

    // Runs queued tasks one after another until the queue is empty.
    fun workOnQueue() {
        // hasSetRunning makes sure this loop checks and claims the worker state only on its first
        // pass. interrupted collects interrupt flags that tasks leave behind.
        var hasSetRunning = false
        var interrupted = false
        try {
            while (true) {
                val task = synchronized((target as SequentialExecutor).queue) {
                    if (!hasSetRunning) {
                        val executor = target as SequentialExecutor
                        // If another loop has already set workerState to 4, this call returns
                        // without running anything. That keeps the queue drained by one loop at a
                        // time.
                        if (executor.workerState == 4) {
                            return
                        }
                        // workerRunCount goes up once for each loop that claims the queue, not
                        // once for each task.
                        executor.workerRunCount += 1L
                        executor.workerState = 4
                        hasSetRunning = true
                    }
                    // The poll and the state change on an empty queue happen under the same lock.
                    // A task added at the same moment is therefore either returned here, or finds
                    // workerState already 1 after the loop has finished.
                    val next = (target as SequentialExecutor).queue.poll() as Runnable?
                    if (next == null) {
                        (target as SequentialExecutor).workerState = 1
                        return
                    }
                    next
                }
                // Thread.interrupted() reads and clears the flag, so each task starts with a clear
                // flag. The finally block sets the flag again if any task had left it set.
                interrupted = interrupted or Thread.interrupted()
                try {
                    task.run()
                } catch (e: RuntimeException) {
                    // A RuntimeException from one task is logged and the loop goes on to the next
                    // task. Other throwables leave this method.
                    LogCompat.error("SequentialExecutor", "Exception while executing runnable " + task, e)
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }

    override fun run() {
        // Each branch below handles one kind and casts target to the type it expects.
        when (this.kind) {
            0 -> {
                ((target as UploadTrigger).service as UploadService).processUploads()
            }
            28 -> {
                // Hands over the pending value as described in postPendingValue.
                postPendingValue()
            }
            27 -> {
                (target as HoodDebugPageView).p0.adapter.g()
            }
            26 -> {
                val tracker = target as SettlingTracker
                // isPosted is cleared first, so the tracker can be posted again while this pass is
                // still running.
                tracker.isPosted = false
                val behavior = tracker.behavior as BottomSheetBehavior<*>
                val dragHelper = behavior.X0
                // Settling continues toward targetState only when the object read from the
                // behavior is non-null and continueSettling() returns true. Otherwise the
                // behavior's state is checked against STATE_SETTLING.
                if (dragHelper != null && dragHelper.continueSettling()) tracker.continueSettlingToState(tracker.targetState)
                else if (behavior.W0 == BottomSheetBehavior.STATE_SETTLING) behavior.K(
                    tracker.targetState
                )
            }
            25 -> {
                // The lock on the events list stops other threads from adding events while the
                // list is written out and then replaced.
                synchronized((target as EventBatcher).events) {
                    try {
                        val editor: SharedPreferences.Editor = (target as EventBatcher).preferences.edit()
                        val events = (target as EventBatcher).events
                        // The events are stored as one JSON array string under a single
                        // preferences key, and apply() writes it asynchronously.
                        editor.putString("avo_inspector_batch_key", JSONArray(events).toString()).apply()
                        (target as EventBatcher).events = Collections.synchronizedList(ArrayList<Any?>())
                    } catch (e: Throwable) {
                        // If an exception is thrown, the line that replaces the list is never
                        // reached, so the events stay in memory and can be saved by a later run.
                        if (InspectorConfig.loggingEnabled) {
                            FS.log_d(
                                "Avo Inspector",
                                "[avo] Avo Inspector: Failed to save events on disk, keeping in memory"
                            )
                        }
                    }
                }
            }
            24 -> {
                val ref = target as CallbackRef
                // Clearing both references lets the callback and its owner be freed even while
                // this ref object is still reachable.
                ref.callback = null
                ref.owner = null
            }
            23 -> {
                (target as SessionFuture).cancel(true)
            }
            22 -> {
                try {
                    // Unlike a RuntimeException, an Error escapes workOnQueue. It is caught here
                    // so that workerState is set back to 1 under the queue lock before the Error
                    // is rethrown, and a later submission can then start a new loop.
                    workOnQueue()
                } catch (e: Error) {
                    synchronized((target as SequentialExecutor).queue) {
                        (target as SequentialExecutor).workerState = 1
                    }
                    throw e
                }
            }
            21 -> {
                val dispatch = target as MainThreadDispatch
                // getAndSet(null) returns a non-null value only once. So removeCallbacks runs only
                // for the first caller that clears the callback.
                if ((dispatch.pendingTask as PendingTask).callback.getAndSet(null) != null) {
                    (dispatch.handler as Handler).removeCallbacks(dispatch.pendingTask as PendingTask)
                }
            }
            20 -> {
                // The listener is called while the lock is held. With no listener, nothing
                // happens.
                synchronized((target as CancelListenerHolder).lock) {
                    val listener = (target as CancelListenerHolder).listener
                    listener?.onCanceled()
                }
            }
            19 -> {
                // Tries each host until one returns a usable time.
                val service = target as TimeSyncService
                // Stale cached state is expired before any host is asked.
                service.expireIfStale()
                // Hosts are tried in list order. A host that fails or is rejected leads on to the
                // next one, and the first accepted response returns from the whole job.
                for (host in service.hosts as List<String>) {
                    val lastSyncTime = service.lastSyncTime
                    val state = service.state
                    // getAndSet claims the SYNCING state. If it was already SYNCING, this host is
                    // skipped and no request is made.
                    if (state.getAndSet(SyncState.SYNCING) != SyncState.SYNCING) {
                        val clock = service.clock
                        val startTime = clock.elapsedTimeMs()
                        val listener = service.listener
                        try {
                            val response = service.client.requestTime(host, service.requestTimeoutMs)
                            val responseClock = response.clock
                            val offset = response.deviceTimeMs + response.offsetMs
                            // The sum must not be negative. For example, deviceTimeMs 1000 and
                            // offsetMs 50 give offset 1050. If 200 ms have passed on the response
                            // clock since deviceElapsedMs, the sum is 1250 and the response is
                            // accepted.
                            if (responseClock.elapsedTimeMs() - response.deviceElapsedMs + offset >= 0L) {
                                val latency = clock.elapsedTimeMs() - startTime
                                val maxLatency = service.maxLatencyMs
                                // The round trip is timed on the service clock. For example, a
                                // start of 500 and a read of 900 give a latency of 400. With
                                // maxLatencyMs at 300, the response is rejected and the next host
                                // is tried.
                                if (latency <= maxLatency) {
                                    (service.cache as ResponseCache).update(response)
                                    return
                                }
                                throw NTPSyncException(
                                    "Ignoring response from " + host + " because the network latency (" + latency +
                                        " ms) is longer than the required value (" + maxLatency + " ms"
                                )
                            } else {
                                throw NTPSyncException(
                                    "Invalid time " + (responseClock.elapsedTimeMs() - response.deviceElapsedMs + offset) +
                                        " received from " + host
                                )
                            }
                        } catch (e: Throwable) {
                            // A failure is logged only when a listener exists, and the exception
                            // is caught either way so the loop can go on.
                            if (listener != null) {
                                val syncLogger = listener as SyncLogger
                                LogUtils.log(syncLogger.logger, 5, LogTarget.MAINTAINER, HostMessageBuilder(host, 2), e, false, 48)
                            }
                        } finally {
                            // This runs on success too, because finally runs before the return.
                            // The state goes back to IDLE and lastSyncTime is set after every
                            // attempted host.
                            state.set(SyncState.IDLE)
                            lastSyncTime.set(clock.elapsedTimeMs())
                        }
                    }
                }
            }
            18 -> {
                // Reconnects until no socket is available or the thread is interrupted.
                val client = target as RemoteLogClient
                while (true) {
                    try {
                        // A null socket from socketSource ends the loop. Any other result leads to
                        // a connect and serve cycle.
                        client.socket = client.socketSource.call()
                        if (client.socket == null) {
                            break
                        }
                        try {
                            val connection = client.connect()
                            client.log(client.prefix + "connection established")
                            client.serve(connection)
                        } catch (unused: SSLHandshakeException) {
                            // After a TLS handshake failure, the loop waits 30 seconds before
                            // asking for a new socket. An interrupt during this sleep ends the
                            // loop.
                            Thread.sleep(30000L)
                        } catch (e: IOException) {
                            // Other I/O failures are reported and the loop retries at once.
                            client.reportError(ConnectionException(client.prefix + "connection failed: ", client.endpoint, e))
                        } finally {
                            // The socket is closed and the field cleared whichever way the attempt
                            // ended. A failure while closing is swallowed so the loop keeps going.
                            val socket = client.socket
                            if (socket != null) {
                                try {
                                    socket.close()
                                } catch (unused: IOException) {
                                }
                            }
                            client.socket = null
                            client.log(client.prefix + "connection closed")
                        }
                    } catch (unused: InterruptedException) {
                        break
                    }
                }
                client.log("shutting down")
            }
            17 -> {
                val transport = target as ClientTransport
                // The start task is queued on the serializing executor first. Then the stream
                // limit is raised to Int.MAX_VALUE and waiting streams are started under the
                // transport lock.
                transport.serializingExecutor.execute(transport.startTask)
                synchronized(transport.lock) {
                    transport.maxConcurrentStreams = Int.MAX_VALUE
                    transport.startPendingStreams()
                }
            }
            16 -> {
                val state = target as BackoffState
                val saved = state.savedValue
                // The value doubles, for example from 100 to 200. If doubling overflows to a
                // negative number, max keeps the old value.
                val next = Math.max(2L * saved, saved)
                val backoff = state.owner as Backoff
                // The value changes and a warning is logged only if no other thread has changed it
                // since savedValue was read.
                if (backoff.value.compareAndSet(saved, next)) {
                    Backoff.logger.log(Level.WARNING, "Increased {0} to {1}", arrayOf<Any?>(backoff.name, next))
                }
            }
            15 -> {
                val asyncSink = target as AsyncSink
                try {
                    val sink = asyncSink.sink
                    if (sink != null) {
                        val buffer = asyncSink.buffer
                        val size = buffer.size
                        // Buffered bytes are written only when there is a sink and the buffer is
                        // not empty.
                        if (size > 0L) {
                            sink.write(buffer, size)
                        }
                    }
                } catch (e: IOException) {
                    (asyncSink.exceptionHandler as ClientTransport).onException(e)
                }
                // The sink and the socket are each closed in their own try block. A failure in one
                // is reported and does not stop the next close.
                val handler = asyncSink.exceptionHandler
                try {
                    asyncSink.sink?.close()
                } catch (e: IOException) {
                    (handler as ClientTransport).onException(e)
                }
                try {
                    asyncSink.socket?.close()
                } catch (e: IOException) {
                    (handler as ClientTransport).onException(e)
                }
            }
            14 -> {
                val call = (target as CallbackTask).subject as RetriableCall
                // Queued callbacks are drained only while the call is not cancelled.
                if (!call.cancelled) {
                    call.callbackQueue.drain()
                }
            }
            13 -> {
                val task = target as SubstreamTask
                val call = task.parent.subject as RetriableCall
                // Commits the retriable call to the substream this task holds.
                call.commit(task.substream)
            }
            12 -> {
                val call = target as RetriableCall
                // This has the same guard as kind 14, but target is the call itself, not a task
                // wrapping it.
                if (!call.cancelled) {
                    call.callbackQueue.drain()
                }
            }
            11 -> {
                (target as TimerRef).timer.fire()
            }
            10 -> {
                val subchannel = (target as SubchannelHolder).subchannel
                val status = ChannelImpl.shutdownStatus
                // Shutting down the subchannel is passed on as a new task that runs on the
                // subchannel's own executor.
                val task = SubchannelTask(subchannel, 3, status)
                subchannel.executor.execute(task)
            }
            9 -> {
                (target as ResolverRef).resolver.resolve()
            }
            8 -> {
                val channel = (target as ResolverRefresh).channel
                // Every step must run inside the channel's synchronization context, and each check
                // enforces that before the fields are changed.
                channel.syncContext.checkInContext()
                val syncContext = channel.syncContext
                syncContext.checkInContext()
                val handle = channel.backoffHandle
                // A pending backoff retry is cancelled, and its handle and policy are cleared, so
                // the refresh below starts from a fresh backoff state.
                if (handle != null) {
                    handle.cancel()
                    channel.backoffHandle = null
                    channel.backoffPolicy = null
                }
                syncContext.checkInContext()
                // Refresh is asked for only after the resolver has been started.
                if (channel.resolverStarted) {
                    channel.resolver.refresh()
                }
            }
            7 -> {
                (target as ChannelRef).channel.exitIdle()
            }
            6 -> {
                val subchannel = (target as SubchannelTask).subject as InternalSubchannel
                // The transport is read before the fields are cleared, so it is shut down even
                // though the subchannel no longer refers to it.
                val transport = subchannel.shutdownTransport
                subchannel.shutdownTask = null
                subchannel.shutdownTransport = null
                transport.shutdown(CallStatus.UNAVAILABLE.withDescription("InternalSubchannel closed transport due to address change"))
            }
            5 -> {
                (target as StreamRef).stream.flush()
            }
            4 -> {
                (target as ListenerRef).listener.onEvent()
            }
            3 -> {
                val state = target as StreamState
                // stopTask is reached on every path: after success, after a failure the handler
                // deals with, and before rethrowing when the handler itself throws.
                Tracer.startTask()
                try {
                    state.source.request()
                } catch (e1: Throwable) {
                    try {
                        (state as ClientStreamState).onRequestFailed(e1)
                    } catch (e2: Throwable) {
                        Tracer.stopTask()
                        throw e2
                    }
                }
                Tracer.stopTask()
            }
            2 -> {
                val service = target as UploadService
                // Startup must run on the worker thread. Each store is created and initialized
                // before it is assigned to the service.
                service.worker().checkOnWorkerThread()
                service.tracker = UploadTracker(service)
                val settings: DefaultSettings = DefaultSettings(service)
                settings.initialize()
                service.defaultSettings = settings
                service.config().source = Preconditions.checkNotNull(service.host)
                val prefs: UploadPrefs = UploadPrefs(service)
                prefs.initialize()
                service.prefs = prefs
                val internalEventMessage: InternalEventStore = InternalEventStore(service)
                internalEventMessage.initialize()
                service.eventStore = internalEventMessage
                val session: SessionStore = SessionStore(service)
                session.initialize()
                service.sessionStore = session
                val contents: ContentStore = ContentStore(service)
                contents.initialize()
                service.contentStore = contents
                service.trigger = UploadTrigger(service)
                // If the counts differ, an error is logged but startup still goes on.
                if (service.registeredComponents != service.initializedComponents) {
                    val log = service.logger()
                    log.error.logWithArgs(
                        service.registeredComponents, "Not all upload components initialized", service.initializedComponents
                    )
                }
                // Set before the checks and the first upload that follow.
                service.initialized = true
                service.worker().checkOnWorkerThread()
                val dataStoreManager = service.defaultSettings
                UploadService.checkComponent(dataStoreManager)
                dataStoreManager.prepare()
                val firstRun: Long = service.prefs.firstRunTime.get()
                // firstRunTime is set only when it is still 0. Later runs keep the first value
                // recorded.
                if (firstRun == 0L) {
                    service.prefs.firstRunTime.set(service.clock().currentTimeMillis())
                }
                service.processUploads()
            }
            1 -> {
                val check = (target as EventReporter).referrerCheck
                val host = check.host
                val worker = host.worker
                MeasurementHost.checkInitialized(worker)
                worker.checkOnWorkerThread()
                // When the check is disabled, nothing is read or cleared.
                if (check.isEnabled()) {
                    val expired = check.isExpired()
                    val reporter = host.reporter
                    val prefs = host.prefs
                    // When expired, the stored referrer is cleared and an event is logged with the
                    // fixed "(not set)" source and medium.
                    if (expired) {
                        MeasurementHost.checkPrefs(prefs)
                        prefs.referrer.set(null as String?)
                        val userProperties: Bundle = Bundle()
                        userProperties.putString("source", "(not set)")
                        userProperties.putString("medium", "(not set)")
                        userProperties.putString("_cis", "intent")
                        userProperties.putLong("_cc", 1L)
                        MeasurementHost.checkReporter(reporter)
                        reporter.logEvent("auto", "_cmpx", userProperties)
                    } else {
                        MeasurementHost.checkPrefs(prefs)
                        val referrer: String? = prefs.referrer.get()
                        // A valid cache without a referrer only causes a warning. The referrer is
                        // still cleared below.
                        if (TextUtils.isEmpty(referrer)) {
                            val log = host.log
                            MeasurementHost.checkInitialized(log)
                            log.warn.log("Cache still valid but referrer not found")
                        } else {
                            MeasurementHost.checkPrefs(prefs)
                            // The stored time is rounded down to a whole hour, and one hour is
                            // taken off. For example, 7,250,000 ms gives 2 hours, so 3,600,000 is
                            // used.
                            val currentCallback: Long = (prefs.referrerTime.get() / 3600000L - 1L) * 3600000L
                            val uri: Uri = Uri.parse(referrer)
                            val bundle: Bundle = Bundle()
                            val first = Pair(uri.path, bundle)
                            // Each query parameter of the referrer URI becomes a string entry in
                            // the event bundle.
                            for (name in uri.queryParameterNames) {
                                bundle.putString(name, uri.getQueryParameter(name))
                            }
                            first.second.putLong("_cc", currentCallback)
                            // The URI path is used as the event origin, or "app" when the path is
                            // null.
                            val origin = if (first.first == null) "app" else first.first as String
                            MeasurementHost.checkReporter(reporter)
                            reporter.logEvent(origin, "_cmp", first.second)
                        }
                        MeasurementHost.checkPrefs(prefs)
                        // The referrer is cleared after it is reported or found empty, so the same
                        // referrer is not reported twice.
                        prefs.referrer.set(null as String?)
                    }
                    MeasurementHost.checkPrefs(prefs)
                    // The stored time is reset whenever the check is enabled, whichever branch
                    // ran.
                    prefs.referrerTime.set(0L)
                }
            }
            else -> {
                (target as UpdateTask).perform()
            }
        }
    }
}
