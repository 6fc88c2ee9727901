@file:JvmName("ContactInformationListItemKt")

package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import Sa.e_2
import Sa.l_2
import a1.f_2
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import com.privovik.common.toPhoneString
import com.privovik.squire.R
import com.privovik.squireui.databinding.ComponentItemContactInformationBinding
import com.privovik.squireui.utils.dpToPx
import com.google.android.material.textfield.TextInputLayout.END_ICON_CUSTOM
import com.google.android.material.textfield.TextInputLayout.END_ICON_NONE
import java.util.Locale
import lb.c_2

fun contactInformationDelegate(
    onChange: (ContactInformation.Msg) -> Unit,
): c_2 {
    return c_2(
        { inflater: LayoutInflater, root: ViewGroup ->
            ComponentItemContactInformationBinding.inflate(inflater, root, false)
        },
        // Only contact information items are handled by this delegate
        { item: Any?, _: List<Any?>, _: Int -> item is ContactInformationListItem },
        {
            val binding = u as ComponentItemContactInformationBinding

            binding.firstName.input.addTextChangedListener {
                onChange(ContactInformation.Msg.OnFirstNameChanged(it?.toString().orEmpty()))
            }
            binding.lastName.input.addTextChangedListener {
                onChange(ContactInformation.Msg.OnLastNameChanged(it?.toString().orEmpty()))
            }
            binding.phone.setOnPhoneChangeListener { _: String, phoneNumber: l_2? ->
                onChange(ContactInformation.Msg.OnPhoneChanged(phoneNumber?.toPhoneString() ?: ""))
            }
            // 200 dp is converted to pixels for the device density.
            binding.phone.countriesInputMaxHeight = w.resources.dpToPx(200)
            binding.emailInput.input.addTextChangedListener {
                onChange(ContactInformation.Msg.OnEmailChanged(it?.toString().orEmpty()))
            }

            t { payloads ->
                val item = u() as ContactInformationListItem
                // Text is pushed into the inputs only on a full bind, with empty payloads, so a
                // partial rebind does not overwrite what the user is typing. Everything after this
                // block runs on every bind.
                if (payloads.isEmpty()) {
                    item.state.firstName?.let { binding.firstName.setInputValue(it) }
                    item.state.lastName?.let { binding.lastName.setInputValue(it) }
                    item.state.email?.let { binding.emailInput.setInputValue(it) }
                    item.state.phone?.let { phone ->
                        // Parse the stored phone as a US number before showing it
                        val phoneUtil = e_2.e()
                        val number = l_2()
                        // The stored phone string is parsed with US as the default region.
                        phoneUtil.s(phone, Locale.US.country, false, number)
                        binding.phone.setInputValue(number)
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
                    T1.c_2.b(binding.emailInput.context, R.drawable.ic_lock)
                } else {
                    null
                }
                binding.emailInput.setEndIconTintList(
                    ColorStateList.valueOf(f_2.I(binding.emailInput.context, R.attr.colorThemeC100, "ThemeColor")),
                )
                // Email stays editable only when the item is enabled and the email is not locked.
                binding.emailInput.input.isEnabled = !item.isEmailLocked && item.isEnabled
                // The error state follows the validity flags on every bind. An empty string sets
                // no message text, and null clears the error.
                binding.phone.error = if (item.state.isPhoneIncorrect) "" else null
                binding.emailInput.error = if (item.state.isEmailIncorrect) "" else null
            }
        },
        { parent: ViewGroup -> LayoutInflater.from(parent.context) },
    )
}
