/*
 * A bottom sheet lets the user edit contact information and confirm it, and it sends every edit
 * and confirm tap as a message to its view model. It redraws itself from each state the view model
 * sends back. render rebuilds the two list items on every state. It then switches the sheet by
 * processing state: Idle shows a wrap-content sheet over the theme scrim, either processing state
 * hides the sheet behind a plain scrim that blocks touches, and Completed dismisses it. The
 * fragment's arguments go into the injection scope through modules(), where EditYourInfoModule
 * binds them.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.privovik.alerts.createViewModel
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetFragment
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.HiddenBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.WrapContentHeightBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingFragment
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentBottomSheetListBinding
import com.privovik.squire.screens.booking_flow_v3.confirm.edit.data.EditYourInfoArgs
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.ContactInformationListItem
import com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter.contactInformationDelegate
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.decoration.gap.TopGap
import com.privovik.squireui.list.delegates.PrimaryButtonIndicatorListItem
import com.privovik.squireui.list.delegates.primaryButtonIndicatorDelegate
import com.privovik.squireui.list.setupSquireAdapter
import toothpick.config.Module

class EditYourInfoFragment : BottomSheetFragment<EditYourInfo.State, EditYourInfo.Msg, EditYourInfo.Deps>(R.layout.fragment_bottom_sheet_list) {
    companion object
    /**
     * Built on first use, without locking, by a factory that resolves from this fragment's
     * injection scope.
     */
    private val viewModel: EditYourInfoViewModel by lazy(LazyThreadSafetyMode.NONE) {
        createViewModel(this, ViewModelFactory(scope(), this), EditYourInfoViewModel::class.java)
    }

    /**
     * Binds to requireView(), so it can only be read while the fragment has a view, from
     * onViewCreated onwards.
     */
    private val binding: FragmentBottomSheetListBinding by viewBindingFragment {
        FragmentBottomSheetListBinding.bind(requireView())
    }
    /**
     * Read from the fragment arguments; EditYourInfoModule reads this property when the injection
     * scope is built.
     */
    internal val editYourInfoArgs: EditYourInfoArgs by FragmentArgumentDelegate()

    /**
     * Lazy because requireContext() needs the fragment to be attached; this scrim is used while
     * the sheet is Idle.
     */
    private val defaultScrimInfo by lazy {
        ScrimInfo.fromTheme(requireContext())
    }
    /**
     * Used while the sheet is hidden during a request; it still blocks touches, so the screen
     * below cannot be tapped until the request ends.
     */
    private val hiddenScrimInfo by lazy {
        ScrimInfo.plain(blocksInteractionBelow = true)
    }

    override fun render(state: EditYourInfo.State) {
        val recyclerView = binding.list
        // Both items are rebuilt on every state. The inputs and the button are enabled only in
        // Idle, so the user can neither edit nor confirm again while a request runs. For example,
        // with canConfirm true but the state NameProcessing, the button is disabled.
        val items = buildList<SquireListItem> {
            add(
                ContactInformationListItem(
                    state = state.contactInformation,
                    isEnabled = state.processingState == EditYourInfo.State.ProcessingState.Idle,
                    decorations = listOf(TopGap.Default),
                )
            )
            // The button never shows its own processing mode; during a request the whole sheet is
            // hidden instead.
            add(PrimaryButtonIndicatorListItem(
                id = "Confirm",
                text = Text.ResText(R.string.confirm),
                processing = false,
                enabled = state.canConfirm && state.processingState == EditYourInfo.State.ProcessingState.Idle,
            ))
        }

        fun showIdle() {
            bottomSheetBehavior!!.setScrimInfo(defaultScrimInfo)
            bottomSheetBehavior!!.setAppearance(WrapContentHeightBottomSheetAppearance())
        }

        fun showProcessing() {
            bottomSheetBehavior!!.setScrimInfo(hiddenScrimInfo)
            bottomSheetBehavior!!.setAppearance(HiddenBottomSheetAppearance)
        }
        recyclerView.setItems(items, null)
        // The when covers every processing state. Name and phone-or-email processing look the same
        // here, and Completed closes the sheet.
        when (state.processingState) {
            EditYourInfo.State.ProcessingState.Idle -> showIdle()
            EditYourInfo.State.ProcessingState.Completed -> dismiss()
            EditYourInfo.State.ProcessingState.PhoneOrEmailProcessing -> showProcessing()
            EditYourInfo.State.ProcessingState.NameProcessing -> showProcessing()
        }
    }

    override fun modules(): Array<Module> = arrayOf(EditYourInfoModule(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Set before super.onCreateView so the flag is already in place while the base class
        // builds the view; render then sets the appearance itself.
        useCustomAppearance = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.title.setText(R.string.your_info_title)
        val recyclerView = binding.list

        setupSquireAdapter(this, recyclerView)
        // The list's confirm button and the action button both send OnConfirmClicked. update
        // ignores that message unless the state is Idle and canConfirm holds, so repeated taps do
        // no harm.
        recyclerView.addDelegates(
            contactInformationDelegate { msg ->
                dispatch(EditYourInfo.Msg.OnContactInformationPropertyChanged(msg))
            },
            primaryButtonIndicatorDelegate {
                dispatch(EditYourInfo.Msg.OnConfirmClicked)
            }
        )
        // Changes to the list apply without animation, since render replaces the items on every
        // state.
        recyclerView.setItemAnimator(null)

        binding.actionButton.setOnClickListener {
            dispatch(EditYourInfo.Msg.OnConfirmClicked)
        }
    }

    override fun effektViewModel(): EffektViewModel<EditYourInfo.State, EditYourInfo.Msg, EditYourInfo.Deps> =
        viewModel

    override fun configureBottomSheet(behavior: SquireBottomSheetBehavior, container: ViewGroup) {
        super.configureBottomSheet(behavior, container)
        val context = container.context
        // Gives the sheet the theme scrim when it is first configured, before any state has been
        // rendered.
        behavior.setScrimInfo(ScrimInfo.fromTheme(context))
    }
}
