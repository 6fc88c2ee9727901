/*
 * Wraps an int placement value with value equality, so instances holding the same value are equal
 * and hash alike.
 */
package ui.scaffold;

public final class FabPosition {
    public static final FabPositionCompanion Companion = new FabPositionCompanion(null);
    public static final int DEFAULT_KIND = 1;

    public final int value;
    public FabPosition(int i) {
        this.value = i;
    }

    @Override
    public boolean equals(Object other) {
        boolean result = false;
        if (other instanceof FabPosition) {
            FabPosition fabPosition = (FabPosition) other;
            if (this.value == fabPosition.value) {
                result = true;
            }
        }
        return result;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override // java.lang.Object
    public String toString() {
        // Only 0 prints as Center; every other value, including DEFAULT_KIND 1, prints as End.
        return this.value == 0 ? "FabPosition.Center" : "FabPosition.End";
    }
}
