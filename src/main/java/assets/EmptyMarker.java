/*
 * A Key whose instances all compare equal to each other and share the hash code zero.
 */
package assets;

public final class EmptyMarker implements Key {

    @Override
    public final boolean equals(Object other) {
        return other instanceof EmptyMarker;
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}
