/*
 * Timeout defaults: two-minute reads, 20-second connects, and a zero write timeout, meaning none.
 */
package com.privovik.squire.data.network.di.providers

import java.time.Duration

data class OkHttpClientTimeouts(
    val readTimeout: Duration = Duration.ofMinutes(2),
    val writeTimeout: Duration = Duration.ZERO,
    val connectTimeout: Duration = Duration.ofSeconds(20)
)
