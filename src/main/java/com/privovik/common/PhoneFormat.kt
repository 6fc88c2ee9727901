package com.privovik.common

/**
 * A phone number as the app shows it: a North American number (+1 and ten digits, or ten digits)
 * as "(212) 555-0111"; any other number as given.
 */
fun formatPhone(phone: String): String {
    val digits = phone.filter { it.isDigit() }
    val national = when {
        digits.length == 11 && digits.startsWith("1") -> digits.drop(1)
        digits.length == 10 && !phone.trimStart().startsWith("+") -> digits
        else -> return phone
    }
    return "(${national.take(3)}) ${national.substring(3, 6)}-${national.takeLast(4)}"
}

@JvmName("formatPhoneOf")
fun String.formatPhone(): String = formatPhone(this)

/** The digits of [phone], without its signs and spaces. */
fun phoneDigits(phone: String): String = phone.filter { it.isDigit() }
