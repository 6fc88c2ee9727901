/*
 * Adapts the view model to the CardNumberCompletedCallback interface. The callback builds a
 * CardNumberCompletedEvent from three values held by the view model's DefaultEventReporter and
 * passes it to that same reporter. Equality and hashing both go through the function reference to
 * reportCardNumberCompleted, so two adapters around the same view model compare equal.
 */
package app.ui

import app.cardinput.CardNumberCompletedCallback
import app.paymentsheet.events.CardNumberCompletedEvent
import app.paymentsheet.state.CardInputViewModel
import com.stripe.android.paymentsheet.analytics.DefaultEventReporter
import kotlin.jvm.internal.FunctionAdapter

internal class CardNumberCompletedAdapter(private val reporter: CardInputViewModel) : CardNumberCompletedCallback, FunctionAdapter {
    override fun onCardNumberCompleted() {
        // This cast throws ClassCastException if the view model holds a reporter of any other
        // type.
        val eventReporter = reporter.eventReporter as DefaultEventReporter
        eventReporter.a(CardNumberCompletedEvent(eventReporter.f, eventReporter.g, eventReporter.h))
    }

    override fun getFunctionDelegate(): Function<*> {
        return reporter::reportCardNumberCompleted
    }

    /**
     * Equality requires the other object to implement both interfaces and to resolve to an equal
     * function delegate. hashCode uses the same delegate, which keeps the two consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is CardNumberCompletedCallback && other is FunctionAdapter &&
            this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
