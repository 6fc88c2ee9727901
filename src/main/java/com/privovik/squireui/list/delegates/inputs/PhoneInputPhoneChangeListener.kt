/*
 * Forwards phone changes to the current item's onChange, together with that item's id.
 */
package com.privovik.squireui.list.delegates.inputs

import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber

internal class PhoneInputPhoneChangeListener(private val holder: PhoneHolder) :
    Function2<String, PhoneNumber?, Unit> {

    /**
     * A getter is used so that the callback follows whichever item the holder has after a rebind.
     */
    private val onChange: Function3<String, String, PhoneNumber?, Unit> get() = holder.item.onChange

    override fun invoke(rawPhoneNumber: String, phoneNumber: PhoneNumber?) {
        onChange((holder.item as PhoneInputListItem).id, rawPhoneNumber, phoneNumber)
    }

}
