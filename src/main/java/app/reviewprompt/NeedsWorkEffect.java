/*
 * Singleton Effekt for the "needs_work" outcome: run hands its dependencies to an Effekt wrapped
 * by Effekt.Companion.invoke around ReviewPromptAction variant 2.
 */
package app.reviewprompt;

import com.privovik.mvu.v2.Effekt;

import kotlinx.coroutines.flow.Flow;

public final class NeedsWorkEffect implements Effekt {

    public static final NeedsWorkEffect INSTANCE = new NeedsWorkEffect();

    public final Effekt effect = Effekt.Companion.invoke(new ReviewPromptAction(3, null, 2));

    @Override
    public final Flow run(Object dependencies) {
        return effect.run(dependencies);
    }
}
