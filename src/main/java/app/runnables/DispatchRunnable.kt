/*
 * Packs a target, an integer type code and a payload into one Runnable, so that many small
 * deferred UI tasks can share a single class. When run is called, it switches on the code, casts
 * target and payload to the types that code expects, and carries out that task. The tasks start
 * add animations for alert rows, dispatch navigator commands, place a debug panel, step or reset a
 * reminder banner, restart an indicator drawable, report camera readiness to a photo fragment, and
 * remove a splash screen before setting the theme.
 */
package app.runnables

import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.view.CameraController
import com.privovik.alerts.AlertItemAnimator
import com.privovik.alerts.`AlertItemAnimator$animateAddImpl$1`
import com.privovik.common.presentation.navigation.SquireAppNavigator
import com.privovik.debugpanel.MovableDebugPanelStartView
import com.privovik.squire.R
import com.privovik.squire.android.main.RootHiddenCheck
import com.privovik.squire.databinding.ComponentSmartReminderBinding
import com.privovik.squire.screens.home.appointments.SmartReminderView
import com.privovik.squireui.indicators.ProcessingIndicator
import com.privovik.take_photo.capture_photo.CapturePhoto
import com.privovik.take_photo.capture_photo.CapturePhotoFragment
import androidx.recyclerview.widget.RecyclerView
import com.github.terrakok.cicerone.Command
import androidx.core.splashscreen.SplashScreenViewProvider

/**
 * All three fields are read-only after construction, and only type decides how run interprets the
 * other two.
 */
class DispatchRunnable(
    val target: Any?,
    val type: Int,
    val payload: Any?
) : Runnable {

    /**
     * Builds code 10 with STEP_2, so running it shows step 2 on the given view.
     */
    constructor(view: SmartReminderView) : this(
        view,
        10,
        SmartReminderView.Step.STEP_2
    )

    /**
     * Each type code fixes the runtime types of target and payload; a mismatch fails with
     * ClassCastException. The third-party types (CameraX encoder and camera, Media3, Room's
     * invalidation tracker, profileinstaller, Firebase Perf, LaunchDarkly's listener set and client
     * internals) are taken out: they reach those libraries' private or R8-renamed members.
     */
    override fun run() {
        // A code with no branch here matches nothing, and run returns without any effect.
        when (type) {
            7 -> {
                // Only the List itself is type-checked by this cast; each element is cast to
                // ViewHolder as forEach hands it to the lambda.
                val x = target as List<RecyclerView.ViewHolder>
                val y = payload as AlertItemAnimator
                x.forEach { viewHolder: RecyclerView.ViewHolder ->
                    val view = viewHolder.itemView
                    val animation = view.animate()
                    // The holder is recorded as running before its animation starts, and the
                    // listener is given both the animator and the holder.
                    y.runningAdditions.add(viewHolder)
                    // Each row starts half its height above its resting place and fully
                    // transparent; for example, a height of 200 starts at -100 and animates to 0
                    // with alpha 1.
                    view.translationY = -view.height / 2f
                    view.alpha = 0f
                    animation
                        .alpha(1f)
                        .translationY(0f)
                        .setDuration(y.addDuration)
                        .setListener(`AlertItemAnimator$animateAddImpl$1`(y, viewHolder, view, animation))
                        .start()
                }
                // Pending entries are removed only after every listed holder has started, so each
                // holder moves from pending to running in one pass.
                y.pendingAdditions.removeAll(x)
            }
            8 -> {
                val x = target as SquireAppNavigator
                SquireAppNavigator.dispatchUnlessStateSaved(x, payload as Array<Command>)
            }
            9 -> {
                val x = target as MovableDebugPanelStartView
                val y = payload as ViewGroup.MarginLayoutParams
                val parent = x.parent
                // If the parent is missing or is not a View, the panel keeps its previous
                // visibility and position.
                if(parent !is View) return
                val width = parent.width
                val height = parent.height
                val buttonWidth = x.panelSize
                // Worked example: width 1000, panelSize 100, leftMargin 20, rightMargin 30 gives
                // 880 - 30 = 850. The next line, with height 2000, topMargin 40 and bottomMargin
                // 10, gives 1860 × 0.7 - 10 = 1292.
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
                // Only an idle view is reset and started, so a banner already animating is not
                // restarted.
                if (x.state == SmartReminderView.State.IDLE) {
                    x.reset()
                    // Reminder Banner Animation
                    x.state = SmartReminderView.State.ANIMATING
                    x.binding.animationView.setAnimation(2131886091)
                    x.showStep(SmartReminderView.Step.STEP_1)
                }
                // This runs in every case: the banner is hidden but keeps its layout space, and
                // its alpha and offset are restored.
                y.bannerView.apply {
                    visibility = View.INVISIBLE
                    alpha = 1f
                    translationY = 0f
                }
            }
            12 -> {
                val x = target as ProcessingIndicator
                // The payload is cast only after this check, so an early return never inspects it;
                // a drawable that is not an AnimatedVectorDrawable is left alone.
                if (!x.isAttachedToWindow || !x.animating) return
                val y = payload as Drawable
                (y as? AnimatedVectorDrawable)?.start()
            }
            13 -> {
                val x = target as CapturePhotoFragment
                val y = payload as CameraController
                // A null view means the fragment has no view at this point, and then no message is
                // sent.
                if (x.view != null) {
                    val isCameraReady = x.hasUsableCamera(y)
                    // hasMultipleCameras comes only from whether the controller reports a front
                    // camera.
                    val hasMultipleCameras = y.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA)

                    x.dispatch(
                        CapturePhoto.Msg.CameraReady(
                            isCameraReady,
                            hasMultipleCameras
                        )
                    )
                }
            }
            21 -> {
                val x = target as SplashScreenViewProvider
                val y = payload as RootHiddenCheck
                x.run {
                    view.bringToFront()
                    // The activity is read before remove, and the theme is applied only after the
                    // splash view is gone.
                    val activity = y.activity
                    remove()
                    activity.setTheme(
                        R.style.Theme_Squire
                    )
                }
            }
        }
    }
}
