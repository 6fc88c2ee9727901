/*
 * Carries out one review-prompt outcome as a suspend lambda. invoke receives the prompt's Deps,
 * creates a fresh instance of the same variant holding them, and runs invokeSuspend on it at once.
 * Each variant dismisses the dialog and records a "ReviewPrompt result" analytics event. It then
 * either reports the popup as dismissed, marks the review as loved and launches the review flow,
 * or opens feedback.
 */
package app.reviewprompt;

import com.privovik.squire.data.features.customers.Customer;
import com.privovik.squire.screens.review.InAppReviewHeadless;
import com.privovik.squire.screens.review.data.InAppReviewHelper;
import com.privovik.squire.utils.ExtensionsKt;
import com.squire.review_prompt.ReviewPrompt;

import java.util.Map;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class ReviewPromptAction extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // Selects the handled result: 0 "closed", 1 "love_it", otherwise "needs_work".
    public final int variant;
    /**
     * Set only on the copy created inside invoke; invokeSuspend reads it and fails with a
     * NullPointerException if it was never assigned.
     */
    public ReviewPrompt.Deps deps;

    public ReviewPromptAction(int arity, Continuation completion, int variant) {
        super(arity, completion);
        this.variant = variant;
    }

    /**
     * The first argument is ignored, the second must be a ReviewPrompt.Deps and the third a
     * Continuation. Each call works on a new instance, so this instance's own deps are never
     * touched.
     */
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Object unit;
        switch (variant) {
            case 0: {
                ReviewPrompt.Deps deps = (ReviewPrompt.Deps) obj2;
                ReviewPromptAction effekt = new ReviewPromptAction(3, (Continuation) obj3, 0);
                effekt.deps = deps;
                unit = Unit.INSTANCE;
                // The outcome handling never suspends, so all of it runs inside this call and Unit
                // is returned straight away.
                effekt.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                ReviewPrompt.Deps deps = (ReviewPrompt.Deps) obj2;
                ReviewPromptAction effekt = new ReviewPromptAction(3, (Continuation) obj3, 1);
                effekt.deps = deps;
                unit = Unit.INSTANCE;
                effekt.invokeSuspend(unit);
                return unit;
            }
            default: {
                ReviewPrompt.Deps deps = (ReviewPrompt.Deps) obj2;
                ReviewPromptAction effekt = new ReviewPromptAction(3, (Continuation) obj3, 2);
                effekt.deps = deps;
                unit = Unit.INSTANCE;
                effekt.invokeSuspend(unit);
                return unit;
            }
        }
    }

    public final Object invokeSuspend(Object $result) {
        switch (variant) {
            case 0: {
                // Rethrows if a failed Result is passed in; invoke always passes Unit, so this
                // only matters when resumed from elsewhere.
                ResultKt.throwOnFailure($result);
                ReviewPrompt.Deps deps = this.deps;
                // Every variant closes the dialog before tracking, so it is dismissed even if the
                // listener cast below fails.
                deps.dialog.dismiss();

                // The listener must be an InAppReviewHelper; any other listener type fails here
                // with a ClassCastException.
                InAppReviewHelper inAppReviewHelper = (InAppReviewHelper) deps.listener;
                Map m = MapsKt.mapOf(new Pair("result", "closed"));
                inAppReviewHelper.analytics.track("ReviewPrompt result", m);
                inAppReviewHelper.headlessInput.send(InAppReviewHeadless.Input.InAppReviewPopUpDismissed.INSTANCE);

                return Unit.INSTANCE;
            }
            case 1: {
                ResultKt.throwOnFailure($result);
                ReviewPrompt.Deps deps = this.deps;
                deps.dialog.dismiss();

                InAppReviewHelper inAppReviewHelper = (InAppReviewHelper) deps.listener;
                Map m = MapsKt.mapOf(new Pair("result", "love_it"));
                inAppReviewHelper.analytics.track("ReviewPrompt result", m);
                // The review is marked loved before the review flow is launched, and this path
                // sends no dismissed input.
                inAppReviewHelper.reviewStatus.markLoved();
                inAppReviewHelper.launchReview();

                return Unit.INSTANCE;
            }
            default: {
                ResultKt.throwOnFailure($result);
                ReviewPrompt.Deps deps = this.deps;
                deps.dialog.dismiss();

                InAppReviewHelper inAppReviewHelper = (InAppReviewHelper) deps.listener;
                Map m = MapsKt.mapOf(new Pair("result", "needs_work"));
                inAppReviewHelper.analytics.track("ReviewPrompt result", m);
                Customer customer = inAppReviewHelper.customerRepository.currentCustomer();
                // Falls back to "0" when there is no current customer or the customer has no id,
                // so openFeedback always gets a non-null id.
                String str = "0";
                if (customer != null) {
                    String str2 = customer.getId();
                    if (str2 != null) {
                        str = str2;
                    }
                }
                ExtensionsKt.openFeedback(inAppReviewHelper.context, str);
                // Sent only after feedback has been opened, matching the "closed" path's
                // notification.
                inAppReviewHelper.headlessInput.send(InAppReviewHeadless.Input.InAppReviewPopUpDismissed.INSTANCE);

                return Unit.INSTANCE;
            }
        }
    }
}
