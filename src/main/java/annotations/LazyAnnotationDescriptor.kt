/*
 * Describes a Java annotation by fully qualified name, with its type resolved lazily through the
 * resolver context's storage manager. The source element and first argument come from the optional
 * JavaAnnotation; when it is null, the source is SourceElement.none and the argument is null.
 * Value arguments are reported as an empty map.
 */
package annotations

import annotationmarkers.ExternalAnnotationMarker
import annotationmodel.AnnotationDescriptor

import app.state.SimpleType

import descriptors.SourceElement

import javaresolve.ResolverContext

import javastructure.JavaAnnotation
import javastructure.JavaAnnotationArgument

import names.FqName

import storage.getValue

open class LazyAnnotationDescriptor(
    c: ResolverContext,
    resolverForModuleLazyValue: JavaAnnotation?,
    final override val fqName: FqName
) : AnnotationDescriptor, ExternalAnnotationMarker {
    private val source: SourceElement = if (resolverForModuleLazyValue != null) {
        val annotationJavaSource = c.components.sourceElementFactory.source(resolverForModuleLazyValue)
        annotationJavaSource
    } else {
        SourceElement.none
    }

    /**
     * ContextualLambda case 0 looks up the built-in class by fqName only when type is first read.
     */
    @Suppress("UNCHECKED_CAST")
    final override val type: SimpleType by c.components.storageManager.createLazyValue(
        ContextualLambda(c, 0, this) as () -> SimpleType
    )

    override val allValueArguments: Map<FqName, Any>
        get() = emptyMap()

    val javaResolverAnnotation: JavaAnnotationArgument? = if (resolverForModuleLazyValue != null) {
        resolverForModuleLazyValue.arguments().firstOrNull()
    } else {
        null
    }

    final override fun getSource(): SourceElement = source
}
