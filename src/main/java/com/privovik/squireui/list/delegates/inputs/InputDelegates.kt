package com.privovik.squireui.list.delegates.inputs

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.common.Money
import com.privovik.squireui.databinding.ComponentItemInputCardBinding
import com.privovik.squireui.databinding.ComponentItemInputEmailBinding
import com.privovik.squireui.databinding.ComponentItemInputMoneyBinding
import com.privovik.squireui.databinding.ComponentItemInputMultilineBinding
import com.privovik.squireui.databinding.ComponentItemInputPhoneBinding
import com.privovik.squireui.databinding.ComponentItemInputTextBinding
import com.privovik.squireui.list.ItemChange

// The form rows; each edit goes to the item's own listener.

fun emailInputDelegate() = adapterDelegateViewBinding<EmailInputListItem, Any, ComponentItemInputEmailBinding>(
    EmailInputDelegateDefault3(EmailInputBindingFactory),
    EmailInputIsItem,
    block = EmailInputDelegateDefault4(EmailInputTextWatcherSetup, EmailInputDelegateDefault1, EmailInputRootSelector, EmailInputDelegateDefault2),
)

/** The row's input type is applied on every bind (as a raw type, which leaves the text as it is). */
fun textInputDelegate() = adapterDelegateViewBinding<TextInputListItem, Any, ComponentItemInputTextBinding>(
    TextInputInflater(TextInputItemInflater()),
    TextInputItemMatcher(),
    block = TextInputBindingSetup(
        TextInputWatcherBinder(),
        { holder, _ -> holder.binding.root.input.setRawInputType(holder.item.inputType) },
        TextInputItemRootSelector(),
        TextInputBindingCheck(),
    ),
)

fun multilineInputDelegate() = adapterDelegateViewBinding<MultilineInputListItem, Any, ComponentItemInputMultilineBinding>(
    InflateFunctionWrapper(MultilineInputInflater),
    MultilineInputItemMatcher(),
    block = MultilineInputBinder(TextWatcherAttacher(), MultilineInputUpdater, MultilineInputRootSelector, NoOpInitializer()),
)

fun phoneInputDelegate() = adapterDelegateViewBinding<PhoneInputListItem, Any, ComponentItemInputPhoneBinding>(
    PhoneInputViewFactory(PhoneInputBindingFactory()),
    PhoneInputIsForType(),
    block = PhoneInputDelegateBinding(PhoneInputSetup(), PhoneInputCountryInit(), PhoneInputRootView(), PhoneInputDelegateInit()),
)

/** Amount rows; each edit reports (id, amount or null) to [onChange]. */
fun moneyInputDelegate(onChange: (String, Money?) -> Unit) = adapterDelegateViewBinding<MoneyInputListItem, Any, ComponentItemInputMoneyBinding>(
    MoneyInputBindingFactory(MoneyInputViewFactory()),
    MoneyInputItemMatcher(),
    block = MoneyInputBindingConfigurer(MoneyInputTextWatcherBinder(onChange), MoneyInputCurrencyBinder(), MoneyInputRootSelector(), MoneyInputDelegateInit()),
)

/** Card rows; the card (or null while incomplete) goes to the item's listener on each validity change. */
fun cardInputDelegate() = adapterDelegateViewBinding<CardInputListItem, Any, ComponentItemInputCardBinding>(
    InflateFunctionWrapper(CardInputInflater),
    IsCardInputItem(),
    block = {
        // Stripe's widget answers a new listener at once, so it is set once the item is bound
        bind { payloads ->
            if (payloads.isEmpty()) CardValidSetup().invoke(this)
            CardEnabledUpdate(this, payloads.firstOrNull() as ItemChange?)
            BindingRootSelector(binding).run {
                setTitle(item.title.resolve(context))
                setError(item.error?.resolve(context))
                setHint(item.hint)
            }
        }
    },
)
