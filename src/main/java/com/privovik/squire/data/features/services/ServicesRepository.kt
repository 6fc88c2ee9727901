/*
 * Loads a barber's or a shop's services from the API and turns each response into a Service with
 * the given currency. Both fetch methods then sort the list and renumber its order. The Flow
 * methods first emit the services cached in the dao as loading, then fetch from the network, save
 * the result only on success, and emit either the new content or the error together with the
 * cache. Shop-wide services use "any" as the barber key for both reading and saving.
 */
package com.privovik.squire.data.features.services

import com.privovik.common.Money
import com.privovik.common.trymonad.Lce
import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.services.api.ServicesV3Api
import com.privovik.squire.data.features.services.storage.ServicesDao
import com.privovik.squire.data.features.services.storage.toService
import java.time.Duration
import java.util.Currency
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ServicesRepository @Inject constructor(
    val api: ServicesV3Api,
    val dao: ServicesDao
) {
    suspend fun fetchBarberServices(
        barberId: String,
        shopId: String,
        currency: Currency
    ): Try<List<Service>> {
        // The API takes shopId before barberId, the reverse of this method's parameter order.
        return when (val result = api.fetchBarberServices(shopId, barberId)) {
            is Try.Success -> {
                val shopList = result.value
                val services = shopList.mapTo(ArrayList<Service>(shopList.size)) { response ->
                    val category = response.categories?.firstOrNull()?.let {
                        Service.Category(it.id, it.name)
                    }
                    Service.DefaultService(
                        id = response.id,
                        name = response.name,
                        description = response.description,
                        order = response.order ?: 0,
                        category = category,
                        isPrepaidOnly = response.prepaidOnly ?: false,
                        currency = currency,
                        cost = Money(currency, response.price),
                        duration = Duration.ofMinutes(response.durationMinutes.toLong())
                    )
                }
                // The mapped list is sorted and renumbered before it is returned, so orders run 0,
                // 1, 2 and so on.
                Try.Success(genericSortOnOrder(services))
            }
            is Try.Failure -> Try.Failure(result.error)
        }
    }

    suspend fun fetchShopServices(shopId: String, currency: Currency): Try<List<Service>> {
        return when (val result = api.fetchShopServices(shopId)) {
            is Try.Success -> {
                val shopList = result.value
                val services = shopList.mapTo(ArrayList<Service>(shopList.size)) { response ->
                    val category = response.categories?.firstOrNull()?.let {
                        Service.Category(it.id, it.name)
                    }
                    // The min and max of the price and duration ranges become Money and Duration
                    // bounds in the same currency.
                    val costRange = Service.RangeOfServices.CostRange(
                        Money(currency, response.priceRange.min),
                        Money(currency, response.priceRange.max)
                    )
                    val durationRange = Service.RangeOfServices.DurationRange(
                        Duration.ofMinutes(response.durationRange.min.toLong()),
                        Duration.ofMinutes(response.durationRange.max.toLong())
                    )
                    // A null assignments list stays null rather than empty, and an assignment with
                    // no duration or cost keeps null for that field.
                    val assignments = response.assignments?.map { assignment ->
                        Service.RangeOfServices.Assignment(
                            duration = assignment.duration?.let { Duration.ofMinutes(it.toLong()) },
                            cost = assignment.cost?.let { Money(currency, it.toLong()) },
                            assigneeId = assignment.assigneeId,
                            serviceId = assignment.serviceId
                        )
                    }
                    Service.RangeOfServices(
                        id = response.id,
                        name = response.name,
                        description = response.description,
                        order = response.order ?: 0,
                        category = category,
                        isPrepaidOnly = response.prepaidOnly ?: false,
                        currency = currency,
                        cost = Money(currency, response.price),
                        duration = Duration.ofMinutes(response.durationMinutes.toLong()),
                        costRange = costRange,
                        durationRange = durationRange,
                        assignments = assignments
                    )
                }
                Try.Success(genericSortOnOrder(services))
            }
            is Try.Failure -> Try.Failure(result.error)
        }
    }

    fun getBarberServices(
        barberId: String,
        shopId: String,
        currency: Currency
    ): Flow<Lce<List<Service>>> = flow {
        // The cached rows are sorted by their stored order alone, with no name tie-break.
        val localServices = dao.getServices(shopId, barberId).map { it.toService() }.sortedBy { it.order }
        // The first emission has no error, holds the cached list (empty if nothing is cached) and
        // marks loading as true.
        emit(Lce(null, localServices, true))

        val remoteServices = fetchBarberServices(barberId, shopId, currency)
        if (remoteServices is Try.Success) {
            // The cache is overwritten only after a successful fetch, so a failure leaves the
            // earlier rows in place.
            dao.saveServices(remoteServices.value, shopId, barberId)
        }

        // On failure the cached services are kept alongside the error
        val finalState = when (remoteServices) {
            is Try.Success -> Lce.content(remoteServices.value)
            is Try.Failure -> Lce(remoteServices.error, localServices, false)
        }
        emit(finalState)
    }

    fun getShopServices(shopId: String, currency: Currency): Flow<Lce<List<Service>>> = flow {
        // "any" must match the key passed to saveServices below, or the cache read would miss the
        // saved shop services.
        val localServices = dao.getServices(shopId, "any")
            .map { it.toService() }
            .sortedBy { it.order }
        emit(Lce(null, localServices, true))

        val remoteServices = fetchShopServices(shopId, currency)
        if (remoteServices is Try.Success) {
            dao.saveServices(remoteServices.value, shopId, "any")
        }

        // On failure the cached services are kept alongside the error
        val finalState = when (remoteServices) {
            is Try.Success -> Lce.content(remoteServices.value)
            is Try.Failure -> Lce(remoteServices.error, localServices, false)
        }
        emit(finalState)
    }

    // Sorts by order, then by name, and renumbers the order to the sorted position
    fun genericSortOnOrder(list: ArrayList<Service>): ArrayList<Service> {
        val sorted = list.sortedWith(Comparator { a, b ->
            val orderDiff = a.order - b.order
            // Equal orders fall back to String.compareTo on names, which is case-sensitive.
            if (orderDiff == 0) a.name.compareTo(b.name)
            else orderDiff
        })

        // Each service is copied with its sorted index as the new order. For example, orders 3, 3,
        // 1 with names B, A, C come out as C=0, A=1, B=2.
        return ArrayList(sorted.mapIndexed { index, service ->
            when (service) {
                is Service.DefaultService -> service.copy(order = index)
                is Service.RangeOfServices -> service.copy(order = index)
            }
        })
    }
}
