package com.privovik.squire.data.network.di.providers

import nb.b_2

/**
 * Senders and subscribers see the same events only when they share one instance.
 */
internal class InsetsNotifier {
    val insetsEvents: b_2 = b_2()
}
