package logging

import timber.log.Timber

/** The app's log, on Timber: failed requirements and errors as errors, the rest as breadcrumbs. */
object Logger {
    fun assertionFailed(throwable: Throwable) = Timber.e(throwable)

    fun error(throwable: Throwable) = Timber.e(throwable)

    fun warn(message: String) = Timber.w(message)

    fun info(message: String) = Timber.i(message)
}
