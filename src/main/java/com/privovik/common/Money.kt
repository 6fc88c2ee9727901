package com.privovik.common

import java.io.Serializable
import java.util.Currency

/** An amount in the currency's minor units (cents). */
data class Money(val currency: Currency, val amount: Long) : Serializable
