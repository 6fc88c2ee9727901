package ui.scaffold;

// Keeps the second and fourth arguments; the others are ignored.
public final class IntPair {
    public final int first;
    public final int second;

    public IntPair(boolean isConstant,
                   int first, int flags, int second) {
        this.first = first;
        this.second = second;

    }
}
