/*
 * Declares an empty class with no members, state or behavior.
 */
package ui.marker

class SyntheticCtorMarker
