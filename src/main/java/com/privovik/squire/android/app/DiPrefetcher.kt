package com.privovik.squire.android.app

import Fi.W_2
import androidx.annotation.WorkerThread
import com.privovik.squire.data.network.di.providers.HttpClientProvider
import com.privovik.squire.data.network.di.providers.MoshiProvider
import com.privovik.squire.data.network.di.qualifiers.FlagshipV3
import com.google.gson.k
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import phonenumber.ParsedPhoneNumber
import phonenumber.PhoneNumberParser
import toothpick.Scope

object DiPrefetcher {

    /**
     * Blocks the calling thread through runBlocking for the whole warm-up, so it must not run on
     * the main thread.
     */
    @WorkerThread
    fun prefetch(scope: Scope) {
        runBlocking<Unit> {
            // Waits 100 ms before any lookup starts.
            delay(100)
            run {
                scope.getInstance(k::class.java)
                scope.getInstance(HttpClientProvider::class.java)
                scope.getInstance(W_2::class.java)
                // Parses a sample number so the phone number parser is warmed up
                PhoneNumberParser.getInstance().parse("+123456789", null, false, ParsedPhoneNumber())
                scope.getInstance(MoshiProvider::class.java)
                // Resolves W_2 under a name taken from FlagshipV3's canonical class name, a
                // binding separate from the unnamed one above.
                scope.getInstance(W_2::class.java, FlagshipV3::class.java.canonicalName)
            }
        }
    }
}
