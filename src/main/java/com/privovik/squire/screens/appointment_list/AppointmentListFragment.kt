/*
 * Shows every appointment of the summary's bookings as rows of one list. Args are bound into the
 * DI scope through modules for the Deps factory. Row clicks dispatch the appointment's id, and
 * close and back dispatch OnCloseClicked, which the view model turns into an exit. render rebuilds
 * the whole list from State each time.
 */
package com.privovik.squire.screens.appointment_list

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import com.privovik.alerts.provideViewModel
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.DateUtils
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.toTimeText
import com.privovik.common.utils.viewBindingProperty
import com.privovik.squire.R
import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import com.privovik.squire.databinding.FragmentAppointmentListBinding
import com.privovik.squire.screens.appointment_list.AppointmentList.Deps
import com.privovik.squire.screens.appointment_list.AppointmentList.Msg
import com.privovik.squire.screens.appointment_list.AppointmentList.State
import toothpick.config.Module

/** The customer's appointments, one row each, in the root flow's container. */
class AppointmentListFragment : EffektFragment<State, Msg, Deps>(R.layout.fragment_appointment_list) {

    private var args: AppointmentList.Args by FragmentArgumentDelegate()

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        provideViewModel(this, ViewModelFactory(scope(), this), AppointmentListViewModel::class.java)
    }

    private val binding by viewBindingProperty(this) { fragment: Fragment ->
        FragmentAppointmentListBinding.bind(fragment.requireView())
    }

    override val modules: Array<Module>
        get() = arrayOf(object : Module() {
            init {
                bind(AppointmentList.Args::class.java).toInstance(args)
            }
        })

    override fun createViewModel() = viewModel

    /**
     * Back behaves like the close button.
     */
    override val backButtonCallback: (() -> Unit) get() = { dispatch(Msg.OnCloseClicked()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener { dispatch(Msg.OnCloseClicked()) }
        binding.list.setDelegates(adapterDelegate<CustomerBookingSummary.BookedAppointment, Any>(R.layout.item_appointment_list) {
            // Only the id is sent; the view model looks the appointment up again in its current
            // summary.
            itemView.setOnClickListener { dispatch(Msg.OnAppointmentClicked(item.id)) }
            bind {
                // Reads as "<day>, <date> <time>", with each part formatted by DateUtils or
                // toTimeText and resolved against the row's context.
                findViewById<TextView>(R.id.appointment_list_date).text =
                    "${DateUtils.formatDay(item.day).resolve(context)}, ${DateUtils.formatDate(item.day)} ${item.time.toTimeText().resolve(context)}"
                // Services are joined with Kotlin's default ", " and dropped when there are none,
                // a missing barber is skipped, and the shop name always comes last; the parts are
                // joined with " · ". Example: services Cut and Beard, no barber and shop Main give
                // "Cut, Beard · Main".
                findViewById<TextView>(R.id.appointment_list_detail).text =
                    listOfNotNull(item.services.joinToString { it.name }.ifEmpty { null }, item.barber?.name?.toString(), item.shop.name).joinToString(" · ")
            }
        })
    }

    override fun render(state: State) {
        with(binding) {
            progress.isVisible = state.isLoading
            // The order follows the bookings, then each booking's allAppointments.
            val appointments = state.summary?.bookings.orEmpty().flatMap { it.allAppointments }
            // Shown only once a summary exists, so neither the rows nor the empty text appear
            // while loading or after a failed first load.
            emptyText.isVisible = state.summary != null && appointments.isEmpty()
            list.setItems(appointments, null)
        }
    }

    companion object {
        fun newInstance(args: AppointmentList.Args) = AppointmentListFragment().also { it.args = args }
    }
}
