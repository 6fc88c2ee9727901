/*
 * Describes an element list by reusing the list descriptor base and reporting the fixed serial
 * name kotlin.collections.ArrayList.
 */
package serialization.internal

import kotlinx.serialization.descriptors.SerialDescriptor

internal class ArrayListDescriptor(elementDesc: SerialDescriptor) : AbstractListDescriptor(elementDesc)
{override val serialName: String get() = "kotlin.collections.ArrayList"}
