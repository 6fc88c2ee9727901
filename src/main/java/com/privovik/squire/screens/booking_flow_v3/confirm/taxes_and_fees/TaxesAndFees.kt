/*
 * Loads a cart and splits its tax and fees into named lines with a summed total. State holds
 * either the lines, built by linesOf, or the load error; the total is derived from the lines on
 * read.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.taxes_and_fees

import android.os.Parcelable
import com.privovik.common.Money
import com.privovik.common.trymonad.Try
import com.privovik.common.trymonad.toText
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.features.cart.api.CartApi
import com.privovik.squire.data.features.cart.api.CartResponse
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

/** What the cart's taxes and fees are made of, line by line, and their sum. */
object TaxesAndFees {

    @Parcelize
    data class Args(val cartId: String) : Parcelable

    @Parcelize
    data class Line(val name: Text, val amount: Money) : Parcelable

    @Parcelize
    data class State(val lines: List<Line>? = null, val error: Text? = null) : Parcelable {
        /**
         * Sums the raw amounts under the first line's currency, so lines of 150 and 250 give 400.
         * It is null when there are no lines.
         */
        val total: Money? get() = lines?.takeIf { it.isNotEmpty() }?.let { l -> Money(l.first().amount.currency, l.sumOf { it.amount.amount }) }
    }

    sealed class Msg {
        data class CartLoaded(val result: Try<CartResponse>) : Msg()
    }

    class Deps @Inject constructor(val args: Args, val cartApi: CartApi)

    object Effects {
        /**
         * Fetches the cart named by the sheet's arguments; the result comes back as CartLoaded.
         */
        object LoadCart : Effekt<Deps, Msg> by Effekt.ofMsg({ deps -> Msg.CartLoaded(deps.cartApi.getCart(deps.args.cartId)) })
    }

    fun init(): Upd<State, Effekt<Deps, Msg>> = Upd(State(), setOf(Effects.LoadCart))

    /**
     * On CartLoaded, success replaces the lines and clears any earlier error, while failure keeps
     * the lines already shown.
     */
    fun update(msg: Msg, state: State): Upd<State, Effekt<Deps, Msg>> = when (msg) {
        is Msg.CartLoaded -> when (val result = msg.result) {
            is Try.Success -> Upd(state.copy(lines = linesOf(result.value), error = null))
            is Try.Failure -> Upd(state.copy(error = result.error.toText()))
        }
    }

    /** The cart's tax, then its fees (the booking and waiting-list fees and any fee adjustment); lines of nothing are left out. */
    fun linesOf(cart: CartResponse): List<Line> {
        // Every amount is put in the cart's own currency.
        fun money(amount: Long) = Money(cart.currency, amount)
        // Unnamed fee adjustments get the generic fee label; non-fee adjustments are not listed.
        return listOfNotNull(
            Line(Text.ResText(R.string.taxes_and_fees_taxes), money(cart.taxAmount)),
            Line(Text.ResText(R.string.taxes_and_fees_booking_fee), money(cart.breakdown.customerBookingFee)),
            Line(Text.ResText(R.string.taxes_and_fees_waiting_list_fee), money(cart.breakdown.waitingListFee)),
        ).plus(cart.adjustments.filter { it.isFee }.map { Line(it.name?.let { name -> Text.PlainText(name) } ?: Text.ResText(R.string.taxes_and_fees_fee), money(it.amount)) })
            .filter { it.amount.amount != 0L }
    }
}
