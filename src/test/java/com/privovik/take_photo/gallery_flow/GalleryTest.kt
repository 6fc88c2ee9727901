package com.privovik.take_photo.gallery_flow

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.squire.R
import com.privovik.squire.screens.home.HomePersonalAppMainFlowTest
import com.privovik.squire.screens.permissions.FlagshipPermission
import com.privovik.squire.screens.take_photo_flow.FlagshipGalleryFlowFragment
import com.privovik.squire.screens.take_photo_flow.FlagshipTakePhotoScreensCreator
import com.privovik.take_photo.gallery_flow.gallery.Gallery
import com.privovik.take_photo.gallery_flow.gallery.PhotoInfo
import java.io.File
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

    /** The device's MediaStore with two images, the second the newer. */
    class Images : ContentProvider() {
        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor? =
            if (uri != MediaStore.Images.Media.EXTERNAL_CONTENT_URI) null
            else MatrixCursor(arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE)).apply {
                addRow(arrayOf(2L, "68", "image/png"))
                addRow(arrayOf(1L, "68", "image/png"))
            }

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
            val file = File.createTempFile("image", ".png")
            file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        }

        override fun getType(uri: Uri) = "image/png"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    private val app = RuntimeEnvironment.getApplication()
    private val outputs = CopyOnWriteArrayList<Gallery.Output>()

    @After
    fun tearDown() = Toothpick.reset()

    @Test
    fun listsTheDevicesImagesAndReportsTheTappedOne() {
        Robolectric.setupContentProvider(Images::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(FlagshipPermission.FILES.permissionName)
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

        waitFor { activity.findViewById<RecyclerView>(R.id.imagesList)?.childCount == 2 }
        val list = activity.findViewById<RecyclerView>(R.id.imagesList)!!
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.imagePreview)!!.visibility)
        list.getChildAt(1).performClick()
        waitFor { list.getChildAt(1).isSelected }
        activity.findViewById<View>(R.id.confirmButton)!!.performClick()

        waitFor { outputs.isNotEmpty() }
        assertEquals(listOf(Gallery.Output.PhotoSelected(PhotoInfo("content://media/external/images/media/1"))), outputs)
    }

    private fun waitFor(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < until) { "Timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
