package ui.scaffold;

import gestures.DragSink;

/** Passes each dragged amount through the state and stores the result as its offset. */
public final class SheetDragCallback implements DragSink {

    public final SheetState owner;

    public SheetDragCallback(SheetState owner) {
        this.owner = owner;
    }

    @Override
    public final void dragBy(float offset) {
        SheetState state = this.owner;
        // The raw drag amount always goes through computeOffset before it is stored.
        float target = state.computeOffset(offset);
        SheetStateHolder.setOffset(state.holder, target);
    }
}
