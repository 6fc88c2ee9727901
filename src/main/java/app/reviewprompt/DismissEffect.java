package app.reviewprompt;

import com.privovik.mvu.v2.Effekt;
import com.privovik.mvu.v2.Effekt$Companion$invoke$1;

import Af.n_2;

public final class DismissEffect implements Effekt {

    public static final DismissEffect INSTANCE = new DismissEffect();

    /**
     * A template action with no completion; each invoke builds its own copy with the caller's
     * completion.
     */
    public final Effekt$Companion$invoke$1 effect = Effekt.Companion.factory().invoke(new ReviewPromptAction(3, null, 0));

    @Override
    public final n_2 getBlock() {
        return effect.block;
    }

}
