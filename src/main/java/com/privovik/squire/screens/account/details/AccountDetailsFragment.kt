/*
 * Draws the account details screen from state and turns clicks and focus changes into messages.
 * onViewCreated attaches the view listeners and a back stack listener on the parent fragment
 * manager, and onDestroyView removes that back stack listener again. render does nothing until a
 * customer is known. It rewrites the name inputs only while the name isn't being edited, so a
 * state update doesn't overwrite what the user is typing.
 */
package com.privovik.squire.screens.account.details

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import app.ui.handlers.ClickDispatcher
import com.privovik.common.insets.applyInsets
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentAccountDetailsBinding
import com.privovik.squireui.images.SquireAvatarView

/** The account flow's first screen: the customer's name, edited in place, avatar and account rows. */
class AccountDetailsFragment :
    EffektFragment<AccountDetails.State, AccountDetails.Msg, AccountDetails.Deps>(R.layout.fragment_account_details) {

    val binding by viewBindingFragment(FragmentAccountDetailsBinding::bind)

    /**
     * Created on first access and without locking, through the fragment's scope.
     */
    override val viewModelProvider: AccountDetailsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[AccountDetailsViewModel::class.java]
    }

    /**
     * Lazy and held in a field, so the same instance that is added is the one that is later
     * removed.
     */
    private val backStackChangeListener by lazy(LazyThreadSafetyMode.NONE) { BackStackChangeListener(this) }

    override fun setupInsets() {
        binding.root.applyInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Each row gets its own listener built from this fragment and a distinct index; what
            // each index does is decided in AccountDetailsClickListener.
            closeButton.setOnClickListener(AccountDetailsClickListener(this@AccountDetailsFragment, 0))
            avatar.setOnClickListener(AccountDetailsClickListener(this@AccountDetailsFragment, 1))
            emailText.setOnClickListener(AccountDetailsClickListener(this@AccountDetailsFragment, 2))
            phoneText.setOnClickListener(AccountDetailsClickListener(this@AccountDetailsFragment, 3))
            passwordButton.setOnClickListener(AccountDetailsClickListener(this@AccountDetailsFragment, 4))
            notificationsButton.setOnClickListener(AccountDetailsClickListener(this@AccountDetailsFragment, 5))
            deleteAccountButton.setOnClickListener(AccountDetailsClickListener(this@AccountDetailsFragment, 6))
            saveButton.setOnClickListener(ClickDispatcher(this@AccountDetailsFragment, 1, this))
            // One listener serves both name inputs and sends each focus change on either of them
            // with its new focus flag.
            val onFocus = View.OnFocusChangeListener { _, hasFocus -> dispatch(AccountDetails.Msg.OnNameFocusChanged(hasFocus)) }
            firstNameInput.onFocusChangeListener = onFocus
            lastNameInput.onFocusChangeListener = onFocus
        }
        // Added for each view and removed in onDestroyView, so a recreated view does not leave an
        // earlier registration behind.
        parentFragmentManager.addOnBackStackChangedListener(backStackChangeListener)
    }

    override fun onDestroyView() {
        parentFragmentManager.removeOnBackStackChangedListener(backStackChangeListener)
        super.onDestroyView()
    }

    override fun render(state: AccountDetails.State) {
        // With no customer yet, nothing is drawn, not even the save button.
        val customer = state.customer ?: return
        with(binding) {
            // The avatar shows the name's initials together with the photo thumbnail URL, which is
            // null when the customer has no photo.
            avatar.setState(SquireAvatarView.State.Load(customer.name.initials, customer.photo?.thumbnailUrl))
            // While the name is not being edited the inputs show the saved one.
            if (state.nameEditMode == AccountDetails.State.NameEditMode.Idle) {
                firstNameInput.show(customer.name.first)
                lastNameInput.show(customer.name.last)
            }
            // Hidden while Idle, and shown while Editing or Saving.
            saveButton.visibility = if (state.nameEditMode == AccountDetails.State.NameEditMode.Idle) View.GONE else View.VISIBLE
            // Enabled only while Editing, so during Saving the button stays visible but can't
            // start a second save.
            saveButton.isEnabled = state.nameEditMode == AccountDetails.State.NameEditMode.Editing
            emailText.text = customer.email
            phoneText.text = customer.phone
        }
    }

    private fun EditText.show(value: String) {
        // Sets only text that differs, because setText would otherwise reset the cursor and
        // selection on every render.
        if (text.toString() != value) setText(value)
    }
}
