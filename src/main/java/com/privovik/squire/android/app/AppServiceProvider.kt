/*
 * Acts as an injection Provider whose get() picks its object by the constructor id alone and casts
 * it unchecked to T, so every id must be paired with the matching T.
 */
package com.privovik.squire.android.app

import android.app.Application
import android.content.ClipboardManager
import com.stripe.android.PaymentConfiguration
import javax.inject.Provider

/**
 * Provides by id: 0 gives the clipboard manager, any other id the payment configuration.
 */
class AppServiceProvider<T : Any>(
    private val application: Application,
    private val id: Int,
) : Provider<T> {

    /**
     * With erasure, a mismatched T fails only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T =
        when (id) {
            0 ->
                application.getSystemService("clipboard") as ClipboardManager as T
            else -> {
                PaymentConfiguration.Companion
                PaymentConfiguration.getInstance(application) as T
            }
        }

}
