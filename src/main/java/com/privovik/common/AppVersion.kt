package com.privovik.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The installed app's version name and code (bound by the Application from BuildConfig). */
@Parcelize
data class AppVersion(val name: String, val code: Int) : Parcelable
