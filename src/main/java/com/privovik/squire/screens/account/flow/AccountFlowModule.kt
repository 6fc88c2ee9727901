package com.privovik.squire.screens.account.flow

import android.net.Uri
import com.privovik.squire.screens.account.deletion.AccountDeletionFlow
import com.privovik.squire.screens.account.details.AccountDetails
import com.privovik.take_photo.TakePhotoFlow
import com.privovik.take_photo.gallery_flow.gallery.Gallery
import toothpick.config.Module

/**
 * Both parent listener bindings use the same provider class; variant tells them apart.
 */
class AccountFlowModule(flowFragment: AccountFlowFragment) : Module() {
    init {
        bind(AccountDeletionFlow.ParentListener::class.java).toProviderInstance(
            AccountFlowViewModelProvider(
                flowFragment,
                0
            )
        )
        bind(TakePhotoFlow.ParentListener::class.java).toProviderInstance(
            AccountFlowViewModelProvider(
                flowFragment,
                1
            )
        )
        // The gallery (the take-photo flow's way in this build) gives its photo as the photo taken.
        bind(Gallery.ParentListener::class.java).toInstance(object : Gallery.ParentListener {
            override fun onGalleryOutput(output: Gallery.Output) = when (output) {
                is Gallery.Output.PhotoSelected -> flowFragment.viewModel.onTakePhotoOutput(TakePhotoFlow.Output.PhotoTaken(Uri.parse(output.photo.uri)))
            }
        })
        // One Inputs instance is created per module, so every injection point within it shares it.
        bind(AccountDetails.Inputs::class.java).toInstance(AccountDetails.Inputs())
    }
}
