/*
 * Supplies the layout resource and concrete views for the capture screen implemented by
 * CapturePhotoFragment. The base class reads each view through the overridden properties, and
 * every one of them resolves through a single view binding created on first access.
 */
package com.privovik.squire.screens.take_photo_flow

import android.view.View
import android.widget.ImageButton
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.Group
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentCapturePhotoBinding
import com.privovik.take_photo.capture_photo.CapturePhotoFragment

class FlagshipCapturePhotoFragment : CapturePhotoFragment(R.layout.fragment_capture_photo) {

    companion object

    /**
     * The factory binds against requireView(), which throws IllegalStateException while the
     * fragment has no view, so the view properties must only be read while a view exists.
     */
    private val bindingProperty = viewBindingFragment(
        viewBindingFactory = { fragment -> FragmentCapturePhotoBinding.bind(fragment.requireView()) }
    )

    private val binding by bindingProperty

    override val backButton: ImageButton
        get() = binding.backButton

    override val cameraGroup: Group
        get() = binding.cameraGroup

    override val cameraView: PreviewView
        get() = binding.cameraView

    override val captureButton: ImageButton
        get() = binding.captureButton

    override val flipButton: ImageButton
        get() = binding.flipButton

    override val galleryButton: ImageButton
        get() = binding.galleryButton

    override val loadingView: View
        get() = binding.loadingView

    override val torchButton: ImageButton
        get() = binding.torchButton
}
