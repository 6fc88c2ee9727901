/*
 * Declares a class whose constructor takes only a nullable DefaultConstructorMarker.
 */
package app.support2

import kotlin.jvm.internal.DefaultConstructorMarker

class DefaultConstructorHolder(marker: DefaultConstructorMarker?)
