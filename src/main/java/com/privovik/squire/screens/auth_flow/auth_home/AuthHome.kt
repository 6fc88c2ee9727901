/*
 * Declares the first sign-in screen's state, messages, outputs and effects. Google sign-in runs in
 * stages. StartSignInWithGoogle opens the picker with a fixed request code, and
 * SubscribeToActivityResult turns the matching activity result into GoogleSignInActivityResult.
 * SignInWithGoogleIdToken then exchanges the ID token for SignInInfo, and LoadCustomerState wraps
 * that customer into a booking summary. SendSignedInInfoToAuthManager passes the token and
 * customer to AuthManager, and NotifyParent carries outputs to the parent.
 */
package com.privovik.squire.screens.auth_flow.auth_home

import android.os.Parcelable
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.privovik.alerts.AlertShower
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.R
import com.privovik.squire.android.app.BrandInfoProvider
import com.privovik.squire.android.main.ActivityResultProvider
import com.privovik.squire.data.auth.AuthManager
import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.features.customers.DisabledCustomer
import com.privovik.squire.data.features.sign_in.SignInInfo
import com.privovik.squire.data.features.sign_in.api.SignInV3Api
import com.privovik.squire.screens.auth_flow.flow.data.DisabledAccountUi
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import navigation.Router

/** The sign-in flow's first screen: sign in, sign up, or continue with Google. */
object AuthHome {

    /**
     * isWaitingGoogleSignIn defaults to false; while it is true the fragment shows progress and
     * disables all three buttons.
     */
    @Parcelize
    data class State(
        val isEnableAccountEnabled: Boolean,
        val isGoogleSignInEnabled: Boolean,
        val isWaitingGoogleSignIn: Boolean = false,
    ) : Parcelable

    sealed class Msg {
        /**
         * These are plain classes, not data classes, so each instance is equal only to itself.
         */
        class Close : Msg()

        sealed class ViewClicked : Msg() {
            class SignIn : ViewClicked()
            class SignUp : ViewClicked()
            class SignInWithGoogle : ViewClicked()
        }

        data class GoogleSignInActivityResult(val result: Try<GoogleSignInAccount?>) : Msg()
        data class SignInWithGoogleIdTokenResult(val result: Try<SignInInfo>) : Msg()
        /**
         * Carries the SignInInfo along so the token is still at hand once the summary arrives.
         */
        data class CustomerStateResult(val result: Try<CustomerBookingSummary>, val signInInfo: SignInInfo) : Msg()
    }

    sealed class Output {
        data object SignInClicked : Output()
        data object SignUpClicked : Output()
        data class AccountIsDisabled(val details: DisabledCustomer) : Output()
        data class SignedInWithGoogle(val customerBookingSummary: CustomerBookingSummary) : Output()
    }

    interface ParentListener {
        fun onAuthHomeOutput(output: Output)
    }

    class Deps @Inject constructor(
        val enableAccountFeature: DisabledAccountUi,
        val configProvider: ConfigProvider,
        val parentListener: ParentListener,
        @FlowNavigation val router: Router,
        val alerts: AlertShower.Inputs,
        val signInApi: SignInV3Api,
        val authManager: AuthManager,
        val activityResults: ActivityResultProvider,
        val activityWatcher: CurrentActivityWatcher,
        val brandInfoProvider: BrandInfoProvider,
    )

    /**
     * Request code that ties startActivityForResult in StartSignInWithGoogle to the filter in
     * SubscribeToActivityResult; both must use the same value.
     */
    private const val GOOGLE_SIGN_IN_REQUEST = 9001

    object Effects {
        /**
         * Stays subscribed and emits one message per matching result; results with other request
         * codes are filtered out.
         */
        object SubscribeToActivityResult : Effekt<Deps, Msg> by Effekt.ofFlow({ deps ->
            deps.activityResults.results.filter { it.requestCode == GOOGLE_SIGN_IN_REQUEST }.map { result ->
                Msg.GoogleSignInActivityResult(
                    try {
                        // getResult throws ApiException when Google reports a failure or a
                        // cancelled sign-in, and that becomes Try.Failure. Other exceptions are
                        // not caught here.
                        Try.Success(GoogleSignIn.getSignedInAccountFromIntent(result.data).getResult(ApiException::class.java))
                    } catch (e: ApiException) {
                        Try.Failure(e)
                    }
                )
            }
        })

        /** Opens Google's account picker; the answer comes back as an activity result. */
        object StartSignInWithGoogle : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            withContext(Dispatchers.Main) {
                // Runs on the main thread because an activity is started here. resumedOnly limits
                // the lookup to a resumed activity, with the empty lambda as the default.
                deps.activityWatcher.findResult(resumedOnly = true, default = {}) { activity ->
                    val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(activity.getString(R.string.google_server_client_id))
                        .requestEmail()
                        .build()
                    // startActivityForResult is deprecated, but it is kept because
                    // SubscribeToActivityResult matches results by this request code.
                    @Suppress("DEPRECATION")
                    activity.startActivityForResult(GoogleSignIn.getClient(activity, options).signInIntent, GOOGLE_SIGN_IN_REQUEST)
                }
            }
        })

        /**
         * Asks the sign-in API to sign up with Google under the brand name and the fixed role
         * "customer". Success is mapped to SignInInfo, and a failure is passed on unchanged.
         */
        @Suppress("UNUSED_PARAMETER")
        class SignInWithGoogleIdToken(idToken: String, isEnableAccountEnabled: Boolean) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.SignInWithGoogleIdTokenResult(
                when (val result = deps.signInApi.signUpWithGoogle(deps.brandInfoProvider.brandName, idToken, "customer")) {
                    is Try.Success -> Try.Success(result.value.toSignInInfo())
                    is Try.Failure -> result
                }
            )
        })

        /** The signed-in customer as the home takes it; the home loads the bookings itself. */
        data class LoadCustomerState(val signInInfo: SignInInfo) : Effekt<Deps, Msg> by Effekt.ofMsg({
            // No request is made: the result is always Success with no next booking and empty
            // bookings, holding only the signed-in customer.
            Msg.CustomerStateResult(
                Try.Success(CustomerBookingSummary(nextBooking = null, bookings = emptyList(), customer = signInInfo.user.customer)),
                signInInfo
            )
        })

        /**
         * Hands the token and customer to AuthManager's onSignedIn and produces no message.
         */
        data class SendSignedInInfoToAuthManager(val token: String, val customer: Customer) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.authManager.onSignedIn(token, customer)
        })

        /**
         * Reports an Output to the parent listener and produces no message.
         */
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.parentListener.onAuthHomeOutput(output)
        })
    }
}
