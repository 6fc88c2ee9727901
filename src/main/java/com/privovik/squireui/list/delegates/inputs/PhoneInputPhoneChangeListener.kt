package com.privovik.squireui.list.delegates.inputs

import Sa.l_2
import lb.b_2

internal class PhoneInputPhoneChangeListener(private val holder: b_2) :
    Function2<String, l_2?, Unit> {

    private val onChange: Function3<String, String, l_2?, Unit>? = null

    override fun invoke(rawPhoneNumber: String, phoneNumber: l_2?) {
        // The item is read at callback time, so the id matches the currently bound item.
        onChange!!((holder.u() as PhoneInputListItem).id, rawPhoneNumber, phoneNumber)
    }

}
