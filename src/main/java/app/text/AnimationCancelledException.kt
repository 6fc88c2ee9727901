package app.text

import animation.AnimatedValue
import java.util.concurrent.CancellationException

/** Cancels an animation, carrying the [previousAnimation] that was running. */
internal class AnimationCancelledException(val index: Int, val previousAnimation: AnimatedValue) :
    CancellationException()
