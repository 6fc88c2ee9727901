/*
 * Provides GalleryFragment with this screen's layout and views. The binding is built on the
 * content view rather than the fragment's root view, and inset handling adds window insets to that
 * content on top of whatever the base class applies.
 */
package com.privovik.squire.screens.take_photo_flow

import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.privovik.common.insets.applyWindowInsets
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentPhotoGalleryBinding
import com.privovik.squireui.buttons.SquareButton
import com.privovik.squireui.indicators.ProcessingIndicator
import com.privovik.take_photo.gallery_flow.gallery.GalleryFragment
import com.google.android.material.textview.MaterialTextView
import com.ortiz.touchview.TouchImageView

class FlagshipGalleryFragment : GalleryFragment(R.layout.fragment_photo_gallery) {

    companion object

    // Binds against the collapsing toolbar's content view instead of the fragment's root view.
    private val bindingProperty = viewBindingFragment(
        viewBindingFactory = { fragment -> FragmentPhotoGalleryBinding.bind((fragment as FlagshipGalleryFragment).contentView!!) }
    )

    /**
     * Reading any view property forces the binding, whose factory uses contentView!!, so a null
     * content view at that moment throws NullPointerException.
     */
    private val binding by bindingProperty

    /**
     * Runs the base inset handling first, then applies window insets to the binding's root, which
     * is the content view; this also creates the binding if nothing has read it yet.
     */
    override fun applyInsets() {
        super.applyInsets()
        binding.root.applyWindowInsets()
    }

    override val confirmButton: SquareButton
        get() = binding.confirmButton

    override val galleryReadyGroup: Group
        get() = binding.galleryReadyGroup

    override val imageEmptyView: MaterialTextView
        get() = binding.imageEmptyView

    override val imageLoadingView: ProcessingIndicator
        get() = binding.imageLoadingView

    override val imagePreview: TouchImageView
        get() = binding.imagePreview

    override val imagesList: RecyclerView
        get() = binding.imagesList
}
