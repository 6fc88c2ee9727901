/*
 * Models bookable services as a sealed hierarchy with two kinds: a fixed-price, fixed-duration
 * service and a service whose price and duration vary within ranges and per assignment, plus
 * nested category and tax records. Each type writes itself to an Android Parcel field by field,
 * and its CREATOR reads the fields back in exactly the same order, so a writer and its reader must
 * always change together. An optional value is preceded by an int flag. Currency, money and
 * durations travel as Java-serialized objects.
 */
package com.privovik.squire.data.features.services

import android.os.Parcel
import android.os.Parcelable
import com.privovik.common.Money
import java.time.Duration
import java.util.Currency

/**
 * Currency is a plain constructor parameter here, not a property, so each subclass declares its
 * own currency val in order to keep it and parcel it; the other fields are open vals that the
 * subclasses override.
 */
sealed class Service(
	open val id: String,
	open val name: String,
	open val description: String?,
	open val order: Int,
	open val category: Category?,
	open val isPrepaidOnly: Boolean,
	currency: Currency,
	open val cost: Money,
	open val duration: Duration
) : Parcelable {

	data class Category(
		val id: String,
		val name: String
	) : Parcelable {
		override fun describeContents() = 0
		override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
			writeString(id)
			writeString(name)
		}

		companion object CREATOR : Parcelable.Creator<Category> {
			/**
			 * Reads the strings in the order writeToParcel wrote them; the !! throws if a null
			 * string is read, for example when reading starts at the wrong position.
			 */
			override fun createFromParcel(parcel: Parcel) = Category(
				id = parcel.readString()!!,
				name = parcel.readString()!!
			)

			override fun newArray(size: Int) = arrayOfNulls<Category>(size)
		}
	}

	data class DefaultService(
		override val id: String,
		override val name: String,
		override val description: String?,
		override val order: Int,
		override val category: Category?,
		override val isPrepaidOnly: Boolean,
		val currency: Currency,
		override val cost: Money,
		override val duration: Duration
	) : Service(id, name, description, order, category, isPrepaidOnly, currency, cost, duration) {

		override fun describeContents() = 0
		override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
			writeString(id)
			writeString(name)
			writeString(description)
			writeInt(order)
			// Writes 0 for no category, or 1 followed by the category's two strings written inline
			// without a class name, so the reader must check the flag and then call
			// Category.CREATOR directly, as createFromParcel below does.
			if (category == null) {
				writeInt(0)
			} else {
				writeInt(1)
				category.writeToParcel(dest, flags)
			}
			writeInt(if (isPrepaidOnly) 1 else 0)
			// writeSerializable requires Currency, Money and Duration to be Serializable; on the
			// reading side each value is cast back, and the cast throws ClassCastException if the
			// field order differs from this writer's.
			writeSerializable(currency)
			writeSerializable(cost)
			writeSerializable(duration)
		}

		companion object CREATOR : Parcelable.Creator<DefaultService> {
			override fun createFromParcel(parcel: Parcel) = DefaultService(
				id = parcel.readString()!!,
				name = parcel.readString()!!,
				description = parcel.readString(),
				order = parcel.readInt(),
				category = if (parcel.readInt() == 0) null else Category.CREATOR.createFromParcel(parcel),
				isPrepaidOnly = parcel.readInt() != 0,
				currency = parcel.readSerializable() as Currency,
				cost = parcel.readSerializable() as Money,
				duration = parcel.readSerializable() as Duration
			)

			override fun newArray(size: Int) = arrayOfNulls<DefaultService>(size)
		}
	}

	data class RangeOfServices(
		override val id: String,
		override val name: String,
		override val description: String?,
		override val order: Int,
		override val category: Category?,
		override val isPrepaidOnly: Boolean,
		val currency: Currency,
		override val cost: Money,
		override val duration: Duration,
		val costRange: CostRange,
		val durationRange: DurationRange,
		val assignments: List<Assignment>?
	) : Service(id, name, description, order, category, isPrepaidOnly, currency, cost, duration) {

		data class CostRange(
			val min: Money,
			val max: Money
		) : Parcelable {
			/**
			 * Computed once from the constructor values and, since it is outside the primary
			 * constructor, ignored by the data class equals and copy; min and max that are equal
			 * give false.
			 */
			val isVarying = min != max
			override fun describeContents() = 0
			override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
				writeSerializable(min)
				writeSerializable(max)
			}

			companion object CREATOR : Parcelable.Creator<CostRange> {
				override fun createFromParcel(parcel: Parcel) = CostRange(
					min = parcel.readSerializable() as Money,
					max = parcel.readSerializable() as Money
				)

				override fun newArray(size: Int) = arrayOfNulls<CostRange>(size)
			}
		}

		data class DurationRange(
			val min: Duration,
			val max: Duration
		) : Parcelable {
			/**
			 * Same rule as CostRange.isVarying, comparing the two Durations with equals.
			 */
			val isVarying = min != max
			override fun describeContents() = 0
			override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
				writeSerializable(min)
				writeSerializable(max)
			}

			companion object CREATOR : Parcelable.Creator<DurationRange> {
				override fun createFromParcel(parcel: Parcel) = DurationRange(
					min = parcel.readSerializable() as Duration,
					max = parcel.readSerializable() as Duration
				)

				override fun newArray(size: Int) = arrayOfNulls<DurationRange>(size)
			}
		}

		data class Assignment(
			val duration: Duration?,
			val cost: Money?,
			val assigneeId: String,
			val serviceId: String
		) : Parcelable {
			override fun describeContents() = 0
			override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
				// Duration and cost may be null; writeSerializable accepts null and
				// readSerializable returns null, which is why the reader casts to nullable types.
				writeSerializable(duration)
				writeSerializable(cost)
				writeString(assigneeId)
				writeString(serviceId)
			}

			companion object CREATOR : Parcelable.Creator<Assignment> {
				override fun createFromParcel(parcel: Parcel) = Assignment(
					duration = parcel.readSerializable() as Duration?,
					cost = parcel.readSerializable() as Money?,
					assigneeId = parcel.readString()!!,
					serviceId = parcel.readString()!!
				)

				override fun newArray(size: Int) = arrayOfNulls<Assignment>(size)
			}
		}

		override fun describeContents() = 0
		override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
			writeString(id)
			writeString(name)
			writeString(description)
			writeInt(order)
			if (category == null) {
				writeInt(0)
			} else {
				writeInt(1)
				category.writeToParcel(dest, flags)
			}
			writeInt(if (isPrepaidOnly) 1 else 0)
			writeSerializable(currency)
			writeSerializable(cost)
			writeSerializable(duration)
			// Both ranges are non-null, so they are written inline with no presence flag, after
			// all the base fields.
			costRange.writeToParcel(dest, flags)
			durationRange.writeToParcel(dest, flags)
			// Encoded as a flag, then a count, then each element: null gives 0; two assignments
			// give 1, 2 and two Assignment records; an empty list gives 1, 0, so empty and null
			// stay distinct.
			if (assignments == null) {
				writeInt(0)
			} else {
				// Inside this block, size and forEach resolve to the list, while writeInt still
				// resolves to the Parcel from the outer with.
				with(assignments) {
					writeInt(1)
					writeInt(size)
					forEach { it.writeToParcel(dest, flags) }
				}
			}
		}

		companion object CREATOR : Parcelable.Creator<RangeOfServices> {
			override fun createFromParcel(parcel: Parcel) = RangeOfServices(
				id = parcel.readString()!!,
				name = parcel.readString()!!,
				description = parcel.readString(),
				order = parcel.readInt(),
				category = if (parcel.readInt() == 0) null else Category.CREATOR.createFromParcel(parcel),
				isPrepaidOnly = parcel.readInt() != 0,
				currency = parcel.readSerializable() as Currency,
				cost = parcel.readSerializable() as Money,
				duration = parcel.readSerializable() as Duration,
				costRange = CostRange.CREATOR.createFromParcel(parcel),
				durationRange = DurationRange.CREATOR.createFromParcel(parcel),
				assignments = when (parcel.readInt()) {
					// A nonzero flag reads the count and then that many Assignment records,
					// rebuilding them as a MutableList.
					0 -> null
					else -> MutableList(parcel.readInt()) { Assignment.CREATOR.createFromParcel(parcel) }
				}
			)

			override fun newArray(size: Int) = arrayOfNulls<RangeOfServices>(size)
		}
	}

	/**
	 * Nested in Service but not a subclass of it, so it carries none of the service fields.
	 */
	data class Tax(
		val id: String,
		val name: String,
		val percentage: Float,
		val shouldAddToPrice: Boolean
	) : Parcelable {
		override fun describeContents() = 0
		override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
			writeString(id)
			writeString(name)
			writeFloat(percentage)
			// The Boolean travels as 1 or 0; the reader treats any nonzero int as true.
			writeInt(if (shouldAddToPrice) 1 else 0)
		}

		companion object CREATOR : Parcelable.Creator<Tax> {
			override fun createFromParcel(parcel: Parcel) = Tax(
				id = parcel.readString()!!,
				name = parcel.readString()!!,
				percentage = parcel.readFloat(),
				shouldAddToPrice = parcel.readInt() != 0
			)

			override fun newArray(size: Int) = arrayOfNulls<Tax>(size)
		}
	}
}
