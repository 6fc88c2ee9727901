/*
 * Converts card info with the optional keys "last4" and "brand" to and from CartResponse.CardInfo.
 * fromJson records in an int mask whether "brand" appeared. When it did, the primary constructor
 * is called directly. When it did not, a constructor that also takes the mask is looked up by
 * reflection once, cached in constructorRef, and used so the class supplies brand's default.
 */
package com.privovik.squire.data.features.cart.api

import com.privovik.common.data.payment.cards.PaymentCardResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class CartResponse_CardInfoJsonAdapter(moshi: Moshi) : JsonAdapter<CartResponse.CardInfo>() {
  /**
   * The field is volatile so that a constructor found by one thread is visible to the others. Two
   * threads may both perform the lookup, which only repeats the work.
   */
  @Volatile
  var constructorRef: Constructor<CartResponse.CardInfo>? = null

  val options: JsonReader.Options = JsonReader.Options.of("last4", "brand")

  /**
   * This adapter is nullable, so a JSON null for "last4" becomes a null last4 rather than an
   * error.
   */
  val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "last4")

  val brandAdapter: JsonAdapter<PaymentCardResponse.Details.Brand?> =
      moshi.adapter(PaymentCardResponse.Details.Brand::class.java, emptySet(), "brand")

  override fun fromJson(reader: JsonReader): CartResponse.CardInfo {
    reader.beginObject()
    var last4: String? = null
    var brand: PaymentCardResponse.Details.Brand? = null
    // The mask starts with all bits set (-1). In this code, only bit 1, with value 2, is ever
    // cleared, and it stands for "brand".
    var mask: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> last4 = stringAdapter.fromJson(reader)
        1 -> {
          brand = brandAdapter.fromJson(reader)
          // -1 and 0xfffffffd gives -3. A present "brand" key clears the bit whatever its value,
          // including JSON null.
          mask = mask and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A cleared bit marks a property read from JSON; when "brand" is absent the
    // synthetic defaults constructor applies its default value.
    if (mask == -3) {
      @Suppress("UNCHECKED_CAST")
      return CartResponse.CardInfo(
          last4 = last4,
          brand = brand
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorRef
      if (localConstructor == null) {
        localConstructor =
            CartResponse.CardInfo::class.java.getDeclaredConstructor(String::class.java,
                PaymentCardResponse.Details.Brand::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }
      // The mask tells the constructor which parameters to fill with defaults. The trailing null
      // fills the marker parameter whose type is Util.DEFAULT_CONSTRUCTOR_MARKER.
      return localConstructor.newInstance(
          last4, brand,
          mask, null)
    }
  }

  /**
   * Both keys are always written, so a default brand applied on read is written back out as a real
   * value.
   */
  override fun toJson(writer: JsonWriter, value: CartResponse.CardInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("last4")
    stringAdapter.toJson(writer, value.last4)
    writer.name("brand")
    brandAdapter.toJson(writer, value.brand)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(CartResponse.CardInfo)"
  }
}
