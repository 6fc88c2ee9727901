/*
 * Builds the list delegate that renders a ContactInformationListItem as the contact form. Text and
 * phone listeners are attached once per created view and turn each edit into a
 * ContactInformation.Msg passed to onChange. Each bind then pushes the item back into the views.
 * Field values are written only on a full bind, while enabled, lock and error state are set on
 * every bind.
 */
@file:JvmName("ContactInformationListItemKt")

package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import com.google.android.material.color.MaterialColors
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.privovik.common.toPhoneString
import com.privovik.squire.R
import com.privovik.squireui.databinding.ComponentItemContactInformationBinding
import com.privovik.squireui.utils.dpToPx
import com.google.android.material.textfield.TextInputLayout.END_ICON_CUSTOM
import com.google.android.material.textfield.TextInputLayout.END_ICON_NONE
import java.util.Locale

fun contactInformationDelegate(
    onChange: (ContactInformation.Msg) -> Unit,
): AdapterDelegate<List<Any>> {
    return adapterDelegateViewBinding<ContactInformationListItem, Any, ComponentItemContactInformationBinding>(
        { inflater: LayoutInflater, root: ViewGroup ->
            ComponentItemContactInformationBinding.inflate(inflater, root, false)
        },
        // Only contact information items are handled by this delegate
        { item: Any, _: List<Any>, _: Int -> item is ContactInformationListItem },
        { parent: ViewGroup -> LayoutInflater.from(parent.context) },
    ) {

            // Registered in the creation block rather than in bind, so each view keeps one
            // listener per field for its whole life. A null Editable becomes an empty string.
            binding.firstName.input.addTextChangedListener {
                onChange(ContactInformation.Msg.OnFirstNameChanged(it?.toString().orEmpty()))
            }
            binding.lastName.input.addTextChangedListener {
                onChange(ContactInformation.Msg.OnLastNameChanged(it?.toString().orEmpty()))
            }
            // A missing parsed number is sent as an empty string, which reduce then validates like
            // any other phone text.
            binding.phone.setOnPhoneChangeListener { _: String, phoneNumber: PhoneNumber? ->
                onChange(ContactInformation.Msg.OnPhoneChanged(phoneNumber?.toPhoneString() ?: ""))
            }
            // Caps the country picker's height at 200 dp, converted to pixels for the current
            // display.
            binding.phone.countriesInputMaxHeight = context.resources.dpToPx(200)
            binding.emailInput.input.addTextChangedListener {
                onChange(ContactInformation.Msg.OnEmailChanged(it?.toString().orEmpty()))
            }

            // Values are written into the inputs only when no payloads are given. A bind with
            // payloads skips them and refreshes only the enabled, icon and error state below.
            bind { payloads ->
                if (payloads.isEmpty()) {
                    // A null field leaves whatever text the recycled input already holds.
                    item.state.firstName?.let { binding.firstName.setInputValue(it) }
                    item.state.lastName?.let { binding.lastName.setInputValue(it) }
                    item.state.email?.let { binding.emailInput.setInputValue(it) }
                    item.state.phone?.let { phone ->
                        // Parse the stored phone as a US number before showing it
                        val phoneUtil = PhoneNumberUtil.getInstance()
                        // A fresh PhoneNumber per bind receives the parse result. The stored
                        // string comes from toPhoneString in the phone listener and is parsed back
                        // here with US as the default region.
                        val number = PhoneNumber()
                        try {
                            phoneUtil.parse(phone, Locale.US.country, number)
                            binding.phone.setInputValue(number)
                        } catch (e: NumberParseException) {
                            // An empty or unparseable stored phone leaves the input unset
                        }
                    }

                }

                binding.firstName.input.isEnabled = item.isEnabled
                binding.lastName.input.isEnabled = item.isEnabled
                binding.phone.isEnabled = item.isEnabled
                // A locked email shows a lock icon and cannot be edited
                binding.emailInput.endIconMode = if (item.isEmailLocked) {
                    END_ICON_CUSTOM
                } else {
                    END_ICON_NONE
                }
                binding.emailInput.endIconDrawable = if (item.isEmailLocked) {
                    ContextCompat.getDrawable(binding.emailInput.context, R.drawable.ic_lock)
                } else {
                    null
                }
                // The tint is applied on every bind, whether or not a lock icon is shown.
                binding.emailInput.setEndIconTintList(
                    ColorStateList.valueOf(MaterialColors.getColor(binding.emailInput.context, R.attr.colorThemeC100, "ThemeColor")),
                )
                // The email input is editable only when the row is enabled and the email is not
                // locked. The other inputs follow isEnabled alone.
                binding.emailInput.input.isEnabled = !item.isEmailLocked && item.isEnabled
                // These flags come from the last reduce or fromCustomer, so the shown error state
                // reflects the validation stored in State.
                binding.phone.error = if (item.state.isPhoneIncorrect) "" else null
                binding.emailInput.error = if (item.state.isEmailIncorrect) "" else null
            }
    }
}
