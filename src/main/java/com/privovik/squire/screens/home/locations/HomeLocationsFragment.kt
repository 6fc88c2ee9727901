/*
 * Shows the home shop list and forwards search, appointment lookup, shop, show-more and
 * logo-position events to HomeLocationsViewModel as messages. Each render rebuilds the list from
 * state: a spinner while shops is null, at most three shop rows, then a show-more row when there
 * is any shop.
 */
package com.privovik.squire.screens.home.locations

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.privovik.alerts.provideViewModel
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.viewBindingProperty
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentHomeLocationsBinding
import com.privovik.squire.screens.home.locations.HomeLocations.Msg
import com.privovik.squire.screens.home.locations.HomeLocations.State
import com.privovik.squire.screens.home.locations.data.HomeLocationShopListItem
import com.privovik.squire.screens.home.locations.data.HomeLocationShowMoreListItem
import com.privovik.squire.screens.home.locations.data.homeLocationShopListItemDelegate
import com.privovik.squire.screens.home.locations.data.homeLocationShowMoreListItemDelegate

/** The flagship home's shops, in the home flow's container. */
class HomeLocationsFragment : EffektFragment<State, Msg, HomeLocations.Deps>(R.layout.fragment_home_locations) {

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        provideViewModel(this, ViewModelFactory(scope(), this), HomeLocationsViewModel::class.java)
    }

    private val binding by viewBindingProperty(this) { fragment: Fragment ->
        FragmentHomeLocationsBinding.bind(fragment.requireView())
    }

    override fun createViewModel() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.homeLocationsSearch.setOnClickListener { dispatch(Msg.OnSearchClicked()) }
        binding.homeLocationsLookUp.setOnClickListener { dispatch(Msg.OnLookUpAppointmentClicked()) }
        // The shop delegate's second callback reports where a row's logo sits. The view model
        // passes only the first report on to the parent.
        binding.list.setDelegates(
            homeLocationShopListItemDelegate({ dispatch(Msg.OnShopClicked(it.shop)) }, { dispatch(Msg.OnLogoPositioned(it)) }),
            homeLocationShowMoreListItemDelegate { dispatch(Msg.OnShowMoreClicked()) },
        )
    }

    override fun render(state: State) {
        with(binding) {
            // Null shops means the first load is still running. An empty list, for example after a
            // failed load, hides the spinner and shows no rows.
            progress.isVisible = state.shops == null
            homeLocationsTitle.text = state.title.orEmpty()
            val shops = state.shops.orEmpty()
            // Example: five shops give three shop rows plus the show-more row, and no shops give
            // an empty list without a show-more row.
            list.setItems(shops.take(SHOWN_SHOPS).map(HomeLocationShopListItem::of) + listOfNotNull(HomeLocationShowMoreListItem.takeIf { shops.isNotEmpty() }), null)
        }
    }

    private companion object {
        const val SHOWN_SHOPS = 3
    }
}
