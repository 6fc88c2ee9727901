/*
 * Holds the contract for the personal barber home in the MVU style: State, messages, inputs from
 * the parent, outputs to the parent, effects and dependencies. The parent pushes Input values into
 * the shared Inputs stream, and SubscribeToInputs turns each one into an InputReceived message.
 * LoadStartUpConfig fetches the shop and then the barber, stores the combined config, and answers
 * with StartUpConfigLoaded. NotifyParent hands outputs to ParentListener. DisconnectFromBarber
 * clears the stored config.
 */
package com.privovik.squire.screens.home.personalapp.barber

import android.os.Parcelable
import com.privovik.common.analytics.AnalyticsService
import com.privovik.common.network.SquireException
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.appointments.CustomerBookingSummary
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.barbers.api.BarbersV3Api
import com.privovik.squire.data.features.cart.toBarber
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.data.features.shops.ShopsApi
import com.privovik.squire.data.features.shops.toShop
import com.privovik.squire.data.repositories.CurrentPersonalAppRepository
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize
import navigation.Router
import retrofit2.HttpException

/**
 * The personal app's home while a barber is connected: the barber, the customer's appointments with
 * them and booking a new one.
 */
object HomeBarber {

    /**
     * Parcelable, so the state can be saved in a Bundle. shopId and barberId read through to
     * config every time they are accessed.
     */
    @Parcelize
    data class State(
        val config: PersonalAppConfig,
        val summary: CustomerBookingSummary?,
        val isLoading: Boolean = false,
    ) : Parcelable {
        val shopId: String get() = config.shopId
        val barberId: String get() = config.barberId
    }

    sealed class Msg {
        data class StartUpConfigLoaded(val result: Try<PersonalAppConfig>) : Msg()

        /**
         * Groups the taps, so they can be matched as one branch.
         */
        sealed class UserAction : Msg()
        data class AppointmentClicked(val booking: CustomerBookingSummary.CustomerBooking) : UserAction()
        /**
         * A plain class has identity equality, so two taps always produce two unequal messages.
         */
        class BookNewAppointmentClicked : UserAction()
        class MoreAppointmentsClicked : UserAction()
        class ContinueOnGooglePlayClicked : UserAction()

        data class InputReceived(val input: Input) : Msg()

        data class VideoItemWasScrolledDown(val visible: Boolean) : Msg()
    }

    sealed class Input {
        data object LoadBarberInfo : Input()
    }

    /**
     * Delegates to a SharedFlow that has no replay and 16 extra buffer slots. Inputs emitted while
     * nobody is collecting are dropped, and tryEmit only fails once 16 values are waiting on a
     * slow collector.
     */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow(extraBufferCapacity = 16)

    sealed class Output {
        data class CanShowUpActions(val canShowUpActions: Boolean) : Output()
        data class LoadedBarberInfo(val config: PersonalAppConfig) : Output()
        data class BookShopAndBarber(val shop: Shop, val barber: Barber) : Output()
        data class OpenBookingInfo(val barberBookedAppointment: CustomerBookingSummary.CustomerBooking) : Output()
        data class ViewAppointments(val barberBookingSummary: CustomerBookingSummary?) : Output()
        data class LoadFailed(val throwable: Throwable) : Output()
        data object BarberWasDisconnected : Output()
    }

    interface ParentListener {
        fun onBarberOutput(output: Output)
    }

    /** The parent's menu and sign-in buttons show only once the barber and shop are known. */
    fun canShowUpActions(config: PersonalAppConfig): Boolean = config is PersonalAppConfig.FullPersonalAppConfig

    object Effects {
        /**
         * Only inputs emitted after collection starts are received, because the flow has no
         * replay.
         */
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt.ofFlow({ deps ->
            deps.inputs.map { Msg.InputReceived(it) }
        })

        /**
         * Runs the parent's callback and produces no message.
         */
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.parentListener.onBarberOutput(output)
        })

        /**
         * Loads the shop and the barber; the full config is stored as the app's barber. An HTTP
         * error comes back as SquireException.HttpException with its status code.
         */
        data class LoadStartUpConfig(val shopId: String, val barberId: String) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            val result = when (val shop = deps.shopsApi.getShop(shopId)) {
                is Try.Failure -> shop
                is Try.Success -> when (val barber = deps.barbersApi.getBarber(barberId)) {
                    is Try.Failure -> barber
                    is Try.Success -> Try.Success(
                        PersonalAppConfig.FullPersonalAppConfig(shop.value.toShop(), barber.value.toBarber())
                            .also { deps.currentPersonalAppRepository.config = it }
                    )
                }
            }
            // The barber is fetched only if the shop succeeds, and the config is stored only if
            // both succeed. For example, a 404 from getShop becomes
            // Failure(SquireException.HttpException(404, e)), while any non-HTTP error is passed
            // through unchanged.
            Msg.StartUpConfigLoaded(
                when (result) {
                    is Try.Failure -> (result.error as? HttpException)?.let { Try.Failure(SquireException.HttpException(it.code(), it)) } ?: result
                    is Try.Success -> result
                }
            )
        })

        /**
         * Only clears the stored config. Telling the parent about the disconnect is left to other
         * code.
         */
        object DisconnectFromBarber : Effekt<Deps, Msg> by Effekt.ofUnit({ deps ->
            deps.currentPersonalAppRepository.config = null
        })
    }

    /**
     * Built by HomeBarber$Deps__Factory. The router is the one bound under the FlowNavigation
     * qualifier.
     */
    class Deps @Inject constructor(
        val args: HomeBarberArgs,
        val shopsApi: ShopsApi,
        val barbersApi: BarbersV3Api,
        val currentPersonalAppRepository: CurrentPersonalAppRepository,
        @FlowNavigation val router: Router,
        val analyticsService: AnalyticsService,
        val parentListener: ParentListener,
        val inputs: Inputs,
    )
}
