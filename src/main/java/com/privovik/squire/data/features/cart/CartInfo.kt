/*
 * Models a cart as a tree of Parcelable value objects. CartInfo holds the cart id, a list of
 * OrderInfo entries, pricing, optional promo and gift codes, a cancellation deadline and a shop;
 * each OrderInfo holds tip choices and a list of OrderService lines. BarberTipsInfo pairs a tip
 * amount with a barber id. Each class writes its own equals, hashCode, toString and parcel code
 * field by field. Nested objects are written into the same parcel through their own writeToParcel
 * and read back through their CREATOR, so each createFromParcel must read fields in exactly the
 * order that writeToParcel wrote them.
 */
package com.privovik.squire.data.features.cart

import android.os.Parcel
import android.os.Parcelable
import com.privovik.common.Money
import com.privovik.common.time.ShopDateTime
import com.privovik.squire.data.features.barbers.Barber
import com.privovik.squire.data.features.services.Service.Category
import com.privovik.squire.data.features.services.Service.RangeOfServices
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.data.features.tips.Tip
import com.privovik.squire.screens.booking_flow_v3.booking.data.PriceInformation
import java.time.Duration

/**
 * Equality covers all seven constructor fields, and ordersInfo is compared with List equality, so
 * two carts whose orders are in a different sequence are not equal.
 */
class CartInfo(
    val cartId: String,
    val ordersInfo: List<OrderInfo>,
    val priceInformation: PriceInformation,
    val promoCode: String?,
    val giftCard: String?,
    val canCancelBefore: ShopDateTime?,
    val shop: Shop?,
) : Parcelable {

    /**
     * Returns 0 because none of the parcelled fields carry file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CartInfo) return false

        if (cartId != other.cartId) return false
        if (ordersInfo != other.ordersInfo) return false
        if (priceInformation != other.priceInformation) return false
        if (promoCode != other.promoCode) return false
        if (giftCard != other.giftCard) return false
        if (canCancelBefore != other.canCancelBefore) return false
        if (shop != other.shop) return false

        return true
    }

    /**
     * Folds each field with multiplier 31, and null fields contribute 0. It must cover the same
     * fields as equals, so a field added there has to be added here too.
     */
    override fun hashCode(): Int {
        var result = cartId.hashCode()
        result = 31 * result + ordersInfo.hashCode()
        result = 31 * result + priceInformation.hashCode()
        result = 31 * result + (promoCode?.hashCode() ?: 0)
        result = 31 * result + (giftCard?.hashCode() ?: 0)
        result = 31 * result + (canCancelBefore?.hashCode() ?: 0)
        result = 31 * result + (shop?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CartInfo(cartId=$cartId, ordersInfo=$ordersInfo, priceInformation=$priceInformation, promoCode=$promoCode, giftCard=$giftCard, canCancelBefore=$canCancelBefore, shop=$shop)"
    }


    /**
     * The write order here is the wire format. ordersInfo has no null flag because the list is
     * non-null, only a size followed by the elements inline. writeString and writeSerializable
     * encode null themselves, so promoCode, giftCard and canCancelBefore need no flag. Shop gets
     * an explicit 1/0 flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(cartId)
        writeInt(ordersInfo.size)
        ordersInfo.forEach { it.writeToParcel(dest, flags) }
        priceInformation.writeToParcel(dest, flags)
        writeString(promoCode)
        writeString(giftCard)
        writeSerializable(canCancelBefore)
        if (shop != null) {
            writeInt(1)
            shop.writeToParcel(dest, flags)
        } else {
            writeInt(0)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartInfo> = object : Parcelable.Creator<CartInfo> {
            override fun createFromParcel(source: Parcel): CartInfo = source.run {
                // cartId is always written non-null, so a null here means the parcel is out of
                // step with writeToParcel, and the !! throws.
                val cartId = readString()!!
                val ordersInfos = ArrayList<OrderInfo>()
                // The range bound is evaluated once, so the size int is consumed before any
                // element is read. For example, a size of 2 reads two OrderInfo records, and 0
                // yields an empty list.
                for (i in 0..<readInt()) ordersInfos.add(OrderInfo.CREATOR.createFromParcel(source))
                val prices = PriceInformation.CREATOR.createFromParcel(source)
                val promo = readString()
                val gift = readString()
                // A null deadline round-trips as null, and the cast to a nullable type accepts it.
                val before = readSerializable() as ShopDateTime?
                val shop = if (readInt() == 0) null else Shop.CREATOR.createFromParcel(source)
                return CartInfo(cartId, ordersInfos, prices, promo, gift, before, shop)
            }

            // Used by Parcel when reading typed arrays, and the slots start as null.
            override fun newArray(size: Int): Array<CartInfo?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * Per-order tip and service data. selectedPredefinedTip and customTip are derived in init and
     * are neither parcelled nor compared. Because they are recomputed from the constructor
     * arguments, an unparcelled copy gets the same values.
     */
    class OrderInfo constructor(
        val barber: Barber?,
        val predefinedTips: List<Tip.Predefined>?,
        val defaultTip: Tip?,
        val selectedTipAmount: Money?,
        val services: List<OrderService>?,
        val allTipsForThisBarber: Money?,
        val isFirstApptWithThisBarberInCart: Boolean,
    ) : Parcelable {
        /**
         * The match compares the inner amount values, not whole Money objects. When
         * selectedTipAmount is null the right side is null, and firstOrNull returns null if
         * nothing matches.
         */
        val selectedPredefinedTip: Tip.Predefined?
        val customTip: Tip.Custom?
        init {
            // The predefined tip whose amount equals the selected tip amount, if any
            selectedPredefinedTip = predefinedTips?.firstOrNull { it.amount.amount == selectedTipAmount?.amount }
            // A custom tip exists only for the first appointment with this barber in the cart and
            // only when a total is present. For example, a total of 10 with isFirst true gives
            // Tip.Custom(10), and the same total with isFirst false gives null.
            customTip = if (isFirstApptWithThisBarberInCart && allTipsForThisBarber != null) Tip.Custom(allTipsForThisBarber) else null
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only the seven constructor fields are compared. The two derived fields are functions of
         * these, so equal objects always have equal derived values.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OrderInfo) return false

            if (barber != other.barber) return false
            if (predefinedTips != other.predefinedTips) return false
            if (defaultTip != other.defaultTip) return false
            if (selectedTipAmount != other.selectedTipAmount) return false
            if (services != other.services) return false
            if (allTipsForThisBarber != other.allTipsForThisBarber) return false
            if (isFirstApptWithThisBarberInCart != other.isFirstApptWithThisBarberInCart) return false

            return true
        }

        override fun hashCode(): Int {
            var result = barber?.hashCode() ?: 0
            result = 31 * result + (predefinedTips?.hashCode() ?: 0)
            result = 31 * result + (defaultTip?.hashCode() ?: 0)
            result = 31 * result + (selectedTipAmount?.hashCode() ?: 0)
            result = 31 * result + (services?.hashCode() ?: 0)
            result = 31 * result + (allTipsForThisBarber?.hashCode() ?: 0)
            result = 31 * result + isFirstApptWithThisBarberInCart.hashCode()
            return result
        }

        override fun toString(): String {
            return "OrderInfo(barber=$barber, predefinedTips=$predefinedTips, defaultTip=$defaultTip, selectedTipAmount=$selectedTipAmount, services=$services, allTipsForThisBarber=$allTipsForThisBarber, isFirstApptWithThisBarberInCart=$isFirstApptWithThisBarberInCart)"
        }

        /**
         * Barber, predefinedTips and services each get a 1/0 presence flag. Booleans are encoded
         * as the ints 1 and 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            if (barber != null) {
                writeInt(1)
                barber.writeToParcel(dest, flags)
            } else {
                writeInt(0)
            }
            // A list costs two ints, a presence flag and then a size, so a null list and an empty
            // list stay distinct after a round trip.
            if (predefinedTips != null) {
                writeInt(1)
                writeInt(predefinedTips.size)
                predefinedTips.forEach { it.writeToParcel(dest, flags) }
            } else writeInt(0)

            // writeParcelable records the concrete class name and handles null, so any Tip subtype
            // can be restored.
            writeParcelable(defaultTip, flags)
            writeSerializable(selectedTipAmount)
            if (services != null) {
                writeInt(1)
                writeInt(services.size)
                services.forEach { it.writeToParcel(dest, flags) }
            } else {
                writeInt(0)
            }
            writeSerializable(allTipsForThisBarber)
            writeInt(if (isFirstApptWithThisBarberInCart) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OrderInfo> = object : Parcelable.Creator<OrderInfo> {
                override fun createFromParcel(source: Parcel): OrderInfo = source.run {
                    val barber = if (readInt() != 0) Barber.CREATOR.createFromParcel(source) else null
                    // repeat reads the size once and then reads that many predefined tips back to
                    // back from the same parcel.
                    val preTips = if (readInt() == 0) null else ArrayList<Tip.Predefined>().apply { repeat(readInt()) { add(Tip.Predefined.CREATOR.createFromParcel(source)) }}
                    // The class name stored by writeParcelable is resolved through OrderInfo's
                    // class loader.
                    val defaultTip = readParcelable<Tip?>(OrderInfo::class.java.getClassLoader())
                    val selectedTip = readSerializable() as Money?
                    val services = if (readInt() == 0) null else ArrayList<OrderService>().apply { repeat(readInt()) { add(OrderService.CREATOR.createFromParcel(source)) }}
                    val allTips = readSerializable() as Money?
                    val isFirstAppt = readInt() != 0
                    return OrderInfo(barber, preTips, defaultTip, selectedTip, services, allTips, isFirstAppt)
                }

                override fun newArray(size: Int): Array<OrderInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }



        /**
         * One service line within an order. Its id, referenceId, name, cost, duration and
         * rangeDisplayPrice are non-null and are written without presence flags.
         */
        class OrderService constructor(
            val id: String,
            val referenceId: String,
            val name: String,
            val description: String?,
            val order: Int,
            val category: Category?,
            val isPrepaidOnly: Boolean,
            val cost: Money,
            val duration: Duration,
            val rangeDisplayPrice: RangeOfServices.CostRange,
        ) : Parcelable {


            override fun describeContents(): Int {
                return 0
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is OrderService) return false

                if (id != other.id) return false
                if (referenceId != other.referenceId) return false
                if (name != other.name) return false
                if (description != other.description) return false
                if (order != other.order) return false
                if (category != other.category) return false
                if (isPrepaidOnly != other.isPrepaidOnly) return false
                if (cost != other.cost) return false
                if (duration != other.duration) return false
                if (rangeDisplayPrice != other.rangeDisplayPrice) return false

                return true
            }

            override fun hashCode(): Int {
                var result = id.hashCode()
                result = 31 * result + referenceId.hashCode()
                result = 31 * result + name.hashCode()
                result = 31 * result + (description?.hashCode() ?: 0)
                // order is an Int, so it is added directly with no hashCode call.
                result = 31 * result + order
                result = 31 * result + (category?.hashCode() ?: 0)
                result = 31 * result + isPrepaidOnly.hashCode()
                result = 31 * result + cost.hashCode()
                result = 31 * result + duration.hashCode()
                result = 31 * result + rangeDisplayPrice.hashCode()
                return result
            }

            override fun toString(): String {
                return "OrderService(id=$id, referenceId=$referenceId, name=$name, description=$description, order=$order, category=$category, isPrepaidOnly=$isPrepaidOnly, cost=$cost, duration=$duration, rangeDisplayPrice=$rangeDisplayPrice)"
            }


            /**
             * description relies on writeString's own null handling, while category needs an
             * explicit flag. cost and duration go through Java serialization, and
             * rangeDisplayPrice is written inline because it is never null.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
                writeString(id)
                writeString(referenceId)
                writeString(name)
                writeString(description)
                writeInt(order)

                if (category != null) {
                    writeInt(1)
                    category.writeToParcel(dest, flags)
                } else {
                    writeInt(0)
                }

                writeInt(if (isPrepaidOnly) 1 else 0)
                writeSerializable(cost)
                writeSerializable(duration)
                rangeDisplayPrice.writeToParcel(dest, flags)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<OrderService> = object : Parcelable.Creator<OrderService> {
                    override fun createFromParcel(source: Parcel): OrderService = source.run {
                        // These three strings are always written non-null, so the !! only fails on
                        // a misaligned or foreign parcel.
                        val id = readString()!!
                        val referenceId = readString()!!
                        val name = readString()!!
                        val description = readString()
                        val order = readInt()
                        val category = if (readInt() != 0) Category.CREATOR.createFromParcel(source) else null
                        val isPrepaidOnly = readInt() != 0
                        // These casts are to non-null types, so reading a null here throws instead
                        // of producing an OrderService.
                        val cost = readSerializable() as Money
                        val duration = readSerializable() as Duration
                        val range = RangeOfServices.CostRange.CREATOR.createFromParcel(source)
                        return OrderService(id, referenceId, name, description, order, category, isPrepaidOnly, cost, duration, range)
                    }

                    override fun newArray(size: Int): Array<OrderService?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }


    /**
     * A flat pair of a Money amount and a barber id. Both fields are compared, hashed and
     * parcelled.
     */
    class BarberTipsInfo(
        val amount: Money,
        val barberId: String,
    ) : Parcelable {
        override fun describeContents(): Int = 0
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BarberTipsInfo) return false

            if (amount != other.amount) return false
            if (barberId != other.barberId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = amount.hashCode()
            result = 31 * result + barberId.hashCode()
            return result
        }

        override fun toString(): String {
            return "BarberTipsInfo(amount=$amount, barberId=$barberId)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            writeSerializable(amount)
            writeString(barberId)
        }


        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BarberTipsInfo> = object : Parcelable.Creator<BarberTipsInfo> {
                override fun createFromParcel(source: Parcel): BarberTipsInfo = source.run {
                    // Kotlin evaluates arguments left to right, so the amount is read before
                    // barberId, matching the write order. Swapping the parameters or the reads
                    // would break decoding.
                    return BarberTipsInfo(readSerializable() as Money, readString()!!)
                }

                override fun newArray(size: Int): Array<BarberTipsInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
