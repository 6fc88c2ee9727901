package app.gesture

import android.view.MotionEvent

/* Lambda f(MotionEvent) -> Unit
 * Forwards each motion event to the host's onTouchEvent listener; every kind does the same.
 */
class TouchEventForwarder(
    @JvmField val owner: TouchListenerHost,
    @JvmField val kind: Int,
) : (android.view.MotionEvent) -> Unit {

    /**
     * Both branches call onTouchEvent with the same event, so kind never changes the result.
     */
    override fun invoke(event: android.view.MotionEvent) {
        when (kind) {
            0 -> owner.onTouchEvent(event)
            else -> owner.onTouchEvent(event)
        }
    }
}
