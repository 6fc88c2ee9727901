package com.privovik.squireui.inputs

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.stripe.android.model.CardParams
import com.stripe.android.view.CardInputWidget

/**
 * The card row's field: Stripe's card widget (number, expiry, CVC). The value is the card once
 * every part is valid, else null; a card is never written back into the field.
 */
class SquireCardInput(context: Context, attrs: AttributeSet?) : SquireInput(context, attrs) {

    private val card = CardInputWidget(context).apply { postalCodeEnabled = false }

    init {
        setField(card)
    }

    override fun getField(): View = card

    override fun showHint(hint: CharSequence?) = card.setCardHint(hint?.toString().orEmpty())

    override fun getInputValue(): CardParams? = card.cardParams

    override fun setInputValue(value: Any?) = Unit

    /** [listener] hears whether the card is complete and valid after each edit (not as it is set, when the widget tells at once). */
    fun setCardValidListener(listener: (Boolean) -> Unit) {
        var setting = true
        card.setCardValidCallback { isValid, _ -> if (!setting) listener(isValid) }
        setting = false
    }
}
