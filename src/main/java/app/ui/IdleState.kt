/*
 * Idle is the resting animation state, and a non-null error makes AnimatedItem draw its failure
 * icon.
 */
package app.ui

import app.errors.ItemError

data class Idle(
    val error: ItemError?,
) : AnimationState
