/*
 * Defines a sheet elevation of 4, assigned once in the static initializer.
 */
package ui.scaffold;

import animation.SpringConfig;
import units.ContentScale;
import units.ContentScaleCompanion;

public abstract class SheetDefaults {

    public static final float elevation;


    static {
        ContentScaleCompanion contentScale = ContentScale.Companion;
        elevation = 4;


        SpringConfig spring1 = new SpringConfig(1.0F, 50.0F,
                Float.valueOf(0.001F));

    }


}
