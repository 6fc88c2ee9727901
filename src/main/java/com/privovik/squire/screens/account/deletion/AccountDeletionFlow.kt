/*
 * Collects the deletion flow's stateless State, the Msg wrappers for each child screen's output,
 * the Output values reported upward, the screen specs, the effects and their injected Deps. Child
 * results arrive as Msg values. Effects reach the parent only through the ParentListener in Deps,
 * and the signed-out exit also calls LogoutRequester.
 */
package com.privovik.squire.screens.account.deletion

import android.os.Parcelable
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.android.main.LogoutRequester
import com.privovik.squire.screens.account.deletion.action.AccountDeletionAction
import com.privovik.squire.screens.account.deletion.action.AccountDeletionActionFragment
import com.privovik.squire.screens.account.deletion.action.data.AccountDeletionActionArgs
import com.privovik.squire.screens.account.deletion.typeselection.AccountDeletionTypeSelection
import com.privovik.squire.screens.account.deletion.typeselection.AccountDeletionTypeSelectionFragment
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import navigation.FragmentScreenSpec
import navigation.Router

/**
 * The account deletion flow over account details: the type selection (disable or delete), then the
 * action; its parent (the account flow) hears how it ended.
 */
object AccountDeletionFlow {

    /**
     * The flow carries no data of its own, so a single parcelable object is enough to save and
     * restore it.
     */
    @Parcelize
    data object State : Parcelable

    sealed class Msg {
        data class TypeSelectionOutput(val output: AccountDeletionTypeSelection.Output) : Msg()
        data class ActionOutput(val output: AccountDeletionAction.Output) : Msg()
    }

    sealed class Output {
        data object ScreenClosed : Output()
        data object NavigateToHome : Output()
    }

    interface ParentListener {
        fun onAccountDeletionOutput(output: Output)
    }

    object Screens {
        /**
         * Declared as a getter, so each read builds a new spec with its own fragment factory; the
         * action screen needs its args, so it is a function instead.
         */
        val typeSelection get() = FragmentScreenSpec("AccountDeletion.typeSelection") { AccountDeletionTypeSelectionFragment() }

        fun action(args: AccountDeletionActionArgs) =
            FragmentScreenSpec("AccountDeletion.action") { AccountDeletionActionFragment.newInstance(args) }
    }

    object Effects {
        /**
         * Passes the given Output straight to the parent listener.
         */
        data class SendOutput(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps -> deps.parentListener.onAccountDeletionOutput(output) })

        /** The account is gone (or disabled): the account flow goes back to its root, then the app forgets the session. */
        object GoHomeSignedOut : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.parentListener.onAccountDeletionOutput(Output.NavigateToHome)
            deps.logoutRequester.requestLogout(atBackend = false)
        })
    }

    /**
     * Injected as one object, so both effects read parentListener and logoutRequester from the
     * same instance.
     */
    class Deps @Inject constructor(
        @FlowNavigation val navigator: Router,
        val parentListener: ParentListener,
        val logoutRequester: LogoutRequester,
    )
}
