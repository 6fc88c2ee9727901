/*
 * Supplies an auth-failure listener whose every 401 callback pushes true into the injected
 * notifier's relay, so app code can react to a lost session by subscribing to that relay.
 */
package com.privovik.squire.data.network.di.providers

import com.privovik.common.network.authenticator.Auth401Listener
import javax.inject.Inject
import javax.inject.Provider

internal class Auth401ListenerProvider @Inject constructor(private val auth401Notifier: Auth401Notifier) : Provider<Auth401Listener> {

    override fun get(): Auth401Listener {
        return object : Auth401Listener {
            override fun onAuth401() {
                auth401Notifier.auth401Events.accept(true)
            }
        }
    }
}
