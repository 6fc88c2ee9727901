package com.privovik.squire.screens.booking_flow_v3.choose_time.selection.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squire.data.features.times.TimeInfo
import com.privovik.squire.databinding.ItemBookingChooseTimeTimeslotBinding
import java.time.LocalDate
import java.time.LocalTime

/** The holder the button delegates are set up on, whatever their item and binding. */
typealias DelegateViewHolder = AdapterDelegateViewBindingViewHolder<out Any, *>

/** adapterdelegates' view-binding delegate with its arguments in the order the app passes them: the holder's setup as a plain function. */
inline fun <reified I : T, T, V : ViewBinding> ViewBindingDelegate(
    noinline binding: (LayoutInflater, ViewGroup) -> V,
    noinline on: (T, List<T>, Int) -> Boolean,
    noinline setup: (AdapterDelegateViewBindingViewHolder<I, V>) -> Unit,
    noinline layoutInflater: (ViewGroup) -> LayoutInflater,
): AdapterDelegate<List<T>> = adapterDelegateViewBinding<I, T, V>(binding, on, layoutInflater) { setup(this) }

/** The same, the setup run on the holder. */
inline fun <reified I : T, T, V : ViewBinding> viewBindingListDelegate(
    noinline binding: (LayoutInflater, ViewGroup) -> V,
    noinline on: (T, List<T>, Int) -> Boolean,
    noinline setup: AdapterDelegateViewBindingViewHolder<I, V>.() -> Unit,
    noinline layoutInflater: (ViewGroup) -> LayoutInflater,
): AdapterDelegate<List<T>> = adapterDelegateViewBinding(binding, on, layoutInflater, setup)

/** The buttons under a day's times; [scrollPosition] is where the inner grid is scrolled to. */
data class BookingTimesAdditionalItemsItem(
    val date: LocalDate,
    val hasNextAvailable: Boolean,
    val hasWaitingList: Boolean,
    val waitingListSelected: Boolean,
    val scrollPosition: Int,
)

data class NextAvailableButtonItem(val date: LocalDate, val icon: Image, val text: Text)

data class WaitingListButtonItem(val date: LocalDate, val icon: Image, val text: Text, val tint: Image?, val selected: Boolean)

/** Placeholders while a day's times load: [columnsCount] by [rowsCount]. */
data class BookingChooseTimeTimeslotsGridLoadingItem(val columnsCount: Int, val rowsCount: Int)

data object TimesLoadingItem

data class TimeslotItem(val date: LocalDate, val timeInfo: TimeInfo)

/** A time of the day; a free one reports its date and time when tapped. */
fun bookingTimesTimeslotsWorkingDelegate(onClick: (LocalDate, LocalTime) -> Unit) =
    adapterDelegateViewBinding<TimeslotItem, Any, ItemBookingChooseTimeTimeslotBinding>(
        { inflater, root -> ItemBookingChooseTimeTimeslotBinding.inflate(inflater, root, false) }
    ) {
        binding.root.setOnClickListener { onClick(item.date, item.timeInfo.time) }
        bind {
            binding.root.text = item.timeInfo.time.toString()
            binding.root.isEnabled = item.timeInfo.available
        }
    }
