/*
 * Turns one callback into either of two actions, chosen by arity. With 0 it opens a
 * ChallengeDialog built from the activity's stored dialog state and passes the ChallengeAction on.
 * With any other value it returns the ChallengeResult to the calling screen and closes the
 * activity.
 */
package app.ui.handlers

import android.content.Intent
import androidx.core.os.bundleOf
import com.stripe.android.stripe3ds2.transaction.ChallengeAction
import com.stripe.android.stripe3ds2.transaction.ChallengeResult
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import kotlin.jvm.internal.Lambda

class ChallengeResultCallback(val activity: ChallengeActivity, val arity: Int) : Lambda<Unit>(1),
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (arity) {
            0 -> {
                // Show the progress dialog and forward the action.
                val challengeAction = p1 as ChallengeAction?
                if (!this.activity.isFinishing) {
                    this.activity.n()
                    val defaultImpl = this.activity.w0.value as ChallengeDialogState
                    val challengeDialog = ChallengeDialog(defaultImpl.context, defaultImpl.options)
                    challengeDialog.show()
                    this.activity.x0 = challengeDialog
                    // The dialog is already shown and stored before this line, so a null action
                    // throws NullPointerException with the dialog left open.
                    this.activity.p().onAction(challengeAction!!)
                }
            }
            else -> {
                val challengeResult = p1 as ChallengeResult
                val intent = Intent().putExtras(bundleOf("extra_result" to challengeResult))
                // -1 is Activity.RESULT_OK. The result is set before the finishing check, so it is
                // recorded even when the activity is already closing.
                this.activity.setResult(-1, intent)
                if (!this.activity.isFinishing) {
                    this.activity.finish()
                }
            }
        }
    }
}
