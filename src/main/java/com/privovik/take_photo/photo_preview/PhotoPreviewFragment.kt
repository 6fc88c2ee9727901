/*
 * Base for the preview screen: a subclass supplies the layout and views. This class loads the
 * photo at file into the preview view. It turns the use, cancel and back buttons into messages for
 * a view model created on first use. Use carries the file along, while cancel and back send the
 * same message.
 */
package com.privovik.take_photo.photo_preview

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.squireui.buttons.PrimaryButton
import com.privovik.squireui.buttons.SecondaryButton
import com.privovik.take_photo.capture_photo.ViewFinderView

/** The preview of [file]; a skin gives its layout and views. */
abstract class PhotoPreviewFragment(@LayoutRes layoutId: Int) :
    EffektFragment<PhotoPreview.State, PhotoPreview.Msg, PhotoPreview.Deps>(layoutId) {

    abstract val backButton: ImageButton
    abstract val cancelButton: SecondaryButton
    abstract val previewView: ImageView
    abstract val useButton: PrimaryButton
    abstract val viewFinderView: ViewFinderView

    /**
     * Must hold a value by the time the view is created, because onViewCreated and the use button
     * read it.
     */
    var file: Uri by FragmentArgumentDelegate()

    private val previewViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this)).get(PhotoPreviewViewModel::class.java)
    }

    override fun createViewModel(): EffektViewModel<PhotoPreview.State, PhotoPreview.Msg, PhotoPreview.Deps> = previewViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Glide.with(previewView).load(file).into(previewView)
        // file is read at the time of the tap, so the message carries its value then.
        useButton.setOnClickListener { dispatch(PhotoPreview.Msg.UseClicked(file)) }
        cancelButton.setOnClickListener { dispatch(PhotoPreview.Msg.CancelClicked) }
        // Back sends the same message as cancel, so the parent cannot tell the two apart.
        backButton.setOnClickListener { dispatch(PhotoPreview.Msg.CancelClicked) }
    }
}
