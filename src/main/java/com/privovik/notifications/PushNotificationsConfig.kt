package com.privovik.notifications

/** The push feature's settings, which its headless screen carries in its Deps. */
interface PushNotificationsConfig
