/*
 * Holds the sign-in state in a MutableStateFlow that authState exposes. The state is seeded from
 * storage, moved to Kyc or SignedIn by the public calls, and set back to SignedOut by logout.
 * Logout runs only from LogoutRequester's requests, which are collected in coroutineHost for as
 * long as that scope lives.
 */
package com.privovik.squire.data.auth

import com.privovik.common.analytics.AnalyticsService
import com.privovik.common.analytics.PIIService
import com.privovik.common.network.authenticator.SessionTokenStorage
import com.privovik.squire.android.main.LogoutRequester
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.features.sign_in.api.SignInV3Api
import com.privovik.squire.data.network.di.providers.ReservationCodeStorage
import com.privovik.squire.data.repositories.CustomerRepository
import com.privovik.squire.screens.appt_reviews.headless.helper.ApptReviewsCache
import com.privovik.surveys.manager.cache.SurveysCache
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The app's sign-in state: signed in while a session token and the signed-in customer are kept.
 * A logout request ends the session on the backend (unless it is a local one) and clears what the
 * app kept of it.
 */
class AuthManagerImpl @Inject constructor(
    coroutineHost: CoroutineScope,
    private val sessionTokenStorage: SessionTokenStorage,
    private val reservationCodeStorage: ReservationCodeStorage,
    private val customerRepository: CustomerRepository,
    private val signInV3Api: SignInV3Api,
    analyticsService: AnalyticsService,
    piiService: PIIService,
    logoutRequester: LogoutRequester,
    private val surveysCache: SurveysCache,
    private val apptReviewsCache: ApptReviewsCache,
) : AuthManager {

    /**
     * Starts as SignedIn only when a customer is kept and a session token exists. A customer
     * without a token, or a token without a customer, starts SignedOut, and Kyc is never restored
     * at start.
     */
    private val state = MutableStateFlow(
        customerRepository.currentCustomer()?.takeIf { sessionTokenStorage.getToken() != null }
            ?.let { AuthState.SignedIn(it.toAuthCustomer()) } ?: AuthState.SignedOut
    )

    override val authState: Flow<AuthState> = state

    init {
        // Each request's Boolean says whether the backend session is ended too. Logouts run one
        // after another, because collect handles one value at a time.
        coroutineHost.launch { logoutRequester.requests.collect { logout(it) } }
    }

    /** The booking's customer is the one the app keeps while signed out; without one nothing changes. */
    override suspend fun onKyc(kycHash: String) {
        // Only a signed-out state moves to Kyc; SignedIn and an existing Kyc are left as they are.
        if (state.value !is AuthState.SignedOut) return
        customerRepository.currentCustomer()?.let { state.value = AuthState.Kyc(it.toAuthCustomer()) }
    }

    override suspend fun onSignedIn(token: String, customer: Customer) {
        // Token and customer are stored before the state changes, so a collector reacting to
        // SignedIn finds both already kept.
        sessionTokenStorage.saveToken(token)
        customerRepository.saveCustomer(customer)
        state.value = AuthState.SignedIn(customer.toAuthCustomer())
    }

    private suspend fun logout(atBackend: Boolean) {
        if (atBackend) sessionTokenStorage.getToken()?.let { signInV3Api.logout(it) }
        sessionTokenStorage.clearToken()
        customerRepository.clear()
        reservationCodeStorage.saveReservationCode("")
        surveysCache.clear()
        apptReviewsCache.clear()
        state.value = AuthState.SignedOut
    }

    private fun Customer.toAuthCustomer() =
        AuthState.Customer(name.first, name.last, photo?.let { AuthState.Avatar(it.thumbnailUrl) })
}
