/*
 * Shows a disabled customer's first name and the date the account was disabled, formatted as a
 * long localized date. newInstance stores the DisabledCustomer through customerDelegate, and
 * modules binds that same object into the screen's scope. The Deps factory, and through it the
 * view model's first State, read the customer from that binding. The close button and the system
 * back button both dispatch Close, and render rebuilds the message from each State.
 */
package com.privovik.squire.screens.account.disabled

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.insets.applyInsets
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.data.features.customers.DisabledCustomer
import com.privovik.squire.databinding.FragmentAccountDisabledBinding
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlin.reflect.KProperty
import toothpick.config.Module
import toothpick.ktp.binding.module

/** The disabled account, over the sign-in that answered it. */
class AccountDisabledFragment :
    EffektFragment<AccountDisabled.State, AccountDisabled.Msg, AccountDisabled.Deps>(R.layout.fragment_account_disabled) {

    val customerDelegate = FragmentArgumentDelegate<DisabledCustomer>()

    /**
     * Must be set before modules is read, as newInstance does, because the scope binding reads
     * this value.
     */
    var customer: DisabledCustomer by customerDelegate

    val binding by viewBindingFragment(FragmentAccountDisabledBinding::bind)

    /**
     * Built on first use without locking, so it must be first touched from a single thread.
     * ViewModelProvider hands back the same view model for this fragment while it is retained.
     */
    override val viewModelProvider: AccountDisabledViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[AccountDisabledViewModel::class.java]
    }

    /**
     * A getter, so each read builds a fresh module around the current customer value rather than
     * one captured earlier.
     */
    override val modules: Array<Module> get() = arrayOf(module { bind(DisabledCustomer::class.java).toInstance(customer) })

    /**
     * Back and the close button send the same message, so both leave the screen the same way.
     */
    override val backButtonCallback: () -> Unit = { dispatch(AccountDisabled.Msg.Close()) }

    override fun setupInsets() {
        binding.root.applyInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener { dispatch(AccountDisabled.Msg.Close()) }
    }

    override fun render(state: AccountDisabled.State) {
        // The first name and the formatted date fill the string's two arguments in that order.
        // FormatStyle.LONG uses the default locale, so the date's wording differs between locales.
        binding.message.text = getString(
            R.string.account_disabled_message,
            state.details.customer.name.first,
            state.details.disabledAt.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)),
        )
    }

    companion object {
        /** The fragment's delegated properties, as Kotlin lists them. */
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(AccountDisabledFragment::customer)

        /**
         * Sets the delegated property before the fragment is attached, which makes the customer
         * available to modules later.
         */
        fun newInstance(details: DisabledCustomer) = AccountDisabledFragment().also { it.customer = details }
    }
}
