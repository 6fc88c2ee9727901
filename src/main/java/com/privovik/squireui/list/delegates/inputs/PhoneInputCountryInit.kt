/*
 * Sets the phone field's default country ISO code from the item, but only when no ItemChange is
 * given, so a partial bind leaves the country alone.
 */
package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputPhoneBinding
import com.privovik.squireui.list.ItemChange

internal class PhoneInputCountryInit : Function2<PhoneHolder, ItemChange?, Unit> {

    override fun invoke(holder: PhoneHolder, change: ItemChange?) {
        // The default country is applied only on a full bind.
        change ?: with((holder.binding as ComponentItemInputPhoneBinding).root) {
            setDefaultCountryIsoCode((holder.item as PhoneInputListItem).defaultCountryIsoCode)
        }
    }

}
