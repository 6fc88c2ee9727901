/*
 * Shows EditNotifications' State and sends its Msgs: the switches send Toggled, the Save and close
 * buttons send Save and Close, and back sends Close. render sets the switches and the Save button
 * and, on a close event, exits the FlowNavigation router.
 */
package com.privovik.squire.screens.profile_flow.edit_notifications

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.insets.applyInsets
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentEditNotificationsBinding
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Router

/** The notification preferences over account details: a switch each; closes when saved. */
class EditNotificationsFragment :
    EffektFragment<EditNotifications.State, EditNotifications.Msg, EditNotifications.Dependencies>(R.layout.fragment_edit_notifications) {

    val binding by viewBindingFragment(FragmentEditNotificationsBinding::bind)

    override val viewModelProvider: EditNotificationsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[EditNotificationsViewModel::class.java]
    }

    override val backButtonCallback: () -> Unit = { dispatch(EditNotifications.Msg.Close) }

    override fun setupInsets() {
        binding.root.applyInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            closeButton.setOnClickListener { dispatch(EditNotifications.Msg.Close) }
            saveButton.setOnClickListener { dispatch(EditNotifications.Msg.Save) }
            appointmentTextsSwitch.onToggle(EditNotifications.Preference.APPOINTMENT_TEXTS)
            appointmentEmailsSwitch.onToggle(EditNotifications.Preference.APPOINTMENT_EMAILS)
            offersSwitch.onToggle(EditNotifications.Preference.OFFERS)
        }
    }

    /**
     * Setting isChecked to a value the switch does not already have fires its
     * OnCheckedChangeListener, so a state change comes back as a Toggled carrying the value the
     * state already holds.
     */
    override fun render(state: EditNotifications.State) {
        with(binding) {
            appointmentTextsSwitch.isChecked = state.appointmentTexts
            appointmentEmailsSwitch.isChecked = state.appointmentEmails
            offersSwitch.isChecked = state.offers
            // Save is usable only once the preferences have loaded and while no save is running,
            // so a second Save can't be tapped during one.
            saveButton.isEnabled = state.isLoaded && !state.isSaving
        }
        // Exits only when getContentIfNotHandled yields content; the router is the flow's Router,
        // looked up by the FlowNavigation annotation's name.
        state.closeEvent?.getContentIfNotHandled()?.let {
            scope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName).exit()
        }
    }

    private fun CompoundButton.onToggle(preference: EditNotifications.Preference) =
        setOnCheckedChangeListener { _, isOn -> dispatch(EditNotifications.Msg.Toggled(preference, isOn)) }
}
