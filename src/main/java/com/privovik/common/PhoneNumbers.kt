package com.privovik.common

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber

/** The number in E.164 form ("+12125550111"), as the backend keeps phones. */
fun PhoneNumber.toPhoneString(): String = PhoneNumberUtil.getInstance().format(this, PhoneNumberUtil.PhoneNumberFormat.E164)
