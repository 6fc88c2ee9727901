/*
 * Lets WorkManager build the review worker with the repositories and the reviews cache, which it
 * cannot supply itself. The worker receives a customer ID and appointment IDs from request. It
 * confirms the customer loads, reloads each appointment, and keeps those still open for rating. It
 * then publishes them to the cache's requests.
 */
package com.privovik.squire.screens.appt_reviews.main.worker

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.appointments.AppointmentsRepository
import com.privovik.squire.data.features.customers.CustomersRepository
import com.privovik.squire.screens.appt_reviews.headless.helper.ApptReviewsCache
import kotlinx.coroutines.runBlocking

/** WorkManager's factory of the app's workers (the app's Configuration gives it): the appointment review worker. */
class ApptReviewWorkerFactory(
    private val appointmentsRepository: AppointmentsRepository,
    private val customersRepository: CustomersRepository,
    private val cache: ApptReviewsCache,
) : WorkerFactory() {

    /**
     * Any other class name returns null, so WorkManager falls back to its default way of creating
     * that worker.
     */
    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? =
        if (workerClassName == ApptReviewWorker::class.java.name) {
            ApptReviewWorker(appContext, workerParameters, appointmentsRepository, customersRepository, cache)
        } else null
}

/**
 * Checks again, off the screens, that the customer's account is there and which of the appointments
 * are still to rate, and hands those to the reviews headless (through the cache).
 */
class ApptReviewWorker(
    context: Context,
    params: WorkerParameters,
    private val appointmentsRepository: AppointmentsRepository,
    private val customersRepository: CustomersRepository,
    private val cache: ApptReviewsCache,
) : Worker(context, params) {

    /**
     * runBlocking lets the repository calls run inside Worker's synchronous doWork, which
     * WorkManager already calls off the main thread.
     */
    override fun doWork(): Result = runBlocking {
        val customerId = inputData.getString(CUSTOMER_ID) ?: return@runBlocking Result.failure()
        // A failed customer lookup ends the work as failed rather than retried, and nothing
        // reaches the cache.
        if (customersRepository.getCustomer(customerId) is Try.Failure) return@runBlocking Result.failure()
        // Appointments that fail to load are skipped silently. Example: for IDs a, b and c, where
        // b fails to load and c already has a rating, only a reaches the cache.
        val toRate = inputData.getStringArray(APPOINTMENT_IDS).orEmpty()
            .mapNotNull { (appointmentsRepository.getAppointment(it) as? Try.Success)?.value }
            .filter { it.canRate && it.rating == null }
        // An empty result leaves the cache's current value untouched, and the work still succeeds.
        if (toRate.isNotEmpty()) cache.requests.value = toRate
        Result.success()
    }

    companion object {
        private const val CUSTOMER_ID = "customerId"
        private const val APPOINTMENT_IDS = "appointmentIds"

        /**
         * The input keys are private, so this builder is the only way to give the worker input it
         * can read.
         */
        fun request(customerId: String, appointmentIds: List<String>) = OneTimeWorkRequest.Builder(ApptReviewWorker::class.java)
            .setInputData(Data.Builder().putString(CUSTOMER_ID, customerId).putStringArray(APPOINTMENT_IDS, appointmentIds.toTypedArray()).build())
            .build()
    }
}
