/*
 * Declares the account details screen's contract for the effect view model: state, messages,
 * inputs, routes, effects and dependencies. Two flow effects feed messages in while they run, one
 * from the Inputs flow and one from the current customer repository. The save and upload effects
 * call the customers API and pass a success through Deps.keep. keep stores the new customer in the
 * repository before the result message goes out, so the repository's flow can report that customer
 * as well. Routes leave through Deps.navigate on the flow router.
 */
package com.privovik.squire.screens.account.details

import android.app.Application
import android.net.Uri
import android.os.Parcelable
import com.privovik.alerts.AlertShower
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.android.screens.Screens
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.customers.CurrentCustomerV3Repository
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.features.customers.api.CustomerResponse
import com.privovik.squire.data.features.customers.api.CustomersV3Api
import com.privovik.squire.data.features.customers.api.UpdateCustomerRequest
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.parcelize.Parcelize
import navigation.Router
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The signed-in customer's account, the account flow's first screen: the name (edited in place and
 * saved), the avatar, and the ways to the e-mail, phone, password, notification and deletion screens.
 */
object AccountDetails {

    /**
     * customer is nullable, matching CustomerUpdated, and the fragment draws nothing while it is
     * null. isRoot is true unless it is set otherwise.
     */
    @Parcelize
    data class State(
        val customer: Customer?,
        val nameEditMode: NameEditMode,
        val avatarUploadingState: AvatarUploadingState,
        val isRoot: Boolean = true,
    ) : Parcelable {

        /**
         * As rendered: Idle shows the saved name and hides save, Editing shows save enabled, and
         * Saving keeps save shown but disabled.
         */
        enum class NameEditMode { Idle, Editing, Saving }

        /**
         * Uploading keeps the chosen file's Uri. Both cases are Parcelable so that the whole state
         * can be parcelled.
         */
        sealed class AvatarUploadingState : Parcelable {
            @Parcelize
            data object Idle : AvatarUploadingState()

            @Parcelize
            data class Uploading(val file: Uri) : AvatarUploadingState()
        }
    }

    sealed class Msg {
        data class HandleInputs(val input: Input) : Msg()
        data class CustomerUpdated(val customer: Customer?) : Msg()
        data class CustomerNameChangeResult(val result: Try<Customer>) : Msg()
        data class CustomerAvatarChangeResult(val result: Try<Customer>) : Msg()
        data class OnNameFocusChanged(val hasFocus: Boolean) : Msg()
        data class OnBackStackChanged(val backStackEntryCount: Int) : Msg()

        /**
         * Apart from the save request, these are plain classes rather than data classes or
         * objects, so two instances never compare equal.
         */
        sealed class UserActions : Msg() {
            class OnCloseClicked : UserActions()
            class OnChangeAvatarClicked : UserActions()
            class OnChangeEmailClicked : UserActions()
            class OnChangePhoneClicked : UserActions()
            class OnChangePasswordClicked : UserActions()
            class OnChangeNotificationsClicked : UserActions()
            class OnDeleteAccountRequested : UserActions()
            data class OnSaveCustomerNameRequested(val firstName: String, val lastName: String) : UserActions()
        }
    }

    /** What the account flow tells the screen: the photo the take-photo flow gave for the avatar. */
    sealed class Input {
        data class NewAvatarFileSelected(val file: Uri) : Input()
    }

    /**
     * A shared flow with a 16-slot extra buffer, so emitters don't suspend while collectors are up
     * to 16 inputs behind. With no collector and no replay, an emitted input is dropped.
     */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow(extraBufferCapacity = 16)

    /** The screens this one opens in the account flow. */
    sealed class NavRoute {
        data object EmailChange : NavRoute()
        data object PhoneChange : NavRoute()
        data object PasswordChange : NavRoute()
        data object NotificationPreferences : NavRoute()
        data object AccountDeletion : NavRoute()
    }

    /** The state with the one effect [effect] gives. */
    fun effekt(state: State, effect: () -> Effekt<Deps, Msg>): Upd<State, Effekt<Deps, Msg>> = Upd(state, setOf(effect()))

    object Effects {
        // Wraps each input from the Inputs flow as HandleInputs for as long as the subscription
        // runs.
        object SubscribeToInputs : Effekt<Deps, Msg> by Effekt.ofFlow({ deps -> deps.inputs.map { Msg.HandleInputs(it) } })

        // Every customer the repository emits becomes CustomerUpdated, including a null one.
        object SubscribeToCustomerInformationUpdates : Effekt<Deps, Msg> by Effekt.ofFlow({ deps ->
            deps.currentCustomerRepository.customer.map { Msg.CustomerUpdated(it) }
        })

        /** Saves the name at the backend; the customer it answers becomes the current one. */
        data class SaveCustomerName(val customer: Customer, val name: Name) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            Msg.CustomerNameChangeResult(
                deps.keep(deps.customersApi.updateCustomer(customer.id, UpdateCustomerRequest(name.first, name.last, customer.email)))
            )
        })

        /** Sends the image at [fileUri] as the customer's photo. */
        data class UploadCustomerAvatar(val customer: Customer, val fileUri: Uri) : Effekt<Deps, Msg> by Effekt.ofMsg({ deps ->
            val bytes = deps.application.contentResolver.openInputStream(fileUri)!!.use { it.readBytes() }
            // The whole image is read into memory first. It is then sent as the part named photo,
            // with the file name avatar.jpg and type image/jpeg, whatever the file's real format.
            val part = MultipartBody.Part.createFormData("photo", "avatar.jpg", bytes.toRequestBody("image/jpeg".toMediaTypeOrNull()))
            // keep saves a successful answer to the repository before the message is built, while
            // a failure passes through unchanged.
            Msg.CustomerAvatarChangeResult(deps.keep(deps.customersApi.updatePhoto(customer.id, part)))
        })

        /** Opens the take-photo flow; its photo comes back through the account flow as [Input.NewAvatarFileSelected]. */
        data class ShowAvatarPickerDialog(
            val onImageSelectedCallback: (Uri?) -> Upd<State, Effekt<Deps, Msg>>?,
        ) : Effekt<Deps, Msg> by Effekt.ofUnit({ deps -> deps.router.navigateTo(Screens.Account.takePhoto) })
    }

    /**
     * Also acts as the route navigator for NavigationEffects: each NavRoute is mapped through
     * Screens.Account.fromDetails onto the flow router.
     */
    class Deps @Inject constructor(
        @FlowNavigation val router: Router,
        val alerts: AlertShower.Inputs,
        val inputs: Inputs,
        val currentCustomerRepository: CurrentCustomerV3Repository,
        val customersApi: CustomersV3Api,
        val application: Application,
    ) : NavigationEffects.RouteNavigator<NavRoute> {

        override fun navigate(route: NavRoute) = router.navigateTo(Screens.Account.fromDetails(route))

        /** The customer the backend answered, kept as the current one. */
        fun keep(result: Try<CustomerResponse>): Try<Customer> = when (result) {
            is Try.Success -> Try.Success(result.value.toCustomer().also(currentCustomerRepository::saveCustomer))
            is Try.Failure -> result
        }
    }
}
