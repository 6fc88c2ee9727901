package typeutil

import app.captured.CapturedTypeConstructor
import app.state.ConcreteType

/**
 * True only when the type's constructor is a CapturedTypeConstructor.
 */
val CapturedTypePredicate = { type: ConcreteType -> type.getConstructor() is CapturedTypeConstructor }
