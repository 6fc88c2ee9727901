/*
 * Shows the upcoming appointments list with view-all and book buttons. newInstance stores the
 * summary as args, and modules binds them so the view model's Deps receive them. Taps are
 * dispatched as messages. render fills the list from the summary and puts the next booking's shop
 * name on the book button.
 */
package com.privovik.squire.screens.home.appointments

import android.os.Bundle
import android.view.View
import android.widget.TextView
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
import com.privovik.squire.databinding.FragmentHomeAppointmentsBinding
import com.privovik.squire.screens.home.appointments.HomeAppointments.Msg
import com.privovik.squire.screens.home.appointments.HomeAppointments.State
import toothpick.config.Module

/** The flagship home's upcoming appointments, in the home flow's container. */
class HomeAppointmentsFragment : EffektFragment<State, Msg, HomeAppointments.Deps>(R.layout.fragment_home_appointments) {

    /**
     * Private, so newInstance is the way to set it.
     */
    private var args: HomeAppointments.Args by FragmentArgumentDelegate()

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        provideViewModel(this, ViewModelFactory(scope(), this), HomeAppointmentsViewModel::class.java)
    }

    private val binding by viewBindingProperty(this) { fragment: Fragment ->
        FragmentHomeAppointmentsBinding.bind(fragment.requireView())
    }

    /**
     * The getter builds a new module on each access, reading args at that moment.
     */
    override val modules: Array<Module>
        get() = arrayOf(object : Module() {
            init {
                bind(HomeAppointments.Args::class.java).toInstance(args)
            }
        })

    override fun createViewModel() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.homeAppointmentsViewAll.setOnClickListener { dispatch(Msg.OnViewAllClicked()) }
        binding.homeAppointmentsBook.setOnClickListener { dispatch(Msg.OnBookClicked()) }
        // The listener is set once per view holder and reads item on tap, so it opens the
        // appointment currently shown.
        binding.list.setDelegates(adapterDelegate<CustomerBookingSummary.BookedAppointment, Any>(R.layout.item_appointment_list) {
            itemView.setOnClickListener { dispatch(Msg.OnAppointmentClicked(item)) }
            bind {
                // A comma separates the day name from the date, and a space separates the date
                // from the time.
                findViewById<TextView>(R.id.appointment_list_date).text =
                    "${DateUtils.formatDay(item.day).resolve(context)}, ${DateUtils.formatDate(item.day)} ${item.time.toTimeText().resolve(context)}"
                // Missing parts are left out with no empty separator. No services and no barber
                // give just the shop name, while services "Cut, Beard" with shop "Shop A" give
                // "Cut, Beard · Shop A".
                findViewById<TextView>(R.id.appointment_list_detail).text =
                    listOfNotNull(item.services.joinToString { it.name }.ifEmpty { null }, item.barber?.name?.toString(), item.shop.name).joinToString(" · ")
            }
        })
    }

    override fun render(state: State) {
        with(binding) {
            // Every booking's appointments go into one flat list, in booking order.
            list.setItems(state.summary.bookings.flatMap { it.allAppointments }, null)
            // The name comes from the summary's next booking, not the loaded shop; with no next
            // booking the string gets an empty name.
            homeAppointmentsBook.text = getString(R.string.home_appointments_book, state.summary.nextBooking?.appointment?.shop?.name.orEmpty())
        }
    }

    companion object {
        fun newInstance(summary: CustomerBookingSummary) = HomeAppointmentsFragment().also { it.args = HomeAppointments.Args(summary) }
    }
}
