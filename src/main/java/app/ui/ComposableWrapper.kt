/*
 * Captures every argument of a paymentOptionTab call and replays it when invoked as a two-argument
 * composable lambda. The composition comes from the first argument, and the second is ignored. Two
 * changed masks travel separately, and each passes through updateChangedFlags before the call.
 */
package app.ui

import composition.ComposeScope
import composition.updateChangedFlags
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import paymentoptions.SavedPaymentOptionItem
import paymentui.paymentOptionTab
import uimodifier.ModifierChain

class ComposableWrapper(
    val state: SavedPaymentOptionItem,
    val weight: Float,
    val enabled: Boolean,
    val last4Completed: Boolean,
    val returnOnSuccess: Boolean,
    val topPadding: Boolean,
    val enabledTextStyle: Boolean,
    val checkDeviceSupportsGoogleSignIn: Function1<Any?, Unit>,
    val triggerGoogleSignIn: Function1<Any?, Unit>,
    val setProcessing: Function1<Any?, Unit>,
    val modifier: ModifierChain,
    val changed: Int,
    val changed1: Int,
    val kind: Int
): Lambda<Any>(2), Function2<Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?): Any {
        p1 as ComposeScope
        // Both branches are identical, so kind has no effect on the call: any value, not only 0,
        // produces the same paymentOptionTab invocation.
        when(kind) {
            0 -> {
                // Only the first mask gets its lowest bit set before updating; the second goes in
                // as captured. For example, changed 2 and changed1 2 enter the update as 3 and 2.
                val flags = updateChangedFlags(changed or 1)
                val flags1 = updateChangedFlags(changed1)
                paymentOptionTab(
                    state,
                    weight,
                    enabled,
                    last4Completed,
                    returnOnSuccess,
                    topPadding,
                    enabledTextStyle,
                    checkDeviceSupportsGoogleSignIn,
                    triggerGoogleSignIn,
                    setProcessing,
                    modifier,
                    p1,
                    flags,
                    flags1
                )
            }
            else -> {
                val flags = updateChangedFlags(changed or 1)
                val flags1 = updateChangedFlags(changed1)
                paymentOptionTab(
                    state,
                    weight,
                    enabled,
                    last4Completed,
                    returnOnSuccess,
                    topPadding,
                    enabledTextStyle,
                    checkDeviceSupportsGoogleSignIn,
                    triggerGoogleSignIn,
                    setProcessing,
                    modifier,
                    p1,
                    flags,
                    flags1
                )
            }
        }
        // Unit is returned on every path, which satisfies the Any return type of the Function2
        // contract.
        return Unit
    }
}
