/*
 * Holds the unlock sheet's contract: its barber argument, state, messages, effects and the single
 * UnlockBarber output. The state follows the typed code through the phases of CodeState and
 * carries a flag for a pending close. ValidateCode asks the backend and answers with success,
 * incorrect or failure. The two delayed effects each emit one follow-up message after a pause:
 * CloseScreen after 800 ms and ResetIncorrectStateOnlyCode after 1200 ms. Deps are built by the
 * factory at the bottom from the booking scope.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock

import android.os.Parcelable
import com.privovik.alerts.AlertShower
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.barbers.api.BarbersV3Api
import com.privovik.squire.data.features.barbers.api.PasscodeRequest
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFactory
import com.privovik.squire.screens.booking_flow_v3.booking.get
import com.privovik.squire.utils.mvu.FlowNavigation
import kotlinx.coroutines.delay
import kotlinx.parcelize.Parcelize
import navigation.AppointmentDetailsDependencies

/** The sheet that unlocks a hidden barber with the code he gave the customer. */
object BookingChooseBarberUnlock {

    @Parcelize
    data class Args(val barber: Barber) : Parcelable

    @Parcelize
    data class State(
        val barber: Barber,
        val name: Name,
        val photoUrl: String?,
        val codeState: CodeState,
        val closeScreenRequestPending: Boolean,
    ) : Parcelable {
        /** A code is typed and not yet sent. */
        val canValidate: Boolean get() = codeState is CodeState.Idle && codeState.code.isNotBlank()

        /**
         * Every phase carries the code, so the typed text survives each phase change and the
         * fragment can write it back into the input. canValidate is true only in Idle with a
         * non-blank code, so "  " gives false, and so does anything in Loading.
         */
        sealed class CodeState : Parcelable {
            abstract val code: String
            @Parcelize data class Idle(override val code: String) : CodeState()
            @Parcelize data class Loading(override val code: String) : CodeState()
            @Parcelize data class Incorrect(override val code: String) : CodeState()
            @Parcelize data class Unlocked(override val code: String) : CodeState()
        }
    }

    /**
     * CloseScreen comes from the fragment's dismiss. ScreenWasClosed comes from the sheet's own
     * close callback, or from render when there is no sheet behaviour to hide.
     */
    sealed class Msg {
        data class OnCodeUpdated(val code: String) : Msg()
        data object OnValidate : Msg()
        data class CodeValidationFailed(val error: Throwable) : Msg()
        data object CodeValidationIncorrect : Msg()
        data object CodeValidationSuccess : Msg()
        data object ResetIncorrectStateOnlyCode : Msg()
        data object CloseScreen : Msg()
        data object ScreenWasClosed : Msg()
    }

    sealed class Output {
        /**
         * The parent receives the barber through this output, which NotifyParent delivers.
         */
        data class UnlockBarber(val barber: Barber) : Output()
    }

    interface ParentListener {
        fun onBookingChooseBarberUnlockOutput(output: Output)
    }

    object Effects {
        /** The backend says whether [code] unlocks the barber. */
        data class ValidateCode(val barberId: String, val code: String) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            when (val result = deps.barbersApi.validatePasscode(barberId, PasscodeRequest(code))) {
                is Try.Success -> if (result.value.valid) Msg.CodeValidationSuccess else Msg.CodeValidationIncorrect
                is Try.Failure -> Msg.CodeValidationFailed(result.error)
            }
        })

        /** The unlocked state shows a moment before the sheet closes. */
        object OnBarberUnlocked : Effekt<Deps, Msg> by Effekt.ofMsg({
            // delay suspends the coroutine without blocking the thread, so the sheet stays
            // responsive during the pause.
            delay(800)
            Msg.CloseScreen
        })

        /** The wrong code shows a moment, then the input empties. */
        object ResetIncorrectStateWithDelay : Effekt<Deps, Msg> by Effekt.ofMsg({
            // The wrong code stays on screen for 1200 ms before the reset message is sent.
            delay(1200)
            Msg.ResetIncorrectStateOnlyCode
        })

        /**
         * Calls the parent listener directly and returns no message to the update.
         */
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ it.parentListener.onBookingChooseBarberUnlockOutput(output) })
    }

    /**
     * The router is the navigation instance named after FlowNavigation, not whatever unnamed
     * binding of that type the scope holds.
     */
    class Deps(
        val args: Args,
        val barbersApi: BarbersV3Api,
        val parentListener: ParentListener,
        val alerts: AlertShower.Inputs,
        val router: AppointmentDetailsDependencies,
    )
}

/**
 * The four get() calls resolve by type in constructor order: Args, BarbersV3Api, ParentListener
 * and AlertShower.Inputs. Args resolves from the fragment's module binding.
 */
class `BookingChooseBarberUnlock$Deps__Factory` : BookingFactory<BookingChooseBarberUnlock.Deps>({
    BookingChooseBarberUnlock.Deps(it.get(), it.get(), it.get(), it.get(), it.getInstance(AppointmentDetailsDependencies::class.java, FlowNavigation::class.java.name))
})
