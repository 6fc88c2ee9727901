package app.runnables

import android.content.Context
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.camera.view.PreviewView
import app.files.ElementForwarder
import callbacks.ResultCallback
import camera.GlSurfaceTarget
import camera.LensSelection
import camerapreview.AnalyticsContext
import camerapreview.LensHolder
import camerapreview.PhotoCameraController
import com.privovik.alerts.AlertItemAnimator
import com.privovik.alerts.`AlertItemAnimator$animateAddImpl$1`
import com.privovik.common.presentation.navigation.SquireAppNavigator
import com.privovik.debugpanel.MovableDebugPanelStartView
import com.privovik.squire.android.app.FeatureConfig
import com.privovik.squire.android.main.RootHiddenCheck
import com.privovik.squire.data.features.launchdarkly.LaunchDarklyAnalyticsContext
import com.privovik.squire.databinding.ComponentSmartReminderBinding
import com.privovik.squire.screens.home.appointments.SmartReminderView
import com.privovik.squireui.indicators.ProcessingIndicator
import com.privovik.take_photo.capture_photo.CapturePhoto
import com.privovik.take_photo.capture_photo.CapturePhotoFragment
import com.google.firebase.perf.config.DeviceCacheManager
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.TraceMetric
import com.launchdarkly.sdk.android.X_2
import executors.QueuedExecutor
import listui.ListItemHolder
import logging.CameraLog
import naming.StateNames
import navcommands.NavigationCommand
import playbackanalytics.ListenerEvent
import playbackanalytics.Processor
import playbackanalytics.TaggedValue
import player.PlayerComponentListener
import player.UpdateEvent
import playerevents.EventRelay
import playerstate.PlayerUpdate
import profiling.AsyncHandlers
import profiling.ContextTask
import progressive.ArrayUtils
import progressive.ProgressiveSource
import roomsync.InvalidationClient
import roomsync.RemoteTableObserver
import roomsync.SequentialExecutor
import seeking.FixedSeekInfo
import seeking.SeekInfo
import splash.SplashViewProvider
import states.StateOrdinals
import java.util.Arrays
import java.util.Random
import java.util.concurrent.RejectedExecutionException

class DispatchRunnable(
    val target: Any?,
    val type: Int,
    val payload: Any?
) : Runnable {

    /**
     * Builds a type 10 runnable that shows STEP_2 on the given view.
     */
    constructor(view: SmartReminderView) : this(
        view,
        10,
        SmartReminderView.Step.STEP_2
    )

    /**
     * Each type code fixes the runtime types of target and payload; a mismatch fails with
     * ClassCastException. Any code not listed below, including negatives, takes the last branch.
     */
    override fun run() {
        when (type) {
            0 -> {
                val x = target as DefaultSettings
                val y = payload as Square
                x.onEncodedData(y)
            }
            1 -> {
                val x = target as CodecCallback
                val encoder = x.encoder
                // Ordinals 0, 7 and 8 drop the error silently, and ordinals 1 to 6 report it. Any
                // other ordinal throws rather than being ignored.
                when (StateOrdinals.ordinal(encoder.state)) {
                    0, 7, 8 -> {}
                    1, 2, 3, 4, 5, 6 -> {
                        val error = payload as MediaCodec.CodecException
                        encoder.handleError(1, error.message, error)
                    }
                    else -> throw IllegalStateException("Unknown state: " + StateNames.nameOf(encoder.state))
                }
            }
            2 -> {
                val x = target as CodecCallback
                val y = payload as MediaFormat
                // A format change that arrives after the codec reset is only logged and never
                // forwarded.
                if (x.codecReset) {
                    CameraLog.warn(x.encoder.tag, "Receives onOutputFormatChanged after codec is reset.")
                } else {
                    when (StateOrdinals.ordinal(x.encoder.state)) {
                        0, 7, 8 -> {}
                        1, 2, 3, 4, 5, 6 -> {
                            // Read the callback and its executor together under the encoder's lock
                            val (callback, executor) = synchronized(x.encoder.lock) {
                                x.encoder.callback to x.encoder.callbackExecutor
                            }
                            try {
                                // The format is re-posted as a type 3 runnable, so it reaches the
                                // callback on the executor read under the lock.
                                executor.execute(DispatchRunnable(callback, 3, y))
                            } catch (e: RejectedExecutionException) {
                                CameraLog.error(x.encoder.tag, "Unable to post to the supplied executor.", e)
                            }
                        }
                        else -> throw IllegalStateException("Unknown state: " + StateNames.nameOf(x.encoder.state))
                    }
                }
            }
            3 -> {
                val x = target as DefaultSettings
                val y = TaggedValue(payload as MediaFormat, 23)
                x.onOutputConfigUpdate(y)
            }
            4 -> {
                val x = target as h_2
                x.onSurface(payload as Surface)
            }
            5 -> {
                val x = target as androidx.lifecycle.q_2
                // The queue can refuse the runnable, and this throws instead of dropping it. x.a()
                // runs only after a successful enqueue.
                if (!x.d.offer(payload as Runnable)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                x.a()
            }
            6 -> {
                val x = target as ElementForwarder
                x.sink.accept(payload as Any)
            }
            7 -> {
                val x = target as List<ListItemHolder>
                val y = payload as AlertItemAnimator
                x.forEach { viewHolder: ListItemHolder ->
                    val view = viewHolder.itemView
                    val animation = view.animate()
                    // The holder is tracked as running before its animation starts, so the
                    // listener always finds it there.
                    y.runningAdditions.add(viewHolder)
                    // Each item starts half its height above its resting place and fully
                    // transparent. For example, a 200 px item starts at -100 and slides to 0.
                    view.translationY = -view.height / 2f
                    view.alpha = 0f
                    animation
                        .alpha(1f)
                        .translationY(0f)
                        .setDuration(y.addDuration)
                        .setListener(`AlertItemAnimator$animateAddImpl$1`(y, viewHolder, view, animation))
                        .start()
                }
                // Pending entries are removed only after every animation in the batch has been
                // started.
                y.pendingAdditions.removeAll(x)
            }
            8 -> {
                val x = target as SquireAppNavigator
                SquireAppNavigator.dispatchUnlessStateSaved(x, payload as Array<NavigationCommand>)
            }
            9 -> {
                val x = target as MovableDebugPanelStartView
                val y = payload as ViewGroup.MarginLayoutParams
                val parent = x.parent
                // Without a View parent there is no size to place against, so position and
                // visibility stay unchanged.
                if(parent !is View) return
                val width = parent.width
                val height = parent.height
                val buttonWidth = x.panelSize
                // panelSize serves as both width and height. For example, parent 1080x1920,
                // panelSize 120 and all margins 16 give x = (1080-120-16)*1.0-16 = 928 and y =
                // (1920-120-16)*0.7-16 = 1232.8.
                x.x = (width - buttonWidth - y.leftMargin) * 1.0f - y.rightMargin
                x.y = (height - buttonWidth - y.topMargin) * 0.7f - y.bottomMargin
                x.visibility = View.VISIBLE
            }
            10 -> {
                val x = target as SmartReminderView
                x.showStep(payload as SmartReminderView.Step)
            }
            11 -> {
                val x = target as SmartReminderView
                val y = payload as ComponentSmartReminderBinding
                // The animation restarts only from IDLE. The banner below is reset whatever the
                // state.
                if (x.state == SmartReminderView.State.IDLE) {
                    x.reset()
                    // Reminder Banner Animation
                    x.state = SmartReminderView.State.ANIMATING
                    x.binding.animationView.setAnimation(2131886091)
                    x.showStep(SmartReminderView.Step.STEP_1)
                }
                // The banner is hidden, but alpha and offset are restored so the next reveal
                // starts from rest.
                y.bannerView.apply {
                    visibility = View.INVISIBLE
                    alpha = 1f
                    translationY = 0f
                }
            }
            12 -> {
                val x = target as ProcessingIndicator
                // Nothing is started on a detached view or once animating has been cleared.
                if (!x.isAttachedToWindow || !x.animating) return
                val y = payload as Drawable
                (y as? AnimatedVectorDrawable)?.start()
            }
            13 -> {
                val x = target as CapturePhotoFragment
                val y = payload as PhotoCameraController
                // A null view means the fragment has no view, so no message is dispatched.
                if (x.view != null) {
                    val isCameraReady = x.hasUsableCamera(y)
                    val hasMultipleCameras = y.hasCamera(LensSelection.secondary)

                    x.dispatch(
                        CapturePhoto.Msg.CameraReady(
                            isCameraReady,
                            hasMultipleCameras
                        )
                    )
                }
            }
            14 -> {
                val x = target as DeviceCacheManager
                DeviceCacheManager.a(x, payload as Context)
            }
            15 -> {
                val x = target as AppStartTrace
                AppStartTrace.a(x, payload as TraceMetric.Builder)
            }
            16 -> {
                val x = target as com.launchdarkly.sdk.android.x_2
                val y = payload as List<String?>
                // Every listener must be a LaunchDarklyAnalyticsContext, or the cast throws. Only
                // flags whose key appears in the changed list are read.
                x.e.forEach { listener ->
                    val l = listener as LaunchDarklyAnalyticsContext
                    val client = l.ldClient
                    // Report the current values of the changed flags
                    val filteredFlags = FeatureConfig.allFeatures
                        .filter { flag: FeatureConfig -> flag.firebaseKey in y }
                        .associate { flag: FeatureConfig ->
                            flag.firebaseKey to when (flag) {
                                is FeatureConfig.Toggle -> client.a(
                                    flag.firebaseKey,
                                    flag.defaultValue
                                ).toString()
                                is FeatureConfig.IntValue -> client.e(
                                    flag.defaultValue,
                                    flag.firebaseKey
                                ).toString()
                                is FeatureConfig.LongValue -> client.e(
                                    flag.defaultValue.toInt(),
                                    flag.firebaseKey
                                )
                                    .toString()
                            }
                        }
                    l.analyticsAggregatorService.updateFeatureFlags(filteredFlags)
                }
            }
            17 -> {
                val x = target as X_2
                val y = payload as ResultCallback?
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                // Closing and clearing happen under the object's lock, so other code holding that
                // lock never sees a closed but still set value.
                synchronized(x) {
                    x.a?.close()
                    x.k_2 = false
                    x.a = null
                    x.o.a("Stopped.")
                }
                // The callback runs outside the lock and may be null.
                y?.onSuccess(null)
            }
            18 -> {
                val x = target as LensHolder
                x.lens = payload as LensSelection
            }
            19 -> {
                val x = target as com.google.gson.internal.e_2
                (x.Y as PreviewView).B0.a(payload as GlSurfaceTarget)
            }
            20 -> {
                val x = target as AnalyticsContext
                val y = payload as GlSurfaceTarget?
                if (x.pendingTarget != null && x.pendingTarget === y) {
                    x.pendingTarget = null
                    x.pendingTargetInfo = null
                }

                // The completer is released whether or not the target matched.
                x.pendingCompleter?.let {
                    it.release()
                    x.pendingCompleter = null
                }
            }
            21 -> {
                val x = target as SplashViewProvider
                val y = payload as RootHiddenCheck
                x.splashView.run {
                    // The root is brought to front and the activity is read before dismiss(). The
                    // theme is set only after the splash is gone.
                    rootView().bringToFront()
                    val activity = y.activity
                    dismiss()
                    activity.setTheme(
                        2132017554
                    )
                }
            }
            22 -> {
                val y = payload as Context
                val handler = if (Build.VERSION.SDK_INT >= 28) {
                    AsyncHandlers.create(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // Start the delayed task after 5 s plus a random extra delay
                val extraDelay = Random().nextInt(Math.max(1000, 1))
                // nextInt(1000) returns 0 to 999, so the task runs 5000 to 5999 ms later.
                handler.postDelayed(ContextTask(y, 0), (extraDelay + 5000).toLong())
            }
            23 -> {
                val x = target as ArrayUtils
                val y = payload as SeekInfo
                // With icy headers present, seeking is replaced by a fixed info with unset
                // duration, but durationUs still comes from y.
                x.seekMap = if (x.icyHeaders == null) y else FixedSeekInfo(androidx.media3.common.C.TIME_UNSET)
                x.durationUs = y.getDurationUs()
                // The duration is unbounded only when the length is unknown and the seek info has
                // no duration.
                x.unboundedDuration = !x.lengthKnown && y.getDurationUs() == androidx.media3.common.C.TIME_UNSET
                x.dataType = if (x.unboundedDuration) 7 else 1
                // Before preparation this call completes it; afterwards it reports a timeline
                // change instead.
                if (x.prepared) {
                    val source = x.listener as ProgressiveSource
                    x.durationUs.let {
                        source
                            .onTimelineChanged(
                                it,
                                y.isSeekable(),
                                x.unboundedDuration
                            )
                    }
                } else {
                    x.finishPrepare()
                }
            }
            24 -> {
                val x = target as InvalidationClient
                val y = payload as Array<String>
                val registry = x.registry
                // Observers receive a copy, so they never share the caller's array.
                val tables = Arrays.copyOf(
                    y,
                    y.size
                )
                // Iteration holds the observers lock, so the map cannot change mid-loop.
                // RemoteTableObserver entries are skipped.
                synchronized(registry.observers) {
                    for ((observer, wrapper) in registry.observers) {
                        if (observer !is RemoteTableObserver) {
                            wrapper.notifyTables(tables)
                        }
                    }
                }
            }
            25 -> {
                val x = target as Runnable
                val y = payload as SequentialExecutor
                // finally schedules the next task even if this one throws, and the exception still
                // propagates.
                try {
                    x.run()
                } finally {
                    y.scheduleNext()
                }
            }
            26 -> {
                val x = payload as Runnable
                val y = target as QueuedExecutor
                // As with type 25, the queue advances even when the task throws.
                try {
                    x.run()
                } finally {
                    y.runNext()
                }
            }
            27 -> {
                val x = target as EventRelay
                val y = payload as PlayerUpdate
                val player = (x.source as PlayerComponentListener).player
                // lastUpdate is stored before the event is sent, so listeners reading it see the
                // new value.
                player.lastUpdate = y
                player.listeners.sendEvent(25, UpdateEvent(y))
            }
            28 -> {
                val x = target as EventRelay
                val y = payload as Exception
                val collector = (x.source as PlayerComponentListener).player.analyticsCollector as Processor
                val eventTime = collector.currentEventTime()
                collector.sendEvent(eventTime, 1030, ListenerEvent(eventTime, y, 3))
            }
            else -> {
                // The payload here must be a String, or the cast throws.
                val x = target as EventRelay
                val y = payload as String
                val collector = (x.source as PlayerComponentListener).player.analyticsCollector as Processor
                val eventTime = collector.currentEventTime()
                collector.sendEvent(eventTime, 1019, ListenerEvent(eventTime, y, 11))
            }
        }
    }
}
