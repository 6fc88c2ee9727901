/*
 * Turns a tap on one home drawer item into a flow message. Every mode first closes the drawer,
 * then dispatches to the fragment the message its mode selects.
 */
package com.privovik.squire.screens.home.main_flow

import android.view.View
import com.privovik.common.utils.getString
import com.privovik.squire.databinding.FragmentHomeMainFlowBinding

/** Closes the drawer, then sends the message picked by [mode]. */
class HomeMenuClickListener(
    private val binding: FragmentHomeMainFlowBinding,
    private val fragment: HomeMainFlowFragment,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                binding.drawerLayout.closeDrawers()
                fragment.dispatch(HomeMainFlow.Msg.OnAppointmentsClicked())
            }

            1 -> {
                binding.drawerLayout.closeDrawers()
                fragment.dispatch(HomeMainFlow.Msg.OnCreditCardsClicked())
            }

            2 -> {
                binding.drawerLayout.closeDrawers()
                // Both web-view arguments are strings resolved from resource ids through the
                // binding. Mode 3 does the same with a different pair.
                fragment.dispatch(HomeMainFlow.Msg.OnOpenWebViewClicked(binding.getString(2131952833), binding.getString(2131952793)))
            }

            3 -> {
                binding.drawerLayout.closeDrawers()
                fragment.dispatch(HomeMainFlow.Msg.OnOpenWebViewClicked(binding.getString(2131952831), binding.getString(2131952356)))
            }

            4 -> {
                binding.drawerLayout.closeDrawers()
                fragment.dispatch(HomeMainFlow.Msg.OnSupportClicked())
            }

            // Three modes share the profile message, so several drawer views lead to the same
            // action.
            5, 6, 7 -> {
                binding.drawerLayout.closeDrawers()
                fragment.dispatch(HomeMainFlow.Msg.OnProfileClicked())
            }

            else -> {
                // This is the catch-all branch: any mode outside 0..7, including negative values,
                // signs out.
                binding.drawerLayout.closeDrawers()
                fragment.dispatch(HomeMainFlow.Msg.OnSignOutClicked())
            }
        }
    }
}
