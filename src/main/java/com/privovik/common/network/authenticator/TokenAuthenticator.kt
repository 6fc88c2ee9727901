package com.privovik.common.network.authenticator

import java.io.IOException
import javax.inject.Inject
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * On a 401 refreshes the token once and retries the request with it. A retry that gets a 401
 * again, a missing token or a failed refresh ends the session: the token is cleared and the
 * listener told.
 */
class TokenAuthenticator @Inject constructor(
    private val tokenRefreshApi: TokenRefreshApi,
    private val tokenStorage: SessionTokenStorage,
    private val auth401Listener: Auth401Listener
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.priorResponse != null) return signOut()
        // The token is added by a network interceptor, so only the network request shows it.
        val sentToken = (response.networkResponse?.request ?: response.request).header(AUTHORIZATION)
        val token = synchronized(this) {
            val current = tokenStorage.getToken() ?: return signOut()
            // Another call may have refreshed the token while this one was waiting
            if (current != sentToken) current else refresh() ?: return signOut()
        }
        return response.request.newBuilder().header(AUTHORIZATION, token).build()
    }

    private fun refresh(): String? {
        val token = try {
            tokenRefreshApi.refreshToken().execute().takeIf { it.isSuccessful }?.body()?.token
        } catch (e: IOException) {
            null
        }
        token?.let(tokenStorage::saveToken)
        return token
    }

    private fun signOut(): Request? {
        tokenStorage.clearToken()
        auth401Listener.onAuth401()
        return null
    }

    companion object {
        const val AUTHORIZATION = "Authorization"
    }
}
