/*
 * Empty class whose sole constructor takes a nullable default-constructor marker.
 */
package storage

import kotlin.jvm.internal.DefaultConstructorMarker

class ConstructorHolder(marker: DefaultConstructorMarker?)
