/*
 * Finds the parameter named EmptyResult.targetValueName on the built-in class found by
 * BuiltinFqNames.targetAnnotation and returns its type, or an unmapped-annotation-target error
 * type when no such parameter exists.
 */
package annotations

import app.core.BuiltinFqNames

import app.state.KotlinType

import descriptors.ModuleDescriptor

import errortypes.ErrorTypeKind
import errortypes.ErrorTypes

import helpers.AnnotationParameters

object TypeAnnotationTargetMapper : Function1<ModuleDescriptor, KotlinType> {
    override fun invoke(module: ModuleDescriptor): KotlinType {
        return AnnotationParameters.findByName(
            EmptyResult.targetValueName,
            module.builtIns().getBuiltInClassByFqName(BuiltinFqNames.targetAnnotation)
        )?.let { it.type() } ?: ErrorTypes.createErrorType(ErrorTypeKind.UNMAPPED_ANNOTATION_TARGET_TYPE)
    }
}
