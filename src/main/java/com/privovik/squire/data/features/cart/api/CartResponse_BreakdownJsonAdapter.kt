/*
 * Converts a cart's price breakdown between JSON and CartResponse.Breakdown. Nine money amounts
 * share one primitive Long adapter, and the display range goes through the adapter Moshi supplies
 * for ShopServiceResponse.Range. fromJson collects each key by its options index and builds the
 * object only after the closing brace, so all ten keys are required. A JSON null throws
 * unexpectedNull while reading, and a missing key throws missingProperty afterward. toJson writes
 * the same ten keys back in the same order.
 */
package com.privovik.squire.data.features.cart.api

import com.privovik.squire.data.features.services.api.ShopServiceResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class CartResponse_BreakdownJsonAdapter(moshi: Moshi) : JsonAdapter<CartResponse.Breakdown>() {
  /**
   * The index of each name here must match the number of its when branch in fromJson. For example,
   * "breakdownPrice" is index 8 and "rangeDisplayPrice" is index 9.
   */
  val options: JsonReader.Options = JsonReader.Options.of("totalFee", "discountAmount", "promoAmount",
      "waitingListFee", "customerBookingFee", "amountLeftForPayment", "outstandingChargeAmount",
      "totalChargeAmount", "breakdownPrice", "rangeDisplayPrice")

  /**
   * The amounts are read as whole Long numbers, so a fractional JSON value such as 12.5 fails in
   * the reader rather than being rounded.
   */
  val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(),
      "totalFee")

  /**
   * This adapter is non-nullable. A JSON null for the range therefore reaches the elvis and throws
   * instead of producing a Breakdown with no range.
   */
  val rangeAdapter: JsonAdapter<ShopServiceResponse.Range> = moshi.adapter(ShopServiceResponse.Range::class.java,
      emptySet(), "rangeDisplayPrice")

  /**
   * A null local after the loop means the key was never read, which the constructor call below
   * turns into missingProperty.
   */
  override fun fromJson(reader: JsonReader): CartResponse.Breakdown {
    reader.beginObject()
    var totalFee: Long? = null
    var discountAmount: Long? = null
    var promoAmount: Long? = null
    var waitingListFee: Long? = null
    var customerBookingFee: Long? = null
    var amountLeftForPayment: Long? = null
    var outstandingChargeAmount: Long? = null
    var totalChargeAmount: Long? = null
    var breakdownPrice: Long? = null
    var rangeDisplayPrice: ShopServiceResponse.Range? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each amount branch follows the same pattern: the primitive adapter's result is
        // unwrapped, and a JSON null throws with the property name and the reader's path.
        0 -> totalFee = longAdapter.fromJson(reader)
            ?: throw unexpectedNull("totalFee", "totalFee", reader)
        1 -> discountAmount = longAdapter.fromJson(reader)
            ?: throw unexpectedNull("discountAmount", "discountAmount", reader)
        2 -> promoAmount = longAdapter.fromJson(reader)
            ?: throw unexpectedNull("promoAmount", "promoAmount", reader)
        3 -> waitingListFee = longAdapter.fromJson(reader)
            ?: throw unexpectedNull("waitingListFee", "waitingListFee", reader)
        4 -> customerBookingFee = longAdapter.fromJson(reader)
            ?: throw unexpectedNull("customerBookingFee", "customerBookingFee", reader)
        5 -> amountLeftForPayment = longAdapter.fromJson(reader)
            ?: throw unexpectedNull("amountLeftForPayment", "amountLeftForPayment", reader)
        6 -> outstandingChargeAmount = longAdapter.fromJson(reader)
            ?: throw unexpectedNull("outstandingChargeAmount", "outstandingChargeAmount", reader)
        7 -> totalChargeAmount = longAdapter.fromJson(reader)
            ?: throw unexpectedNull("totalChargeAmount", "totalChargeAmount", reader)
        8 -> breakdownPrice = longAdapter.fromJson(reader)
            ?: throw unexpectedNull("breakdownPrice", "breakdownPrice", reader)
        9 -> rangeDisplayPrice = rangeAdapter.fromJson(reader)
            ?: throw unexpectedNull("rangeDisplayPrice", "rangeDisplayPrice", reader)
        -1 -> {
          // selectName returned -1, so the unknown name and its entire value are consumed and
          // parsing continues with the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing fields are checked in argument order. With both totalFee and promoAmount absent, the
    // error names totalFee.
    return CartResponse.Breakdown(
        totalFee = totalFee ?: throw missingProperty("totalFee", "totalFee", reader),
        discountAmount = discountAmount ?: throw missingProperty("discountAmount", "discountAmount",
            reader),
        promoAmount = promoAmount ?: throw missingProperty("promoAmount", "promoAmount", reader),
        waitingListFee = waitingListFee ?: throw missingProperty("waitingListFee", "waitingListFee",
            reader),
        customerBookingFee = customerBookingFee ?: throw missingProperty("customerBookingFee",
            "customerBookingFee", reader),
        amountLeftForPayment = amountLeftForPayment ?: throw missingProperty("amountLeftForPayment",
            "amountLeftForPayment", reader),
        outstandingChargeAmount = outstandingChargeAmount
            ?: throw missingProperty("outstandingChargeAmount", "outstandingChargeAmount", reader),
        totalChargeAmount = totalChargeAmount ?: throw missingProperty("totalChargeAmount",
            "totalChargeAmount", reader),
        breakdownPrice = breakdownPrice ?: throw missingProperty("breakdownPrice", "breakdownPrice",
            reader),
        rangeDisplayPrice = rangeDisplayPrice
            ?: throw missingProperty("rangeDisplayPrice", "rangeDisplayPrice", reader)
    )
  }

  /**
   * A null value is refused. Writing a nullable breakdown requires wrapping this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: CartResponse.Breakdown?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("totalFee")
    longAdapter.toJson(writer, value.totalFee)
    writer.name("discountAmount")
    longAdapter.toJson(writer, value.discountAmount)
    writer.name("promoAmount")
    longAdapter.toJson(writer, value.promoAmount)
    writer.name("waitingListFee")
    longAdapter.toJson(writer, value.waitingListFee)
    writer.name("customerBookingFee")
    longAdapter.toJson(writer, value.customerBookingFee)
    writer.name("amountLeftForPayment")
    longAdapter.toJson(writer, value.amountLeftForPayment)
    writer.name("outstandingChargeAmount")
    longAdapter.toJson(writer, value.outstandingChargeAmount)
    writer.name("totalChargeAmount")
    longAdapter.toJson(writer, value.totalChargeAmount)
    writer.name("breakdownPrice")
    longAdapter.toJson(writer, value.breakdownPrice)
    writer.name("rangeDisplayPrice")
    // The range is written by its own adapter as a nested JSON value under "rangeDisplayPrice".
    rangeAdapter.toJson(writer, value.rangeDisplayPrice)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(CartResponse.Breakdown)"
  }
}
