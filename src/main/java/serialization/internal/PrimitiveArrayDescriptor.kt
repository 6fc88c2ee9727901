/*
 * Describes a primitive array as a list whose serial name appends Array to the element's name, so
 * kotlin.Int gives kotlin.IntArray.
 */
package serialization.internal

import kotlinx.serialization.descriptors.SerialDescriptor

internal class PrimitiveArrayDescriptor(primitive: SerialDescriptor) : AbstractListDescriptor(primitive)
{
    override val serialName: String = primitive.serialName + "Array"
}
