/*
 * Sets the window's status bar to the theme's status bar colour combined with the current value of
 * fraction. invoke makes a new instance through create, which keeps controller, theme and
 * fraction, then runs its invokeSuspend at once and returns L_2.a. Because fraction is read inside
 * invokeSuspend, each run uses its value at that moment. A null insets controller or null window
 * skips the matching call.
 */
package ui

import Af.m_2
import C0.G1_2
import S0.e0_2
import S0.x_2
import Vg.F_2
import a1.f_2
import android.view.Window
import i2.U0_2
import nf.L_2
import rf.e_2
import tf.j_2
import theme.ThemeColors

internal class StatusBarColorUpdater(
    private val controller: G8.a_2,
    private val theme: ThemeColors,
    private val fraction: G1_2,
    completion: e_2?
) : j_2(2, completion), m_2 {

    override fun create(value: Any?, completion: e_2): e_2 {
        return StatusBarColorUpdater(controller, theme, fraction, completion)
    }

    override fun invoke(value: Any?, value1: Any?): Any? {
        val updater = create(value as F_2, value1 as e_2) as StatusBarColorUpdater
        val result = L_2.a
        updater.invokeSuspend(result)
        return result
    }

    override fun invokeSuspend(value: Any?): Any? {
        f_2.r0(value)
        val col = x_2.b(theme.statusBarColor, (fraction.getValue() as Number).toFloat())
        // Status bar content stays light while the bar itself gets the faded theme colour
        val insetsController: U0_2? = controller.b
        if (insetsController != null) {
            insetsController.a.o0(false)
        }
        val window: Window? = controller.a
        window?.setStatusBarColor(e0_2.p(col))
        return L_2.a
    }
}
