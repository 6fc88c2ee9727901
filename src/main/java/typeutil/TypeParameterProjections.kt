/*
 * Groups a type parameter descriptor with the in-projected and out-projected types recorded for
 * it.
 */
package typeutil

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor as ForkingPoint
import kotlin.reflect.jvm.internal.impl.types.KotlinType as AbstractType

class TypeParameterProjections(
    val typeParameter: ForkingPoint,
    val inProjection: AbstractType,
    val outProjection: AbstractType
)
