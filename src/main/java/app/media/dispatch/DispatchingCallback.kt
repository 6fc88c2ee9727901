/*
 * Routes many unrelated single-method callbacks through one class: each override casts the
 * captured first and second values to the types that callback needs, and methods serving several
 * callbacks branch on kind. The paths cover upload progress pushed into per-tag flows, SQLite
 * event-store purging and batch loading with metadata merged in, video and text track-info
 * building for track selection, playback-metrics reporting after each batch of player events,
 * trace-header filtering, completer wiring for camera, coroutine and pending-value work, and
 * remote-config task continuations. The class keeps no mutable state of its own; shared state
 * lives in the captured objects, and several paths lock one of them (the upload manager, the
 * session manager, the provider lock) while touching it. A kind paired with the wrong captured
 * types fails with a ClassCastException at the first cast.
 */
package app.media.dispatch

import analytics.AnalyticsCollector
import analytics.AnalyticsEvents
import analytics.EventTimeInfo
import analytics.MetricsCompat
import analytics.PendingFormatUpdate
import analytics.PlaybackErrorInfo
import analytics.PlaybackMetricsReporter
import analytics.SessionDescriptor
import android.app.Activity
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Point
import android.graphics.Rect
import android.media.DeniedByServerException
import android.media.MediaCodec
import android.media.MediaDrm
import android.media.MediaDrmResetException
import android.media.NotProvisionedException
import android.media.metrics.PlaybackMetrics
import android.os.SystemClock
import android.system.ErrnoException
import android.system.OsConstants
import android.view.Surface
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.Fragment
import androidx.media3.common.DrmInitData
import androidx.media3.common.ParserException
import androidx.media3.datasource.FileDataSource.FileDataSourceException
import androidx.media3.datasource.HttpDataSource.HttpDataSourceException
import androidx.media3.datasource.HttpDataSource.InvalidContentTypeException
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException
import androidx.media3.datasource.UdpDataSource.UdpDataSourceException
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.audio.AudioSink.InitializationException
import androidx.media3.exoplayer.audio.AudioSink.WriteException
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager.MissingSchemeDataException
import androidx.media3.exoplayer.drm.DrmSession.DrmSessionException
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import androidx.media3.exoplayer.mediacodec.MediaCodecDecoderException
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer.DecoderInitializationException
import callbacks.CompleterResultCallback
import camera.CameraRuntime
import camera.DynamicRangeSpec
import camera.InitAttempt
import camera.MeteringAction
import camera.MeteringTask
import camera.PreviewSurfaceRequest
import camera.SafeImageReader
import cameracore.CaptureSetupBuilder
import cameracore.ImageAvailableListener
import cameracore.ImageReaderHandle
import cameracore.SessionSetupBuilder
import camerainit.InitStep
import capture.FocusMeteringController
import capture.StillCaptureCallback
import collect.ReadOnlyList
import collect.ReadOnlyListBuilder
import com.privovik.alerts.Labels
import com.privovik.common.network.UploadManager
import com.privovik.common.network.interceptors.CountingRequestBody
import com.privovik.common.network.interceptors.UploadProgressInterceptor
import com.privovik.common.network.interceptors.UploadTag
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.gms.tasks.Task
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.model.InAppMessage
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import continuations.TaskContinuation
import coroutines.DeferredHandle
import coroutines.ResultHandle
import creators.FragmentCreator
import fallback.FailureTask
import futures.CompleterCallback
import futures.FutureChain
import futures.FutureHelpers
import futures.ImmediateFuture
import guard.CriticalSection
import http.RequestBuilder
import imagereader.QueuedImageReader
import insets.PaddingBlock
import java.io.FileNotFoundException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Date
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import lifecycle.CameraProviderState
import logging.CameraLog
import media.DrmSchemes
import media.EventFlags
import media.MediaTrackGroup
import media.PlayerApi
import media.TrackGroupState
import mediautil.IterationFinishedEvent
import mediautil.ListenerEvent
import mediautil.MediaUtil
import mediautil.NetworkTypeMonitor
import metrics.StateEventBuilders
import payments.DeleteDialogFactory
import payments.PaymentMethodViewHolder
import payments.PaymentMethodsListAdapter
import pending.PendingEntry
import persistence.DatabaseFunction
import persistence.MetadataEntry
import persistence.StoreSettings
import persistence.StoredEvent
import persistence.StoredEventImpl
import player.PlayerImpl
import preview.TextureViewSurfaceHost
import processing.GlSurfaceProcessor
import processing.MetadataCollector
import relay.CompletionRelay
import runnables.CapturedTask
import selection.SelectionParameters
import selection.TextTrackInfo
import selection.TrackInfoFactory
import selection.VideoTrackInfo
import source.MediaLoadInfo
import tracing.TraceHeaderStyle
import transport.EventPriority
import transportstats.DropReason
import video.SurfaceUpdateCallback
import viewactions.LongPressHandler
import viewcompat.InsetsApplier
import viewcompat.WindowInsetsState

/**
 * Shared implementation of many small callbacks; [kind] selects which behaviour a method runs,
 * and [first] and [second] hold the values captured for it.
 */
@Suppress("UNCHECKED_CAST")
class DispatchingCallback(
    val first: Any?,
    val kind: Int,
    val second: Any?,
) : CallbackToFutureAdapter.Resolver<Any?>,
    ImageAvailableListener,
    CriticalSection,
    DatabaseFunction,
    IterationFinishedEvent,
    ListenerEvent,
    InsetsApplier,
    CountingRequestBody.UploadListener,
    TaskContinuation,
    FirebaseInAppMessagingDisplay,
    FragmentCreator,
    TrackInfoFactory,
    LongPressHandler {
    /**
     * Converts byte counts into a fraction and pushes it to the flow registered under the tag's
     * name; for example 250 of 1000 bytes emits 0.25. The division is in float, so a contentLength
     * of zero yields Infinity or NaN rather than throwing.
     */
    override fun onProgress(bytesWritten: Long, contentLength: Long) {
        val uploadInterceptor = first as UploadProgressInterceptor
        val callback = second as UploadTag
        val progress = UploadManager.Progress(bytesWritten.toFloat() / contentLength)
        val uploadManager = uploadInterceptor.uploadManager
        val tagName = callback.name
        // The lookup and emit run while holding the upload manager's monitor, so they cannot
        // interleave with other code that synchronizes on the same manager while it changes
        // progressFlows; a tag with no registered flow is skipped by the safe call.
        synchronized(uploadManager) {
            uploadManager.progressFlows[tagName]?.tryEmit(progress)
        }
    }

    /**
     * Receives the open SQLiteDatabase; kind 11 runs a caller-supplied statement and then purges
     * events that reached the attempt cap, and any other kind loads one batch of events for a
     * transport context with their metadata attached.
     */
    override fun apply(o: Any?): Any? {
        val database = o as SQLiteDatabase
        val store = first as SQLiteEventStore
        when (kind) {
            11 ->
                {
                    // The statement text comes from second and runs before the count, so its
                    // effects are already visible to the query below.
                    database.compileStatement(second as String).execute()
                    // Groups capped events by transport so each transport's drop is recorded under
                    // its own name; e.g. three rows for one transport with 16 or more attempts
                    // record a single drop of 3.
                    val cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name",
                        null,
                    )
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            store.recordLogEventDropped(count.toLong(), DropReason.MAX_RETRIES_REACHED, transportName)
                        }
                    } finally {
                        // Closed in finally so the cursor is released even if recording a drop
                        // throws.
                        cursor.close()
                    }
                    // Uses the same >= 16 threshold as the count, so exactly the rows just counted
                    // are removed and a later run cannot count them again.
                    database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
                    return null
                }
            else ->
                {
                    // Loads up to loadBatchSize events at the context's own priority first, then
                    // fills the batch from the other priorities in EventPriority order.
                    val settings = store.config as StoreSettings
                    val transportContext = second as TransportContext
                    val events = store.loadEvents(database, transportContext, settings.loadBatchSize)
                    for (priority in EventPriority.values()) {
                        if (priority != transportContext.priority) {
                            // The room left shrinks as each priority adds rows; e.g. a batch size
                            // of 100 with 60 events loaded leaves 40 for the next priority, and
                            // the loop stops once no room remains.
                            val remaining = settings.loadBatchSize - events.size
                            if (remaining <= 0) {
                                break
                            }
                            events.addAll(store.loadEvents(database, transportContext.withPriority(priority), remaining))
                        }
                    }

                    // Collects the metadata of the whole batch with one query; MetadataCollector
                    // fills this map, which is keyed by event id.
                    val metadata = HashMap<Long, Set<MetadataEntry>>()
                    // Builds the IN clause from the loaded ids in list order; e.g. ids 4, 7 and 9
                    // give "event_id IN (4,7,9)".
                    val sb = StringBuilder("event_id IN (")
                    for (index in events.indices) {
                        sb.append((events[index] as StoredEvent).id)
                        if (index < events.size - 1) {
                            sb.append(',')
                        }
                    }
                    sb.append(')')
                    SQLiteEventStore.tryWithCursor(
                        database.query(
                            "event_metadata",
                            arrayOf("event_id", "name", "value"),
                            sb.toString(),
                            null,
                            null,
                            null,
                            null,
                        ),
                        MetadataCollector(metadata),
                    )
                    // Events with metadata are rebuilt with each name/value pair added and
                    // replaced in place through the list iterator, which keeps batch order; events
                    // without metadata stay as loaded.
                    val listIterator = events.listIterator()
                    while (listIterator.hasNext()) {
                        val event = listIterator.next() as StoredEvent
                        if (metadata.containsKey(event.id)) {
                            val eventBuilder = event.event.toBuilder()
                            for (entry in metadata[event.id]!!) {
                                eventBuilder.addMetadata(entry.key, entry.value)
                            }
                            listIterator.set(
                                StoredEventImpl(
                                    event.id,
                                    event.transportContext,
                                    eventBuilder.build(),
                                ),
                            )
                        }
                    }
                    // Returns the list that loadEvents produced, now holding the merged events.
                    return events
                }
        }
    }

    /**
     * Delegates inset handling to the captured PaddingBlock, passing the Rect captured with it
     * together with the view and insets; its result is cast back to WindowInsetsState.
     */
    override fun onApplyInsets(view: View, insets: WindowInsetsState): WindowInsetsState {
        return (first as PaddingBlock).invoke(
            view,
            insets,
            second as Rect,
        ) as WindowInsetsState
    }

    /**
     * Builds one track-info entry per track of the group for the renderer at rendererIndex; kind
     * 25 builds video entries flagged by whether they fit the viewport limit, and any other kind
     * builds text entries carrying the String captured in second.
     */
    override fun create(group: MediaTrackGroup, formatSupport: IntArray, rendererIndex: Int): ReadOnlyList {
        when (kind) {
            25 ->
                {
                    // second holds one mixed MIME type support value per renderer, so it is
                    // indexed by the renderer this group belongs to.
                    val mixedMimeTypeSupport = (second as IntArray)[rendererIndex]
                    val parameters = first as SelectionParameters
                    val viewportWidth = parameters.viewportWidth
                    val viewportHeight = parameters.viewportHeight
                    // Ends as the pixel count of the smallest track that still nearly fills the
                    // viewport; it stays Int.MAX_VALUE when either viewport side is unbounded or
                    // no track qualifies.
                    var maxPixels = Int.MAX_VALUE
                    if (viewportWidth != Int.MAX_VALUE && viewportHeight != Int.MAX_VALUE) {
                        for (trackIndex in 0 until group.length) {
                            val format = group.formats[trackIndex]
                            val width = format.width
                            val height = format.height
                            // Tracks with unknown or zero dimensions take no part in picking the
                            // limit.
                            if (width > 0 && height > 0) {
                                // Viewport sides are swapped when the orientation may change and differs from the video's.
                                val fitWidth: Int
                                val fitHeight: Int
                                // E.g. a 1920x1080 track with a 1080x1920 viewport that may rotate
                                // is fitted against 1920x1080 instead.
                                if (parameters.viewportOrientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                                    fitWidth = viewportHeight
                                    fitHeight = viewportWidth
                                } else {
                                    fitWidth = viewportWidth
                                    fitHeight = viewportHeight
                                }
                                // Scales the viewport to the track's aspect ratio, rounding the
                                // derived side up; for a 1280x720 track in a 1920x1080 viewport,
                                // 1280*1080 >= 720*1920 holds, so the fit is (1920,
                                // ceil(720*1920/1280)) = (1920, 1080).
                                val point = if (width * fitHeight >= height * fitWidth) {
                                    Point(fitWidth, MediaUtil.ceilDivide(height * fitWidth, width))
                                } else {
                                    Point(MediaUtil.ceilDivide(width * fitHeight, height), fitHeight)
                                }
                                val pixelCount = width * height
                                // A track qualifies when each side is at least 98% of the fitted
                                // size, truncated to Int; with a fit of (1920, 1080) the
                                // thresholds are 1881 and 1058, so a 1280x720 track fails and a
                                // 1920x1080 track passes.
                                if (width >= (point.x * 0.98f).toInt() &&
                                    height >= (point.y * 0.98f).toInt() &&
                                    pixelCount < maxPixels
                                ) {
                                    maxPixels = pixelCount
                                }
                            }
                        }
                    }
                    // Second pass over every track, so the limit from the first pass applies to
                    // all of them.
                    val builder = ReadOnlyListBuilder()
                    for (trackIndex in 0 until group.length) {
                        val pixelCount = group.formats[trackIndex].pixelCount
                        // With a limit found, tracks whose pixel count is unknown (-1) or above
                        // the limit are marked outside the viewport; with no limit every track is
                        // inside.
                        val withinViewport = maxPixels == Int.MAX_VALUE || (pixelCount != -1 && pixelCount <= maxPixels)
                        builder.add(
                            VideoTrackInfo(
                                rendererIndex,
                                group,
                                trackIndex,
                                parameters,
                                formatSupport[trackIndex],
                                mixedMimeTypeSupport,
                                withinViewport,
                            ),
                        )
                    }
                    // The list keeps group track order, so entry i describes track i.
                    return builder.build()
                }
            else ->
                {
                    // Text path: every track gets the same parameters and the String from second,
                    // with no filtering here.
                    val builder = ReadOnlyListBuilder()
                    for (trackIndex in 0 until group.length) {
                        builder.add(
                            TextTrackInfo(
                                rendererIndex,
                                group,
                                trackIndex,
                                first as SelectionParameters,
                                formatSupport[trackIndex],
                                second as String,
                            ),
                        )
                    }
                    return builder.build()
                }
        }
    }

    /**
     * A long press on a payment method row opens a delete dialog for the method at the holder's
     * current adapter position; with no listener nothing opens, yet the press is still reported as
     * handled by returning true.
     */
    override fun onLongPress(view: View): Boolean {
        val adapter = first as PaymentMethodsListAdapter
        val viewHolder = second as PaymentMethodViewHolder
        val listener = adapter.listener
        if (listener != null) {
            val paymentMethod = adapter.paymentMethodAt(viewHolder.bindingAdapterPosition)
            (listener.owner as DeleteDialogFactory).createDeleteDialog(paymentMethod).show()
        }
        return true
    }

    /**
     * Forwards display to the static helper on the display class, passing the captured display
     * instance and the Activity captured with it.
     */
    override fun displayMessage(message: InAppMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks) {
        com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay.a(
            first as com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplay,
            second as Activity,
            message,
            callbacks,
        )
    }

    /**
     * Both kinds ignore the reader argument and hand the captured reader (SafeImageReader for kind
     * 3, QueuedImageReader otherwise) to the listener held in second.
     */
    override fun onImageAvailable(reader: ImageReaderHandle) {
        when (kind) {
            3 ->
                {
                    val imageReader = first as SafeImageReader
                    (second as ImageAvailableListener).onImageAvailable(imageReader)
                }
            else ->
                {
                    val imageReader = first as QueuedImageReader
                    (second as ImageAvailableListener).onImageAvailable(imageReader)
                }
        }
    }

    /**
     * Calls the captured function with the captured argument; the owner parameter is not used, and
     * a result that is not a Fragment fails the cast.
     */
    override fun createFragment(owner: Any?): Any? {
        return (first as Function1<Any?, Any?>).invoke(second) as Fragment
    }

    /**
     * Handles one batch of player events for the metrics reporter: it first updates playback
     * sessions for each flag in order, then with one timestamp reports timeline metadata, DRM
     * type, underruns, any pending error, track changes, network type and playback state, and
     * finally ends every session when flag 1028 is present. A batch with no flags does nothing.
     */
    override fun onIterationFinished(listener: Any?, flags: EventFlags) {
        val collector = first as AnalyticsCollector
        val player = second as PlayerApi
        val events = AnalyticsEvents(flags, collector.eventTimes)
        val reporter = listener as PlaybackMetricsReporter
        // Session updates for all flags finish before any reporting below, so every report sees
        // sessions already resolved to this batch's timeline.
        if (events.flags.entries.size() != 0) {
            for (index in 0 until events.flags.entries.size()) {
                val eventFlag = events.flags.get(index)
                val eventTime = (events.eventTimes.get(eventFlag) as EventTimeInfo?)!!
                // Flag 0 swaps in the event's timeline and drops each session that cannot be
                // mapped onto it or has finished by this event time; created sessions are reported
                // finished, and the current one is cleared before that report.
                if (eventFlag == 0) {
                    val sessionManager = reporter.sessionManager
                    synchronized(sessionManager) {
                        // Throws when no listener is registered, since finished sessions are
                        // reported to it below.
                        Objects.requireNonNull(sessionManager.listener)
                        // The old timeline must be read before it is replaced, because each
                        // session resolves from it to the new one.
                        val previousTimeline = sessionManager.currentTimeline
                        sessionManager.currentTimeline = eventTime.timeline
                        val iterator = sessionManager.sessions.values.iterator()
                        while (iterator.hasNext()) {
                            val session = iterator.next() as SessionDescriptor
                            if (!session.tryResolvingToNewTimeline(previousTimeline, sessionManager.currentTimeline) ||
                                session.isFinishedAt(eventTime)
                            ) {
                                iterator.remove()
                                if (session.isCreated) {
                                    if (session.sessionId == sessionManager.currentSessionId) {
                                        sessionManager.clearCurrentSession(session)
                                    }
                                    (sessionManager.listener as PlaybackMetricsReporter).onSessionFinished(eventTime, session.sessionId)
                                }
                            }
                        }
                        // After pruning, the current session is recomputed for this event time.
                        sessionManager.updateCurrentSession(eventTime)
                    }
                } else if (eventFlag == 11) {
                    // Flag 11 keeps the timeline and only drops sessions that finished by this
                    // event time, with the same clear-then-report order as flag 0.
                    val sessionManager = reporter.sessionManager
                    val discontinuityReason = reporter.discontinuityReason
                    synchronized(sessionManager) {
                        Objects.requireNonNull(sessionManager.listener)
                        val isAutoTransition = discontinuityReason == 0
                        val iterator = sessionManager.sessions.values.iterator()
                        while (iterator.hasNext()) {
                            val session = iterator.next() as SessionDescriptor
                            if (session.isFinishedAt(eventTime)) {
                                iterator.remove()
                                if (session.isCreated) {
                                    val isCurrentSession = session.sessionId == sessionManager.currentSessionId
                                    if (isAutoTransition && isCurrentSession) {
                                        val isActive = session.isActive
                                    }
                                    if (isCurrentSession) {
                                        sessionManager.clearCurrentSession(session)
                                    }
                                    (sessionManager.listener as PlaybackMetricsReporter).onSessionFinished(eventTime, session.sessionId)
                                }
                            }
                        }
                        sessionManager.updateCurrentSession(eventTime)
                    }
                } else {
                    // Every other flag goes through the manager's general update with its own
                    // event time.
                    reporter.sessionManager.updateSessions(eventTime)
                }
            }
            // One timestamp serves every report below, so all events from this batch share the
            // same time since creation.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            if (events.contains(0)) {
                val eventTime = (events.eventTimes.get(0) as EventTimeInfo?)!!
                // Timeline metadata is only written while a metrics builder exists.
                if (reporter.metricsBuilder != null) {
                    reporter.maybeUpdateTimelineMetadata(eventTime.timeline, eventTime.mediaPeriodId)
                }
            }
            if (events.contains(2) && reporter.metricsBuilder != null) {
                // Finds the first selected track whose format carries DRM init data; the labelled
                // break leaves both loops at the first hit.
                val groups = (player as PlayerImpl).currentTracks.groups.listIterator(0)
                var drmInitData: DrmInitData? = null
                search@ while (groups.hasNext()) {
                    val group = groups.next() as TrackGroupState
                    for (trackIndex in 0 until group.length) {
                        if (group.trackSelected[trackIndex]) {
                            drmInitData = group.mediaGroup.formats[trackIndex].drmInitData
                            if (drmInitData != null) {
                                break@search
                            }
                        }
                    }
                }
                if (drmInitData != null) {
                    val metricsBuilder = reporter.metricsBuilder as PlaybackMetrics.Builder
                    // Starts at 1 and takes the code of the first scheme whose UUID matches one of
                    // the three known schemes, in scheme order; e.g. schemes [unknown, PlayReady]
                    // give 2, and no match keeps 1.
                    var drmType = 1
                    for (schemeIndex in 0 until drmInitData.schemeDataCount) {
                        val uuid = drmInitData.schemeDatas[schemeIndex].uuid
                        if (uuid == DrmSchemes.WIDEVINE_UUID) {
                            drmType = 3
                            break
                        } else if (uuid == DrmSchemes.PLAYREADY_UUID) {
                            drmType = 2
                            break
                        } else if (uuid == DrmSchemes.CLEARKEY_UUID) {
                            drmType = 6
                            break
                        }
                    }
                    MetricsCompat.setDrmType(metricsBuilder, drmType)
                }
            }
            // A batch containing flag 1011 adds one underrun, however many such events it held.
            if (events.contains(1011)) {
                reporter.audioUnderruns++
            }
            // A pending error is turned into an error code and sub-code, reported once, and then
            // cleared so the next batch does not report it again.
            val pendingError = reporter.pendingPlayerError
            if (pendingError != null) {
                // Type 4 selects the manifest variant for content-type and parser failures below
                // (10 instead of 11).
                val isManifestError = reporter.ioErrorType == 4
                val errorCode = pendingError.errorCode
                // Error code 1001 is mapped before the cause is read; every other error must have
                // a non-null cause or the !! below throws.
                val errorInfo = if (errorCode == 1001) {
                    PlaybackErrorInfo(20, 0)
                } else {
                    var rendererFormatSupport = 0
                    var isRendererError = false
                    // Only ExoPlaybackException carries renderer details; for other errors
                    // isRendererError stays false, so the renderer branches below cannot match.
                    if (pendingError is ExoPlaybackException) {
                        isRendererError = pendingError.type == 1
                        rendererFormatSupport = pendingError.rendererFormatSupport
                    }
                    val cause = pendingError.cause!!
                    // IO causes are tested in this order, with specific exception types before the
                    // general data-source branch; an InvalidResponseCodeException keeps its HTTP
                    // status as sub-code, e.g. a 404 response reports (5, 404).
                    if (cause is IOException) {
                        when {
                            cause is InvalidResponseCodeException -> PlaybackErrorInfo(5, cause.responseCode)
                            cause is InvalidContentTypeException || cause is ParserException ->
                                PlaybackErrorInfo(if (isManifestError) 10 else 11, 0)
                            cause is HttpDataSourceException || cause is UdpDataSourceException -> {
                                // A monitor network type of 1 gives code 3 before the nested cause
                                // is inspected; otherwise an unknown host, a socket timeout and an
                                // HttpDataSourceException of type 1 each get their own code, and
                                // the rest share 8.
                                if (NetworkTypeMonitor.getInstance(reporter.context).networkType == 1) {
                                    PlaybackErrorInfo(3, 0)
                                } else {
                                    val networkCause = cause.cause
                                    when {
                                        networkCause is UnknownHostException -> PlaybackErrorInfo(6, 0)
                                        networkCause is SocketTimeoutException -> PlaybackErrorInfo(7, 0)
                                        cause is HttpDataSourceException && cause.type == 1 -> PlaybackErrorInfo(4, 0)
                                        else -> PlaybackErrorInfo(8, 0)
                                    }
                                }
                            }
                            // Reached only for IO causes that matched none of the data-source
                            // types above.
                            errorCode == 1002 -> PlaybackErrorInfo(21, 0)
                            // DRM session failures are mapped by their own cause, which must be
                            // non-null; on API 21+ a MediaDrmStateException keeps the sub-code
                            // derived from its diagnostic info and maps the derived DRM error
                            // through the same table as crypto errors below.
                            cause is DrmSessionException -> {
                                val drmCause = cause.cause!!
                                if (MediaUtil.SDK_INT >= 21 && drmCause is MediaDrm.MediaDrmStateException) {
                                    val subErrorCode = MediaUtil.errorCodeFromDiagnosticsInfo(drmCause.diagnosticInfo)
                                    val drmErrorCode = when (MediaUtil.drmErrorCode(subErrorCode)) {
                                        6002 -> 24
                                        6003 -> 28
                                        6004 -> 25
                                        6005 -> 26
                                        else -> 27
                                    }
                                    PlaybackErrorInfo(drmErrorCode, subErrorCode)
                                } else if (MediaUtil.SDK_INT >= 23 && drmCause is MediaDrmResetException) {
                                    PlaybackErrorInfo(27, 0)
                                } else if (drmCause is NotProvisionedException) {
                                    PlaybackErrorInfo(24, 0)
                                } else if (drmCause is DeniedByServerException) {
                                    PlaybackErrorInfo(29, 0)
                                } else if (drmCause is UnsupportedDrmException) {
                                    PlaybackErrorInfo(23, 0)
                                } else if (drmCause is MissingSchemeDataException) {
                                    PlaybackErrorInfo(28, 0)
                                } else {
                                    PlaybackErrorInfo(30, 0)
                                }
                            }
                            // A missing file whose errno is EACCES on API 21+ gives 32; any other
                            // missing-file failure gives 31, and remaining IO causes fall to 9.
                            cause is FileDataSourceException && cause.cause is FileNotFoundException -> {
                                val fileCause = cause.cause!!
                                val errnoCause = fileCause.cause
                                if (MediaUtil.SDK_INT >= 21 && errnoCause is ErrnoException && errnoCause.errno == OsConstants.EACCES) {
                                    PlaybackErrorInfo(32, 0)
                                } else {
                                    PlaybackErrorInfo(31, 0)
                                }
                            }
                            else -> PlaybackErrorInfo(9, 0)
                        }
                    } else if (isRendererError && (rendererFormatSupport == 0 || rendererFormatSupport == 1)) {
                        // For non-IO causes, renderer errors are classified by format support
                        // before the cause type is checked: 0 or 1 give 35, 3 gives 15, 2 gives
                        // 23.
                        PlaybackErrorInfo(35, 0)
                    } else if (isRendererError && rendererFormatSupport == 3) {
                        PlaybackErrorInfo(15, 0)
                    } else if (isRendererError && rendererFormatSupport == 2) {
                        PlaybackErrorInfo(23, 0)
                    } else if (cause is DecoderInitializationException) {
                        // Decoder failures carry a sub-code: initialization failures derive it
                        // from the diagnostic info, while codec exceptions pass their own error
                        // code.
                        PlaybackErrorInfo(13, MediaUtil.errorCodeFromDiagnosticsInfo(cause.diagnosticInfo))
                    } else if (cause is MediaCodecDecoderException) {
                        PlaybackErrorInfo(14, cause.errorCode)
                    } else if (cause is OutOfMemoryError) {
                        PlaybackErrorInfo(14, 0)
                    } else if (cause is InitializationException) {
                        PlaybackErrorInfo(17, cause.audioTrackState)
                    } else if (cause is WriteException) {
                        PlaybackErrorInfo(18, cause.errorCode)
                    } else if (cause is MediaCodec.CryptoException) {
                        // Crypto errors keep the raw code as sub-code and map the derived DRM
                        // error through the same table as the DRM session branch, e.g. a derived
                        // 6004 reports 25, and unlisted values report 27.
                        val cryptoErrorCode = cause.errorCode
                        val drmErrorCode = when (MediaUtil.drmErrorCode(cryptoErrorCode)) {
                            6002 -> 24
                            6003 -> 28
                            6004 -> 25
                            6005 -> 26
                            else -> 27
                        }
                        PlaybackErrorInfo(drmErrorCode, cryptoErrorCode)
                    } else {
                        PlaybackErrorInfo(22, 0)
                    }
                }
                // The report's time is measured from the reporter's start time, using the batch
                // timestamp taken above.
                reporter.playbackSession.reportPlaybackErrorEvent(
                    MetricsCompat.newErrorEventBuilder()
                        .setTimeSinceCreatedMillis(elapsedRealtime - reporter.startTimeMs)
                        .setErrorCode(errorInfo.errorCode)
                        .setSubErrorCode(errorInfo.subErrorCode)
                        .setException(pendingError)
                        .build(),
                )
                reporter.isReportingMetrics = true
                // Cleared only after reporting, so an exception while building the report leaves
                // the error pending.
                reporter.pendingPlayerError = null
            }
            // When the track set changed and at least one of video, audio or text is present, each
            // missing type with a remembered format is cleared and reported as a change to no
            // format; this branch needs a non-null current format, so its reason always comes out
            // 0.
            if (events.contains(2)) {
                val tracks = (player as PlayerImpl).currentTracks
                val hasVideo = tracks.containsType(2)
                val hasAudio = tracks.containsType(1)
                val hasText = tracks.containsType(3)
                if (hasVideo || hasAudio || hasText) {
                    if (!hasVideo && !MediaUtil.areEqual(reporter.currentVideoFormat, null)) {
                        val reason = if (reporter.currentVideoFormat == null) 1 else 0
                        reporter.currentVideoFormat = null
                        reporter.reportTrackChangeEvent(1, elapsedRealtime, null, reason)
                    }
                    if (!hasAudio && !MediaUtil.areEqual(reporter.currentAudioFormat, null)) {
                        val reason = if (reporter.currentAudioFormat == null) 1 else 0
                        reporter.currentAudioFormat = null
                        reporter.reportTrackChangeEvent(0, elapsedRealtime, null, reason)
                    }
                    if (!hasText && !MediaUtil.areEqual(reporter.currentTextFormat, null)) {
                        val reason = if (reporter.currentTextFormat == null) 1 else 0
                        reporter.currentTextFormat = null
                        reporter.reportTrackChangeEvent(2, elapsedRealtime, null, reason)
                    }
                }
            }
            // Pending formats set by load events are applied only when
            // canReportPendingFormatUpdate allows; a video update with unknown height (-1) stays
            // pending for a later batch, while audio and text updates are consumed even when the
            // format is unchanged.
            if (reporter.canReportPendingFormatUpdate(reporter.pendingVideoFormat)) {
                val update = reporter.pendingVideoFormat
                val format = update.format
                if (format.height != -1) {
                    val selectionReason = update.selectionReason
                    if (!MediaUtil.areEqual(reporter.currentVideoFormat, format)) {
                        // The first format for a type reports reason 1 when the selection reason
                        // is 0; otherwise the selection reason is passed through as is.
                        val reason = if (reporter.currentVideoFormat == null && selectionReason == 0) 1 else selectionReason
                        reporter.currentVideoFormat = format
                        reporter.reportTrackChangeEvent(1, elapsedRealtime, format, reason)
                    }
                    reporter.pendingVideoFormat = null
                }
            }
            if (reporter.canReportPendingFormatUpdate(reporter.pendingAudioFormat)) {
                val update = reporter.pendingAudioFormat
                val format = update.format
                val selectionReason = update.selectionReason
                if (!MediaUtil.areEqual(reporter.currentAudioFormat, format)) {
                    val reason = if (reporter.currentAudioFormat == null && selectionReason == 0) 1 else selectionReason
                    reporter.currentAudioFormat = format
                    reporter.reportTrackChangeEvent(0, elapsedRealtime, format, reason)
                }
                reporter.pendingAudioFormat = null
            }
            if (reporter.canReportPendingFormatUpdate(reporter.pendingTextFormat)) {
                val update = reporter.pendingTextFormat
                val format = update.format
                val selectionReason = update.selectionReason
                if (!MediaUtil.areEqual(reporter.currentTextFormat, format)) {
                    val reason = if (reporter.currentTextFormat == null && selectionReason == 0) 1 else selectionReason
                    reporter.currentTextFormat = format
                    reporter.reportTrackChangeEvent(2, elapsedRealtime, format, reason)
                }
                reporter.pendingTextFormat = null
            }
            // Maps the monitor's network type to the metrics code, with unlisted values becoming
            // 1; an event is sent only when the code differs from the last one reported.
            val networkType = when (NetworkTypeMonitor.getInstance(reporter.context).networkType) {
                0 -> 0
                1 -> 9
                2 -> 2
                3 -> 4
                4 -> 5
                5 -> 6
                7 -> 3
                9 -> 8
                10 -> 7
                else -> 1
            }
            if (networkType != reporter.currentNetworkType) {
                reporter.currentNetworkType = networkType
                reporter.playbackSession.reportNetworkEvent(
                    MetricsCompat.newNetworkEventBuilder()
                        .setNetworkType(networkType)
                        .setTimeSinceCreatedMillis(elapsedRealtime - reporter.startTimeMs)
                        .build(),
                )
            }
            // Seeking is cleared whenever the player is not in state 2, so the flag lasts only
            // while the player stays in that state.
            val playerImpl = player as PlayerImpl
            if (playerImpl.playbackState != 2) {
                reporter.isSeeking = false
            }
            playerImpl.verifyApplicationThread()
            // The fatal-error flag is set on flag 10 while the player holds a playback error and
            // cleared as soon as that error is gone.
            if (playerImpl.playbackInfo.playbackError == null) {
                reporter.hasFatalError = false
            } else if (events.contains(10)) {
                reporter.hasFatalError = true
            }
            // Picks the reported state by priority: seeking gives 5, fatal error 13, player state
            // 4 gives 11, then states 2 and 3 split by playWhenReady and suppression, and anything
            // else keeps the current state; e.g. state 3 with playWhenReady true and
            // suppressionReason 0 gives 3.
            val playbackState = playerImpl.playbackState
            val newPlaybackState = if (reporter.isSeeking) {
                5
            } else if (reporter.hasFatalError) {
                13
            } else if (playbackState == 4) {
                11
            } else if (playbackState == 2) {
                val currentState = reporter.currentPlaybackState
                // In player state 2 a previous reported state of 0, 2 or 12 keeps 2; any other
                // previous state gives 7 when not playing, and otherwise 6 or 10 depending on
                // suppression.
                if (currentState != 0 && currentState != 2 && currentState != 12) {
                    if (!playerImpl.playWhenReady) {
                        7
                    } else {
                        playerImpl.verifyApplicationThread()
                        if (playerImpl.playbackInfo.suppressionReason == 0) 6 else 10
                    }
                } else {
                    2
                }
            } else if (playbackState == 3) {
                if (!playerImpl.playWhenReady) {
                    4
                } else {
                    playerImpl.verifyApplicationThread()
                    if (playerImpl.playbackInfo.suppressionReason != 0) 9 else 3
                }
            } else if (playbackState == 1 && reporter.currentPlaybackState != 0) {
                12
            } else {
                reporter.currentPlaybackState
            }
            // State events are sent only on change, so repeated batches in the same state send
            // nothing.
            if (reporter.currentPlaybackState != newPlaybackState) {
                reporter.currentPlaybackState = newPlaybackState
                reporter.isReportingMetrics = true
                reporter.playbackSession.reportPlaybackStateEvent(
                    StateEventBuilders.newStateEventBuilder()
                        .setState(reporter.currentPlaybackState)
                        .setTimeSinceCreatedMillis(elapsedRealtime - reporter.startTimeMs)
                        .build(),
                )
            }
            // Flag 1028 ends every session: the current one is cleared first, then all are removed
            // and created ones reported finished, with the report skipped when no listener is set.
            if (events.contains(1028)) {
                val sessionManager = reporter.sessionManager
                val eventTime = (events.eventTimes.get(1028) as EventTimeInfo?)!!
                synchronized(sessionManager) {
                    val currentSessionId = sessionManager.currentSessionId
                    if (currentSessionId != null) {
                        // The current id is expected to be in the map; a missing entry makes the
                        // !! throw while the lock is held.
                        val currentSession = (sessionManager.sessions.get(currentSessionId) as SessionDescriptor?)!!
                        sessionManager.clearCurrentSession(currentSession)
                    }
                    val iterator = sessionManager.sessions.values.iterator()
                    while (iterator.hasNext()) {
                        val session = iterator.next() as SessionDescriptor
                        iterator.remove()
                        if (session.isCreated) {
                            val sessionListener = sessionManager.listener
                            if (sessionListener != null) {
                                (sessionListener as PlaybackMetricsReporter).onSessionFinished(eventTime, session.sessionId)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes any existing header of this name, then adds it back only if its tracing style is in
     * the captured set; names belonging to no listed style are always added back. E.g. "b3" with
     * only B3MULTI enabled ends up removed.
     */
    fun propagateHeader(key: String, value: String) {
        val requestBuilder = first as RequestBuilder
        val set = second as Set<TraceHeaderStyle>
        // Removal comes first so the value passed here replaces, rather than joins, an existing
        // header of the same name.
        requestBuilder.removeHeader(key)
        when (key) {
            "X-B3-TraceId", "X-B3-SpanId", "X-B3-Sampled" -> {
                if (set.contains(TraceHeaderStyle.B3MULTI)) {
                    requestBuilder.addHeader(key, value)
                }
            }

            "b3" -> {
                if (set.contains(TraceHeaderStyle.B3)) {
                    requestBuilder.addHeader(key, value)
                }
            }

            "x-datadog-trace-id", "x-datadog-origin", "x-datadog-parent-id", "x-datadog-sampling-priority" -> {
                if (set.contains(TraceHeaderStyle.DATADOG)) {
                    requestBuilder.addHeader(key, value)
                }
            }

            "traceparent", "tracestate" -> {
                if (set.contains(TraceHeaderStyle.TRACECONTEXT)) {
                    requestBuilder.addHeader(key, value)
                }
            }

            else -> requestBuilder.addHeader(key, value)
        }
    }

    /**
     * Records a load's track format as the pending update for its type, tagged with the session of
     * the event's media period; events without a media period are ignored. onIterationFinished
     * later reports and clears these pending updates.
     */
    override fun invoke(listener: Any?) {
        val reporter = listener as PlaybackMetricsReporter
        val eventTime = first as EventTimeInfo
        if (eventTime.mediaPeriodId != null) {
            val loadInfo = second as MediaLoadInfo
            // A non-null track format is required once a media period is present.
            val trackFormat = loadInfo.trackFormat!!
            val mediaPeriodId = eventTime.mediaPeriodId!!
            val sessionId = reporter.sessionManager.sessionForMediaPeriod(eventTime.timeline, mediaPeriodId)
            val update = PendingFormatUpdate(trackFormat, loadInfo.selectionReason, sessionId)
            // Types 0 and 2 both set the pending video update; unlisted types set nothing, and a
            // later load of the same type replaces an unreported update.
            when (loadInfo.trackType) {
                0, 2 -> reporter.pendingVideoFormat = update
                1 -> reporter.pendingAudioFormat = update
                3 -> reporter.pendingTextFormat = update
            }
        }
    }

    /**
     * Kind 8 deletes the given events by id from the uploader's event store, and any other kind
     * records one drop per map entry with the entry's count and its key as transport name.
     */
    override fun execute(): Any? {
        when (kind) {
            8 ->
                {
                    val eventStore = (first as Uploader).eventStore as SQLiteEventStore
                    val events = second as Iterable<*>
                    // An empty collection skips the delete so no statement is built for zero ids.
                    if (events.iterator().hasNext()) {
                        val query = "DELETE FROM events WHERE _id in " + SQLiteEventStore.toIdList(events)
                        eventStore.db.compileStatement(query).execute()
                    }
                    return null
                }
            else ->
                {
                    val uploader = first as Uploader
                    for (entry in (second as Map<*, *>).entries) {
                        // Each map value must be an Int; it is widened to Long for the drop
                        // record.
                        val count = (entry.value as Int).toLong()
                        val reason = DropReason.INVALID_PAYLOD
                        val key = entry.key as String
                        (uploader.clientHealthMetricsStore as SQLiteEventStore).recordLogEventDropped(count, reason, key)
                    }
                    return null
                }
        }
    }

    /**
     * Links a CallbackToFutureAdapter completer to the work chosen by kind; the returned String is
     * the label the adapter attaches to the future for debugging, and the future completes later
     * through whichever object received the completer.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        when (kind) {
            2 ->
                {
                    val runtime = first as CameraRuntime
                    val executor = runtime.executor
                    // The start time is taken before scheduling and passed to the first attempt,
                    // which runs on the runtime's own executor with 0 as its last argument.
                    val startTime = SystemClock.elapsedRealtime()
                    executor.execute(
                        InitAttempt(
                            runtime,
                            second as Context,
                            executor,
                            completer,
                            startTime,
                            0,
                        ),
                    )
                    return "CameraX initInternal"
                }

            4 ->
                {
                    val surfaceRequest = first as PreviewSurfaceRequest
                    (second as AtomicReference<Any?>).set(completer)
                    // The hash in the label identifies which surface request the future belongs
                    // to.
                    return "SurfaceRequest-surface-recreation(${surfaceRequest.hashCode()})"
                }

            6 ->
                {
                    val processor = first as GlSurfaceProcessor
                    // The init task carrying the completer and dynamic range is handed over
                    // together with a FailureTask as the alternative.
                    processor.runSafely(
                        CapturedTask(
                            processor,
                            second as DynamicRangeSpec,
                            completer,
                            7,
                        ),
                        FailureTask(1),
                    )
                    return "Init GlRenderer"
                }

            7 ->
                {
                    val providerState = first as CameraProviderState
                    val runtime = second as CameraRuntime
                    // The init chain is built under the provider's lock: an immediate null future
                    // is transformed asynchronously by InitStep, and a CompleterCallback holding
                    // the completer is attached to the result.
                    synchronized(providerState.lock) {
                        val chain = FutureChain.from(ImmediateFuture.NULL_RESULT)
                        val initStep = InitStep(runtime, 15)
                        val executor = com.bumptech.glide.d_2.C()
                        FutureHelpers.addCallback(
                            FutureHelpers.transformAsync(chain, initStep, executor),
                            CompleterCallback(completer, runtime, false, 3),
                            com.bumptech.glide.d_2.C(),
                        )
                        return "ProcessCameraProvider-initializeCameraX"
                    }
                }

            10 ->
                {
                    // The completer's hash goes into the capture tag bundle under the
                    // stream-update key and into the returned label, so the same value identifies
                    // the request in both places.
                    val completerHash = completer.hashCode()
                    val sessionBuilder = second as SessionSetupBuilder
                    sessionBuilder.captureBuilder.tagBundle.tags.put("androidx.camera.video.VideoCapture.streamUpdate", completerHash)
                    // The same AtomicBoolean is given to the capture callback and to the
                    // cancellation task, so both see whether the update already finished; the
                    // callback is registered on the capture only after the cancellation listener
                    // is in place.
                    val updateComplete = AtomicBoolean(false)
                    val updateCallback = SurfaceUpdateCallback(updateComplete, completer, sessionBuilder)
                    completer.addCancellationListener(
                        CapturedTask(
                            updateComplete,
                            sessionBuilder,
                            updateCallback,
                            9,
                        ),
                        com.bumptech.glide.d_2.C(),
                    )
                    sessionBuilder.captureBuilder.addCaptureCallback(updateCallback)
                    return String.format(
                        "%s[0x%x]",
                        "androidx.camera.video.VideoCapture.streamUpdate",
                        completer.hashCode(),
                    )
                }

            15 ->
                {
                    // The job's completion handler carries the completer, so the future follows
                    // the job's outcome; the label is whatever was captured in second.
                    val job = first as DeferredHandle
                    job.invokeOnCompletion(
                        CompletionRelay(
                            completer,
                            24,
                            job as ResultHandle,
                        ),
                    )
                    return second
                }

            23 ->
                {
                    // An earlier pending entry has its completer cancelled before the new one
                    // replaces it, so holder.Y keeps at most one pending completer; requireNonNull
                    // throws if that earlier entry held none.
                    val holder = first as com.google.gson.internal.e_2
                    val previous = holder.Y as PendingEntry?
                    if (previous != null) {
                        val previousCompleter = previous.completer as CallbackToFutureAdapter.Completer<*>?
                        Objects.requireNonNull(previousCompleter)
                        previousCompleter!!.setCancelled()
                    }
                    val value = second
                    holder.Y = PendingEntry(completer, value)
                    // The label describes the new pending value.
                    return Labels.describe(value, "PendingValue ")
                }

            24 ->
                {
                    val surfaceHost = first as TextureViewSurfaceHost
                    CameraLog.debug(
                        "TextureViewImpl",
                        "Surface set on Preview.",
                    )
                    // The captured Surface is given to the host's current surface request; the
                    // result callback wraps the completer, so the future ends with the outcome of
                    // providing the surface.
                    val surfaceRequest = surfaceHost.surfaceRequest
                    val executor = com.bumptech.glide.d_2.C()
                    val resultCallback = CompleterResultCallback(completer, 3)
                    val surface = second as Surface
                    surfaceRequest.provideSurface(surface, executor, resultCallback)
                    // The label reads surfaceRequest from the host again.
                    return "provideSurface[request=" +
                        surfaceHost.surfaceRequest +
                        " surface=" +
                        surface +
                        "]"
                }

            28 ->
                {
                    // Registers a still-capture callback wrapping the completer on the capture
                    // setup held in second; first is not read for this kind.
                    val captureCallback = StillCaptureCallback(completer, 0)
                    (second as CaptureSetupBuilder).addCaptureCallback(captureCallback)
                    return "submitStillCapture"
                }

            else ->
                {
                    // Schedules focus and metering on the controller's executor; the task carries
                    // the completer and the action, so the future completes when that task
                    // finishes it.
                    val controller = first as FocusMeteringController
                    val meteringTask = MeteringTask(controller, completer, second as MeteringAction)
                    controller.executor.execute(meteringTask)
                    return "startFocusAndMetering"
                }
        }
    }

    /**
     * Continues a Task with a remote-config step: kinds 20 and 21 pass the fetch handler with the
     * captured Date or header map, and any other kind passes the realtime client with the captured
     * task; the helper's return value becomes the continuation's result.
     */
    override fun then(task: Task<*>): Any? {
        when (kind) {
            20 ->
                {
                    return ConfigFetchHandler.c(
                        first as ConfigFetchHandler,
                        second as Date,
                        task,
                    )
                }
            21 ->
                {
                    return ConfigFetchHandler.d(
                        first as ConfigFetchHandler,
                        second as HashMap<String, String>,
                        task,
                    )
                }
        }
        return ConfigRealtimeHttpClient.a(first as ConfigRealtimeHttpClient, second as Task<*>, task)
    }
}
