package com.privovik.squire.screens.account.disabled

import android.os.Parcelable
import com.privovik.squire.data.features.customers.DisabledCustomer
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import navigation.Router

/** Shown when a sign-in answers a disabled account: whose it is and since when; closing leaves the sign-in. */
object AccountDisabled {

    @Parcelize
    data class State(val details: DisabledCustomer) : Parcelable

    sealed class Msg {
        class Close : Msg()
    }

    class Deps @Inject constructor(val details: DisabledCustomer, @FlowNavigation val router: Router)
}
