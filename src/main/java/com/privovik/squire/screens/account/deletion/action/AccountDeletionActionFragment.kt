/*
 * Shows the action screen for one account type and turns clicks into action messages. The type
 * arrives as a fragment argument set by newInstance. The modules getter puts it into the Toothpick
 * scope, and from there it reaches Deps and the view model's initial state. render only reads
 * state, and it disables the confirm button while a request is running.
 */
package com.privovik.squire.screens.account.deletion.action

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.insets.applyInsets
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentAccountDeletionActionBinding
import com.privovik.squire.screens.account.deletion.action.data.AccountDeletionActionArgs
import kotlin.reflect.KProperty
import toothpick.config.Module
import toothpick.ktp.binding.module

/** What disabling or deleting the account does, with the button that does it; close (or back) returns to the choice. */
class AccountDeletionActionFragment :
    EffektFragment<AccountDeletionAction.State, AccountDeletionAction.Msg, AccountDeletionAction.Deps>(R.layout.fragment_account_deletion_action) {

    val binding by viewBindingFragment(FragmentAccountDeletionActionBinding::bind)

    /**
     * Kept as a field so that the same delegate both stores and reads args.
     */
    val argsDelegate = FragmentArgumentDelegate<AccountDeletionActionArgs>()

    var args: AccountDeletionActionArgs by argsDelegate

    override val viewModelProvider: AccountDeletionActionViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[AccountDeletionActionViewModel::class.java]
    }

    /**
     * Reads args on each access, so args must be set (newInstance does this) before the scope is
     * built. Unlike the flow fragment, this returns only its own module and does not add super's
     * modules.
     */
    override val modules: Array<Module> get() = arrayOf(module { bind(AccountDeletionActionArgs::class.java).toInstance(args) })

    /**
     * System back sends the same Back message as the close button, so the view model's in-flight
     * guard applies to it as well.
     */
    override val backButtonCallback: () -> Unit = { dispatch(AccountDeletionAction.Msg.Back) }

    override fun setupInsets() {
        binding.root.applyInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons only dispatch messages; while a request is running, the view model ignores
        // both of them.
        binding.closeButton.setOnClickListener { dispatch(AccountDeletionAction.Msg.Back) }
        binding.confirmButton.setOnClickListener { dispatch(AccountDeletionAction.Msg.Confirm) }
    }

    /**
     * The type picks both texts: DELETE uses the delete strings, and the only other type, DISABLE,
     * uses the disable strings.
     */
    override fun render(state: AccountDeletionAction.State) {
        val delete = state.type == AccountDeletionActionArgs.Type.DELETE
        binding.message.setText(if (delete) R.string.account_deletion_delete_message else R.string.account_deletion_disable_message)
        binding.confirmButton.setText(if (delete) R.string.account_deletion_delete_confirm else R.string.account_deletion_disable_confirm)
        // Disabled while loading so that confirm can't be tapped again; the view model also drops
        // a second Confirm.
        binding.confirmButton.isEnabled = !state.isLoading
    }

    companion object {
        /** The fragment's delegated properties, as Kotlin lists them. */
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(AccountDeletionActionFragment::binding, AccountDeletionActionFragment::args)

        /**
         * Sets args before the fragment is used, so the argument delegate already holds the args
         * when modules are read.
         */
        fun newInstance(args: AccountDeletionActionArgs) = AccountDeletionActionFragment().also { it.args = args }
    }
}
