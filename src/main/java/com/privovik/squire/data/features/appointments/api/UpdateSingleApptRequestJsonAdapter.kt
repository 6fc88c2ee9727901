/*
 * Converts UpdateSingleApptRequest to and from JSON with the keys "dateTime" and
 * "sendNotifications". fromJson records in a bit mask whether the defaulted parameter was actually
 * read. When it was, fromJson calls the normal constructor. Otherwise it calls, through
 * reflection, the Kotlin constructor for default arguments, so that the declared default of true
 * applies. The reflected constructor is cached after its first lookup.
 */
package com.privovik.squire.data.features.appointments.api

import com.privovik.common.time.UtcDateTime
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

public class UpdateSingleApptRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateSingleApptRequest>() {
  private val options: Options = Options.of("dateTime", "sendNotifications")

  private val newDateTimeAdapter: JsonAdapter<UtcDateTime> =
      moshi.adapter(UtcDateTime::class.java, emptySet(), "newDateTime")

  private val sendNotificationsAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "sendNotifications")

  @Volatile
  private var constructorRef: Constructor<UpdateSingleApptRequest>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(UpdateSingleApptRequest)"

  public override fun fromJson(reader: JsonReader): UpdateSingleApptRequest {
    var newDateTime: UtcDateTime? = null
    // This false is not the result when the key is absent: mask0 keeps bit 1 set, and the defaults
    // constructor substitutes true.
    var sendNotifications: Boolean? = false
    // All bits set means no defaulted parameter has been read yet, and each cleared bit marks one
    // that has.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> newDateTime = newDateTimeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("newDateTime", "dateTime", reader)
        1 -> {
          sendNotifications = sendNotificationsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("sendNotifications", "sendNotifications", reader)

          // $mask is inverted
          mask0 = mask0 and 0x02.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -3 is -1 with bit 1 cleared, meaning sendNotifications was read. For example, {"dateTime":
    // ..., "sendNotifications": false} keeps false.
    return if (mask0 == -3) {
      @Suppress("UNCHECKED_CAST")
      UpdateSingleApptRequest(
          newDateTime = newDateTime ?: throw Util.missingProperty("newDateTime", "dateTime", reader),
          sendNotifications = sendNotifications as Boolean
      )
    } else {
      // The parameter types are the UtcDateTime, a boolean, the int mask and the marker, and they
      // must match the default-argument constructor exactly for the lookup to succeed.
      val localConstructor: Constructor<UpdateSingleApptRequest> = this.constructorRef ?:
          UpdateSingleApptRequest::class.java.getDeclaredConstructor(UtcDateTime::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // When mask0 is -1, this constructor ignores the passed false and uses the default true. The
      // trailing null fills the marker parameter.
      localConstructor.newInstance(
          newDateTime ?: throw Util.missingProperty("newDateTime", "dateTime", reader),
          sendNotifications,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, `value`: UpdateSingleApptRequest?) {
    // A null value is refused rather than written as JSON null.
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dateTime")
    newDateTimeAdapter.toJson(writer, `value`.newDateTime)
    writer.name("sendNotifications")
    sendNotificationsAdapter.toJson(writer, `value`.sendNotifications)
    writer.endObject()
  }
}
