/*
 * Shows a bottom sheet in which the user types a payment card, can mark it as the default card and
 * confirms it. Each CardEntry.State from the view model is rendered as a list: an optional info
 * banner, the card input, the default checkbox and a primary button. User actions go back as
 * CardEntry.Msg through dispatch. The args are bound into the screen's injection module. The
 * loading mode decides whether the sheet wraps its content or hides, and a one-shot event closes
 * it.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.card_entry

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovik.alerts.createViewModel
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetFragment
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.BottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.HiddenBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.WrapContentHeightBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.hideKeyboard
import com.privovik.common.utils.viewBindingProperty
import com.privovik.resources.Color
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentCardEntryBinding
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data.CardDefaultCheckboxListItem
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data.CardEntryArgs
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data.CardEntryMapper
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data.EditableCardInputListItem
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data.cardDefaultCheckboxDelegate
import com.privovik.squire.screens.booking_flow_v3.confirm.card_entry.data.outlinedCardInputDelegate
import com.privovik.squireui.list.decoration.gap.BottomGap
import com.privovik.squireui.list.decoration.gap.GapDecoration
import com.privovik.squireui.list.decoration.gap.LeftGap
import com.privovik.squireui.list.decoration.gap.RightGap
import com.privovik.squireui.list.decoration.gap.TopGap
import com.privovik.squireui.list.delegates.PrimaryButtonIndicatorListItem
import com.privovik.squireui.list.delegates.TextBlockListItem
import com.privovik.squireui.list.delegates.primaryButtonIndicatorDelegate
import com.privovik.squireui.list.delegates.textBlockDelegate
import toothpick.config.Module
import toothpick.ktp.binding.module

class CardEntryFragment : BottomSheetFragment<CardEntry.State, CardEntry.Msg, CardEntry.Deps>(
    layoutId = R.layout.fragment_card_entry
) {

    // region Properties

    private val cardEntryViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Built on first access from the fragment's scope and the fragment itself;
        // LazyThreadSafetyMode.NONE skips locking, so the first read must come from a single
        // thread.
        createViewModel(this, ViewModelFactory(scope, this), CardEntryViewModel::class.java)
    }

    /**
     * Binds whatever view the fragment holds when first read; view!! throws if this is read before
     * the view exists.
     */
    private val binding: FragmentCardEntryBinding by viewBindingProperty { FragmentCardEntryBinding.bind(view!!) }

    /**
     * Kept in the fragment arguments by the delegate, so it must be set before modules or
     * onViewCreated read it.
     */
    internal var cardEntryArgs: CardEntryArgs by FragmentArgumentDelegate()

    /**
     * Resolved from the theme on first use through requireContext, so it may only be read while
     * the fragment is attached.
     */
    private val defaultScrimInfo by lazy { ScrimInfo.fromTheme(requireContext()) }

    /**
     * Used by setBottomSheetState when the sheet is hidden.
     */
    private val hiddenScrimInfo by lazy { ScrimInfo.plain(true) }

    // endregion

    // region Configuration

    override fun configureBottomSheet(behavior: SquireBottomSheetBehavior, container: ViewGroup) {
        // Sets the theme scrim straight from the container's context, which does not depend on the
        // lazy defaultScrimInfo.
        super.configureBottomSheet(behavior, container)
        behavior.setScrimInfo(ScrimInfo.fromTheme(container.context))

        // Both appearances are registered here so that setBottomSheetState can switch between them
        // later.
        val appearances = listOf<BottomSheetAppearance>(
            WrapContentHeightBottomSheetAppearance(),
            HiddenBottomSheetAppearance)

        behavior.setAppearances(appearances)
        // The sheet starts wrapped to its content until the first renderState picks a state.
        behavior.setAppearance(WrapContentHeightBottomSheetAppearance())
    }

    override val modules: Array<Module>
        get() = arrayOf<Module>() + module {
            // Puts the current args into the screen's module, so code that asks for CardEntryArgs
            // gets this instance.
            bind(CardEntryArgs::class.java).toInstance(cardEntryArgs)
        }

    // endregion

    // region View Cycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            val args = cardEntryArgs
            // The first matching branch wins. For example, a BookingFlow with both
            // isNewPaymentCardRequest and isFreeSessionEnforced true gets the free-session title.
            // Any other args get the booking subtitle when existingPaymentCardResource is null or
            // "", and the change-card subtitle otherwise.
            titleView.text = when {
                args is CardEntryArgs.StandAlone -> Text.ResText(R.string.card_entry_stand_alone_subtitle)
                args is CardEntryArgs.BookingFlow && args.isNewPaymentCardRequest -> Text.ResText(R.string.card_entry_booking_flow_book_free_session)
                args is CardEntryArgs.BookingFlow && args.isFreeSessionEnforced -> Text.ResText(R.string.card_entry_booking_flow_subtitle)
                args.existingPaymentCardResource.isNullOrEmpty() -> Text.ResText(R.string.card_entry_booking_flow_subtitle)
                else -> Text.ResText(R.string.card_entry_booking_flow_change_card_subtitle)
            }.resolve(requireContext())

            cardEntryList.apply {

                (layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Clears only the top margin and keeps the left, right and bottom ones;
                    // assigning layoutParams back applies the change.
                    setMargins(leftMargin, 0, rightMargin, bottomMargin)
                    layoutParams = this
                }

                // Clears the top padding in the same way, leaving the other sides as they were.
                setPadding(paddingLeft, 0, paddingRight, paddingBottom)

                // Each delegate draws one item type and turns its callback into a Msg, so the list
                // items never talk to the view model directly.
                setDelegates(
                    outlinedCardInputDelegate { dispatch(CardEntry.Msg.OnCardEntered(it)) },
                    textBlockDelegate(null),
                    primaryButtonIndicatorDelegate {
                        // Closes the keyboard and clears focus before confirming, so the card
                        // field is no longer being edited when the confirm message goes out.
                        context.hideKeyboard(binding.root)
                        binding.cardEntryList.clearFocus()
                        dispatch(CardEntry.Msg.OnConfirmClicked)
                    },
                    cardDefaultCheckboxDelegate { dispatch(CardEntry.Msg.OnMakeCardDefaultToggled) }
                )

                // The whole list is rebuilt on every state, so item animations are turned off.
                itemAnimator = null
            }

            closeButton.setOnClickListener {
                dispatch(CardEntry.Msg.OnCloseClicked)
            }
        }
    }

    // endregion

    override val viewModelProvider get() = cardEntryViewModel

    /**
     * Rebuilds every list item from the state; the fixed ids keep the same rows matched across
     * renders.
     */
    override fun renderState(state: CardEntry.State) {
        val args = state.args
        binding.cardEntryList.setItems(ArrayList<Any>().apply {

            // region Booking Flow Free Session Info Banner

            if (args is CardEntryArgs.BookingFlow && args.isNewPaymentCardRequest) {
                add(
                    TextBlockListItem(
                        id = "info",
                        decorations = listOf(BottomGap.DEFAULT),
                        text = Text.ColoredText(
                            color = Color.ThemeColor(R.attr.textPrimaryColor),
                            text = Text.AppearanceText(
                                textAppearanceRes = com.privovik.squireui.R.style.TextAppearance_Squire_H5,
                                text = Text.ResText(R.string.card_entry_booking_flow_free_session_info)
                            )
                        )
                    )
                )
            }

            // endregion

            // region Field

            val needsFetching = state.isLoading
            // The item only gets card info on renders where getContentIfNotHandled returns
            // content; otherwise it gets null.
            val cardInfo = state.cardInfoEvent?.getContentIfNotHandled()

            // The field is shown as editable only while nothing is loading.
            add(
                EditableCardInputListItem(
                    id = "INPUT",
                    decorations = listOf(TopGap.DEFAULT),
                    description = Text.ResText(R.string.card_entry_title),
                    error = state.cardError,
                    displayAsEditing = !needsFetching,
                    hint = Text.ResText(R.string.card_entry_input_hint),
                    existingCardInfo = cardInfo,
                    showMastercardLogo = args is CardEntryArgs.StandAlone
                )
            )

            // endregion

            // region Checkbox

            add(
                CardDefaultCheckboxListItem(
                    id = "checkbox",
                    label = Text.ResText(R.string.card_entry_use_as_default),
                    isChecked = state.makeCardDefault,
                    decorations = listOf<GapDecoration>(RightGap.DEFAULT, LeftGap.DEFAULT)
                )
            )

            // endregion

            // region Primary action

            add(
                PrimaryButtonIndicatorListItem(
                    id = "ADD_CARD",
                    text = when {
                        // Same branch order as the title. For example, a BookingFlow with neither
                        // flag set and existingPaymentCardResource "abc" gets the confirm-changes
                        // label, while null or "" gets confirm-card.
                        args is CardEntryArgs.StandAlone -> Text.ResText(R.string.card_entry_add_card)
                        args is CardEntryArgs.BookingFlow && args.isNewPaymentCardRequest -> Text.ResText(R.string.card_entry_book_free_session)
                        args is CardEntryArgs.BookingFlow && args.isFreeSessionEnforced -> Text.ResText(R.string.card_entry_book_free_session)
                        else -> if (args.existingPaymentCardResource.isNullOrEmpty()) {
                            Text.ResText(R.string.card_entry_confirm_card)
                        } else {
                            Text.ResText(R.string.card_entry_confirm_changes)
                        }
                    },
                    processing = needsFetching && state.loading == CardEntry.Loading.IN_MODAL,
                    enabled = (state.cardValid && !needsFetching)
                )
            )

            // endregion
        }, null)

        // The user cannot dismiss the sheet while a request is loading.
        setDismissible(!state.isLoading)

        state.state.let {
            // Applies the appearance and scrim derived by the state extension;
            // bottomSheetBehavior!! throws if no behavior has been set up yet.
            bottomSheetBehavior!!.setBottomSheetState(it)
        }

        // Any event content closes the sheet; the value itself is ignored.
        state.event?.getContentIfNotHandled()?.let { dismiss() }
    }

    // region Rendering

    private val CardEntry.State.state: CardEntryMapper.BottomSheetState
        get() = when {
            // The sheet hides only when loading is shown in the parent and the state is loading or
            // saved. IN_MODAL with isLoading true stays CONTENT_WRAPPED, with the spinner shown on
            // the button instead.
            loading == CardEntry.Loading.IN_PARENT && (isLoading || isSaved) -> CardEntryMapper.BottomSheetState.HIDDEN
            else -> CardEntryMapper.BottomSheetState.CONTENT_WRAPPED
        }

    private fun SquireBottomSheetBehavior.setBottomSheetState(newState: CardEntryMapper.BottomSheetState) {

        // Each state pairs a scrim with an appearance; a fresh
        // WrapContentHeightBottomSheetAppearance is created on every render that isn't hidden.
        when (newState) {
            CardEntryMapper.BottomSheetState.HIDDEN -> {
                setScrimInfo(hiddenScrimInfo)
                setAppearance(HiddenBottomSheetAppearance)
            }
            else -> {
                setScrimInfo(defaultScrimInfo)
                setAppearance(WrapContentHeightBottomSheetAppearance())
            }
        }
    }

    // endregion

    companion object
}
