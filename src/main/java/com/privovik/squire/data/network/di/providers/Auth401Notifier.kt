/*
 * Holds one relay for 401 events; late subscribers get no replay.
 */
package com.privovik.squire.data.network.di.providers

import com.jakewharton.rxrelay2.PublishRelay

internal class Auth401Notifier {

    val auth401Events : PublishRelay<Boolean> = PublishRelay.create()
}
