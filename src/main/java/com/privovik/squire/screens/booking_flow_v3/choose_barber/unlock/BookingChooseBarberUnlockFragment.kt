/*
 * A bottom sheet that shows the hidden barber's avatar and name, a code input and an unlock
 * button, all drawn from CodeState on each render. Input flows out through OnCodeUpdated and the
 * click listeners. Closing is two-step: a close request sets closeScreenRequestPending, render
 * then hides the sheet, and the sheet's close callback reports ScreenWasClosed. The Args set by
 * newInstance are bound into the scope's module so the Deps factory can read them.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetFragment
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentBookingChooseBarberUnlockBinding
import com.privovik.squire.screens.appointment_details.add_promo.AppointmentAddPromoEditorActionListener
import com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock.BookingChooseBarberUnlock.State.CodeState
import com.privovik.squireui.images.SquireAvatarView
import toothpick.config.Module
import toothpick.ktp.binding.bind
import toothpick.ktp.binding.module

/**
 * The hidden barber's unlock sheet: type his code, validate it. Every close goes through the view
 * model (ScreenWasClosed), which exits the sheet and, once unlocked, hands the barber on.
 */
class BookingChooseBarberUnlockFragment : BottomSheetFragment<
    BookingChooseBarberUnlock.State, BookingChooseBarberUnlock.Msg, BookingChooseBarberUnlock.Deps,
    >(R.layout.fragment_booking_choose_barber_unlock) {

    /**
     * Set by newInstance before the fragment is shown. modules() reads it, so it must be present
     * before the scope is built.
     */
    var args: BookingChooseBarberUnlock.Args by FragmentArgumentDelegate()

    /**
     * Built through ViewModelFactory with this fragment's scope, so its Deps come from the scope
     * that modules() configures.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[BookingChooseBarberUnlockViewModel::class.java]
    }

    /**
     * This binding is what the first it.get() in BookingChooseBarberUnlock$Deps__Factory resolves.
     */
    override fun modules(): Array<Module> = arrayOf(module { bind<BookingChooseBarberUnlock.Args>().toInstance(args) })

    override fun viewModel(): EffektViewModel<BookingChooseBarberUnlock.State, BookingChooseBarberUnlock.Msg, BookingChooseBarberUnlock.Deps> = viewModel

    /** The close button asks the view model, which closes the sheet. */
    override fun dismiss() = dispatch(BookingChooseBarberUnlock.Msg.CloseScreen)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The sheet's own close reports ScreenWasClosed, not CloseScreen, because by then the
        // sheet is already going away.
        onCloseClicked = { dispatch(BookingChooseBarberUnlock.Msg.ScreenWasClosed) }
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentBookingChooseBarberUnlockBinding.bind(view)
        binding.unlockButton.button.setText(R.string.booking_unlock_button)
        // The unlock button and the close view share one listener class, told apart by the case
        // numbers 0 and 1.
        binding.unlockButton.button.setOnClickListener(UnlockClickListener(this, 0))
        view.requireViewById<View>(R.id.unlockClose).setOnClickListener(UnlockClickListener(this, 1))
        val input = view.requireViewById<EditText>(R.id.unlockCodeInput)
        // The keyboard's done key taps the unlock button (the editor listener's case 4)
        input.setOnEditorActionListener(AppointmentAddPromoEditorActionListener(binding, 4))
        // Every edit is sent as the whole current text, and a null Editable is sent as "".
        input.doAfterTextChanged { dispatch(BookingChooseBarberUnlock.Msg.OnCodeUpdated(it?.toString().orEmpty())) }
        input.requestFocus()
        // post queues the runnable on the input's message loop, so it runs after the current view
        // setup has finished.
        input.post(ViewActionRunnable(input))
    }

    override fun render(state: BookingChooseBarberUnlock.State) {
        val view = requireView()
        view.requireViewById<SquireAvatarView>(R.id.unlockAvatar).state = SquireAvatarView.State.Load(state.name.toString(), state.photoUrl)
        view.requireViewById<TextView>(R.id.unlockName).text = state.name.toString()
        view.requireViewById<TextView>(R.id.unlockTitle).text = primaryColoredText.resolve(view.context)
        view.requireViewById<TextView>(R.id.unlockSubtitle).text = secondaryColoredText.resolve(view.context)
        view.requireViewById<TextView>(R.id.unlockStatus).text = when (state.codeState) {
            is CodeState.Unlocked -> accentColoredText.resolve(view.context)
            is CodeState.Incorrect -> tertiaryColoredText.resolve(view.context)
            else -> null
        }
        val input = view.requireViewById<EditText>(R.id.unlockCodeInput)
        // Setting the text fires doAfterTextChanged, which dispatches OnCodeUpdated again.
        // Comparing first keeps an echo of the user's own typing, such as "12" with a state code
        // of "12", from resetting the text. A reset to "" still gets through.
        if (input.text.toString() != state.codeState.code) input.setText(state.codeState.code)
        // The input is locked while the code is in Loading or Unlocked.
        input.isEnabled = state.codeState is CodeState.Idle || state.codeState is CodeState.Incorrect
        view.requireViewById<View>(R.id.unlockProgress).isVisible = state.codeState is CodeState.Loading
        val button = view.requireViewById<View>(R.id.unlockButton)
        // The button is enabled only when canValidate holds, so Loading, Incorrect, Unlocked and a
        // blank code all disable it.
        FragmentBookingChooseBarberUnlockBinding.bind(view).unlockButton.button.isEnabled = state.canValidate
        // Once unlocked the button fades out and leaves the layout
        if (state.codeState is CodeState.Unlocked && button.isVisible) button.animate().alpha(0f).withEndAction(ViewActionRunnable(button, false))
        // hide() returns Unit, so the elvis branch runs only when there is no bottomSheetBehavior.
        // In that case ScreenWasClosed is dispatched directly so the close still completes.
        if (state.closeScreenRequestPending) bottomSheetBehavior?.hide() ?: dispatch(BookingChooseBarberUnlock.Msg.ScreenWasClosed)
    }

    companion object {
        /**
         * The args are set before the fragment is returned, ahead of any lifecycle callback.
         */
        fun newInstance(args: BookingChooseBarberUnlock.Args) = BookingChooseBarberUnlockFragment().also { it.args = args }
    }
}
