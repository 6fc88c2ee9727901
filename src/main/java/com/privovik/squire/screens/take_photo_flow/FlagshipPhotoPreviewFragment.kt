/*
 * Supplies the photo preview screen's layout resource and its views to PhotoPreviewFragment, which
 * reads the back, cancel and use buttons, the image and the view finder through the overridden
 * properties.
 */
package com.privovik.squire.screens.take_photo_flow

import android.widget.ImageButton
import android.widget.ImageView
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentPhotoPreviewBinding
import com.privovik.squireui.buttons.PrimaryButton
import com.privovik.squireui.buttons.SecondaryButton
import com.privovik.take_photo.capture_photo.ViewFinderView
import com.privovik.take_photo.photo_preview.PhotoPreviewFragment

class FlagshipPhotoPreviewFragment : PhotoPreviewFragment(R.layout.fragment_photo_preview) {

    companion object

    /**
     * Binding uses requireView(), so the properties below throw IllegalStateException if read
     * while the fragment has no view.
     */
    private val bindingProperty = viewBindingFragment(
        viewBindingFactory = { fragment -> FragmentPhotoPreviewBinding.bind(fragment.requireView()) }
    )

    private val binding by bindingProperty

    override val backButton: ImageButton
        get() = binding.backButton

    override val cancelButton: SecondaryButton
        get() = binding.cancelButton

    override val previewView: ImageView
        get() = binding.previewView

    override val useButton: PrimaryButton
        get() = binding.useButton

    override val viewFinderView: ViewFinderView
        get() = binding.viewFinderView
}
