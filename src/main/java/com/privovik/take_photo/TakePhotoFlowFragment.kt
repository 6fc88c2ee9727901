/*
 * Runs the take-photo flow inside a permission-guarded flow: the guarded screen is the capture
 * screen, and the permissions screen asks for permissions. This fragment is bound as the listener
 * of the capture, gallery and preview screens. It turns their outputs into router moves within the
 * flow and hands a used photo to the TakePhotoFlow.ParentListener found in its scope.
 */
package com.privovik.take_photo

import android.net.Uri
import com.github.terrakok.cicerone.Router
import com.privovik.features.permissions.Permission
import com.privovik.features.permissions.guard.PermissionsGuardedFlowFragment
import com.privovik.squire.utils.mvu.FlowNavigation
import com.privovik.take_photo.capture_photo.CapturePhoto
import com.privovik.take_photo.gallery_flow.gallery.Gallery
import com.privovik.take_photo.photo_preview.PhotoPreview
import navigation.FragmentScreenSpec
import toothpick.config.Module
import toothpick.ktp.binding.module

/**
 * The take-photo flow, once its [permissions] are granted: the camera, or the gallery from it, then
 * the preview; the photo used goes to the parent (TakePhotoFlow.ParentListener).
 */
abstract class TakePhotoFlowFragment : PermissionsGuardedFlowFragment(), CapturePhoto.ParentListener,
    Gallery.ParentListener, PhotoPreview.ParentListener {

    abstract var takePhotoScreensCreator: TakePhotoScreensCreator

    abstract val permissions: List<Permission>

    final override val requiredPermissions: List<Permission> get() = permissions

    /**
     * Lazy, so takePhotoScreensCreator is read at first access rather than when the fragment is
     * constructed.
     */
    final override val guardedScreen: FragmentScreenSpec by lazy { takePhotoScreensCreator.createCaptureScreen() }

    final override val permissionsScreen: FragmentScreenSpec by lazy {
        takePhotoScreensCreator.createPermissionsScreen(*permissions.toTypedArray())
    }

    /**
     * Looked up from the fragment's scope on each access, by the FlowNavigation name.
     */
    private val router: Router get() = scope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName)

    /**
     * Child dependencies such as CapturePhoto.Deps get their ParentListener from these bindings,
     * which is how the children's outputs reach this fragment.
     */
    override fun modules(): Array<Module> = super.modules() + module {
        bind(CapturePhoto.ParentListener::class.java).toInstance(this@TakePhotoFlowFragment)
        bind(Gallery.ParentListener::class.java).toInstance(this@TakePhotoFlowFragment)
        bind(PhotoPreview.ParentListener::class.java).toInstance(this@TakePhotoFlowFragment)
    }

    private fun parent() = scope.getInstance(TakePhotoFlow.ParentListener::class.java)

    private fun preview(file: Uri) = router.navigateTo(takePhotoScreensCreator.createPreviewScreen(file))

    override fun onCapturePhotoOutput(output: CapturePhoto.Output) = when (output) {
        is CapturePhoto.Output.PhotoCaptured -> preview(output.file)
        CapturePhoto.Output.OpenGallery -> router.navigateTo(takePhotoScreensCreator.createGalleryFlowScreen())
        // Closing the camera acts as a system back press.
        CapturePhoto.Output.Close -> requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onGalleryOutput(output: Gallery.Output) = when (output) {
        is Gallery.Output.PhotoSelected -> preview(Uri.parse(output.photo.uri))
    }

    override fun onPhotoPreviewOutput(output: PhotoPreview.Output) = when (output) {
        is PhotoPreview.Output.Use -> parent().onTakePhotoOutput(TakePhotoFlow.Output.PhotoTaken(output.file))
        // Cancel leaves the preview through the flow router.
        PhotoPreview.Output.Cancel -> router.exit()
    }
}
