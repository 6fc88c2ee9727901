package com.privovik.common.utils

/**
 * A broken expectation of the app's own logic, reported (not thrown) so it shows in crash reports.
 */
class AssertionException(message: String) : RuntimeException(message)
