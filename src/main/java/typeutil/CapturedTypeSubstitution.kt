/*
 * Supplies a type substitution that replaces captured type constructors with their underlying
 * projections and leaves all other constructors alone.
 */
package typeutil

import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl as SimpleTypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution as TypeSubstitution
import kotlin.reflect.jvm.internal.impl.types.Variance

val CapturedTypeSubstitution = object : TypeSubstitution() {
    override fun get(key: TypeConstructor): TypeProjection? {
        // Returning null means this constructor is not substituted.
        val captured = key as? CapturedTypeConstructor ?: return null
        // A captured star projection becomes an out-projection of its type; any other projection
        // is returned as is.
        return (if (captured.projection.isStarProjection())
            SimpleTypeProjection(Variance.OUT_VARIANCE, captured.projection.getType()) else captured.projection)
    }
}
