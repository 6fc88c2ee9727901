package com.privovik.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The installed app's version: its name (e.g. "3.13") and code. */
@Parcelize
data class AppVersion(val name: String, val code: Int) : Parcelable
