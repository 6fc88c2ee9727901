/*
 * Shows the view model's alerts in a RecyclerView and turns gestures and on-screen appearance into
 * messages. Each render maps alerts to AlertListItem rows and diffs them against the adapter's
 * current items, using start time as row identity. It then posts OnAlertJustShown once for each
 * alert that has no animator yet. A swipe in either horizontal direction dispatches HideAlert, and
 * a touch-down on a row starts that swipe through the binder's hook. The announced set is kept
 * between renders and trimmed to the alerts still in state.
 */
package com.privovik.alerts

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.alerts.data.Alert
import com.privovik.alerts.data.AlertType
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.resources.Color
import com.privovik.resources.Image
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import toothpick.config.Module

/**
 * Lists the app's banner alerts, newest last. A row's countdown starts once it is on screen; a
 * swipe hides it at once.
 */
class AlertShowerFragment :
    EffektFragment<AlertShower.State, AlertShower.Msg, AlertShower.Deps>(R.layout.fragment_alert_shower) {

    /**
     * Lazy without locking, so first access must come from a single thread; ViewModelProvider
     * returns an instance already stored for this fragment instead of creating a new one.
     */
    private val alertShowerViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this)).get(AlertShowerViewModel::class.java)
    }

    /**
     * A new module object is created on every read of this property.
     */
    override val modules: Array<Module> get() = arrayOf(AlertShowerModule(this))

    override fun createViewModel(): EffektViewModel<AlertShower.State, AlertShower.Msg, AlertShower.Deps> =
        alertShowerViewModel

    /**
     * No drag directions are enabled, and onMove returning false means rows are never reordered;
     * only horizontal swipes toward start or end are handled.
     */
    private val swipeHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.START or ItemTouchHelper.END) {
        override fun onMove(rv: RecyclerView, holder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

        // Either direction hides the alert; toAlert maps the holder back to its Alert and expects
        // a row made by the alert delegate.
        override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) =
            dispatch(AlertShower.Msg.HideAlert(holder.toAlert()))
    })

    /**
     * One delegate handles every row; its binder gets a hook that hands the touched holder to
     * swipeHelper so a swipe can begin right away.
     */
    private val adapter = ListDelegationAdapter<List<Any>>(
        adapterDelegateViewBinding<AlertListItem, Any, com.privovik.alerts.databinding.ItemAlertNotificationBinding>(
            AlertListItemInflater,
            AlertListItemPredicate,
            ParentInflater,
            ListItemBinder { holder -> swipeHelper.startSwipe(holder) },
        )
    )

    /** Alerts already reported as shown, so each is reported once. */
    private val announced = mutableSetOf<Long>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The layout's root view must be the RecyclerView itself, otherwise this cast throws
        // ClassCastException.
        val list = view as RecyclerView
        list.adapter = adapter
        list.itemAnimator = AlertItemAnimator()
        swipeHelper.attachToRecyclerView(list)
        // Adapter, animator and swipe helper are in place before super runs, so anything the base
        // class does here finds the list ready.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun render(state: AlertShower.State) {
        // orEmpty covers the first render, when the adapter has no items yet.
        val old = adapter.items.orEmpty()
        val new = state.alerts.map { it.toListItem() }
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = new.size
            // Two alerts with the same start time count as one row; old items are cast because the
            // adapter holds List<Any>.
            override fun areItemsTheSame(o: Int, n: Int) =
                (old[o] as AlertListItem).alert.startTime == new[n].alert.startTime
            // Compared with equals on AlertListItem; a row whose item is not equal is rebound.
            override fun areContentsTheSame(o: Int, n: Int) = old[o] == new[n]
        })
        // Items are replaced before dispatching so the adapter callbacks read the new list.
        adapter.items = new
        diff.dispatchUpdatesTo(adapter)
        // Forgets start times of alerts no longer in state, so the set never grows beyond the
        // current list.
        announced.retainAll(state.alerts.map { it.startTime }.toSet())
        // add returns false for a start time already seen, so each alert without an animator is
        // announced once; post moves the dispatch out of render to a later main-thread turn.
        state.alerts.filter { it.animator == null && announced.add(it.startTime) }.forEach { alert ->
            view?.post { dispatch(AlertShower.Msg.OnAlertJustShown(alert)) }
        }
    }

    /**
     * Error alerts get the error colour and icon, and every other type gets the success ones; text
     * and icon tint are always white.
     */
    private fun Alert.toListItem() = AlertListItem(
        alert = this,
        backgroundColor = Color.PlainColor(if (type == AlertType.Error) ERROR_COLOR else SUCCESS_COLOR),
        icon = Image.ResImage(if (type == AlertType.Error) R.drawable.ic_alert_error else R.drawable.ic_alert_success),
        text = message,
        tintColor = Color.PlainColor(android.graphics.Color.WHITE),
        progressAnimator = animator,
    )

    private companion object {
        const val ERROR_COLOR = 0xFFD93025.toInt()
        const val SUCCESS_COLOR = 0xFF1E8E3E.toInt()
    }
}

/**
 * Valid only for holders created by the alert delegate; any other holder or item type throws
 * ClassCastException.
 */
public fun RecyclerView.ViewHolder.toAlert(): Alert =
    ((this as AdapterDelegateViewBindingViewHolder<*, *>).item as AlertListItem).alert
