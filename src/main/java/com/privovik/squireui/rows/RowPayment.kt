package com.privovik.squireui.rows

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** How a booking was paid: the payment source's line and an info line under it. */
class RowPayment @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    enum class UiPaymentType { CARD, CASH, GIFTCARD }

    /** [text] is what the row shows of the source, e.g. "Card •••• 4242". */
    data class UiPaymentSource(val type: UiPaymentType, val text: String)

    private val source = TextView(context)
    private val paymentInfo = TextView(context)

    init {
        orientation = VERTICAL
        addView(source, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(paymentInfo, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setPaymentSource(paymentSource: UiPaymentSource) {
        source.text = paymentSource.text
    }

    fun getPaymentInfo(): TextView = paymentInfo
}
