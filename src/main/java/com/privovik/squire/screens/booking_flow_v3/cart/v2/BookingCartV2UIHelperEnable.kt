/*
 * Combines three enable flags into the enabled state of the cart's buttons and appointment rows,
 * and publishes the combined value through a state flow. Each flag's block recomputes everything
 * from all three flags, so callers may set them in any order.
 */
package com.privovik.squire.screens.booking_flow_v3.cart.v2

import androidx.core.view.children

import com.privovik.common.lazySet
import com.privovik.common.utils.setEnabledState
import com.privovik.squire.databinding.FragmentBookingCartV2Binding
import com.privovik.squire.screens.booking_flow_v3.cart.v2.view.CartAppointmentView

import kotlinx.coroutines.flow.MutableStateFlow

class BookingCartV2UIHelperEnable(
    private val binding: FragmentBookingCartV2Binding,
) {
    /**
     * Starts false, so the controls stay disabled until the state side enables them; the other two
     * flags start true.
     */
    var enableFromState by lazySet(false) { updateEnabledState() }
    var enableFromML by lazySet(true) { updateEnabledState() }
    var enableFromTips by lazySet(true) { updateEnabledState() }

    private val _enabledState = MutableStateFlow(false)
    val enabledState = _enabledState

    private fun updateEnabledState() {
        updateUserClickEventsEnable(enableFromState && enableFromML && enableFromTips)
    }

    private fun updateUserClickEventsEnable(enabled: Boolean) {
        // appointment rows do not depend on the tips flag
        binding.appointmentsContainer.children
            .filterIsInstance<CartAppointmentView>()
            .forEach {
                // For example, state=true, ML=true and tips=false enables every row but disables
                // all three buttons and publishes false.
                it.setEnabledState(enableFromState && enableFromML)
            }
        binding.buttonToPayment.isEnabled = enabled
        binding.buttonChooseTime.isEnabled = enabled
        binding.buttonNextAvailableTime.isEnabled = enabled
        // Set after the views are updated, and it reflects all three flags, not the row-only pair.
        _enabledState.value = enabled
    }
}
