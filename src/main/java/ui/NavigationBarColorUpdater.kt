/*
 * Sets up the navigation bar of the window held by controller. invoke builds a fresh instance
 * through create, runs its invokeSuspend at once and returns L_2.a. invokeSuspend first passes its
 * input to f_2.r0. It then calls n0(false) on the insets controller when there is one, enforces
 * navigation bar contrast, and sets the bar colour from x_2.i.
 */
package ui

import Af.m_2
import S0.e0_2
import S0.x_2
import Vg.F_2
import a1.f_2
import android.os.Build
import android.view.Window
import i2.U0_2
import nf.L_2
import rf.e_2
import tf.j_2

internal class NavigationBarColorUpdater(
    private val controller: G8.a_2,
    completion: e_2?
) : j_2(2, completion), m_2 {

    override fun create(value: Any?, completion: e_2): e_2 {
        return NavigationBarColorUpdater(controller, completion)
    }

    override fun invoke(value: Any?, value1: Any?): Any? {
        val updater = create(value as F_2, value1 as e_2) as NavigationBarColorUpdater
        val result = L_2.a
        updater.invokeSuspend(result)
        return result
    }

    override fun invokeSuspend(value: Any?): Any? {
        f_2.r0(value)
        val color = x_2.i
        val insetsController: U0_2? = controller.b
        if (insetsController != null) {
            insetsController.a.n0(false)
        }
        val sdk = Build.VERSION.SDK_INT
        val window: Window? = controller.a
        // isNavigationBarContrastEnforced exists only from API 29, so older devices skip it. A
        // null window skips both window calls.
        if (sdk >= 29 && window != null) {
            window.isNavigationBarContrastEnforced = true
        }
        window?.setNavigationBarColor(e0_2.p(color))
        return L_2.a
    }
}
