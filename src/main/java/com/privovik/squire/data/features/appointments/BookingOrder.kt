/*
 * Defines the parcelable model of a shop booking order in two forms. One is a booked order holding
 * one or more booked appointment items, its payments and per-barber tip presets. The other is a
 * waiting-list order holding a single waiting-list item with its day and queue position. Every
 * type writes its own fields in writeToParcel and reads them back in its CREATOR's
 * createFromParcel, so each pair forms a fixed untagged layout whose read order must match the
 * write order field for field. Nested objects are written inline by calling their own
 * writeToParcel and read through their CREATOR, so an outer record's layout is its parts laid end
 * to end. Nullable values carry an int flag first (0 absent, 1 present), lists carry their size
 * first, enums travel by constant name, and Money, Duration, ShopDateTime and LocalDate values go
 * through Java serialization.
 */
package com.privovik.squire.data.features.appointments

import android.os.Parcel
import android.os.Parcelable
import com.privovik.common.Money
import com.privovik.common.data.payment.cards.PaymentCard
import com.privovik.common.time.ShopDateTime
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.cart.api.CartResponse
import com.privovik.squire.data.features.customers.Customer
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.data.features.tips.Tip
import com.privovik.squire.screens.booking_flow_v3.booking.data.TipInfo
import java.time.Duration
import kotlinx.parcelize.parcelableCreator
import java.time.LocalDate

/**
 * Common base of the two order kinds. id and shopId are plain constructor parameters here, not
 * properties, so code holding only a BookingOrder can reach shop, costs and payingCustomer but
 * must cast to Booked or WaitingList to read the ids. The base implements no parceling itself.
 * Each subclass writes the shared fields in the same leading order: id, shopId, shop, costs, then
 * the payingCustomer flag and data.
 */
sealed class BookingOrder(
    id: String,
    shopId: String,
    open val shop: Shop,
    open val costs: Costs,
    open val payingCustomer: Customer?
) : Parcelable {
    /**
     * Base of the two appointment item kinds. Only barber and services are exposed through the
     * base type. id, customer and duration are passed up as plain parameters and are readable only
     * on the concrete BookedItem or WaitingListItem.
     */
    sealed class ApptItem(
        id: String,
        open val barber: Barber?,
        customer: Customer?,
        open val services: List<Service>,
        duration: Duration
    ) : Parcelable {
        /**
         * An appointment that has been booked. Its parcel layout begins with the same five fields
         * as WaitingListItem: id, barber flag and data, customer flag and data, service count and
         * services, and duration. It then appends the appointment id, item costs, confirmation
         * code, start and end times, tip info and rating info, in that order.
         */
        data class BookedItem(
            val id: String,
            override val barber: Barber?,
            val customer: Customer?,
            override val services: List<Service>,
            val duration: Duration,
            val appointmentId: String,
            val costs: Costs,
            val confirmationCode: String,
            val dateTime: ShopDateTime,
            val endTime: ShopDateTime,
            val tipInfo: TipInfo,
            val ratingInfo: RatingInfo
        ) : ApptItem(id, barber, customer, services, duration) {

            /**
             * Per-item cost figures, a different type from the order-level BookingOrder.Costs.
             * Inside BookedItem the bare name Costs resolves to this nested class, so BookedItem's
             * CREATOR reads this thirteen-value layout, while Booked and WaitingList read the
             * order-level one. Every field is a non-null Money written with writeSerializable.
             */
            data class Costs(
                val totalCost: Money,
                val costWithTaxes: Money,
                val costWithoutTaxes: Money,
                val totalWithTip: Money,
                val totalCostNoTaxesAndDiscount: Money,
                val totalCostNoDiscount: Money,
                val totalCostWithoutTaxes: Money,
                val taxAmount: Money,
                val tipAmount: Money,
                val unknownDiscountAmount: Money,
                val membershipDiscount: Money,
                val promoAmount: Money,
                val refundedAmount: Money,
            ) : Parcelable {
                companion object {
                    @get:JvmName("CREATOR")
                    @JvmField
                    val CREATOR: Parcelable.Creator<Costs> =
                        object : Parcelable.Creator<Costs> {
                            override fun createFromParcel(parcel: Parcel): Costs {
                                // Reads the thirteen Money values in exactly the order
                                // writeToParcel writes them. If the two lists fall out of step, a
                                // value of another type, or a null, lands at a position cast to
                                // Money and the cast fails with an exception.
                                return Costs(
                                    totalCost = parcel.readSerializable() as Money,
                                    costWithTaxes = parcel.readSerializable() as Money,
                                    costWithoutTaxes = parcel.readSerializable() as Money,
                                    totalWithTip = parcel.readSerializable() as Money,
                                    totalCostNoTaxesAndDiscount = parcel.readSerializable() as Money,
                                    totalCostNoDiscount = parcel.readSerializable() as Money,
                                    totalCostWithoutTaxes = parcel.readSerializable() as Money,
                                    taxAmount = parcel.readSerializable() as Money,
                                    tipAmount = parcel.readSerializable() as Money,
                                    unknownDiscountAmount = parcel.readSerializable() as Money,
                                    membershipDiscount = parcel.readSerializable() as Money,
                                    promoAmount = parcel.readSerializable() as Money,
                                    refundedAmount = parcel.readSerializable() as Money
                                )
                            }

                            // Part of the Parcelable.Creator contract: returns an array of the
                            // requested size with every slot null, for the caller to fill.
                            override fun newArray(size: Int): Array<Costs?> {
                                return arrayOfNulls(size)
                            }
                        }
                }

                /**
                 * Returns 0, meaning no special contents such as file descriptors. Every
                 * describeContents in this file returns 0.
                 */
                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * Writes the values back to back with no count or field tag. Adding, removing or
                 * reordering a field here therefore needs the same change in createFromParcel
                 * above, or every later read in the enclosing BookedItem is shifted.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeSerializable(totalCost)
                    parcel.writeSerializable(costWithTaxes)
                    parcel.writeSerializable(costWithoutTaxes)
                    parcel.writeSerializable(totalWithTip)
                    parcel.writeSerializable(totalCostNoTaxesAndDiscount)
                    parcel.writeSerializable(totalCostNoDiscount)
                    parcel.writeSerializable(totalCostWithoutTaxes)
                    parcel.writeSerializable(taxAmount)
                    parcel.writeSerializable(tipAmount)
                    parcel.writeSerializable(unknownDiscountAmount)
                    parcel.writeSerializable(membershipDiscount)
                    parcel.writeSerializable(promoAmount)
                    parcel.writeSerializable(refundedAmount)
                }
            }


            /**
             * Whether the appointment may be rated, and the rating already given, if any.
             * allowAppointmentRating=true with rating 4 is written as the ints 1, 1, 4. With no
             * rating it is written as 1, 0, and the reader sees the 0 and does not read a third
             * int.
             */
            data class RatingInfo(
                val allowAppointmentRating: Boolean,
                val appointmentRating: Int?
            ) : Parcelable {
                companion object {
                    @get:JvmName("CREATOR")
                    @JvmField
                    val CREATOR: Parcelable.Creator<RatingInfo> =
                        object : Parcelable.Creator<RatingInfo> {
                            // The nullable rating is read as a flag and then a value. The if
                            // evaluates its flag read first, so the value is read only when the
                            // flag was non-zero, matching writeToParcel.
                            override fun createFromParcel(parcel: Parcel): RatingInfo {
                                return RatingInfo(
                                    allowAppointmentRating = parcel.readInt() != 0,
                                    appointmentRating = if (parcel.readInt() == 0) null else parcel.readInt()
                                )
                            }

                            override fun newArray(size: Int): Array<RatingInfo?> {
                                return arrayOfNulls(size)
                            }
                        }
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    // Booleans are stored as ints, 1 for true and 0 for false. The reader treats
                    // any non-zero int as true.
                    parcel.writeInt(if (allowAppointmentRating) 1 else 0)
                    if (appointmentRating == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeInt(appointmentRating)
                    }
                }
            }

            /**
             * Creator for BookedItem. Booked reads its apptItems straight through this creator, so
             * the item layout is not preceded by a class name or any type marker.
             */
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<BookedItem> =
                    object : Parcelable.Creator<BookedItem> {
                        override fun createFromParcel(parcel: Parcel): BookedItem {
                            // Barber, Customer and TipInfo are read through parcelableCreator,
                            // which returns the CREATOR of the named Parcelable class. They are
                            // written by calling their own writeToParcel, so both sides line up
                            // only while those classes' creators read what their writeToParcel
                            // writes. List(n) runs its builder n times in index order, so services
                            // come back in written order, and a count of 0 yields an empty list.
                            return BookedItem(
                                id = parcel.readString()!!,
                                barber = if (parcel.readInt() == 0) null else parcelableCreator<Barber>().createFromParcel(
                                    parcel
                                ),
                                customer = if (parcel.readInt() == 0) null else parcelableCreator<Customer>().createFromParcel(
                                    parcel
                                ),
                                services = List(parcel.readInt()) { Service.CREATOR.createFromParcel(parcel) },
                                duration = parcel.readSerializable() as Duration,
                                appointmentId = parcel.readString()!!,
                                costs = Costs.CREATOR.createFromParcel(parcel),
                                confirmationCode = parcel.readString()!!,
                                dateTime = parcel.readSerializable() as ShopDateTime,
                                endTime = parcel.readSerializable() as ShopDateTime,
                                tipInfo = parcelableCreator<TipInfo>().createFromParcel(parcel),
                                ratingInfo = RatingInfo.CREATOR.createFromParcel(parcel)
                            )
                        }

                        override fun newArray(size: Int): Array<BookedItem?> {
                            return arrayOfNulls(size)
                        }
                    }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Writes in the same order createFromParcel reads. The first five steps are identical
             * to WaitingListItem.writeToParcel.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                // A null barber is written as a single 0. Otherwise a 1 is written, followed by
                // the barber's own fields, which the reader consumes only after seeing the
                // non-zero flag.
                if (barber == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    barber.writeToParcel(parcel, flags)
                }
                if (customer == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    customer.writeToParcel(parcel, flags)
                }
                // Size first, then each service in list order, so the reader knows how many
                // Service records follow before duration.
                parcel.writeInt(services.size)
                services.forEach { service ->
                    service.writeToParcel(parcel, flags)
                }
                // Duration goes through Java serialization rather than as a number and is restored
                // with readSerializable and a cast.
                parcel.writeSerializable(duration)
                parcel.writeString(appointmentId)
                costs.writeToParcel(parcel, flags)
                parcel.writeString(confirmationCode)
                parcel.writeSerializable(dateTime)
                parcel.writeSerializable(endTime)
                // TipInfo and RatingInfo are non-null, so they are written without a presence
                // flag.
                tipInfo.writeToParcel(parcel, flags)
                ratingInfo.writeToParcel(parcel, flags)
            }
        }

        /**
         * An appointment request placed on a waiting list. Its fields and parcel layout equal the
         * first five of BookedItem: id, barber flag and data, customer flag and data, service
         * count and services, and duration.
         */
        data class WaitingListItem(
            val id: String,
            override val barber: Barber?,
            val customer: Customer?,
            override val services: List<Service>,
            val duration: Duration,
        ) : ApptItem(id, barber, customer, services, duration) {

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<WaitingListItem> =
                    object : Parcelable.Creator<WaitingListItem> {
                        // Mirrors writeToParcel below. Barber and customer each consume a flag int
                        // and, if it is non-zero, the object's own fields.
                        override fun createFromParcel(parcel: Parcel): WaitingListItem {
                            return WaitingListItem(
                                id = parcel.readString()!!,
                                barber = if (parcel.readInt() == 0) null else parcelableCreator<Barber>().createFromParcel(
                                    parcel
                                ),
                                customer = if (parcel.readInt() == 0) null else parcelableCreator<Customer>().createFromParcel(
                                    parcel
                                ),
                                services = List(parcel.readInt()) { Service.CREATOR.createFromParcel(parcel) },
                                duration = parcel.readSerializable() as Duration
                            )
                        }

                        override fun newArray(size: Int): Array<WaitingListItem?> {
                            return arrayOfNulls(size)
                        }
                    }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Writes in the order createFromParcel reads. WaitingList embeds this layout directly
             * after its own payingCustomer data and before day.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                if (barber == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    barber.writeToParcel(parcel, flags)
                }
                if (customer == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    customer.writeToParcel(parcel, flags)
                }
                parcel.writeInt(services.size)
                services.forEach { service ->
                    service.writeToParcel(parcel, flags)
                }
                parcel.writeSerializable(duration)
            }
        }
    }

    /**
     * The payments recorded on a booked order. The default is an empty list, which is written as a
     * lone count of 0 and read back as an empty list.
     */
    data class PaymentInfo(val payments: List<Payment> = emptyList()) : Parcelable {
        companion object {
            @get:JvmName("CREATOR")
            @JvmField
            val CREATOR: Parcelable.Creator<PaymentInfo> =
                object : Parcelable.Creator<PaymentInfo> {
                    // Reads the count, then that many Payment records through Payment.CREATOR. A
                    // count of 2 consumes two full Payment layouts from the parcel.
                    override fun createFromParcel(parcel: Parcel): PaymentInfo {
                        return PaymentInfo(
                            payments = List(parcel.readInt()) { Payment.CREATOR.createFromParcel(parcel) }
                        )
                    }

                    override fun newArray(size: Int): Array<PaymentInfo?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        /**
         * One payment on an order: its type, the card used if known, and two flags. Layout: type
         * constant name as a string, card flag with optional CardInfo, isApplePay as an int, then
         * captured as an int.
         */
        data class Payment(
            val type: CartResponse.Payment.Type,
            val cardInfo: CardInfo?,
            val isApplePay: Boolean,
            val captured: Boolean
        ) : Parcelable {
            companion object {
                @get:JvmName("CREATOR")
                @JvmField
                val CREATOR: Parcelable.Creator<Payment> =
                    object : Parcelable.Creator<Payment> {
                        override fun createFromParcel(parcel: Parcel): Payment {
                            // The type is restored with valueOf on the written constant name.
                            // Renaming or removing a CartResponse.Payment.Type constant makes
                            // reading a parcel written with the old name throw
                            // IllegalArgumentException.
                            return Payment(
                                type = CartResponse.Payment.Type.valueOf(parcel.readString()!!),
                                cardInfo = if (parcel.readInt() == 0) null else CardInfo.CREATOR.createFromParcel(
                                    parcel
                                ),
                                isApplePay = parcel.readInt() != 0,
                                captured = parcel.readInt() != 0
                            )
                        }

                        override fun newArray(size: Int): Array<Payment?> {
                            return arrayOfNulls(size)
                        }

                    }
            }

            /**
             * Card display details, both of which may be null. last4 relies on writeString and
             * readString carrying null themselves. brand uses an explicit flag because it is sent
             * as its enum name and read with valueOf.
             */
            data class CardInfo(
                val last4: String? = null,
                val brand: PaymentCard.Brand? = null
            ) : Parcelable {
                companion object {
                    @get:JvmName("CREATOR")
                    @JvmField
                    val CREATOR: Parcelable.Creator<CardInfo> =
                        object : Parcelable.Creator<CardInfo> {
                            // last4 is read first with no flag, since readString returns null when
                            // writeString was given null.
                            override fun createFromParcel(parcel: Parcel): CardInfo {
                                return CardInfo(
                                    last4 = parcel.readString(),
                                    brand = if (parcel.readInt() == 0) null else PaymentCard.Brand.valueOf(
                                        parcel.readString()!!
                                    )
                                )
                            }

                            override fun newArray(size: Int): Array<CardInfo?> {
                                return arrayOfNulls(size)
                            }
                        }
                }

                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * A present brand is written as 1 followed by its constant name; an absent one as
                 * just 0. A card with last4 set and no brand writes the string followed by 0.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(last4)
                    if (brand == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeString(brand.name)
                    }

                }
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Same order as the Payment reader: type name, card flag and data, then the two
             * booleans as 1 or 0.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type.name)
                if (cardInfo == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    cardInfo.writeToParcel(parcel, flags)
                }
                parcel.writeInt(if (isApplePay) 1 else 0)
                parcel.writeInt(if (captured) 1 else 0)
            }

        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the count and then each payment in list order, and createFromParcel reads them
         * back in that order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(payments.size)
            payments.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    /**
     * A completed booking order with shop, order-level costs, the paying customer, one BookedItem
     * per appointment, the payments, three status flags and optional tip presets keyed by string.
     * Its layout begins with id, shopId, shop, costs and payingCustomer, the same leading sequence
     * WaitingList uses.
     */
    data class Booked(
        val id: String,
        val shopId: String,
        override val shop: Shop,
        override val costs: Costs,
        override val payingCustomer: Customer?,
        val saleOrderId: String?,
        val apptItems: List<ApptItem.BookedItem>,
        val paymentInfo: PaymentInfo,
        val isCanceled: Boolean,
        val canApplyPromotion: Boolean,
        val canApplyLateTipping: Boolean,
        val barberAvailableTips: Map<String, List<Tip.Predefined>>?
    ) : BookingOrder(id, shopId, shop, costs, payingCustomer) {

        /**
         * True only for two or more items. An empty list or a single item returns false.
         */
        fun hasMultipleItems(): Boolean = apptItems.size > 1

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Booked> =
                object : Parcelable.Creator<Booked> {
                    override fun createFromParcel(parcel: Parcel): Booked {
                        // Costs here resolves to the order-level BookingOrder.Costs, unlike inside
                        // BookedItem. saleOrderId is nullable but read without a flag, because
                        // readString returns the null that writeString recorded.
                        return Booked(
                            id = parcel.readString()!!,
                            shopId = parcel.readString()!!,
                            shop = parcelableCreator<Shop>().createFromParcel(parcel),
                            costs = Costs.CREATOR.createFromParcel(parcel),
                            payingCustomer = if (parcel.readInt() == 0) null else parcelableCreator<Customer>().createFromParcel(
                                parcel
                            ),
                            saleOrderId = parcel.readString(),
                            apptItems = List(parcel.readInt()) { ApptItem.BookedItem.CREATOR.createFromParcel(parcel) },
                            paymentInfo = PaymentInfo.CREATOR.createFromParcel(parcel),
                            isCanceled = parcel.readInt() != 0,
                            canApplyPromotion = parcel.readInt() != 0,
                            canApplyLateTipping = parcel.readInt() != 0,
                            barberAvailableTips = if (parcel.readInt() == 0) null else parcel.readInt()
                                .let { size ->
                                    LinkedHashMap<String, MutableList<Tip.Predefined>>(size)
                                        .also {
                                            val mapSize = size

                                            // Each entry is a key string, a tip count and that
                                            // many Tip.Predefined records. Entries go into a
                                            // LinkedHashMap, so iteration follows the order they
                                            // were written, which is the source map's iteration
                                            // order. A map {"b1": [t1, t2]} is carried as 1
                                            // (present), 1 (one entry), "b1", 2, t1, t2.
                                            for (i in 0 until mapSize) {
                                                it[parcel.readString()!!] =
                                                    List(parcel.readInt()) { parcelableCreator<Tip.Predefined>().createFromParcel(parcel) }.toMutableList()
                                            }
                                        }
                                }
                        )
                    }

                    override fun newArray(size: Int): Array<Booked?> {
                        return arrayOfNulls(size)
                    }

                }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes in exactly the order createFromParcel reads. The five leading fields match
         * WaitingList.writeToParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(shopId)
            shop.writeToParcel(parcel, flags)
            costs.writeToParcel(parcel, flags)
            if (payingCustomer == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                payingCustomer.writeToParcel(parcel, flags)
            }
            parcel.writeString(saleOrderId)
            // Each BookedItem writes its full layout with no per-item marker. The count written
            // first is what tells the reader where the item list ends and paymentInfo begins.
            parcel.writeInt(apptItems.size)
            apptItems.forEach { apptItem ->
                apptItem.writeToParcel(parcel, flags)
            }
            paymentInfo.writeToParcel(parcel, flags)
            parcel.writeInt(if (isCanceled) 1 else 0)
            parcel.writeInt(if (canApplyPromotion) 1 else 0)
            parcel.writeInt(if (canApplyLateTipping) 1 else 0)
            // A null map is written as a single 0. A present map is 1, the entry count, then each
            // entry's key, tip count and tips. An empty map therefore writes 1, 0 and reads back
            // as an empty map rather than null.
            if (barberAvailableTips == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(barberAvailableTips.size)
                barberAvailableTips.forEach {
                    parcel.writeString(it.key)
                    parcel.writeInt(it.value.size)
                    it.value.forEach { tip ->
                        tip.writeToParcel(parcel, flags)
                    }
                }
            }
        }

    }

    /**
     * An order placed on a waiting list instead of booked. It holds one WaitingListItem, the
     * requested day and the position in the list.
     */
    data class WaitingList(
        val id: String,
        val shopId: String,
        override val shop: Shop,
        override val costs: Costs,
        override val payingCustomer: Customer?,
        val waitingListApptItem: ApptItem.WaitingListItem,
        val day: LocalDate,
        val waitingListPosition: Int,
    ) : BookingOrder(id, shopId, shop, costs, payingCustomer) {
        companion object {
            @get:JvmName("CREATOR")
            @JvmField
            val CREATOR: Parcelable.Creator<WaitingList> =
                object : Parcelable.Creator<WaitingList> {
                    override fun createFromParcel(parcel: Parcel): WaitingList {
                        // Arguments are positional except day, so their order must follow the
                        // constructor: id, shopId, shop, costs, payingCustomer, item, day,
                        // position. This is also the order writeToParcel writes them.
                        return WaitingList(
                            parcel.readString()!!,
                            parcel.readString()!!,
                            parcelableCreator<Shop>().createFromParcel(parcel),
                            Costs.CREATOR.createFromParcel(parcel),
                            if (parcel.readInt() == 0) null else parcelableCreator<Customer>().createFromParcel(parcel),
                            ApptItem.WaitingListItem.CREATOR.createFromParcel(parcel),
                            day = parcel.readSerializable() as LocalDate,
                            parcel.readInt()
                        )
                    }

                    override fun newArray(size: Int): Array<WaitingList?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * After the item come day as a serialized LocalDate and the position as a plain int, the
         * last two values in the layout.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(shopId)
            shop.writeToParcel(parcel, flags)
            costs.writeToParcel(parcel, flags)
            if (payingCustomer == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                payingCustomer.writeToParcel(parcel, flags)
            }
            waitingListApptItem.writeToParcel(parcel, flags)
            parcel.writeSerializable(day)
            parcel.writeInt(waitingListPosition)
        }
    }

    /**
     * Order-level cost breakdown used by both order kinds. Each part is its own Parcelable written
     * inline in the order listed. giftCard is the only nullable part and carries a presence flag.
     */
    data class Costs(
        val total: Total,
        val tips: Tips,
        val promos: Promos,
        val discounts: Discounts,
        val giftCard: GiftCard?,
        val taxes: Taxes,
        val fees: Fees,
        val refunds: Refunds,
    ) : Parcelable {
        companion object {
            @get:JvmName("CREATOR")
            @JvmField
            val CREATOR: Parcelable.Creator<Costs> =
                object : Parcelable.Creator<Costs> {
                    override fun createFromParcel(parcel: Parcel): Costs {
                        // Reads the eight parts in write order. The gift card flag sits between
                        // discounts and taxes, so dropping it on either side would shift every
                        // later read.
                        return Costs(
                            total = Total.CREATOR.createFromParcel(parcel),
                            tips = Tips.CREATOR.createFromParcel(parcel),
                            promos = Promos.CREATOR.createFromParcel(parcel),
                            discounts = Discounts.CREATOR.createFromParcel(parcel),
                            giftCard = if (parcel.readInt() == 0) null else GiftCard.CREATOR.createFromParcel(
                                parcel
                            ),
                            taxes = Taxes.CREATOR.createFromParcel((parcel)),
                            fees = Fees.CREATOR.createFromParcel(parcel),
                            refunds = Refunds.CREATOR.createFromParcel((parcel))
                        )
                    }

                    override fun newArray(size: Int): Array<Costs?> {
                        return arrayOfNulls(size)
                    }
                }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Part order: total, tips, promos, discounts, gift card flag and data, taxes, fees,
         * refunds.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            total.writeToParcel(parcel, flags)
            tips.writeToParcel(parcel, flags)
            promos.writeToParcel(parcel, flags)
            discounts.writeToParcel(parcel, flags)
            if (giftCard == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                giftCard.writeToParcel(parcel, flags)
            }
            taxes.writeToParcel(parcel, flags)
            fees.writeToParcel(parcel, flags)
            refunds.writeToParcel(parcel, flags)
        }

        /**
         * Two charge totals, with and without the gift card. Both are serialized Money,
         * totalChargeAmount written first.
         */
        data class Total(
            val totalChargeAmount: Money,
            val totalChargeAmountWithoutGiftCard: Money
        ) : Parcelable {
            companion object {
                @get:JvmName("CREATOR")
                @JvmField
                val CREATOR: Parcelable.Creator<Total> =
                    object : Parcelable.Creator<Total> {
                        override fun createFromParcel(parcel: Parcel): Total {
                            return Total(
                                totalChargeAmount = parcel.readSerializable() as Money,
                                totalChargeAmountWithoutGiftCard = parcel.readSerializable() as Money
                            )
                        }

                        override fun newArray(size: Int): Array<Total?> {
                            return arrayOfNulls(size)
                        }
                    }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeSerializable(totalChargeAmount)
                parcel.writeSerializable(totalChargeAmountWithoutGiftCard)
            }
        }

        /**
         * Wraps the tip amount; its layout is one serialized Money.
         */
        data class Tips(val amount: Money) : Parcelable {
            companion object {
                @get:JvmName("CREATOR")
                @JvmField
                val CREATOR: Parcelable.Creator<Tips> =
                    object : Parcelable.Creator<Tips> {
                        override fun createFromParcel(parcel: Parcel): Tips {
                            return Tips(parcel.readSerializable() as Money)
                        }

                        override fun newArray(size: Int): Array<Tips?> {
                            return arrayOfNulls(size)
                        }
                    }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeSerializable(amount)
            }
        }

        /**
         * Wraps the promo total; its layout is one serialized Money.
         */
        data class Promos(val total: Money) : Parcelable {
            companion object {
                @get:JvmName("CREATOR")
                @JvmField
                val CREATOR: Parcelable.Creator<Promos> =
                    object : Parcelable.Creator<Promos> {
                        override fun createFromParcel(parcel: Parcel): Promos {
                            return Promos(parcel.readSerializable() as Money)
                        }

                        override fun newArray(size: Int): Array<Promos?> {
                            return arrayOfNulls(size)
                        }
                    }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeSerializable(total)
            }
        }

        /**
         * The total discount followed by its breakdown. The total is written before the breakdown,
         * the reverse of the order Fees uses.
         */
        data class Discounts(val total: Money, val breakdown: Breakdown) : Parcelable {
            companion object {
                @get:JvmName("CREATOR")
                @JvmField
                val CREATOR: Parcelable.Creator<Discounts> =
                    object : Parcelable.Creator<Discounts> {
                        override fun createFromParcel(parcel: Parcel): Discounts {
                            return Discounts(
                                total = parcel.readSerializable() as Money,
                                breakdown = Breakdown.CREATOR.createFromParcel(parcel)
                            )
                        }

                        override fun newArray(size: Int): Array<Discounts?> {
                            return arrayOfNulls(size)
                        }
                    }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeSerializable(total)
                breakdown.writeToParcel(parcel, flags)
            }

            /**
             * Membership and unknown discount parts, read positionally in the order they are
             * written, membership first.
             */
            data class Breakdown(val membershipDiscount: Money, val unknownDiscount: Money) :
                Parcelable {
                companion object {
                    @get:JvmName("CREATOR")
                    @JvmField
                    val CREATOR: Parcelable.Creator<Breakdown> =
                        object : Parcelable.Creator<Breakdown> {
                            override fun createFromParcel(parcel: Parcel): Breakdown {
                                return Breakdown(
                                    parcel.readSerializable() as Money,
                                    parcel.readSerializable() as Money
                                )
                            }

                            override fun newArray(size: Int): Array<Breakdown?> {
                                return arrayOfNulls(size)
                            }
                        }
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeSerializable(membershipDiscount)
                    parcel.writeSerializable(unknownDiscount)
                }

            }
        }

        /**
         * Amount taken from a gift card, one serialized Money. When Costs.giftCard is null, this
         * layout is replaced by a single 0 flag.
         */
        data class GiftCard(val amount: Money) : Parcelable {
            companion object {
                @get:JvmName("CREATOR")
                @JvmField
                val CREATOR: Parcelable.Creator<GiftCard> =
                    object : Parcelable.Creator<GiftCard> {
                        override fun createFromParcel(parcel: Parcel): GiftCard {
                            return GiftCard(parcel.readSerializable() as Money)
                        }

                        override fun newArray(size: Int): Array<GiftCard?> {
                            return arrayOfNulls(size)
                        }
                    }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeSerializable(amount)
            }

        }

        /**
         * The tax total plus one TaxInfo per named tax. It is written as the total, the count,
         * then each entry in list order. An empty list is written as count 0 and read back empty.
         */
        data class Taxes(val total: Money, val taxesInfo: List<TaxInfo>) : Parcelable {
            companion object {
                @get:JvmName("CREATOR")
                @JvmField
                val CREATOR: Parcelable.Creator<Taxes> =
                    object : Parcelable.Creator<Taxes> {
                        override fun createFromParcel(parcel: Parcel): Taxes {
                            return Taxes(
                                parcel.readSerializable() as Money,
                                taxesInfo = List(parcel.readInt()) { TaxInfo.CREATOR.createFromParcel(parcel) }
                            )
                        }

                        override fun newArray(size: Int): Array<Taxes?> {
                            return arrayOfNulls(size)
                        }
                    }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeSerializable(total)
                parcel.writeInt(taxesInfo.size)
                taxesInfo.forEach { it.writeToParcel(parcel, flags) }
            }

            /**
             * One named tax line, with the amount written first and then the name. The name is
             * read with !!, so a null string at that position throws.
             */
            data class TaxInfo(val amount: Money, val name: String) : Parcelable {
                companion object {
                    @get:JvmName("CREATOR")
                    @JvmField
                    val CREATOR: Parcelable.Creator<TaxInfo> =
                        object : Parcelable.Creator<TaxInfo> {
                            override fun createFromParcel(parcel: Parcel): TaxInfo {
                                return TaxInfo(
                                    parcel.readSerializable() as Money,
                                    parcel.readString()!!,
                                )
                            }

                            override fun newArray(size: Int): Array<TaxInfo?> {
                                return arrayOfNulls(size)
                            }
                        }
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeSerializable(amount)
                    parcel.writeString(name)
                }
            }
        }

        /**
         * Fee total with its breakdown. Unlike Discounts, the breakdown is written before the
         * total, and the reader follows the same order.
         */
        data class Fees(
            val breakdown: Breakdown,
            val total: Money,
        ) : Parcelable {
            companion object {
                @get:JvmName("CREATOR")
                @JvmField
                val CREATOR: Parcelable.Creator<Fees> =
                    object : Parcelable.Creator<Fees> {
                        override fun createFromParcel(parcel: Parcel): Fees {
                            return Fees(Breakdown.CREATOR.createFromParcel(parcel), parcel.readSerializable() as Money)
                        }

                        override fun newArray(size: Int): Array<Fees?> {
                            return arrayOfNulls(size)
                        }
                    }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                breakdown.writeToParcel(parcel, flags)
                parcel.writeSerializable(total)
            }

            /**
             * Holds one Money, the customer booking fee, so its layout is a single serialized
             * value.
             */
            data class Breakdown(
                val customerBookingFee: Money,
            ) : Parcelable {
                companion object {
                    @get:JvmName("CREATOR")
                    @JvmField
                    val CREATOR: Parcelable.Creator<Breakdown> =
                        object : Parcelable.Creator<Breakdown> {
                            override fun createFromParcel(parcel: Parcel): Breakdown {
                                return Breakdown(parcel.readSerializable() as Money)
                            }

                            override fun newArray(size: Int): Array<Breakdown?> {
                                return arrayOfNulls(size)
                            }
                        }
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeSerializable(customerBookingFee)
                }

            }
        }


        /**
         * Refunded amount, one serialized Money.
         */
        data class Refunds(val amount: Money) : Parcelable {
            companion object {
                @get:JvmName("CREATOR")
                @JvmField
                val CREATOR: Parcelable.Creator<Refunds> =
                    object : Parcelable.Creator<Refunds> {
                        override fun createFromParcel(parcel: Parcel): Refunds {
                            return Refunds(parcel.readSerializable() as Money)
                        }

                        override fun newArray(size: Int): Array<Refunds?> {
                            return arrayOfNulls(size)
                        }
                    }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeSerializable(amount)
            }

        }
    }

    /**
     * A bookable service with its prices, tax flag, duration and optional reference id and
     * description. Both item kinds write their service lists by calling this writeToParcel and
     * read them with Service.CREATOR.
     */
    data class Service(
        val id: String,
        val referenceId: String?,
        val name: String,
        val cost: Money,
        val costWithoutTaxes: Money,
        val taxAddToPrice: Boolean,
        val duration: Duration,
        val description: String?
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Service> = object : Parcelable.Creator<Service> {
                override fun createFromParcel(parcel: Parcel): Service {
                    // Constructor arguments are positional, so the reads must follow both the
                    // constructor order and writeToParcel: id, referenceId, name, cost,
                    // costWithoutTaxes, taxAddToPrice, duration, description. The two nullable
                    // strings rely on readString returning the recorded null.
                    return Service(
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readSerializable() as Money,
                        parcel.readSerializable() as Money,
                        parcel.readInt() != 0,
                        parcel.readSerializable() as Duration,
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<Service?> {
                    return arrayOfNulls(size)
                }

            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(referenceId)
            parcel.writeString(name)
            parcel.writeSerializable(cost)
            parcel.writeSerializable(costWithoutTaxes)
            // taxAddToPrice is stored as 1 or 0.
            parcel.writeInt(if (taxAddToPrice) 1 else 0)
            parcel.writeSerializable(duration)
            parcel.writeString(description)
        }
    }

}
