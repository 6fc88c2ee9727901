package com.privovik.squire.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.privovik.common.data.environment.Environment
import com.privovik.common.toothpick.InjectableBoolean
import com.privovik.squire.screens.home.main_flow.IsPersonalApp
import com.google.android.play.core.review.ReviewManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.android.play.core.review.testing.FakeReviewManager
import com.privovik.squire.android.app.SquireApplication
import com.privovik.stubs.backend.BackendStandIn
import com.privovik.stubs.device.DeviceCamera
import com.privovik.stubs.device.DevicePhotos
import toothpick.Scope
import toothpick.config.Module
import toothpick.ktp.binding.module
import java.io.File
import java.time.Duration

/**
 * The README's start command: launches MainActivity under Robolectric, prints what the screen shows
 * (visible texts with their view ids) and saves a screenshot to target/start/, then takes the steps
 * given in -Dsteps (comma separated): tap:<id or text>, type:<id>=<text>, enter:<id> (the keyboard's
 * action key on that input), back, wait:<ms>, allow and deny (the system's permission dialog), push:<key>=<value>;...
 * (a push with that data).
 * The device's photos are two plain images (stubs/test DevicePhotos), its camera a back camera whose capture is a plain
 * image (DeviceCamera). A text field's own input takes the typing; in a text,
 * @code stands for the sign-in code the stand-in has sent (it prints each one as it sends it).
 * The app talks to the backend stand-in (stubs/test), started here on 127.0.0.1: the start's
 * Application points the app's Environment at it. Run only on its own (`mvn test -Dtest=Start`);
 * the test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    application = Start.StartApplication::class,
    shadows = [DeviceCamera.Session::class, DeviceCamera.Reader::class, DeviceCamera.Preview::class],
)
class Start {

    /** The app, with its Environment set to the stand-in server. */
    class StartApplication : SquireApplication() {
        override fun onCreate() {
            // The device names the app's default process after the package (Robolectric leaves it empty); WorkManager
            // runs work, the appointment reviews' worker among it, only in the default process.
            applicationInfo.processName = packageName
            super.onCreate()
        }

        override fun modules(scope: Scope): Array<Module> = super.modules(scope) + module {
            bind(Environment::class.java).toInstance(standIn.environment())
            // -Dhome=flagship: the flagship home in place of the personal app's
            if (System.getProperty("home") == "flagship") bind(InjectableBoolean::class.java).withName(IsPersonalApp::class.java).toInstance(InjectableBoolean(false))
            bind(ReviewManager::class.java).toInstance(FakeReviewManager(this@StartApplication))
        }
    }

    companion object {
        val standIn: BackendStandIn by lazy { BackendStandIn().start().also { println("START: stand-in server at ${it.apiUrl}") } }
    }

    private val out = File("target/start").apply { mkdirs() }
    private var shot = 0
    private var answered: Any? = null

    @Test
    fun start() {
        val mainActivity = try {
            Class.forName("com.privovik.squire.android.main.MainActivity").asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            println("START: MainActivity is not in the build yet; nothing to launch.")
            return
        }
        // Frames follow the clock, which the steps move on as real time passes, as a device's do: a free-running
        // choreographer plays each animation whole within one idle of the looper (an alert's countdown among them).
        ShadowChoreographer.setPaused(true)
        Robolectric.setupContentProvider(DevicePhotos::class.java, MediaStore.AUTHORITY)
        DeviceCamera.install(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(mainActivity).setup().get()
        // The start is over once the app's splash has gone (its animations take their time, as on a device)
        val splash = activity.resources.getIdentifier("splashRoot", "id", activity.packageName)
        val end = System.currentTimeMillis() + 20_000
        do settle(500) while (visible(activity.window.decorView).any { it.id == splash } && System.currentTimeMillis() < end)
        settle(1500)
        show(activity, "start")
        System.getProperty("steps").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
            val (verb, arg) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            when (verb) {
                // A touch on a text reaches the nearest view that listens for clicks
                // A touch on a text field also focuses it
                "tap" -> find(activity, arg)?.also { (it as? EditText)?.requestFocus() }
                    ?.let { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } ?: v }
                    ?.performClick() ?: println("START: nothing to tap named '$arg'")
                "type" -> arg.split('=', limit = 2).let { (id, text) ->
                    input(activity, id)?.setText(text.replace("@code", standIn.sentCodes.values.lastOrNull().orEmpty())) ?: println("START: no input '$id'")
                }
                // An input that names no action gets the keyboard's Done, as Android gives a single-line field
                "enter" -> input(activity, arg)?.let { it.onEditorAction((it.imeOptions and EditorInfo.IME_MASK_ACTION).takeIf { a -> a != 0 } ?: EditorInfo.IME_ACTION_DONE) }
                    ?: println("START: no input '$arg'")
                "back" -> activity.onBackPressed()
                // The push service's part: a message with the data given (key=value;...) handed to the app's messaging service,
                // the one the manifest declares for its messaging event; @appointment stands for the appointment last booked
                "push" -> pushService(activity).onMessageReceived(RemoteMessage.Builder(activity.packageName).setData(
                    arg.split(';').associate { it.substringBefore('=') to it.substringAfter('=').replace("@appointment", standIn.lastBooked.orEmpty()) }
                ).build())
                // The system's permission dialog, answered
                "allow", "deny" -> shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered }?.let { request ->
                    answered = request
                    if (verb == "allow") shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
                    else request.requestedPermissions.forEach { shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(it, true) }
                    val result = if (verb == "allow") PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
                    // The system clears the activity's request in flight as it hands the answer back (else the next request is cancelled).
                    ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false)
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result })
                } ?: println("START: no permission dialog to answer")
                "wait" -> settle(arg.toLong())
                else -> println("START: unknown step '$step'")
            }
            settle(300)
            show(activity, step)
        }
    }

    private fun pushService(activity: Activity): FirebaseMessagingService {
        val service = activity.packageManager.resolveService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(activity.packageName), 0)!!
        return Robolectric.buildService(Class.forName(service.serviceInfo.name).asSubclass(FirebaseMessagingService::class.java)).create().get()
    }

    /** Lets the app's threads and the main looper run for about [millis] milliseconds. */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        } while (System.currentTimeMillis() < end)
    }

    private fun find(activity: Activity, name: String): View? {
        val root = activity.window.decorView
        val id = activity.resources.getIdentifier(name, "id", activity.packageName)
        // The view on top (drawn last, e.g. in a sheet over the screen) when several show that id
        if (id != 0) (visible(root).lastOrNull { it.id == id } ?: root.findViewById<View>(id))?.let { return it }
        return visible(root).firstOrNull { (it as? TextView)?.text?.toString() == name }
    }

    /** The input named [name]: the view itself, or the first input inside it (a text field's own). */
    private fun input(activity: Activity, name: String): EditText? =
        find(activity, name)?.let { view -> visible(view).firstOrNull { it is EditText } as EditText? }

    private fun visible(view: View): List<View> =
        if (!view.isShown) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { visible(group.getChildAt(it)) } } ?: emptyList())

    private fun show(activity: Activity, title: String) {
        println("=== screen after '$title' (${activity.javaClass.simpleName})")
        visible(activity.window.decorView).forEach { view ->
            val id = if (view.id > 0) runCatching { activity.resources.getResourceEntryName(view.id) }.getOrNull() else null
            val text = (view as? TextView)?.let { it.text?.toString().orEmpty().ifEmpty { it.hint?.toString() } }
            if (text != null && text.isNotBlank()) println("  ${id ?: view.javaClass.simpleName}: $text")
        }
        val root = activity.window.decorView
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File(out, "screen-${shot++}.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  (screenshot: ${file.path})")
        }
    }
}
