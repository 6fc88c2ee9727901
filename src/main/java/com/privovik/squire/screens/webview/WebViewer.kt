package com.privovik.squire.screens.webview

import android.os.Parcelable
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import navigation.Router

/** A web page (terms of service, privacy policy) with its title, over the home. */
object WebViewer {

    @Parcelize
    data class Args(val url: String, val title: String) : Parcelable

    @Parcelize
    data class State(val url: String, val title: String) : Parcelable

    sealed class Msg {
        class Close : Msg()
    }

    class Deps @Inject constructor(val args: Args, @FlowNavigation val router: Router)
}
