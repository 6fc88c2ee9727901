/*
 * Reports a ChallengeResult.Timeout to the activity only when invoked with true. False, null and
 * non-Boolean values do nothing, and a non-Boolean value throws ClassCastException first.
 */
package app.ui.handlers

import com.stripe.android.stripe3ds2.transaction.ChallengeResult
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ChallengeTimeoutCallback(
    val activity: ChallengeActivity,
    val transactionID: Ref.ObjectRef<String?>
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        if ((p1 as Boolean?) == true) {
            this.activity.p().onResult(
                ChallengeResult.Timeout(
                    this.transactionID.element,
                    this.activity.o().X.p0,
                    this.activity.o().r0
                )
            )
        }
    }
}
