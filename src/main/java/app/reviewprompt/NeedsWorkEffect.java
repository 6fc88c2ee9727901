package app.reviewprompt;

import com.privovik.mvu.v2.Effekt;
import com.privovik.mvu.v2.Effekt$Companion$invoke$1;

import Af.n_2;

public final class NeedsWorkEffect implements Effekt {

    public static final NeedsWorkEffect INSTANCE = new NeedsWorkEffect();

    /**
     * A template action for needs work with no completion; invoke copies it with a real
     * completion.
     */
    public final Effekt$Companion$invoke$1 effect = Effekt.Companion.factory().invoke(new ReviewPromptAction(3, null, 2));

    @Override
    public final n_2 getBlock() {
        return this.effect.block;
    }
}
