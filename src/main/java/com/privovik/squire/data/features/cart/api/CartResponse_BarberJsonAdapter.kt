/*
 * Converts the barber object of a cart response between JSON and CartResponse.Barber through
 * Moshi. The constructor gets one delegate adapter per value type from the given Moshi instance.
 * fromJson reads the object's keys in a single pass, matches each one by its index in options, and
 * builds the Barber only after the closing brace. toJson writes all thirteen keys back in a fixed
 * order. The fields id, firstName, lastName, photos, order and advanceBookDays fail on both an
 * explicit JSON null and a missing key, while the other fields stay null when missing.
 */
package com.privovik.squire.data.features.cart.api

import com.privovik.squire.data.features.common.PhotoResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class CartResponse_BarberJsonAdapter(moshi: Moshi) : JsonAdapter<CartResponse.Barber>() {
  /**
   * Each name's position here is the index that selectName returns in fromJson, so reordering or
   * inserting a name means renumbering the when branches. The key "advanceCancelMins" feeds the
   * advanceCancelMinutes property.
   */
  val options: JsonReader.Options = JsonReader.Options.of("id", "firstName", "lastName", "photos",
      "order", "allowMultipleServices", "advanceCancelMins", "advanceBookDays", "earlyTipping",
      "lateTipping", "canCustomerCancel", "bookNoPay", "videoUrl")

  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  val photosAdapter: JsonAdapter<List<PhotoResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      PhotoResponse::class.java), emptySet(), "photos")

  val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "videoUrl")

  /**
   * This is an adapter for the primitive type, so a JSON null under "order" reaches the elvis in
   * fromJson and throws unexpectedNull instead of storing null.
   */
  val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "order")

  /**
   * One boxed Boolean adapter serves all five optional flags, so each flag accepts a JSON null and
   * keeps it as null, with no error.
   */
  val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "allowMultipleServices")

  val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "advanceCancelMinutes")

  val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
      "advanceBookDays")

  /**
   * Every local starts as null, so after the loop a null means the key was never seen or held JSON
   * null. A key that repeats in the JSON overwrites the earlier value, so the last one wins.
   */
  override fun fromJson(reader: JsonReader): CartResponse.Barber {
    reader.beginObject()
    var id: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var photos: List<PhotoResponse>? = null
    var order: Long? = null
    var allowMultipleServices: Boolean? = null
    var advanceCancelMinutes: Long? = null
    var advanceBookDays: Int? = null
    var earlyTipping: Boolean? = null
    var lateTipping: Boolean? = null
    var canCustomerCancel: Boolean? = null
    var bookNoPay: Boolean? = null
    var videoUrl: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader)
            ?: throw unexpectedNull("id", "id", reader)
        1 -> firstName = stringAdapter.fromJson(reader)
            ?: throw unexpectedNull("firstName", "firstName", reader)
        2 -> lastName = stringAdapter.fromJson(reader)
            ?: throw unexpectedNull("lastName", "lastName", reader)
        3 -> photos = photosAdapter.fromJson(reader)
            ?: throw unexpectedNull("photos", "photos", reader)
        4 -> order = longAdapter.fromJson(reader)
            ?: throw unexpectedNull("order", "order", reader)
        5 -> allowMultipleServices = booleanAdapter.fromJson(reader)
        6 -> advanceCancelMinutes = nullableLongAdapter.fromJson(reader)
        7 -> advanceBookDays = intAdapter.fromJson(reader)
            ?: throw unexpectedNull("advanceBookDays", "advanceBookDays", reader)
        8 -> earlyTipping = booleanAdapter.fromJson(reader)
        9 -> lateTipping = booleanAdapter.fromJson(reader)
        10 -> canCustomerCancel = booleanAdapter.fromJson(reader)
        11 -> bookNoPay = booleanAdapter.fromJson(reader)
        12 -> videoUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // selectName returns -1 for a name that is not in options. The name and its whole value,
          // including any nested object or array, are consumed, so extra fields from the server do
          // not stop parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace, which leaves the reader positioned after this object
    // for the caller, for example at the next element of an array.
    reader.endObject()
    // Required fields are checked here rather than in the loop, because absence is only known
    // after every key has been read. When several are missing, the first one in argument order is
    // reported: with both id and order absent, the error names id.
    return CartResponse.Barber(
        id = id ?: throw missingProperty("id", "id", reader),
        firstName = firstName ?: throw missingProperty("firstName", "firstName", reader),
        lastName = lastName ?: throw missingProperty("lastName", "lastName", reader),
        photos = photos ?: throw missingProperty("photos", "photos", reader),
        order = order ?: throw missingProperty("order", "order", reader),
        allowMultipleServices = allowMultipleServices,
        advanceCancelMinutes = advanceCancelMinutes,
        advanceBookDays = advanceBookDays ?: throw missingProperty("advanceBookDays",
            "advanceBookDays", reader),
        earlyTipping = earlyTipping,
        lateTipping = lateTipping,
        canCustomerCancel = canCustomerCancel,
        bookNoPay = bookNoPay,
        videoUrl = videoUrl
    )
  }

  /**
   * Keys are written with the same names fromJson expects, including "advanceCancelMins", so a
   * written value reads back. Whether a null optional field appears as an explicit null follows
   * the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: CartResponse.Barber?) {
    // A null value is rejected outright. Callers that need to write null must wrap this adapter
    // with nullSafe(), as the message says.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("firstName")
    stringAdapter.toJson(writer, value.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value.lastName)
    writer.name("photos")
    photosAdapter.toJson(writer, value.photos)
    writer.name("order")
    longAdapter.toJson(writer, value.order)
    writer.name("allowMultipleServices")
    booleanAdapter.toJson(writer, value.allowMultipleServices)
    writer.name("advanceCancelMins")
    nullableLongAdapter.toJson(writer, value.advanceCancelMinutes)
    writer.name("advanceBookDays")
    intAdapter.toJson(writer, value.advanceBookDays)
    writer.name("earlyTipping")
    booleanAdapter.toJson(writer, value.earlyTipping)
    writer.name("lateTipping")
    booleanAdapter.toJson(writer, value.lateTipping)
    writer.name("canCustomerCancel")
    booleanAdapter.toJson(writer, value.canCustomerCancel)
    writer.name("bookNoPay")
    booleanAdapter.toJson(writer, value.bookNoPay)
    writer.name("videoUrl")
    nullableStringAdapter.toJson(writer, value.videoUrl)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(CartResponse.Barber)"
  }
}
