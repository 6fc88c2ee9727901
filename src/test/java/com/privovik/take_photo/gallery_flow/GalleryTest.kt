/*
 * A Robolectric test that runs the gallery flow fragment inside a host activity and checks what it
 * reports to its parent. The test registers the DevicePhotos content provider and grants the files
 * permission. It opens the app Toothpick scope, then the activity scope as its child, and only
 * after that adds the fragment. It then polls the UI with waitFor, taps the second row and
 * Confirm, and compares the collected outputs.
 */
package com.privovik.take_photo.gallery_flow

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.squire.R
import com.privovik.squire.screens.home.HomePersonalAppMainFlowTest
import com.privovik.squire.screens.permissions.FlagshipPermission
import com.privovik.squire.screens.take_photo_flow.FlagshipGalleryFlowFragment
import com.privovik.squire.screens.take_photo_flow.FlagshipTakePhotoScreensCreator
import com.privovik.stubs.device.DevicePhotos
import com.privovik.take_photo.gallery_flow.gallery.Gallery
import com.privovik.take_photo.gallery_flow.gallery.PhotoInfo
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import toothpick.Toothpick
import toothpick.ktp.binding.module

/**
 * The gallery flow as its parent opens it: with the files permission granted it lists the device's
 * images (newest first, the first selected); a tapped one is confirmed and reported to the parent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GalleryTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Filled by the parent listener and read by waitFor's polling, so it is a list that can be
     * appended to while it is being read.
     */
    private val outputs = CopyOnWriteArrayList<Gallery.Output>()

    /**
     * Resetting Toothpick drops both scopes opened below, so their bindings do not carry into
     * another test.
     */
    @After
    fun tearDown() = Toothpick.reset()

    @Test
    fun listsTheDevicesImagesAndReportsTheTappedOne() {
        Robolectric.setupContentProvider(DevicePhotos::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(FlagshipPermission.FILES.permissionName)
        // Registered before the activity is built so the watcher sees the host activity's
        // lifecycle callbacks.
        val watcher = CurrentActivityWatcher().also(app::registerActivityLifecycleCallbacks)
        Toothpick.openScope(app).installModules(module {
            bind(Application::class.java).toInstance(app)
            bind(CurrentActivityWatcher::class.java).toInstance(watcher)
        })
        val activity = Robolectric.buildActivity(HomePersonalAppMainFlowTest.HostActivity::class.java).setup().get()
        // What the take-photo flow binds for the gallery it opens
        Toothpick.openScopes(app, activity).installModules(module {
            bind(Gallery.ParentListener::class.java).toInstance(object : Gallery.ParentListener {
                override fun onGalleryOutput(output: Gallery.Output) {
                    outputs += output
                }
            })
        })
        activity.supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, FlagshipGalleryFlowFragment().also { it.takePhotoScreensCreator = FlagshipTakePhotoScreensCreator })
            .commitNow()

        // The `?.` covers the list not being inflated yet; the wait ends once exactly two rows are
        // laid out.
        waitFor { activity.findViewById<RecyclerView>(R.id.imagesList)?.childCount == 2 }
        val list = activity.findViewById<RecyclerView>(R.id.imagesList)!!
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.imagePreview)!!.visibility)
        list.getChildAt(1).performClick()
        // Selection is applied asynchronously, so the test waits for the tapped row to be selected
        // before it confirms.
        waitFor { list.getChildAt(1).isSelected }
        activity.findViewById<View>(R.id.confirmButton)!!.performClick()

        waitFor { outputs.isNotEmpty() }
        // Exactly one output is expected, naming the second row's image.
        assertEquals(listOf(Gallery.Output.PhotoSelected(PhotoInfo("content://media/external/images/media/1"))), outputs)
    }

    /**
     * Each round fails once 20 seconds have passed, runs the main looper's pending tasks, then
     * sleeps 20 ms to let background work advance.
     */
    private fun waitFor(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < until) { "Timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
