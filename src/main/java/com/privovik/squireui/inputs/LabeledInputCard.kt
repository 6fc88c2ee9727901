package com.privovik.squireui.inputs

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import com.google.android.material.card.MaterialCardView
import com.privovik.squire.screens.appointment_details.add_promo.AppointmentAddPromoEditorActionListener

/** A card holding one text field; the keyboard's done key runs [onActionDone] (the editor listener's last case). */
class LabeledInputCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialCardView(context, attrs) {

    var onActionDone: (() -> Unit)? = null

    val input = EditText(context).also {
        addView(it)
        it.setOnEditorActionListener(AppointmentAddPromoEditorActionListener(this, 7))
    }
}
