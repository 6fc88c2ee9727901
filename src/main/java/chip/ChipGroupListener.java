/*
 * Keeps the ChipGroup it was built with behind the ChipGroupCallback type and adds no behavior of
 * its own.
 */
package chip;

import com.google.android.material.chip.ChipGroup;

public final class ChipGroupListener implements ChipGroupCallback {
    public final ChipGroup chipGroup;

    public ChipGroupListener(ChipGroup chipGroup) {
        this.chipGroup = chipGroup;
    }

}
