package com.privovik.squire.screens.account.flow

import android.os.Parcelable
import com.privovik.alerts.AlertShower
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.screens.account.deletion.AccountDeletionFlow
import com.privovik.squire.screens.account.details.AccountDetails
import com.privovik.squire.utils.mvu.FlowNavigation
import com.privovik.take_photo.TakePhotoFlow
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import navigation.Router

/**
 * The account flow the root opens from the home's profile: account details as its first screen,
 * with the deletion and take-photo flows over it.
 */
object AccountFlow {

    @Parcelize
    data object State : Parcelable

    sealed class Msg {
        data class AccountDeletionFlowOutput(val output: AccountDeletionFlow.Output) : Msg()
        data class TakePhotoFlowOutput(val output: TakePhotoFlow.Output) : Msg()
    }

    class Deps @Inject constructor(
        @FlowNavigation val navigator: Router,
        val alerts: AlertShower.Inputs,
        val accountDetailsInputs: AccountDetails.Inputs,
    )

    object Effects {
        data class SendAccountDetailsInput(val input: AccountDetails.Input) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.accountDetailsInputs.emit(input)
        })
    }
}
