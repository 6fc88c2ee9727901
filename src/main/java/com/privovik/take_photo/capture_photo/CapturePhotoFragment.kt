/*
 * Runs a CameraX camera screen on the Effekt view model. Clicks become messages, and a capture
 * becomes a PhotoCaptured message carrying the saved file. render shows the loading view, the
 * camera views, the flip button, the lens and the torch from the state. The controller lives with
 * the view: it is created and bound in onViewCreated and cleared in onDestroyView, and render and
 * capture skip it while it is null.
 */
package com.privovik.take_photo.capture_photo

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.annotation.LayoutRes
import app.runnables.DispatchRunnable
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import java.io.File
import timber.log.Timber

/**
 * The camera's screen on CameraX: once the controller's camera is bound it reports whether a back
 * camera is usable and whether a second lens exists; a capture is saved to the app's cache and
 * reported. A skin gives its layout and views.
 */
abstract class CapturePhotoFragment(@LayoutRes layoutId: Int) :
    EffektFragment<CapturePhoto.State, CapturePhoto.Msg, CapturePhoto.Deps>(layoutId) {

    abstract val backButton: ImageButton
    abstract val cameraGroup: Group
    abstract val cameraView: PreviewView
    abstract val captureButton: ImageButton
    abstract val flipButton: ImageButton
    abstract val galleryButton: ImageButton
    abstract val loadingView: View
    abstract val torchButton: ImageButton

    private var controller: LifecycleCameraController? = null

    /**
     * Unsynchronised lazy, built on first use through a factory given the fragment's scope.
     */
    private val captureViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this)).get(CapturePhotoViewModel::class.java)
    }

    override fun createViewModel(): EffektViewModel<CapturePhoto.State, CapturePhoto.Msg, CapturePhoto.Deps> = captureViewModel

    /** A camera the controller can show: the selected lens, or else the other one. */
    fun hasUsableCamera(controller: CameraController): Boolean =
        controller.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) || controller.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backButton.setOnClickListener { dispatch(CapturePhoto.Msg.OutputClicked(CapturePhoto.Output.Close)) }
        galleryButton.setOnClickListener { dispatch(CapturePhoto.Msg.OutputClicked(CapturePhoto.Output.OpenGallery)) }
        flipButton.setOnClickListener { dispatch(CapturePhoto.Msg.FlipClicked) }
        torchButton.setOnClickListener { dispatch(CapturePhoto.Msg.TorchClicked) }
        // Capture goes straight to the controller rather than through a message.
        captureButton.setOnClickListener { capture() }
        val camera = LifecycleCameraController(requireContext()).also { controller = it }
        cameraView.controller = camera
        // Bound to the view's lifecycle, so the camera stops with the view rather than with the
        // fragment.
        camera.bindToLifecycle(viewLifecycleOwner)
        // The controller knows its cameras once CameraX is initialised; without one (no camera) it stays not ready
        camera.initializationFuture.addListener({
            // The listener runs once the future is done, so get does not wait; a failure is logged
            // and counts as not ready.
            val ready = runCatching { camera.initializationFuture.get() }.onFailure { Timber.w(it) }.isSuccess
            // On failure the state gets CameraReady(false, false), for which render hides both the
            // loading view and the camera group.
            if (ready) DispatchRunnable(this, 13, camera).run() else if (view != null) dispatch(CapturePhoto.Msg.CameraReady(false, false))
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    override fun render(state: CapturePhoto.State) {
        // null means waiting, so loading is shown; true shows the camera; false hides both.
        loadingView.isVisible = state.cameraReady == null
        cameraGroup.isVisible = state.cameraReady == true
        flipButton.isVisible = state.hasSecondaryCamera
        controller?.takeIf { state.cameraReady == true }?.apply {
            val lens = if (state.frontLens) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
            // The lens changes only when it differs and exists, so a request for a missing front
            // lens keeps the current one.
            if (cameraSelector != lens && hasCamera(lens)) cameraSelector = lens
            enableTorch(state.torchOn)
        }
    }

    private fun capture() {
        // There is no capture while the view has no controller.
        val camera = controller ?: return
        // Each capture gets its own temporary file in the cache directory.
        val file = File.createTempFile("photo", ".jpg", requireContext().cacheDir)
        camera.takePicture(
            ImageCapture.OutputFileOptions.Builder(file).build(),
            ContextCompat.getMainExecutor(requireContext()),
            object : ImageCapture.OnImageSavedCallback {
                // When no savedUri is given, the temp file's own Uri is used.
                override fun onImageSaved(output: ImageCapture.OutputFileResults) =
                    dispatch(CapturePhoto.Msg.PhotoCaptured(output.savedUri ?: Uri.fromFile(file)))

                override fun onError(exception: ImageCaptureException) {
                    Timber.e(exception)
                    // A failed capture is logged and its temp file is deleted; no message is sent,
                    // so the state does not change.
                    file.delete()
                }
            },
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so that render and capture find no controller once the view is gone.
        controller = null
    }

}
