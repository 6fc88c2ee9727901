/*
 * Drives PermissionsViewModel through a real permission request under Robolectric. The view model
 * is wired to an AndroidPermissionsManager that gets its activity from a CurrentActivityWatcher,
 * to the activity's result registry, and to a listener that collects outputs. Each test dispatches
 * messages and waits until the state or the shadow activity reaches a given point. It then answers
 * the recorded request the way the system would, by calling onRequestPermissionsResult on the
 * activity.
 */
package com.privovik.features.permissions

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.privovik.common.activity.CurrentActivityWatcher
import navigation.AppointmentDetailsDependencies
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A permission asked for through the view model, the system's dialog answered by Robolectric's shadow. */
@RunWith(RobolectricTestRunner::class)
class PermissionsTest {

    /**
     * Only CAMERA is handed to the view model. CONTACTS is never requested, so its state can be
     * read straight from the manager as a permission the user was never asked about.
     */
    private enum class TestPermission(override val permissionName: String) : Permission {
        CAMERA(Manifest.permission.CAMERA), CONTACTS(Manifest.permission.READ_CONTACTS)
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Field order matters here: the watcher is registered with the application before the activity
     * on the next line is built, so it receives that activity's lifecycle callbacks.
     */
    private val watcher = CurrentActivityWatcher().also { app.registerActivityLifecycleCallbacks(it) }
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val manager = AndroidPermissionsManager(watcher)
    private val outputs = mutableListOf<Permissions.Output>()
    private val viewModel = PermissionsViewModel(
        Permissions.Deps(
            permissions = listOf(TestPermission.CAMERA),
            permissionsManager = manager,
            permissionsRequestLauncher = object : AndroidPermissionsRequestLauncher(AppointmentDetailsDependencies()) {},
            activityResultRegistry = activity.activityResultRegistry,
            listener = object : Permissions.PermissionsListener {
                // Outputs pile up in order; the grant test expects exactly one after OnFinish.
                override fun onPermissionsOutput(output: Permissions.Output) { outputs += output }
            },
            router = AppointmentDetailsDependencies(),
        )
    )

    @Test
    fun grantedRequestFinishesWithAllGranted() {
        askAndAnswer(PackageManager.PERMISSION_GRANTED)
        // With the grant in place, an empty permissionsToRequest list means the view model has
        // nothing left to ask for.
        awaitUntil { viewModel.currentState.permissionsToRequest.isEmpty() }
        viewModel.dispatch(Permissions.Msg.OnFinish)
        awaitUntil { outputs.isNotEmpty() }
        // single() also fails the test if the listener got more than one output, not just a wrong
        // one.
        assertEquals(Permissions.Output.Finish(result = true), outputs.single())
    }

    @Test
    fun deniedRequestLeavesThePermissionDenied() {
        // The user takes a while to answer, so the dialog was shown
        askAndAnswer(PackageManager.PERMISSION_DENIED, answerAfter = Duration.ofSeconds(2))
        // The denial is answered two seconds of looper time after the request and must move the
        // permission's state from CAN_BE_ASKED to DENIED.
        awaitUntil { viewModel.currentState.deniedPermission?.state == PermissionState.DENIED }
        // A permission that is neither granted nor explained is reported DENIED
        assertEquals(PermissionState.DENIED, manager.checkPermissionState(TestPermission.CONTACTS))
    }

    /**
     * OnStart must reach CAN_BE_ASKED before the action click, and the click must leave a recorded
     * request on the shadow activity before it can be answered. For a grant, the shadow
     * application is granted the permissions first, so a later permission check agrees with the
     * result handed to the activity. The single-element result array matches the one requested
     * permission.
     */
    private fun askAndAnswer(result: Int, answerAfter: Duration = Duration.ZERO) {
        viewModel.dispatch(Permissions.Msg.OnStart)
        awaitUntil { viewModel.currentState.deniedPermission?.state == PermissionState.CAN_BE_ASKED }
        viewModel.dispatch(Permissions.Msg.OnActionClicked(openSettings = false))
        awaitUntil { shadowOf(activity).lastRequestedPermission != null }
        // Advances the main looper's clock by answerAfter before answering. With Duration.ZERO
        // this only runs tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(answerAfter)
        val request = shadowOf(activity).lastRequestedPermission
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
    }

    /** Effects run off the main thread; their answers come back through the main looper. */
    private fun awaitUntil(condition: () -> Boolean) {
        // The 20-second wall-clock deadline makes check throw IllegalStateException instead of
        // hanging. Each pass drains the main looper and then sleeps 10 ms, giving background
        // effects time to post their answers.
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "condition not met in time" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
