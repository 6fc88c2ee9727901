/*
 * Lets a model go into a Parcel as one Java-serialized object: writeToParcel writes the whole
 * instance, and each subclass exposes serializableCreator as its CREATOR so the matching
 * readSerializable rebuilds it.
 */
package com.privovik.squire.data.features.common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/** A model parcelled whole as a Serializable; its CREATOR is [serializableCreator]. */
abstract class SerializableParcelable : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeSerializable(this)
}

inline fun <reified T : Serializable> serializableCreator(): Parcelable.Creator<T> = object : Parcelable.Creator<T> {
    override fun createFromParcel(parcel: Parcel): T = parcel.readSerializable() as T
    override fun newArray(size: Int): Array<T?> = arrayOfNulls<T>(size)
}
