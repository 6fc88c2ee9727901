/*
 * Writes a new sheet offset into its SheetState and resets the pending delta to 0 in the same
 * step.
 */
package ui.scaffold;

public final class SheetStateHolder {

    public final SheetState state;

    public SheetStateHolder(SheetState sheetState) {
        this.state = sheetState;
    }


    public static void setOffset(SheetStateHolder holder, float offset) {
        Float offsetValue = offset;

        SheetState state = holder.state;
        state.offsetState.setValue(offsetValue);
        state.pendingDelta.setFloat(0.0f);
    }
}
