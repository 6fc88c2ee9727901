package com.privovik.splash

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Which content the splash reveals: the fragment in a container, or one named by its class. */
sealed class SplashArgs : Parcelable {
    @Parcelize
    data class ContentByContainerId(val containerId: Int) : SplashArgs()

    @Parcelize
    data class ContentByFragmentName(val fragmentName: String) : SplashArgs()
}

/** The store page of the app [packageName]. */
@Parcelize
data class GooglePlayArgs(val packageName: String) : Parcelable
