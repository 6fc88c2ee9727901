package com.privovik.common.event

import android.os.Parcelable
import androidx.lifecycle.Observer

/**
 * Observer of [Event] values that passes the content to the callback only while it has not been handled yet.
 */
class EventObserver<T : Parcelable>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
  override fun onChanged(value: Event<T>) {
    // Already-handled content yields null here, so the callback runs at most once per event.
    value.getContentIfNotHandled()?.apply(onEventUnhandledContent)
  }
}
