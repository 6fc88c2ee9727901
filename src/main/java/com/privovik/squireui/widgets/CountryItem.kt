package com.privovik.squireui.widgets

import androidx.annotation.DrawableRes

/** One country of the phone-code picker: its flag, calling code without "+", name and ISO code. */
data class CountryItem(
    @DrawableRes val icon: Int,
    val phoneCode: String,
    val name: String,
    val iso: String,
)
