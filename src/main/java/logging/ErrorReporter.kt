package logging

import com.privovik.common.utils.AssertionException
import timber.log.Timber

/**
 * The app's one way to report problems, on Timber (whatever trees the Application plants get them:
 * logcat, crash reporting, files). `report*` are errors worth a crash report; `log*` are
 * breadcrumbs. Also reachable as `reporting.ErrorReporter`.
 */
object ErrorReporter {

    /** For callers written against an instance. */
    val instance: ErrorReporter get() = this

    /** For callers that log through a logger object. */
    val logger: ErrorReporter get() = this

    fun report(throwable: Throwable) = Timber.e(throwable)

    fun report(message: String) = Timber.e(AssertionException(message))

    fun reportError(throwable: Throwable) = report(throwable)

    fun reportException(throwable: Throwable) = report(throwable)

    fun logException(throwable: Throwable) = report(throwable)

    fun e(message: String) = Timber.e(message)

    fun logError(message: String, throwable: Throwable? = null) = Timber.e(throwable, message)

    fun log(message: String, throwable: Throwable? = null) = Timber.i(throwable, message)

    fun logInfo(message: String) = Timber.i(message)
}
