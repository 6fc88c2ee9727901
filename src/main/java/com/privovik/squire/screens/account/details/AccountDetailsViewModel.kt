/*
 * Drives the account details screen as an update loop: each message and the current state produce
 * a new state plus a set of effects. The view model starts with no customer and both name and
 * avatar modes Idle, and subscribes to inputs and customer updates; restore asks for the same
 * subscriptions. Name editing moves from Idle to Editing on focus, to Saving on save, and back to
 * Idle or Editing when the result arrives. Avatar uploads move from Idle to Uploading and back to
 * Idle on the result. The isRoot flag, set from back stack changes, decides whether focus changes
 * count.
 */
package com.privovik.squire.screens.account.details

import androidx.lifecycle.SavedStateHandle

import com.privovik.alerts.AlertEffects
import com.privovik.alerts.data.AlertType
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.trymonad.Try
import com.privovik.common.utils.AssertionException
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffekt
import com.privovik.mvu.v2.withEffekts
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.features.common.Name

import timber.log.Timber

import javax.inject.Inject

/**
 * The initial customer is null, so every user action is rejected until a CustomerUpdated message
 * supplies one.
 */
class AccountDetailsViewModel @Inject constructor(
    deps: AccountDetails.Deps,
    savedStateHandle: SavedStateHandle
) : EffektViewModel<AccountDetails.State, AccountDetails.Msg, AccountDetails.Deps>(
    withEffekts(
        AccountDetails.State(
            null,
            AccountDetails.State.NameEditMode.Idle,
            AccountDetails.State.AvatarUploadingState.Idle
        ),
        setOf(
            AccountDetails.Effects.SubscribeToInputs,
            AccountDetails.Effects.SubscribeToCustomerInformationUpdates
        )
    ),
    ::restore,
    ::update,
    deps,
    savedStateHandle
)

/**
 * Leaves the given state as it is and asks again for the same two subscriptions that the initial
 * state gets.
 */
private fun restore(state: AccountDetails.State): Upd<AccountDetails.State, Effekt<AccountDetails.Deps, AccountDetails.Msg>> =
    withEffekts(
        state,
        setOf(
            AccountDetails.Effects.SubscribeToInputs,
            AccountDetails.Effects.SubscribeToCustomerInformationUpdates
        )
    )

/**
 * Each guard below reports an AssertionException through Timber.wtf and returns the state unchanged
 * with no effects instead of throwing.
 */
private fun update(
    msg: AccountDetails.Msg,
    state: AccountDetails.State
): Upd<AccountDetails.State, Effekt<AccountDetails.Deps, AccountDetails.Msg>> =
    when (msg) {
        is AccountDetails.Msg.HandleInputs -> {
            // A selected file starts an upload only when a customer is present and no upload is in
            // progress.
            when (val input = msg.input) {
                is AccountDetails.Input.NewAvatarFileSelected -> {
                    val customer = state.customer
                    if (customer == null) {
                        val ex =
                            AssertionException(
                                "We should not be able to select a new avatar if we do not have a customer"
                            )
                        Timber.wtf(ex)
                        Upd(state, emptySet())
                    }
                    else if (state.avatarUploadingState != AccountDetails.State.AvatarUploadingState.Idle) {
                        // A selection made while the avatar state is not Idle is dropped instead
                        // of starting another upload.
                        val ex =
                            AssertionException(
                                "We should not be able to select a new avatar if we are already uploading one"
                            )
                        Timber.wtf(ex)
                        Upd(state, emptySet())
                    }
                    else {
                        // Uploading keeps the file, which is what lets a later
                        // CustomerAvatarChangeResult pass its guard; the upload effect gets the
                        // same customer and file.
                        withEffekt(
                            state.copy(
                                avatarUploadingState = AccountDetails.State.AvatarUploadingState.Uploading(
                                    input.file
                                )
                            ),
                            AccountDetails.Effects.UploadCustomerAvatar(customer, input.file)
                        )
                    }
                }
            }
        }
        is AccountDetails.Msg.CustomerUpdated -> {
            // A null customer makes the screen exit through the router; the previously stored
            // customer is left in state.
            if (msg.customer == null) {
                withEffekt(
                    state,
                    NavigationEffects.Exit { it.router }
                )
            }
            else {
                // A non-null customer replaces the stored one; the name and avatar modes are not
                // touched.
                Upd(
                    state.copy(
                        customer = msg.customer
                    ),
                    emptySet()
                )
            }
        }
        is AccountDetails.Msg.CustomerNameChangeResult -> {
            // A name result is accepted only in Saving; for example, one that arrives while Idle
            // is logged and dropped.
            if (state.nameEditMode != AccountDetails.State.NameEditMode.Saving) {
                val ex =
                    AssertionException(
                        "We should not be able to receive the result of name change if we are not in saving mode"
                    )
                Timber.wtf(ex)
                Upd(state, emptySet())
            }
            else {
                // On success the returned customer replaces the stored one and the mode goes back
                // to Idle with a success alert.
                when (val res = msg.result) {
                    is Try.Failure -> {
                        // Failure returns to Editing rather than Idle, so the save guard accepts a
                        // retry, and the error is shown as an alert.
                        withEffekt(
                            state.copy(nameEditMode = AccountDetails.State.NameEditMode.Editing),
                            AlertEffects.ShowError(res.error) { it.alerts }
                        )
                    }
                    is Try.Success ->
                        withEffekt(
                            state.copy(
                                customer = res.value,
                                nameEditMode = AccountDetails.State.NameEditMode.Idle
                            ),
                            AlertEffects.ShowAlert(
                                text = Text.ResText(R.string.user_account_details_name_save_success),
                                type = AlertType.Success
                            ) { it.alerts }
                        )
                }
            }
        }
        is AccountDetails.Msg.CustomerAvatarChangeResult -> {
            // Uses a type check because Uploading carries a file, so it cannot be compared with a
            // single object the way Idle is.
            if (state.avatarUploadingState !is AccountDetails.State.AvatarUploadingState.Uploading) {
                val ex =
                    AssertionException(
                        "We should not be able to receive the result of avatar change if we are not in uploading mode"
                    )
                Timber.wtf(ex)
                Upd(state, emptySet())
            }
            else {
                when (val result = msg.result) {
                    is Try.Failure -> {
                        // Failure goes back to Idle, which is what the file-selection guard needs
                        // to accept another file; the stored customer stays as it was.
                        withEffekt(
                            state.copy(
                                avatarUploadingState = AccountDetails.State.AvatarUploadingState.Idle
                            ),
                            AlertEffects.ShowError(result.error) { it.alerts }
                        )
                    }
                    is Try.Success -> {
                        // The customer returned by the upload replaces the stored one, and a
                        // success alert is shown.
                        withEffekt(
                            state.copy(
                                customer = result.value,
                                avatarUploadingState = AccountDetails.State.AvatarUploadingState.Idle
                            ),
                            AlertEffects.ShowAlert(
                                text = Text.ResText(R.string.user_account_details_avatar_save_success),
                                type = AlertType.Success
                            ) { it.alerts }
                        )
                    }
                }
            }
        }
        is AccountDetails.Msg.OnNameFocusChanged -> {
            // Focus changes only matter while the account details screen is on top of the back stack
            if (!state.isRoot) {
                Upd(state, emptySet())
            }
            else {
                // Idle with focus goes to Editing, and Editing without focus goes back to Idle;
                // every other combination keeps the state.
                when (state.nameEditMode) {
                    AccountDetails.State.NameEditMode.Editing -> {
                        if (msg.hasFocus) {
                            Upd(state, emptySet())
                        }
                        else {
                            Upd(
                                state.copy(
                                    nameEditMode = AccountDetails.State.NameEditMode.Idle
                                ),
                                emptySet()
                            )
                        }
                    }
                    AccountDetails.State.NameEditMode.Idle -> {
                        if (msg.hasFocus) {
                            Upd(
                                state.copy(
                                    nameEditMode = AccountDetails.State.NameEditMode.Editing
                                ),
                                emptySet()
                            )
                        }
                        else {
                            Upd(state, emptySet())
                        }
                    }
                    // Focus is ignored while Saving, so the mode is still Saving when the name
                    // result arrives and its guard accepts it.
                    AccountDetails.State.NameEditMode.Saving -> {
                        Upd(state, emptySet())
                    }
                }
            }
        }
        is AccountDetails.Msg.UserActions -> {
            // Every user action, navigation included, needs a customer; the avatar upload and the
            // name save both pass it to their effects.
            val customer = state.customer
            if (customer == null) {
                val ex =
                    AssertionException(
                        "We should not be able to handle user actions if we do not have a customer"
                    )
                Timber.wtf(ex)
                Upd(state, emptySet())
            }
            else {
                when (msg) {
                    is AccountDetails.Msg.UserActions.OnChangeAvatarClicked -> {
                        // The state stays the same and the picker dialog is shown. Its callback
                        // builds an Upd for a selected uri, or returns null when none is chosen,
                        // using the state and customer as they were when the click was handled.
                        AccountDetails.effekt(state) {
                            AccountDetails.Effects.ShowAvatarPickerDialog(
                                onImageSelectedCallback = { it?.let { uri ->
                                    withEffekt(
                                        state.copy(
                                            avatarUploadingState =
                                            AccountDetails.State.AvatarUploadingState.Uploading(uri)
                                        ),
                                        AccountDetails.Effects.UploadCustomerAvatar(
                                            customer = customer,
                                            fileUri = uri
                                        )
                                    )
                                }
                                }
                            )
                        }
                    }
                    is AccountDetails.Msg.UserActions.OnChangeEmailClicked -> {
                        // These navigation actions leave the state unchanged and only add a
                        // navigation effect for the matching route.
                        AccountDetails.effekt(state) { NavigationEffects.Navigate(AccountDetails.NavRoute.EmailChange) }
                    }
                    is AccountDetails.Msg.UserActions.OnChangeNotificationsClicked -> {
                        AccountDetails.effekt(state) { NavigationEffects.Navigate(AccountDetails.NavRoute.NotificationPreferences) }
                    }
                    is AccountDetails.Msg.UserActions.OnChangePasswordClicked -> {
                        AccountDetails.effekt(state) { NavigationEffects.Navigate(AccountDetails.NavRoute.PasswordChange) }
                    }
                    is AccountDetails.Msg.UserActions.OnChangePhoneClicked -> {
                        AccountDetails.effekt(state) { NavigationEffects.Navigate(AccountDetails.NavRoute.PhoneChange) }
                    }
                    is AccountDetails.Msg.UserActions.OnCloseClicked -> {
                        // Closing exits through the router, which is the same effect a null
                        // customer update produces.
                        AccountDetails.effekt(state) { NavigationEffects.Exit { it.router } }
                    }
                    is AccountDetails.Msg.UserActions.OnDeleteAccountRequested -> {
                        AccountDetails.effekt(state) { NavigationEffects.Navigate(AccountDetails.NavRoute.AccountDeletion) }
                    }
                    is AccountDetails.Msg.UserActions.OnSaveCustomerNameRequested -> {
                        // Saving is allowed only from Editing, which focus sets and a failed save
                        // restores.
                        if (state.nameEditMode != AccountDetails.State.NameEditMode.Editing) {
                            val ex =
                                AssertionException(
                                    "We should not be able to save the name if we are not in editing mode"
                                )
                            Timber.wtf(ex)
                            Upd(state, emptySet())
                        }
                        else {
                            val name = Name(
                                first = msg.firstName,
                                last = msg.lastName
                            )
                            // Moving to Saving stops focus changes from altering the mode until
                            // the save result arrives.
                            withEffekt(
                                state.copy(
                                    nameEditMode = AccountDetails.State.NameEditMode.Saving
                                ),
                                AccountDetails.Effects.SaveCustomerName(
                                    customer = customer,
                                    name = name
                                )
                            )
                        }
                    }
                }
            }
        }
        is AccountDetails.Msg.OnBackStackChanged -> {
            // isRoot is true only for zero entries; for example, one entry after opening email
            // change makes it false, and focus changes are then ignored.
            Upd(
                state.copy(
                    isRoot = msg.backStackEntryCount == 0
                ),
                emptySet()
            )
        }
    }
