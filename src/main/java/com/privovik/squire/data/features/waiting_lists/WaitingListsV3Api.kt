/*
 * Retrofit calls to join and leave a waiting list, with the join request and the entry the server
 * creates. join returns the entry whose id leave needs later, together with the waiting list's id.
 */
package com.privovik.squire.data.features.waiting_lists

import com.privovik.common.trymonad.Try
import com.squareup.moshi.Json
import java.time.LocalDate
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

interface WaitingListsV3Api {

    /**
     * Creates an entry for one day and the given services. It returns the entry's id and its place
     * in line.
     */
    @POST("waiting-lists/{waitingListId}/entries")
    suspend fun join(@Path("waitingListId") waitingListId: String, @Body request: JoinWaitingListRequest): Try<WaitingListEntryResponse>

    /**
     * Leaving needs both the waiting list's id and the entry's id from join.
     */
    @DELETE("waiting-lists/{waitingListId}/entries/{entryId}")
    suspend fun leave(@Path("waitingListId") waitingListId: String, @Path("entryId") entryId: String): Try<Unit>
}

/**
 * barberId may be null. The services are sent by id.
 */
data class JoinWaitingListRequest(
    @Json(name = "date") val date: LocalDate,
    @Json(name = "barberId") val barberId: String?,
    @Json(name = "serviceIds") val serviceIds: List<String>
)

/** [position] 1 is next in line. */
data class WaitingListEntryResponse(@Json(name = "id") val id: String, @Json(name = "position") val position: Int)
