/*
 * Describes the cart payload the server returns, as nested Moshi data classes whose adapters are
 * generated at build time because of generateAdapter = true. A CartResponse is parsed in one pass:
 * the generated adapter reads the top-level fields and hands each nested object or list to the
 * adapter of its nested type. Amounts are kept as Long values exactly as sent, and nothing here
 * computes or checks them. A non-null property with no default makes parsing fail when its key is
 * missing or null; nullable properties become null instead.
 */
package com.privovik.squire.data.features.cart.api

import com.privovik.common.data.payment.cards.PaymentCardResponse
import com.privovik.common.time.UtcDateTime
import com.privovik.squire.data.features.common.PhotoResponse
import com.privovik.squire.data.features.services.api.ShopServiceResponse
import com.privovik.squire.data.features.shops.ShopResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Currency

/**
 * Data models representing cart information received from the server.
 */
@JsonClass(generateAdapter = true)
data class CartResponse(
        @Json(name = "id")
        val id: String,
        @Json(name = "currency")
        val currency: Currency,
        @Json(name = "shopId")
        val shopId: String,
        @Json(name = "items")
        val items: List<Item>,
        @Json(name = "adjustments")
        val adjustments: List<Adjustment>,
        @Json(name = "payments")
        val payments: List<Payment>,
        @Json(name = "taxAmount")
        val taxAmount: Long,
        @Json(name = "breakdown")
        val breakdown: Breakdown,
        @Json(name = "totalBeforeDiscount")
        val totalBeforeDiscount: Long,
        @Json(name = "bookingInfo")
        val bookingInfo: BookingInfo?,
        @Json(name = "tips")
        val tips: List<BarberTipsInfo>,
        @Json(name = "shop")
        val shop: ShopResponse
) {
  /**
   * One cart line. subItems is non-null, so the server must always send the key, even as an empty
   * list. barber, the tip options and tipAmount may all be absent.
   */
  @JsonClass(generateAdapter = true)
  data class Item(
          @Json(name = "id")
          val id: String,
          @Json(name = "referenceId")
          val referenceId: String?,
          @Json(name = "name")
          val name: String,
          @Json(name = "barber")
          val barber: Barber?,
          @Json(name = "availableTips")
          val availableTips: List<Tip>?,
          @Json(name = "priceWithoutTaxes")
          val priceWithoutTaxes: Long,
          @Json(name = "defaultTip")
          val defaultTip: Tip?,
          @Json(name = "tipAmount")
          val tipAmount: Long?,
          @Json(name = "subItems")
          val subItems: List<SubItem>,
  ) {
    @JsonClass(generateAdapter = true)
    data class SubItem(
            @Json(name = "id")
            val id: String,
            @Json(name = "referenceId")
            val referenceId: String?,
            @Json(name = "name")
            val name: String,
            @Json(name = "type")
            val type: String,
            @Json(name = "duration")
            val duration: Int,
            @Json(name = "order")
            val order: Int,
            @Json(name = "cost")
            val cost: Long,
            @Json(name = "requiresPrepaid")
            val isPrepaidOnly: Boolean,
            @Json(name = "description")
            val description: String?,
            @Json(name = "rangeDisplayPrice")
            val rangeDisplayPrice: ShopServiceResponse.Range
    )
  }

  /**
   * percentage is nullable, so a tip option may carry only a fixed amount and no percentage.
   */
  @JsonClass(generateAdapter = true)
  data class Tip(
          @Json(name = "percentage")
          val percentage: Int?,
          @Json(name = "amount")
          val amount: Long
  )

  /**
   * An entry of the top-level tips list. barberId may be null, so an amount can arrive without a
   * barber.
   */
  @JsonClass(generateAdapter = true)
  data class BarberTipsInfo(
          @Json(name = "barberId")
          val barberId: String?,
          @Json(name = "amount")
          val amount: Long
  )

  /**
   * The key advanceCancelMins is read into advanceCancelMinutes. videoUrl is the only property
   * here with a default, so a missing key gives null.
   */
  @JsonClass(generateAdapter = true)
  data class Barber(
          @Json(name = "id")
          val id: String,
          @Json(name = "firstName")
          val firstName: String,
          @Json(name = "lastName")
          val lastName: String,
          @Json(name = "photos")
          val photos: List<PhotoResponse>,
          @Json(name = "order")
          val order: Long,
          @Json(name = "allowMultipleServices")
          val allowMultipleServices: Boolean?,
          @Json(name = "advanceCancelMins")
          val advanceCancelMinutes: Long?,
          @Json(name = "advanceBookDays")
          val advanceBookDays: Int,
          @Json(name = "earlyTipping")
          val earlyTipping: Boolean?,
          @Json(name = "lateTipping")
          val lateTipping: Boolean?,
          @Json(name = "canCustomerCancel")
          val canCustomerCancel: Boolean?,
          @Json(name = "bookNoPay")
          val bookNoPay: Boolean?,
          @Json(name = "videoUrl")
          val videoUrl: String? = null
  )

  /**
   * captured is required. giftCard and cardInfo are nullable, so either one, both or neither may
   * appear on a payment.
   */
  @JsonClass(generateAdapter = true)
  data class Payment(
          @Json(name = "type")
          val type: Type,
          @Json(name = "amount")
          val amount: Long,
          @Json(name = "isApplePay")
          val isApplePay: Boolean?,
          @Json(name = "captured")
          val captured: Boolean,
          @Json(name = "giftCard")
          val giftCard: GiftCard?,
          @Json(name = "cardInfo")
          val cardInfo: CardInfo?
  ) {
    // generateAdapter = false keeps codegen from producing an adapter for the enum, and Moshi's
    // built-in enum adapter is used instead, which honours the @Json names on the constants.
    @JsonClass(generateAdapter = false)
    enum class Type {
      /**
       * The wire value gift_card maps to GIFT_CARD.
       */
      @Json(name = "gift_card")
      GIFT_CARD,
      UNKNOWN
    }
  }

  /**
   * brand defaults to null when the key is absent, and last4 may be null.
   */
  @JsonClass(generateAdapter = true)
  data class CardInfo(
          @Json(name = "last4")
          val last4: String?,
          @Json(name = "brand")
          val brand: PaymentCardResponse.Details.Brand? = null
  )

  @JsonClass(generateAdapter = true)
  data class GiftCard(
          @Json(name = "code")
          val code: String
  )

  /**
   * An adjustment to the cart total. itemId and name are nullable, while isFee is required.
   */
  @JsonClass(generateAdapter = true)
  data class Adjustment(
          @Json(name = "type")
          val type: Type,
          @Json(name = "amount")
          val amount: Long,
          @Json(name = "itemId")
          val itemId: String?,
          @Json(name = "isFee")
          val isFee: Boolean,
          @Json(name = "name")
          val name: String?
  ) {
    /**
     * promo and membership_discount map to their constants, and UNKNOWN matches only its own name.
     */
    @JsonClass(generateAdapter = false)
    enum class Type{
      @Json(name = "promo")
      PROMO,
      @Json(name = "membership_discount")
      MEMBERSHIP_DISCOUNT,
      UNKNOWN
    }

  }

  /**
   * Every breakdown amount is required and is taken as sent. No field is derived from another
   * here.
   */
  @JsonClass(generateAdapter = true)
  data class Breakdown(
          @Json(name = "totalFee")
          val totalFee: Long,
          @Json(name = "discountAmount")
          val discountAmount: Long,
          @Json(name = "promoAmount")
          val promoAmount: Long,
          @Json(name = "waitingListFee")
          val waitingListFee: Long,
          @Json(name = "customerBookingFee")
          val customerBookingFee: Long,
          @Json(name = "amountLeftForPayment")
          val amountLeftForPayment: Long,
          @Json(name = "outstandingChargeAmount")
          val outstandingChargeAmount: Long,
          @Json(name = "totalChargeAmount")
          val totalChargeAmount: Long,
          @Json(name = "breakdownPrice")
          val breakdownPrice: Long,
          @Json(name = "rangeDisplayPrice")
          val rangeDisplayPrice: ShopServiceResponse.Range
  )

  /**
   * Optional at the top level of the cart, but when the object is present, canCancelBefore is
   * required.
   */
  @JsonClass(generateAdapter = true)
  data class BookingInfo(
          @Json(name = "canCancelBefore")
          val canCancelBefore: UtcDateTime
  )
}
