package com.privovik.notifications

/** Whether the app registers for push, and the app id it registers under. */
interface MessagingServiceConfig {
    fun isEnabled(): Boolean

    fun bundleIdentifier(): String
}
