package typeutil

import app.captured.CapturedTypeConstructor
import app.state.SimpleTypeProjection
import app.state.TypeConstructor
import app.state.TypeProjection
import app.state.TypeSubstitution
import app.state.Variance

val CapturedTypeSubstitution = object : TypeSubstitution() {
    override fun get(key: TypeConstructor): TypeProjection? {
        // Non-captured constructors yield no projection.
        val captured = key as? CapturedTypeConstructor ?: return null
        // A star projection becomes an out projection of its type, and any other projection is
        // returned unchanged.
        return (if (captured.projection.isStarProjection())
            SimpleTypeProjection(Variance.OUT_VARIANCE, captured.projection.getType()) else captured.projection)
    }
}
