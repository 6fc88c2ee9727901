package com.privovik.common.analytics

/** The analytics side that may carry personal data (who the user is). */
interface PIIService
