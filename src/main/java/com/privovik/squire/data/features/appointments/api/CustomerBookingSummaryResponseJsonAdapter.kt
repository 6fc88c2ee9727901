/*
 * Converts CustomerBookingSummaryResponse to and from a JSON object with Moshi, using one adapter
 * per field type that the constructor builds once. fromJson reads keys in any order into nullable
 * locals, skips unknown keys, and then builds the response. It throws if any field except
 * lastBooked is absent or null. toJson writes all six keys in a fixed order. JSON and Kotlin names
 * differ for two fields: "upcomingAppointments" fills upcomingBookings and "pastAppointments"
 * fills pastBookings.
 */
package com.privovik.squire.data.features.appointments.api

import com.privovik.squire.data.features.appointments.HomeAppointmentsInfo.State
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class CustomerBookingSummaryResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CustomerBookingSummaryResponse>() {
  /**
   * The position of each name here is the index selectName returns, so it must match the when
   * branches in fromJson: "state" is 0 and "pastAppointments" is 5.
   */
  private val options: Options = Options.of("state", "message",
      "profileState", "lastBooked", "upcomingAppointments", "pastAppointments")

  private val stateAdapter: JsonAdapter<State> =
      moshi.adapter(State::class.java, emptySet(), "state")

  private val messageAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "message")

  private val profileStateAdapter: JsonAdapter<ProfileStateResponse> =
      moshi.adapter(ProfileStateResponse::class.java, emptySet(), "profileState")

  /**
   * Typed nullable because fromJson stores whatever this adapter returns for "lastBooked" without
   * a null check.
   */
  private val lastBookedAdapter: JsonAdapter<CustomerBookingSummaryResponse.BookingDayEntriesResponse?>
      =
      moshi.adapter(CustomerBookingSummaryResponse.BookingDayEntriesResponse::class.java, emptySet(),
      "lastBooked")

  /**
   * This one list adapter serves both "upcomingAppointments" and "pastAppointments", since both
   * hold BookingDayEntriesResponse elements. The last string only names the field in Moshi error
   * messages.
   */
  private val upcomingBookingsAdapter:
      JsonAdapter<List<CustomerBookingSummaryResponse.BookingDayEntriesResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CustomerBookingSummaryResponse.BookingDayEntriesResponse::class.java), emptySet(),
      "upcomingBookings")

  public override fun toString(): String = "GeneratedJsonAdapter(CustomerBookingSummaryResponse)"

  public override fun fromJson(reader: JsonReader): CustomerBookingSummaryResponse {
    var state: State? = null
    var message: String? = null
    var profileState: ProfileStateResponse? = null
    var lastBooked: CustomerBookingSummaryResponse.BookingDayEntriesResponse? = null
    var upcomingBookings:
        List<CustomerBookingSummaryResponse.BookingDayEntriesResponse>? = null
    var pastBookings: List<CustomerBookingSummaryResponse.BookingDayEntriesResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matching index in options, or -1 for a key that is not listed.
      when (reader.selectName(options)) {
        // A key that is present with a JSON null is rejected at once, and the message names both
        // the Kotlin property and the JSON key.
        0 -> state = stateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
            reader)
        1 -> message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        2 -> profileState = profileStateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("profileState", "profileState", reader)
        // There is no null check here, so an explicit null and an absent key both leave lastBooked
        // null.
        3 -> lastBooked = lastBookedAdapter.fromJson(reader)
        4 -> upcomingBookings = upcomingBookingsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("upcomingBookings", "upcomingAppointments", reader)
        // This branch reuses the upcoming list adapter because the element type is the same.
        5 -> pastBookings = upcomingBookingsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pastBookings", "pastAppointments", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the whole value, including nested objects or arrays, so the reader
          // stays aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent required keys are caught only here, after the object is closed. For example, a body
    // without "message" reads through to endObject and then throws missingProperty.
    return CustomerBookingSummaryResponse(
        state = state ?: throw Util.missingProperty("state", "state", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        profileState = profileState ?: throw Util.missingProperty("profileState", "profileState",
            reader),
        lastBooked = lastBooked,
        upcomingBookings = upcomingBookings ?: throw Util.missingProperty("upcomingBookings",
            "upcomingAppointments", reader),
        pastBookings = pastBookings ?: throw Util.missingProperty("pastBookings",
            "pastAppointments", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: CustomerBookingSummaryResponse?) {
    // A null value is refused rather than written as JSON null. Callers that need null output wrap
    // the adapter with nullSafe().
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("state")
    stateAdapter.toJson(writer, `value`.state)
    writer.name("message")
    messageAdapter.toJson(writer, `value`.message)
    writer.name("profileState")
    profileStateAdapter.toJson(writer, `value`.profileState)
    writer.name("lastBooked")
    lastBookedAdapter.toJson(writer, `value`.lastBooked)
    writer.name("upcomingAppointments")
    upcomingBookingsAdapter.toJson(writer, `value`.upcomingBookings)
    writer.name("pastAppointments")
    upcomingBookingsAdapter.toJson(writer, `value`.pastBookings)
    writer.endObject()
  }
}
