/*
 * Renders the CardsList state into a recycler list and turns taps, swipes, the close button and
 * back presses into messages for CardsListViewModel. Each render rebuilds items: one row per card,
 * a check on the card whose id matches state.selected, and the add-card row last. The swipe
 * callback looks rows up by adapter position in that same items list. Until the first render,
 * items is empty, so no row can be swiped.
 */
package com.privovik.squire.screens.home.cards.list

import app.ui.ClickHandler
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.privovik.alerts.provideViewModel
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.viewBindingProperty
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentCardsListBinding
import com.privovik.squire.screens.home.cards.list.CardsList.Deps
import com.privovik.squire.screens.home.cards.list.CardsList.Msg
import com.privovik.squire.screens.home.cards.list.CardsList.State
import com.privovik.squire.screens.home.cards.list.data.AddNewPaymentCardListItem
import com.privovik.squire.screens.home.cards.list.data.PaymentCardListItem
import com.privovik.squire.screens.home.cards.list.data.addNewPaymentCardItemDelegate
import com.privovik.squire.screens.home.cards.list.data.cardsListCardItemDelegate
import com.privovik.squireui.list.DeletableItem

/**
 * The customer's saved cards in the cards flow: a tap makes a card the default (checked), a swipe
 * deletes it, the last row adds one through card entry.
 */
class CardsListFragment : EffektFragment<State, Msg, Deps>(R.layout.fragment_cards_list) {

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        provideViewModel(this, ViewModelFactory(scope(), this), CardsListViewModel::class.java)
    }

    private val binding by viewBindingProperty(this) { fragment: Fragment ->
        FragmentCardsListBinding.bind(fragment.requireView())
    }

    /**
     * A copy of what the list shows. The swipe callback uses it to map a view holder back to its
     * item.
     */
    private var items: List<Any> = emptyList()

    /** A swiped row whose item allows it deletes its card; a failed delete puts the row back. */
    val swipeToDelete = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
        // Returning 0 locks the row. Only a DeletableItem with isDeletingEnabled set gets the left
        // and right directions given to the constructor.
        override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
            if ((itemAt(viewHolder) as? DeletableItem)?.isDeletingEnabled == true) super.getSwipeDirs(recyclerView, viewHolder) else 0

        // Rows cannot be dragged: no drag directions are given and every move is refused.
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

        // Only card rows send DeleteCard. ItemTouchHelper leaves a swiped row off-screen until the
        // adapter is notified, and that happens in render.
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            (itemAt(viewHolder) as? PaymentCardListItem)?.let { dispatch(Msg.DeleteCard(it.paymentCard)) }
        }
    }

    override fun createViewModel() = viewModel

    override val backButtonCallback: (() -> Unit) get() = { dispatch(Msg.Close()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener(ClickHandler(this, 25))
        binding.list.setDelegates(
            cardsListCardItemDelegate { item -> dispatch(Msg.SelectDefaultCard((item as PaymentCardListItem).paymentCard)) },
            addNewPaymentCardItemDelegate { dispatch(Msg.AddNewCard()) },
        )
        // The helper reads its rows through itemAt. A swipe before the first render finds no item
        // and stays locked.
        ItemTouchHelper(swipeToDelete).attachToRecyclerView(binding.list)
    }

    override fun render(state: State) {
        binding.progress.isVisible = state.isLoading
        // getContentIfNotHandled hands out the event only once. The full rebind that brings back a
        // swiped-away row therefore runs once per event, not on every render.
        if (state.resetSwipeToDismiss?.getContentIfNotHandled() != null) binding.list.adapter?.notifyDataSetChanged()
        // A card is checked when its id equals the selected card's id. A null selection checks no
        // card.
        val cards = state.cards.map { card ->
            PaymentCardListItem(
                id = card.id,
                icon = Image.ResImage(R.drawable.ic_credit_card),
                text = Text.ResText(R.string.booking_confirm_card, listOf(card.last4)),
                paymentCard = card,
                selected = card.id == state.selected?.id,
                decorations = emptyList(),
            )
        }
        // The add row always goes last. Example: with two cards it sits at position 2, so
        // itemAt(2) returns it, and the swipe callback does not treat it as a card.
        items = cards + AddNewPaymentCardListItem("addNewCard", emptyList())
        binding.list.setItems(items, null)
    }

    /**
     * bindingAdapterPosition is NO_POSITION (-1) for a holder being removed. getOrNull then gives
     * null instead of throwing.
     */
    private fun itemAt(viewHolder: RecyclerView.ViewHolder): Any? = items.getOrNull(viewHolder.bindingAdapterPosition)
}
