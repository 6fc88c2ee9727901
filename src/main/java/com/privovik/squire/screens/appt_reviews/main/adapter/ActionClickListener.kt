package com.privovik.squire.screens.appt_reviews.main.adapter

import android.view.View

/**
 * R8-merged click listener of views whose click carries nothing: each [kind] names its place, the
 * appointment reviews' stars (0) and the barber home's "more appointments" row (11); every case
 * runs [onClick].
 */
class ActionClickListener(val onClick: () -> Unit, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        onClick.invoke()
    }
}
