/*
 * Maps ProfileStateResponse to and from a JSON object with the keys "code", "missingFields" and
 * "customer". fromJson collects each key into a nullable local and skips unknown keys. It then
 * requires code and missingFields, while customer may be absent or null. The enum and list
 * conversions come from adapters the Moshi instance returns. toJson always writes all three keys,
 * customer included.
 */
package com.privovik.squire.data.features.appointments.api

import com.privovik.squire.data.features.appointments.api.ProfileStateResponse.Code
import com.privovik.squire.data.features.appointments.api.ProfileStateResponse.MissingField
import com.privovik.squire.data.features.customers.api.CustomerResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class ProfileStateResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProfileStateResponse>() {
  /**
   * The order of these names fixes the indices 0 to 2 used in the when branches of fromJson.
   */
  private val options: Options = Options.of("code", "missingFields",
      "customer")

  private val codeAdapter: JsonAdapter<Code> = moshi.adapter(Code::class.java, emptySet(), "code")

  private val missingFieldsAdapter: JsonAdapter<List<MissingField>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MissingField::class.java),
      emptySet(), "missingFields")

  /**
   * Typed nullable so that fromJson can store the "customer" result directly, even when it is
   * null.
   */
  private val customerAdapter: JsonAdapter<CustomerResponse?> =
      moshi.adapter(CustomerResponse::class.java, emptySet(), "customer")

  public override fun toString(): String = "GeneratedJsonAdapter(ProfileStateResponse)"

  public override fun fromJson(reader: JsonReader): ProfileStateResponse {
    var code: Code? = null
    var missingFields: List<MissingField>? = null
    var customer: CustomerResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        // An empty list is accepted, and only a JSON null is rejected.
        1 -> missingFields = missingFieldsAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("missingFields", "missingFields", reader)
        2 -> customer = customerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and skipValue discard an unrecognised key together with its full value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"code":"complete","missingFields":[]} gives customer null, while omitting
    // "missingFields" throws missingProperty.
    return ProfileStateResponse(
        code = code ?: throw Util.missingProperty("code", "code", reader),
        missingFields = missingFields ?: throw Util.missingProperty("missingFields",
            "missingFields", reader),
        customer = customer
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: ProfileStateResponse?) {
    // A null value is refused rather than written as JSON null; wrap the adapter with nullSafe()
    // to allow it.
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    codeAdapter.toJson(writer, `value`.code)
    writer.name("missingFields")
    missingFieldsAdapter.toJson(writer, `value`.missingFields)
    writer.name("customer")
    customerAdapter.toJson(writer, `value`.customer)
    writer.endObject()
  }
}
