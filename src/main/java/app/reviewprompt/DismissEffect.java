/*
 * Singleton Effekt for the "closed" outcome: run hands its dependencies to an Effekt wrapped by
 * Effekt.Companion.invoke around ReviewPromptAction variant 0.
 */
package app.reviewprompt;

import com.privovik.mvu.v2.Effekt;

import kotlinx.coroutines.flow.Flow;

public final class DismissEffect implements Effekt {

    public static final DismissEffect INSTANCE = new DismissEffect();

    public final Effekt effect = Effekt.Companion.invoke(new ReviewPromptAction(3, null, 0));

    @Override
    public final Flow run(Object dependencies) {
        return effect.run(dependencies);
    }

}
