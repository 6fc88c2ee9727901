package typeutil

import app.declarations.ForkingPoint
import app.state.AbstractType

/**
 * Pairs one type parameter with its in and out projections.
 */
class TypeParameterProjections(
    val typeParameter: ForkingPoint,
    val inProjection: AbstractType,
    val outProjection: AbstractType
)
