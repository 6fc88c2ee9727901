/*
 * Singleton Effekt for the "love_it" outcome: run hands its dependencies to an Effekt wrapped by
 * Effekt.Companion.invoke around ReviewPromptAction variant 1.
 */
package app.reviewprompt;

import com.privovik.mvu.v2.Effekt;

import kotlinx.coroutines.flow.Flow;

public final class LoveItEffect implements Effekt {

    public static final LoveItEffect INSTANCE = new LoveItEffect();

    public final Effekt effect = Effekt.Companion.invoke(new ReviewPromptAction(3, null, 1));

    @Override
    public final Flow run(Object dependencies) {
        return effect.run(dependencies);
    }
}
