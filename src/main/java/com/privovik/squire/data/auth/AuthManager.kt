package com.privovik.squire.data.auth

import com.privovik.squire.data.features.customers.Customer
import kotlinx.coroutines.flow.Flow

/** The app's sign-in state (AuthManagerImpl): only the members its callers use. */
interface AuthManager {
    val authState: Flow<AuthState>

    /** A signed-out customer opened a booking that carries a KYC hash. */
    suspend fun onKyc(kycHash: String)

    /** A sign-in gave the session [token] for [customer]: the app is signed in with it. */
    suspend fun onSignedIn(token: String, customer: Customer)
}
