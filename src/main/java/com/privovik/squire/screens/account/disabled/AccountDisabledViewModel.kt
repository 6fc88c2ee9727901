package com.privovik.squire.screens.account.disabled

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import javax.inject.Inject

/** Close finishes the sign-in flow the screen was opened in. */
class AccountDisabledViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: AccountDisabled.Deps,
) : EffektViewModel<AccountDisabled.State, AccountDisabled.Msg, AccountDisabled.Deps>(
    Upd(AccountDisabled.State(deps.details)),
    { state -> Upd(state) },
    { msg, state ->
        when (msg) {
            is AccountDisabled.Msg.Close -> Upd(state, setOf(NavigationEffects.FinishChain<AccountDisabled.Deps> { it.router }))
        }
    },
    deps,
    savedStateHandle,
)
