/*
 * Shows the personal barber home. Its args are kept in the fragment's arguments, and a module
 * binds them so HomeBarber.Deps can receive them. onViewCreated wires the two buttons and the
 * list's row types, and render turns State into the header, the progress bar and the list rows.
 * items() decides the row order and caps the extra bookings it shows.
 */
package com.privovik.squire.screens.home.personalapp.barber

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.privovik.alerts.provideViewModel
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingProperty
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import com.privovik.squire.databinding.FragmentHomeBarberBinding
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import toothpick.config.Module

/**
 * The personal app's barber home, shown in the home flow's container: the connected barber and
 * their shop, and the booking button.
 */
class HomeBarberFragment : EffektFragment<HomeBarber.State, HomeBarber.Msg, HomeBarber.Deps>(R.layout.fragment_home_barber) {

    /**
     * Stored in the fragment's arguments, so it must be set (see newInstance) before the fragment
     * is used.
     */
    private var args: HomeBarberArgs by FragmentArgumentDelegate()

    /**
     * NONE skips locking, so this must only be read from a single thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        provideViewModel(this, ViewModelFactory(scope(), this), HomeBarberViewModel::class.java)
    }

    private val binding by viewBindingProperty(this) { fragment: Fragment ->
        FragmentHomeBarberBinding.bind(fragment.requireView())
    }

    /**
     * The getter builds a new Module on every read, each binding the current args.
     */
    override val modules: Array<Module>
        get() = arrayOf(object : Module() {
            init {
                bind(HomeBarberArgs::class.java).toInstance(args)
            }
        })

    /**
     * Hands the base class the same lazily created view model.
     */
    override fun createViewModel() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The index selects the action inside HomeBarberClickListener: 0 for the book button, 1
        // for the Google Play button.
        binding.bookButton.setOnClickListener(HomeBarberClickListener(this, 0))
        binding.googlePlayButton.setOnClickListener(HomeBarberClickListener(this, 1))
        // Passing viewLifecycleOwner ties the video row to the view's lifecycle rather than the
        // fragment's. The appointment callback casts its item to CustomerBooking.
        binding.list.setDelegates(*homeBarberDelegates(
            viewLifecycleOwner,
            onAppointmentClick = { dispatch(HomeBarber.Msg.AppointmentClicked(it as CustomerBookingSummary.CustomerBooking)) },
            onMoreClick = { dispatch(HomeBarber.Msg.MoreAppointmentsClicked()) },
        ))
    }

    override fun render(state: HomeBarber.State) {
        with(binding) {
            progress.isVisible = state.isLoading
            // Any config that is not a full config leaves both names empty and hides the book
            // button.
            val config = state.config as? PersonalAppConfig.FullPersonalAppConfig
            barberName.text = config?.barber?.name?.toString().orEmpty()
            shopName.text = config?.shop?.name.orEmpty()
            bookButton.isVisible = config != null
            list.setItems(items(state, config), null)
        }
    }

    /** The barber's video, the customer's next booking, the following few, then how many more, and the shop's photos. */
    private fun items(state: HomeBarber.State, config: PersonalAppConfig.FullPersonalAppConfig?): List<Any> {
        // Example: six bookings including the next one gives a primary row, three additional rows,
        // and BarberMoreAppointmentsItem(2).
        val next = state.summary?.nextBooking
        val bookings = state.summary?.bookings.orEmpty().filter { it != next }
        // The initial is the first character of the barber's first name, or '?' when there is no
        // name or it is empty.
        val initial = config?.barber?.name?.first?.firstOrNull() ?: '?'
        // The video row appears only when the barber has a videoUrl. It always uses the URL and
        // saturated = true.
        val video = config?.barber?.videoUrl?.let { BarberVideoTextListItem(Text.ResText(R.string.home_barber_video_title, listOf(config.barber.name.first)), it, null, true) }
        return listOfNotNull(video, next?.let(::BarberPrimaryAppointmentItem)) +
            bookings.take(SHOWN_BOOKINGS).map { BarberAdditionalAppointmentItem(it, initial) } +
            listOfNotNull((bookings.size - SHOWN_BOOKINGS).takeIf { it > 0 }?.let { BarberMoreAppointmentsItem(it) }) +
            config?.shop?.photos.orEmpty().map { BarberShowcaseListItem(it.url) }
    }

    companion object {
        /**
         * How many non-next bookings are listed before the "more" row takes over.
         */
        private const val SHOWN_BOOKINGS = 3

        /**
         * Sets args before the fragment is attached, so the modules and Deps can find them later.
         */
        fun newInstance(args: HomeBarberArgs) = HomeBarberFragment().also { it.args = args }
    }
}
