/*
 * Tests whether an unwrapped type's constructor is a CapturedTypeConstructor, returning true only
 * in that case.
 */
package typeutil

import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType as ConcreteType

val CapturedTypePredicate = { type: ConcreteType -> type.getConstructor() is CapturedTypeConstructor }
