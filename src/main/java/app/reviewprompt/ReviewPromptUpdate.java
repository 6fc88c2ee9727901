/*
 * Reducer for the review prompt: update turns the current state and a chosen ReviewResult into a
 * new State paired with an empty effect set. The stored result is replaced only when none exists
 * yet. A fresh Event wrapping ParcelableUnit is attached on every call.
 */
package app.reviewprompt;

import com.privovik.common.event.Event;
import com.privovik.common.event.ParcelableUnit;
import com.privovik.mvu.v2.Upd;
import com.squire.review_prompt.ReviewPrompt;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class ReviewPromptUpdate {

    public static final ReviewPromptUpdate INSTANCE = new ReviewPromptUpdate();

    // The first recorded result is kept; later ones only fire a new event.
    public static Upd update(ReviewPrompt.State state, ReviewResult r) {
        Upd upd;
        ReviewResult reviewResult;
        // The returned Upd never carries effects; only the state changes.
        Set effects = SetsKt.emptySet();
        if (state.result != null) {
            reviewResult = state.result;
        } else {
            reviewResult = r;
        }
        ParcelableUnit parcelableUnit = ParcelableUnit.INSTANCE;
        Event event = new Event(parcelableUnit, false);
        ReviewPrompt.State newState = new ReviewPrompt.State(reviewResult, event);
        upd = new Upd(newState, effects);
        return upd;
    }

}
