/*
 * Supplies a value taken from a given target object on each get, with kind choosing which target
 * type is expected and which value is read. The possible values are application info, the main
 * activity's dependencies, a fragment's delegated arguments or customer, and a fragment's view
 * model.
 */
package app.injection.providers

import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.data.features.customers.DisabledCustomer
import com.privovik.squire.screens.account.deletion.action.AccountDeletionActionFragment
import com.privovik.squire.screens.account.deletion.action.data.AccountDeletionActionArgs
import com.privovik.squire.screens.account.disabled.AccountDisabledFragment
import com.privovik.squire.screens.booking_flow_v3.choose_time.BookingChooseTimeFlowFragment
import com.privovik.squire.screens.booking_flow_v3.choose_time.BookingChooseTimeFlowViewModel
import com.privovik.squire.screens.home.main_flow.HomeMainFlowFragment
import com.privovik.squire.screens.home.main_flow.HomeMainFlowViewModel
import com.privovik.squire.screens.home.main_flow.HomePersonalAppMainFlowFragment
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessionalFragment
import com.privovik.squire.screens.home.personalapp.search.list.SearchForProfessionalViewModel
import com.privovik.squire.screens.otp.OtpFlowFragment
import com.privovik.squire.screens.otp.OtpFlowViewModel

import javax.inject.Provider

import analytics.ApplicationInfoSource

class ScreenDependencyProvider(
    val target: Any,
    val kind: Int
) : Provider<Any> {
    /**
     * Nothing is cached here, so each get repeats the read. A target of the wrong type for its
     * kind throws ClassCastException, and any kind outside 0 to 7 falls through to the OTP
     * fragment's view model.
     */
    override fun get(): Any = when (kind) {
        0 -> (target as ApplicationInfoSource).read()
        1 -> (target as MainActivity).dependencies()
        2 -> {
            val fragment = target as AccountDeletionActionFragment
            // Reads the delegate through the fragment's delegated property entry at index 1, so
            // that array's order must match this index.
            fragment.argsDelegate.getValue(fragment, AccountDeletionActionFragment.delegatedProperties[1]) as AccountDeletionActionArgs
        }
        3 -> {
            val fragment = target as AccountDisabledFragment
            // Here index 0 of the fragment's delegated properties is used, so reordering those
            // properties changes what is read.
            fragment.customerDelegate.getValue(fragment, AccountDisabledFragment.delegatedProperties[0]) as DisabledCustomer
        }
        4 -> (target as BookingChooseTimeFlowFragment).viewModelLazy.value as BookingChooseTimeFlowViewModel
        // Kinds 5 and 6 both yield HomeMainFlowViewModel, taken from two different fragment
        // classes.
        5 -> (target as HomeMainFlowFragment).viewModelLazy.value as HomeMainFlowViewModel
        6 -> (target as HomePersonalAppMainFlowFragment).viewModelLazy.value as HomeMainFlowViewModel
        7 -> (target as SearchForProfessionalFragment).viewModelLazy.value as SearchForProfessionalViewModel
        else -> (target as OtpFlowFragment).viewModelLazy.value as OtpFlowViewModel
    }
}
