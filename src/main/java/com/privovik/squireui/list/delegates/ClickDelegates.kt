/*
 * Each function builds an adapterdelegates4 view-binding delegate for one row type in a list of
 * Any, the element type that SquireRecyclerView's adapter holds. The positional arguments fill the
 * DSL's binding factory, which gets an inflater and a parent, and its item matcher. The block runs
 * once for each created view holder. In richInputDelegate the holder setup runs RichInputBinder
 * and then sets the item view's click listener, replacing any listener already on that view.
 */
package com.privovik.squireui.list.delegates

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.squire.screens.booking_flow_v3.thank_you.adapter.DelegateClickListener
import com.privovik.squireui.databinding.ComponentItemHeaderBinding
import com.privovik.squireui.databinding.ComponentItemIconTitleDetailBinding
import com.privovik.squireui.databinding.ComponentItemInputDateLabelBinding
import com.privovik.squireui.databinding.ComponentItemInputListBinding
import com.privovik.squireui.databinding.ComponentItemInputRichBinding
import com.privovik.squireui.databinding.ComponentItemInputStringLabelBinding
import com.privovik.squireui.databinding.ComponentItemInputTextLabelBinding
import com.privovik.squireui.list.delegates.inputs.*

// The rows whose taps go through the merged click classes: each tap calls the item's own listener.

fun headerDelegate() = adapterDelegateViewBinding<HeaderListItem, Any, ComponentItemHeaderBinding>(
    HeaderListItemBindingInflater(), HeaderListItemIsMatch(), HeaderListItemInflaterProvider(), HeaderListItemBindingSetup(),
)

/**
 * Like headerDelegate, this passes four positional arguments: the third is the inflater provider
 * and the fourth the holder block.
 */
fun iconTitleDetailDelegate() = adapterDelegateViewBinding<IconTitleDetailListItem, Any, ComponentItemIconTitleDetailBinding>(
    IconTitleDetailListItemBinder(), IconTitleDetailListItemPredicate(), IconTitleDetailListItemInflater(), IconTitleDetailListItemHolderBinding(),
)

/**
 * The block is named because the inflater provider is skipped, so it defaults to
 * LayoutInflater.from(parent.context).
 */
fun dateLabelInputDelegate() = adapterDelegateViewBinding<DateLabelInputListItem, Any, ComponentItemInputDateLabelBinding>(
    DateLabelInputListItemDelegateCreateView(DateLabelInputListItemDelegateInflate()),
    DateLabelInputListItemDelegateIsType(),
    block = DateLabelInputListItemDelegateCreate(
        DateLabelInputListItemDelegateClick(), DateLabelInputListItemDelegateUpdate(), DateLabelInputListItemDelegateRoot(), DateLabelInputListItemDelegateDefault1(),
    ),
)

/**
 * The four parts named without parentheses are passed as they are, so every delegate this function
 * builds shares them.
 */
fun listInputDelegate() = adapterDelegateViewBinding<ListInputListItem, Any, ComponentItemInputListBinding>(
    ListInputItemCreator(ListInputBindingCreator),
    ListInputTypeMatcher(),
    block = ListInputBindingDelegate(ListInputClickBinder(), ListInputItemsUpdater, ListInputRootSelector, ListInputNoopAction),
)

/** The row's own tap (DelegateClickListener case 9) is what the action's tap performs. */
fun richInputDelegate() = adapterDelegateViewBinding<RichInputListItem, Any, ComponentItemInputRichBinding>(
    RichInputInflater(RichInputComponentInflater()),
    RichInputItemPredicate(),
    block = RichInputInitializer(
        { holder -> RichInputBinder()(holder); holder.itemView.setOnClickListener(DelegateClickListener(holder, 9)) },
        RichInputStateBinder(), RichInputRootSelector(), RichInputDelegateInlined1(),
    ),
)

/**
 * StringLabelItemMatcher replaces the default check that the item is a StringLabelInputListItem.
 */
fun stringLabelInputDelegate() = adapterDelegateViewBinding<StringLabelInputListItem, Any, ComponentItemInputStringLabelBinding>(
    InflateWrapper(StringLabelInflater()),
    StringLabelItemMatcher(),
    block = StringLabelDelegateConfig(StringLabelClickSetup(), StringLabelIconBinder(), StringLabelRootSelector(), NoOpHolderInitializer()),
)

/**
 * Same shape as dateLabelInputDelegate: a wrapped inflater, a matcher and a block built from four
 * parts.
 */
fun textLabelInputDelegate() = adapterDelegateViewBinding<TextLabelInputListItem, Any, ComponentItemInputTextLabelBinding>(
    TextLabelInputListItemCreateView(TextLabelInputListItemInflate()),
    TextLabelInputListItemIsInstance(),
    block = TextLabelInputListItemConfigure(
        TextLabelInputListItemClickBinder(), TextLabelInputListItemIcon(), TextLabelInputListItemRootView(), TextLabelInputListItemEmptyConfigure(),
    ),
)
