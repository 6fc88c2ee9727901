/*
 * Base for the gallery screen: a subclass supplies the layout and views. This class wires the grid
 * and the confirm button to dispatch Gallery messages. The adapter turns taps and failed
 * thumbnails into messages. A view model created on first use drives the screen. Each render
 * switches between the loading, empty and ready views and previews the selected photo.
 */
package com.privovik.take_photo.gallery_flow.gallery

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.textview.MaterialTextView
import com.ortiz.touchview.TouchImageView
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.squireui.buttons.SquareButton
import com.privovik.squireui.indicators.ProcessingIndicator

/** The gallery screen; a skin gives its layout and views. */
abstract class GalleryFragment(@LayoutRes layoutId: Int) : EffektFragment<Gallery.State, Gallery.Msg, Gallery.Deps>(layoutId) {

    abstract val confirmButton: SquareButton
    abstract val galleryReadyGroup: Group
    abstract val imageEmptyView: MaterialTextView
    abstract val imageLoadingView: ProcessingIndicator
    abstract val imagePreview: TouchImageView
    abstract val imagesList: RecyclerView

    /** The view made from the skin's layout. */
    val contentView: View? get() = view

    /**
     * ViewModelProvider keeps the instance for this fragment, so a recreated view gets the same
     * one. With NONE, the lazy value is not guarded by a lock.
     */
    private val galleryViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this)).get(GalleryViewModel::class.java)
    }

    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        ChooseImageAdapter({ dispatch(Gallery.Msg.PhotoClicked(it)) }, { dispatch(Gallery.Msg.PhotoLoadFailed(it)) })
    }

    override fun createViewModel(): EffektViewModel<Gallery.State, Gallery.Msg, Gallery.Deps> = galleryViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        imagesList.adapter = adapter
        confirmButton.setOnClickListener { dispatch(Gallery.Msg.ConfirmClicked) }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun render(state: Gallery.State) {
        val photos = state.photos
        // Photos that are null mean loading, so only the loading view shows. For example, with
        // null the loading view is on and the empty text and ready group are off. With an empty
        // list only the empty text shows. With one or more photos only the ready group shows.
        imageLoadingView.isVisible = photos == null
        imageLoadingView.setLoading(photos == null)
        imageEmptyView.isVisible = photos?.isEmpty() == true
        galleryReadyGroup.isVisible = !photos.isNullOrEmpty()
        // orEmpty leaves the grid empty while loading. Because the adapter ignores an equal list,
        // re-rendering does not refresh the grid.
        adapter.items = photos.orEmpty()
        // With nothing selected, the preview keeps whatever it last showed.
        state.selected?.let { Glide.with(imagePreview).load(it.uri).into(imagePreview) }
    }
}
