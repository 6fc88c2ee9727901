/*
 * Supplies a fixed long through LongSource; any kind, known or not, returns the stored value,
 * since the switch has only a default branch.
 */
package ui.scaffold;

import providers.LongSource;

public final class ConstantLongProvider implements LongSource {
    public final int kind;
    public final long value;

    public ConstantLongProvider(long l, int i) {
        this.kind = i;
        this.value = l;
    }

    @Override // LongSource
    public final long getValue() {
        switch (this.kind) {
            case 0:
            default:
                return this.value;
        }
    }
}
