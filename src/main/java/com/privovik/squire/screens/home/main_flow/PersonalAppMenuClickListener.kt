/*
 * Serves every entry in the personal app's drawer, with one listener instance per view. Each click
 * closes the drawer and then dispatches a home-flow message, chosen by mode, to the fragment.
 */
package com.privovik.squire.screens.home.main_flow

import android.view.View
import com.privovik.common.utils.getString
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentHomeMainFlowPersonalAppBinding

/**
 * The personal app's drawer menu: closes the drawer, then sends the message picked by [mode] (the
 * personal counterpart of HomeMenuClickListener, with mode 6 disconnecting from the barber).
 */
class PersonalAppMenuClickListener(
    private val binding: FragmentHomeMainFlowPersonalAppBinding,
    private val fragment: HomePersonalAppMainFlowFragment,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The drawer is closed before the message is dispatched, whatever the mode.
        binding.drawerLayout.closeDrawers()
        fragment.dispatch(
            when (mode) {
                0 -> HomeMainFlow.Msg.OnAppointmentsClicked()
                1 -> HomeMainFlow.Msg.OnCreditCardsClicked()
                // The URL and the page title are read from string resources at the time of the
                // click.
                2 -> HomeMainFlow.Msg.OnOpenWebViewClicked(binding.getString(R.string.terms_of_service_url), binding.getString(R.string.terms_of_service))
                3 -> HomeMainFlow.Msg.OnOpenWebViewClicked(binding.getString(R.string.privacy_policy_url), binding.getString(R.string.privacy_policy))
                4 -> HomeMainFlow.Msg.OnSupportClicked()
                // Modes 5 and 7 both open the profile.
                5, 7 -> HomeMainFlow.Msg.OnProfileClicked()
                // Any mode not listed here, 8 included, signs the user out.
                6 -> HomeMainFlow.Msg.OnDisconnectClicked()
                else -> HomeMainFlow.Msg.OnSignOutClicked()
            }
        )
    }
}
