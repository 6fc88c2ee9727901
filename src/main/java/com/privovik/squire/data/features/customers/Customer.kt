/*
 * The customer model shared between screens, parcelled through Java serialization, so its Name and
 * Photo must stay Serializable; CREATOR is a @JvmField static so Android finds it.
 */
package com.privovik.squire.data.features.customers

import com.privovik.squire.data.features.common.Name
import com.privovik.squire.data.features.common.Photo
import com.privovik.squire.data.features.common.SerializableParcelable
import com.privovik.squire.data.features.common.serializableCreator

data class Customer(
    val id: String,
    val name: Name,
    val email: String?,
    val phone: String?,
    val photo: Photo?
) : SerializableParcelable() {
    companion object {
        @JvmField
        val CREATOR = serializableCreator<Customer>()
    }
}
