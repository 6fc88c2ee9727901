/*
 * Runs the auth home screen as an update loop in which each message and the current state yield a
 * new state and a set of effects. Sign-in and sign-up clicks are only forwarded to the parent.
 * Google sign-in chains several messages: the click sets the waiting flag and starts sign-in, the
 * activity result yields an ID token, and the token sign-in triggers a customer-state load. The
 * customer-state result then hands the token to the auth manager and notifies the parent.
 */
package com.privovik.squire.screens.auth_flow.auth_home

import androidx.lifecycle.SavedStateHandle
import com.privovik.alerts.AlertEffects
import com.privovik.alerts.data.AlertType
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.updWithEffect
import com.privovik.mvu.v2.updWithEffects
import com.privovik.resources.Text
import com.privovik.squire.android.app.FeatureConfig
import com.privovik.squire.data.GoogleSignInException
import com.privovik.squire.data.features.customers.DisabledCustomer
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import logging.ErrorReporter
import javax.inject.Inject

/**
 * The starting state reads both feature flags once from deps and subscribes to activity results;
 * the second lambda re-issues that subscription for a given state.
 */
class AuthHomeViewModel @Inject constructor(
  savedStateHandle: SavedStateHandle,
  deps: AuthHome.Deps
  ) : EffektViewModel<AuthHome.State, AuthHome.Msg, AuthHome.Deps>(
  updWithEffects(
    AuthHome.State(
      isEnableAccountEnabled = deps.enableAccountFeature.isEnabled(),
      isGoogleSignInEnabled = FeatureConfig.googleSignIn.isEnabled(deps.configProvider)
    ),
    setOf(
      AuthHome.Effects.SubscribeToActivityResult
    )
  ),
  { s: AuthHome.State ->
    updWithEffects(s, setOf(AuthHome.Effects.SubscribeToActivityResult))
  },
  { msg: AuthHome.Msg, s: AuthHome.State ->
    when (msg) {
      is AuthHome.Msg.Close -> {
        updWithEffect(s, NavigationEffects.Exit<AuthHome.Deps> { it.router })
      }
      is AuthHome.Msg.ViewClicked -> when(msg) {
        is AuthHome.Msg.ViewClicked.SignIn -> updWithEffect(s, AuthHome.Effects.NotifyParent(AuthHome.Output.SignInClicked))
        is AuthHome.Msg.ViewClicked.SignUp -> updWithEffect(s, AuthHome.Effects.NotifyParent(AuthHome.Output.SignUpClicked))
        is AuthHome.Msg.ViewClicked.SignInWithGoogle -> updWithEffect(
          s.copy(isWaitingGoogleSignIn = true),
          AuthHome.Effects.StartSignInWithGoogle
        )
      }
      is AuthHome.Msg.GoogleSignInActivityResult -> when(val result = msg.result) {
        is Try.Success -> {
          // A successful result may still carry a null account, and an account may lack an ID
          // token; each case is handled separately below.
          val account: GoogleSignInAccount? = result.value
          val idToken = account?.idToken
          when {
            (account == null) -> {
              // A null account leaves the state, including the waiting flag, unchanged and emits
              // no effects.
              ErrorReporter.log("We received a null account, it means this act result was not meant for us. Ignoring.")
              Upd(s, emptySet())
            }
            (idToken.isNullOrEmpty()) -> {
              // A null or empty token is reported and shown as an error alert, and the waiting
              // flag is cleared.
              ErrorReporter.report(GoogleSignInException("GoogleSignIn failed, idToken is empty"))
              updWithEffect(s.copy(isWaitingGoogleSignIn = false),
                AlertEffects.ShowAlert<AuthHome.Msg, AuthHome.Deps>(Text.ResText(2131952011), AlertType.Error) { it.alerts })
            }
            else -> {
              // The waiting flag stays set because the flow continues in
              // SignInWithGoogleIdTokenResult.
              updWithEffect(s, AuthHome.Effects.SignInWithGoogleIdToken(idToken, s.isEnableAccountEnabled))
            }
          }
        }
        is Try.Failure -> {
          // Each branch clears the waiting flag; errors other than ApiException go to ShowError.
          when(val ex = result.error) {
            is ApiException -> {
              // 12501: the user cancelled the sign-in
              if (ex.statusCode == 12501) {
                // Only the flag is cleared, with no report or alert.
                Upd(s.copy(isWaitingGoogleSignIn = false), emptySet())
              } else {
                // The status code is reported and also passed as a format argument to the alert
                // text.
                ErrorReporter.report(GoogleSignInException("GoogleSignIn error with status code:" + ex.statusCode))
                updWithEffect(s.copy(isWaitingGoogleSignIn = false),
                  AlertEffects.ShowAlert<AuthHome.Msg, AuthHome.Deps>(Text.ResText(2131952012, listOf(ex.statusCode)),
                    AlertType.Error) { it.alerts })
              }
            }
            else -> updWithEffect(s.copy(isWaitingGoogleSignIn = false), AlertEffects.ShowError<AuthHome.Msg, AuthHome.Deps>(ex) { it.alerts })
          }
        }
      }
      is AuthHome.Msg.SignInWithGoogleIdTokenResult -> when(val result = msg.result) {
        is Try.Success -> {
          val signInInfo = result.value
          val user = signInInfo.user
          val disabledAt = user.disabledAt

          // A null disabledAt means the account is active, so the customer state is loaded with
          // the waiting flag still on.
          if (disabledAt == null) {
            Upd(s, setOf(AuthHome.Effects.LoadCustomerState(signInInfo)))
          } else {
            // With the enable-account feature on, the parent receives the customer and its disable
            // time, and the waiting flag is left as it is.
            if (s.isEnableAccountEnabled) {
              val disabledCustomer = DisabledCustomer(
                user.customer,
                disabledAt
              )
              Upd(s, setOf(AuthHome.Effects.NotifyParent(AuthHome.Output.AccountIsDisabled(disabledCustomer))))
            } else {
              // With the feature off, a disabled account ends the flow with an error alert.
              Upd(s.copy(isWaitingGoogleSignIn = false),
                setOf(AlertEffects.ShowError<AuthHome.Msg, AuthHome.Deps>(IllegalStateException("Account is disabled, but we do not allow this UI yet")) { it.alerts }))
            }
          }
        }
        is Try.Failure -> Upd(s.copy(isWaitingGoogleSignIn = false), setOf(AlertEffects.ShowError<AuthHome.Msg, AuthHome.Deps>(result.error) { it.alerts }))
      }
      is AuthHome.Msg.CustomerStateResult -> when(val result = msg.result) {
        is Try.Success -> {
          val summary = result.value
          // The auth manager gets the token and customer from signInInfo, which travels inside the
          // message from the earlier step, while the parent gets the loaded summary.
          Upd(s.copy(isWaitingGoogleSignIn = false),
            setOf(
              AuthHome.Effects.SendSignedInInfoToAuthManager(
                msg.signInInfo.token,
                msg.signInInfo.user.customer
              ),
              AuthHome.Effects.NotifyParent(AuthHome.Output.SignedInWithGoogle(summary))))
        }
        is Try.Failure -> Upd(s.copy(isWaitingGoogleSignIn = false), setOf(AlertEffects.ShowError<AuthHome.Msg, AuthHome.Deps>(result.error) { it.alerts }))
      }
    }
  },
  deps,
  savedStateHandle
)
