/*
 * Table sized to the Direction enum and built once at class load, for switch dispatch.
 */
package ui.scaffold;

import units.Direction;

// Switch table over Direction ordinals
public abstract class SheetValueMappings {
    public static final int[] $SwitchMap$units$Direction;

    static {
        int[] table = new int[Direction.values().length];
        try {
            // Ordinal 1 maps to case 1 and every other entry stays 0; a NoSuchFieldError here is
            // ignored.
            table[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$units$Direction = table;
    }
}
