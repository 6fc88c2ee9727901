package com.privovik.squire.data.network.di.providers

import com.jakewharton.rxrelay2.PublishRelay

/**
 * Senders and subscribers see the same events only when they share one instance.
 */
internal class Maintenance503Notifier {

    val maintenance503Events: PublishRelay<Boolean> = PublishRelay.create()
}
