package app.compose.interop

import android.os.Looper
import android.view.MotionEvent
import androidx.compose.ui.node.Owner
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.viewinterop.AndroidViewHolder
import app.compose.ViewTask

/**
 * Callbacks of one [AndroidViewHolder], selected by [kind]:
 *   - 0: on detach from an owner, registers a [ViewTask] on the [AndroidComposeView] owner and removes
 *     the holder's views from the layout;
 *   - 1: posts the holder's update block to the holder's handler;
 *   - 2: runs a command right away when the current Looper is the holder's, otherwise posts it to the
 *     holder's handler;
 *   - 3: dispatches a motion event through the touch dispatch path for actions 0 to 6 and through the
 *     generic dispatch path otherwise.
 */
class ViewHolderCallback(
    val layoutAware: AndroidViewHolder,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * The type of p0 depends on kind: an Owner for 0, ignored for 1, a Function0 for 2, and a
     * MotionEvent for any other kind.
     */
    override fun invoke(p0: Any?): Any? {
        if (this.kind != 0) {
            if (this.kind != 1) {
                if (this.kind != 2) {
                    val motionEvent = p0 as MotionEvent
                    // Masked actions 0 to 6 are the standard touch actions, from DOWN through
                    // POINTER_UP. Hover, scroll and later actions take the generic path.
                    return if (motionEvent.getActionMasked() < 7 && motionEvent.getActionMasked() >= 0) {
                        this.layoutAware.dispatchTouchEvent(motionEvent)
                    } else {
                        this.layoutAware.dispatchGenericMotionEvent(motionEvent)
                    }
                }
                // On the holder's own looper the command runs inline, so its effects are complete
                // when this call returns.
                if (this.layoutAware.getHandler().getLooper() == Looper.myLooper()) {
                    (p0 as Function0<*>)()
                    return Unit
                }
                this.layoutAware.getHandler().post(AwaiterQueue(p0 as Function0<*>, 1))
                return Unit
            }
            this.layoutAware.getHandler().post(AwaiterQueue(this.layoutAware.C0, 0))
            return Unit
        }
        val owner = p0 as Owner
        val androidComposeView = owner as? AndroidComposeView
        if (androidComposeView != null) {
            // Only an AndroidComposeView owner receives the task; any other owner just has the
            // views removed.
            androidComposeView.x(ViewTask(androidComposeView, 13, this.layoutAware))
        }
        // Removes the child views without requesting a new layout pass.
        this.layoutAware.removeAllViewsInLayout()
        return Unit
    }
}
