package com.squire.review_prompt

import android.os.Parcelable
import app.reviewprompt.DismissEffect
import app.reviewprompt.LoveItEffect
import app.reviewprompt.NeedsWorkEffect
import app.reviewprompt.ReviewPromptUpdate
import app.reviewprompt.ReviewResult
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import dependencies.AppointmentDetailsDependencies
import kotlinx.parcelize.Parcelize

/**
 * The review prompt: "love it" (the store's review), "needs work" (feedback by e-mail) or close.
 * The first answer is kept; each one runs its effect (app.reviewprompt) with the prompt's
 * [Deps.listener], the in-app review helper.
 */
object ReviewPrompt {

    @Parcelize
    data class State(@JvmField val result: ReviewResult?, val event: Event<ParcelableUnit>) : Parcelable

    sealed class Msg {
        data class Answered(val result: ReviewResult) : Msg()
    }

    /** The prompt's own screen: [dismiss] takes it off its router. */
    class Dialog(private val router: AppointmentDetailsDependencies) {
        fun dismiss() = router.exit()
    }

    class Deps(@JvmField val dialog: Dialog, @JvmField val listener: Any)

    val init: Upd<State, Effekt<Deps, Msg>> = Upd(State(null, Event(ParcelableUnit)))

    @Suppress("UNCHECKED_CAST")
    fun update(msg: Msg, state: State): Upd<State, Effekt<Deps, Msg>> = when (msg) {
        is Msg.Answered -> (ReviewPromptUpdate.update(state, msg.result) as Upd<State, Effekt<Deps, Msg>>).let { upd ->
            // Only the first answer runs.
            if (state.result != null) upd
            else upd.copy(effects = setOf(when (msg.result) {
                ReviewResult.CLOSED -> DismissEffect.INSTANCE
                ReviewResult.LOVE_IT -> LoveItEffect.INSTANCE
                ReviewResult.NEEDS_WORK -> NeedsWorkEffect.INSTANCE
            } as Effekt<Deps, Msg>))
        }
    }
}
