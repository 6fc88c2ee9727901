package com.privovik.common.network.authenticator

/** Where the app keeps the backend session token. */
interface TokenStorage {
    fun getToken(): String?
    fun saveToken(token: String)
    fun clearToken()
}

/** The token storage the network layer reads and the authenticator refreshes. */
interface SessionTokenStorage : TokenStorage

/** Told when the session can no longer be refreshed (a second 401, or no token to refresh). */
interface Auth401Listener {
    fun onAuth401()
}
