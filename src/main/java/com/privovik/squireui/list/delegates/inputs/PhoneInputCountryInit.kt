package com.privovik.squireui.list.delegates.inputs

import com.privovik.squireui.databinding.ComponentItemInputPhoneBinding
import com.privovik.squireui.list.ItemChange
import lb.b_2

internal class PhoneInputCountryInit : Function2<b_2, ItemChange?, Unit> {

    override fun invoke(holder: b_2, change: ItemChange?) {
        // The default country is applied only on a full bind.
        change ?: with((holder.u as ComponentItemInputPhoneBinding).root) {
            // A non-null change skips this, so the country already on the view stays.
            setDefaultCountryIsoCode((holder.u() as PhoneInputListItem).defaultCountryIsoCode)
        }
    }

}
