/*
 * Holds the contact form's values and validation flags, and updates them through a small reducer.
 * A State is built either from a Customer by fromCustomer or empty, and each Msg passed to reduce
 * returns a copy with one field replaced. Phone and email changes also recompute their incorrect
 * flags. State is Parcelable, written and read field by field in one fixed order, so it can be
 * saved and restored.
 */
package com.privovik.squire.screens.booking_flow_v3.confirm.main.adapter

import android.os.Parcel
import android.os.Parcelable
import com.privovik.common.toPhoneString
import com.privovik.common.utils.isValidEmail
import com.privovik.common.utils.isValidUsPhone
import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.customers.Customer

object ContactInformation {

    data class State(
        val firstName: String? = null,
        val lastName: String? = null,
        val phone: String? = null,
        val email: String? = null,
        val isPhoneIncorrect: Boolean = false,
        val isEmailIncorrect: Boolean = false,
    ) : Parcelable {

        /**
         * Computed in the class body, so each copy() rebuilds it from the new names, with null
         * names becoming empty strings. Like isComplete, it is left out of the data class equals
         * and hashCode.
         */
        val name = Name(firstName.orEmpty(), lastName.orEmpty())

        // True once every field is filled in and both phone and email are valid
        val isComplete: Boolean =
            firstName.isNullOrBlank() == false &&
                lastName.isNullOrBlank() == false &&
                phone.isNullOrBlank() == false &&
                email.isNullOrBlank() == false &&
                !isEmailIncorrect && !isPhoneIncorrect

        /**
         * The write order here must match the read order in createFromParcel exactly. The two
         * booleans are written as 1 or 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(firstName)
            parcel.writeString(lastName)
            parcel.writeString(phone)
            parcel.writeString(email)
            parcel.writeInt(if (isPhoneIncorrect) 1 else 0)
            parcel.writeInt(if (isEmailIncorrect) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State {
                // Any nonzero int reads back as true.
                return State(
                    firstName = parcel.readString(),
                    lastName = parcel.readString(),
                    phone = parcel.readString(),
                    email = parcel.readString(),
                    isPhoneIncorrect = parcel.readInt() != 0,
                    isEmailIncorrect = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }
    }

    sealed class Msg {
        data class OnFirstNameChanged(val value: String) : Msg()
        data class OnLastNameChanged(val value: String) : Msg()
        data class OnPhoneChanged(val value: String) : Msg()
        data class OnEmailChanged(val value: String) : Msg()
    }

    /**
     * Name changes store the raw text without validation, so a blank name shows up only through
     * isComplete. Phone and email changes are revalidated on every message.
     */
    fun State.reduce(msg: Msg): State {
        return when (msg) {
            is Msg.OnFirstNameChanged -> copy(firstName = msg.value)
            is Msg.OnLastNameChanged -> copy(lastName = msg.value)
            is Msg.OnPhoneChanged -> copy(phone = msg.value, isPhoneIncorrect = msg.value.isValidUsPhone().not())
            is Msg.OnEmailChanged -> copy(email = msg.value, isEmailIncorrect = msg.value.isValidEmail().not())
        }
    }

    /**
     * The flags come from validating the customer's stored phone and email, so a customer with an
     * invalid value yields an incomplete State from the start.
     */
    fun fromCustomer(customer: Customer): State {
        val phone = customer.phone
        val name = customer.name
        return State(
            firstName = name.first,
            lastName = name.last,
            phone = phone,
            email = customer.email,
            isPhoneIncorrect = phone.isValidUsPhone().not(),
            isEmailIncorrect = customer.email.isValidEmail().not(),
        )
    }

}
