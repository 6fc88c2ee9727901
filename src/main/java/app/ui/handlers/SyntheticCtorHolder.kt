/*
 * Declares a class with no members whose only constructor takes a DefaultConstructorMarker and
 * ignores it.
 */
package app.ui.handlers

import kotlin.jvm.internal.DefaultConstructorMarker

class SyntheticCtorHolder(defaultConstructorMarker: DefaultConstructorMarker?) {
}
