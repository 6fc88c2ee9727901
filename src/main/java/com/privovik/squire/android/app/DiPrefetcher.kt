package com.privovik.squire.android.app

import androidx.annotation.WorkerThread
import com.privovik.squire.data.network.di.providers.HttpClientProvider
import com.privovik.squire.data.network.di.providers.MoshiProvider
import com.privovik.squire.data.network.di.qualifiers.FlagshipV3
import com.google.gson.Gson
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import retrofit2.Retrofit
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
                scope.getInstance(Gson::class.java)
                scope.getInstance(HttpClientProvider::class.java)
                scope.getInstance(Retrofit::class.java)
                // Parses a sample number so the phone number parser is warmed up
                PhoneNumberUtil.getInstance().parse("+123456789", null, Phonenumber.PhoneNumber())
                scope.getInstance(MoshiProvider::class.java)
                // Resolves Retrofit under a name taken from FlagshipV3's canonical class name, a
                // binding separate from the unnamed one above.
                scope.getInstance(Retrofit::class.java, FlagshipV3::class.java.canonicalName)
            }
        }
    }
}
