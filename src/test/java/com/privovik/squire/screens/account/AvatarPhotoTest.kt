/*
 * Robolectric tests for changing cust-1's avatar from account details, either by capturing on the
 * camera screen or by picking from its gallery, each ending with the server holding the uploaded
 * photo. The config adds DeviceCamera's shadows. openCamera installs the photos content provider
 * and the camera before signing in and starting MainActivity, then taps the home's avatar and
 * account details' avatar, and openAvatar goes on to the gallery. Tests grant permissions on the
 * shadow application up front, or answer them through answerPermission, which keeps lastRequest so
 * each call waits for a fresh request. signIn and the fragment lookup come from
 * AccountDetailsTest's file.
 */
package com.privovik.squire.screens.account

import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovik.squire.R
import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.android.main.MainActivityStartTest
import com.privovik.squire.data.repositories.CurrentPersonalAppRepository
import com.privovik.squire.screens.account.details.AccountDetails
import com.privovik.squire.screens.account.details.AccountDetailsFragment
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import com.privovik.squire.screens.permissions.FlagshipPermission
import com.privovik.squireui.images.SquireAvatarView
import com.privovik.stubs.device.DeviceCamera
import com.privovik.stubs.device.DevicePhotos
import java.net.URL
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import preferences.AppPreferenceStore
import toothpick.Toothpick

/**
 * The avatar row of account details opens the take-photo flow: the camera's screen (the camera stand-in's back
 * camera) captures a photo, or its gallery (after the files permission) gives one; the photo, once used on the
 * preview, account details uploads.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = MainActivityStartTest.TestApplication::class,
    shadows = [DeviceCamera.Session::class, DeviceCamera.Reader::class, DeviceCamera.Preview::class],
)
class AvatarPhotoTest {

    private val app = RuntimeEnvironment.getApplication() as MainActivityStartTest.TestApplication

    @After
    fun tearDown() {
        // Runs after every test so the next one starts with a fresh server and fresh Toothpick
        // scopes.
        app.server.close()
        Toothpick.reset()
    }

    @Test
    fun `a photo chosen in the gallery goes to account details as the new avatar`() {
        // Both permissions are granted before the flow opens, so no permission screen comes
        // between the camera screen and the gallery.
        shadowOf(app).grantPermissions(FlagshipPermission.CAMERA.permissionName, FlagshipPermission.FILES.permissionName)
        val activity = openAvatar()

        chooseFirstPhoto(activity)
        // Back on account details, which must be visible again after the photo is used.
        val details = waitFor { activity.fragment<AccountDetailsFragment>()?.takeIf { it.isVisible } }
        val photo = waitFor { app.server.customer("cust-1")?.photo }
        // Waits for the details screen's upload state to return to Idle before the URL is
        // compared, so the avatar is read after the upload has finished.
        waitFor { details.createViewModel().currentState.takeIf { it.avatarUploadingState == AccountDetails.State.AvatarUploadingState.Idle } }
        // The avatar must be loading the thumbnail URL the server now stores for cust-1.
        assertEquals(photo.thumbnailUrl, (details.binding.avatar.state as SquireAvatarView.State.Load).url)
        // Child 1 of the avatar view is taken to be its image. Waiting for a drawable checks that
        // the thumbnail actually loaded.
        waitFor { (details.binding.avatar.getChildAt(1) as ImageView).drawable }
    }

    @Test
    fun `a photo captured on the camera's screen goes to account details as the new avatar`() {
        // Only the camera permission is needed, since this test never opens the gallery.
        shadowOf(app).grantPermissions(FlagshipPermission.CAMERA.permissionName)
        val activity = openCamera()

        // Capture, then use on the preview; each button is awaited as shown before it is tapped.
        waitFor { activity.findViewById<View>(R.id.captureButton)?.takeIf { it.isShown } }.performClick()
        waitFor { activity.findViewById<View>(R.id.useButton)?.takeIf { it.isShown } }.performClick()
        val details = waitFor { activity.fragment<AccountDetailsFragment>()?.takeIf { it.isVisible } }
        val photo = waitFor { app.server.customer("cust-1")?.photo }
        waitFor { details.createViewModel().currentState.takeIf { it.avatarUploadingState == AccountDetails.State.AvatarUploadingState.Idle } }
        assertEquals(photo.thumbnailUrl, (details.binding.avatar.state as SquireAvatarView.State.Load).url)
        // The camera's JPEG (its start-of-image marker) is what the backend serves
        assertEquals(listOf(0xFF, 0xD8), URL(photo.thumbnailUrl).readBytes().take(2).map { it.toInt() and 0xFF })
    }

    @Test
    fun `a files permission denied once is asked again, and the gallery follows once allowed`() {
        // The files permission is left ungranted here, so opening the gallery asks for it.
        shadowOf(app).grantPermissions(FlagshipPermission.CAMERA.permissionName)
        val activity = openAvatar()
        val files = FlagshipPermission.FILES.permissionName

        // The first answer is a denial with the rationale flag set, so the app's permission screen
        // appears again. The second answer grants the permission just before the result is
        // delivered.
        answerPermission(activity, PackageManager.PERMISSION_DENIED) { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(files, true) }
        answerPermission(activity, PackageManager.PERMISSION_GRANTED) { shadowOf(app).grantPermissions(files) }
        chooseFirstPhoto(activity)
        waitFor { app.server.customer("cust-1")?.photo }
    }

    /**
     * The last permission request seen. It is compared by identity, so a second answerPermission
     * waits for a new request instead of reusing the first.
     */
    private var lastRequest: Any? = null

    /** Allow on the permission screen, and the system's dialog answered with [result] after a while (a dialog shown). */
    private fun answerPermission(activity: MainActivity, result: Int, before: () -> Unit) {
        // The app's own permission screen comes first, and its allow button leads to the system
        // request.
        waitFor { activity.findViewById<View>(R.id.permissionAllow)?.takeIf { it.isShown } }!!.performClick()
        val request = waitFor { shadowOf(activity).lastRequestedPermission?.takeIf { it !== lastRequest } }
        lastRequest = request
        // before runs only after this pause, so the rationale or grant is set just before the
        // result is handed back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        before()
        // The system clears the activity's request in flight as it hands the answer back (else the next request is cancelled).
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false)
        // A single result is passed, which matches a request for one permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
    }

    private fun chooseFirstPhoto(activity: MainActivity) {
        // The gallery is ready once its list shows exactly two items. The first is picked and
        // confirmed, and the photo is then used on the preview.
        val list = waitFor { activity.findViewById<RecyclerView>(R.id.imagesList)?.takeIf { it.childCount == 2 } }
        list.getChildAt(0).performClick()
        activity.findViewById<View>(R.id.confirmButton)!!.performClick()
        waitFor { activity.findViewById<View>(R.id.useButton)?.takeIf { it.isShown } }.performClick()
    }

    /** The camera's screen, then its way to the gallery. */
    private fun openAvatar(): MainActivity = openCamera().also { activity ->
        waitFor { activity.findViewById<View>(R.id.galleryButton)?.takeIf { it.isShown } }.performClick()
    }

    /** The started app, signed in as cust-1 with a barber connected: the drawer's avatar, then account details' avatar. */
    private fun openCamera(): MainActivity {
        // The photos provider and the camera are set up before the activity starts, so its screens
        // find them.
        Robolectric.setupContentProvider(DevicePhotos::class.java, MediaStore.AUTHORITY)
        DeviceCamera.install(app)
        signIn(app)
        CurrentPersonalAppRepository(AppPreferenceStore(), app.getSharedPreferences("squire", Context.MODE_PRIVATE)).config =
            PersonalAppConfig.SimplePersonalAppConfig(shopId = "shop-1", barberId = "barber-1")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        waitFor { activity.findViewById<TextView>(R.id.barberName)?.takeIf { it.isShown && it.text.isNotEmpty() } }
        // This avatar tap opens account details from the home.
        activity.findViewById<View>(R.id.avatar)!!.performClick()
        // Both the view and the loaded name are required, because the binding's avatar is tapped
        // next.
        val details = waitFor { activity.fragment<AccountDetailsFragment>()?.takeIf { it.view != null && it.binding.firstNameInput.text.toString() == "Alex" } }
        details.binding.avatar.performClick()
        return activity
    }

    /**
     * The same polling as AccountDetailsTest's waitFor: 100 ms main-looper steps with a 30-second
     * real-time limit.
     */
    private fun <T : Any> waitFor(value: () -> T?): T {
        val until = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            check(System.currentTimeMillis() < until) { "Timed out" }
            Thread.sleep(20)
        }
    }
}
