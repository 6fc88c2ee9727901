/*
 * Exposes the token store under the session-token interface by passing each clear, read and save
 * straight through, so both interfaces read and write one stored token.
 */
package com.privovik.squire.data.network.di.providers

import com.privovik.common.network.authenticator.SessionTokenStorage
import com.privovik.common.network.authenticator.TokenStorage
import javax.inject.Inject

internal class AuthTokenStorage @Inject constructor(private val tokenStorage: TokenStorage) :
    SessionTokenStorage {

    override fun clearToken() {
        tokenStorage.clearToken()
    }

    override fun getToken(): String? {
        return tokenStorage.getToken()
    }

    override fun saveToken(token: String) {
        tokenStorage.saveToken(token)
    }
}
