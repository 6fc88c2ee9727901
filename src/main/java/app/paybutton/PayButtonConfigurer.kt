/*
 * A function object with two bodies picked by kind. Kind 0 applies the enabled state to a
 * PayButton view, and any other kind records enabled and callback as inspector properties.
 */
package app.paybutton

import com.google.android.gms.wallet.button.PayButton
import kotlin.jvm.internal.Lambda
import listener.ClickHandler

class PayButtonConfigurer(
    val kind: Int,
    val callback: Any?,
    val enabled: Boolean,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                value as PayButton
                // A disabled button is dimmed to half opacity and loses its click listener, so
                // taps do nothing; an enabled one gets a ClickHandler wrapping callback.
                value.setAlpha(if (enabled) 1.0f else 0.5f)
                value.setEnabled(enabled)
                if (!enabled) {
                    value.setOnClickListener(null)
                } else {
                    value.setOnClickListener(ClickHandler(callback as Af.a_2<*>, 4))
                }
                return Unit
            }
            else -> {
                val inspectorScope = value as i1.C0_2
                val properties = inspectorScope.a
                properties.c(enabled, "enabled")
                // In this body callback must be an m0.l_2, and it is recorded under the name
                // interactionSource.
                properties.c(callback as m0.l_2, "interactionSource")
                return Unit
            }
        }
    }
}
