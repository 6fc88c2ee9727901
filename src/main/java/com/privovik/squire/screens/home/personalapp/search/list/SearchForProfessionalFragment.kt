/*
 * Shows the barber search. Typing updates the query in state, and a search fills the list that the
 * fragment rebuilds on each render. A tap on a result dispatches its id; the view model looks the
 * barber up and opens the details screen.
 */
package com.privovik.squire.screens.home.personalapp.search.list

import app.ui.ClickHandler
import android.os.Bundle
import android.view.View
import app.ui.handlers.ClickDispatcher
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import com.privovik.alerts.provideViewModel
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.viewBindingProperty
import com.privovik.squire.R
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.databinding.FragmentSearchForProfessionalBinding
import com.privovik.squire.screens.appointment_details.add_promo.AppointmentAddPromoEditorActionListener
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessional.Deps
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessional.Msg
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessional.State
import com.privovik.squire.screens.home.personalapp.search.list.adapter.SearchForProfessionalListItem
import com.privovik.squire.screens.home.personalapp.search.list.adapter.searchForProfessionalDelegate

/**
 * The search for a barber, in the home flow's container. The back, search-key and PrivoVik taps
 * go through ClickDispatcher case 11, AppointmentAddPromoEditorActionListener case 6 and
 * ClickHandler case 28.
 */
class SearchForProfessionalFragment : EffektFragment<State, Msg, Deps>(R.layout.fragment_search_for_professional) {

    /**
     * Created through the fragment's Toothpick scope on first use; createViewModel reads it.
     */
    val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
        provideViewModel(this, ViewModelFactory(scope(), this), SearchForProfessionalViewModel::class.java)
    }

    private val binding by viewBindingProperty(this) { fragment: Fragment ->
        FragmentSearchForProfessionalBinding.bind(fragment.requireView())
    }

    override fun createViewModel() = viewModelLazy.value

    /**
     * The system back sends OnBackClicked directly, and the view model turns it into
     * TryToConnectAgain for the parent.
     */
    override val backButtonCallback: (() -> Unit) get() = { dispatch(Msg.OnBackClicked()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            backButton.setOnClickListener(ClickDispatcher(this, 11, this@SearchForProfessionalFragment))
            privoVikButton.setOnClickListener(ClickHandler(this@SearchForProfessionalFragment, 28))
            // Each edit only stores the query, and nothing is searched until OnSearchRequested. A
            // null text becomes an empty query.
            searchInput.doAfterTextChanged { dispatch(Msg.OnQueryChanged(it?.toString().orEmpty())) }
            searchInput.setOnEditorActionListener(AppointmentAddPromoEditorActionListener(this@SearchForProfessionalFragment, 6))
            // The click callback's value is cast to String and sent as the professional's id; a
            // value that is not a String throws a ClassCastException.
            list.setDelegates(searchForProfessionalDelegate { dispatch(Msg.OnProfessionalClicked(it as String)) })
        }
    }

    override fun render(state: State) {
        with(binding) {
            progress.isVisible = state.isLoading
            // The empty text shows only after a search has returned no barbers. Before any search,
            // professionals is null and the text stays hidden.
            emptyText.isVisible = state.professionals?.isEmpty() == true
            list.setItems(
                state.professionals.orEmpty().map {
                    val name = it.name.trim()
                    SearchForProfessionalListItem(
                        it.id, it.name, Name(name.substringBefore(' '), name.substringAfter(' ', "")).initials,
                        it.shopNames.joinToString(), it.photoUrl,
                    )
                },
                null,
            )
        }
    }
}
