package app.text

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import java.util.concurrent.CancellationException

/** Cancels an animation, carrying the [previousAnimation] that was running. */
internal class AnimationCancelledException(val index: Int, val previousAnimation: AnimationState<Float, AnimationVector1D>) :
    CancellationException()
