/*
 * A composable function object that forwards its stored button arguments to
 * PollingComposables.payButton, using the composer it is given.
 */
package app.paybutton

import kotlin.jvm.internal.Lambda
import polling.PollingComposables

class PayButtonComposable(
    val onClick: Af.a_2<Unit>,
    val label: String,
    val modifier: N0.o_2,
    val theme: ScheduledExecutor,
    val shape: ThreadPoolExecutorWrapper,
    val elevation: Float,
    val enabled: Boolean,
    val changed: Int,
) : Lambda<Any?>(2), Af.m_2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, changedFlags: Any?): Any? {
        val currentComposer = composer as C0.H_2
        (changedFlags as Number).toInt()
        // The incoming changedFlags is read but not used; instead the stored changed value with
        // bit 0 set goes through C0.O_2.K, so 6 becomes 7 before that call.
        val flags = C0.O_2.K(changed or 1)
        PollingComposables.payButton(onClick, label, modifier, theme, shape, elevation, enabled, currentComposer, flags)
        return Unit
    }
}
