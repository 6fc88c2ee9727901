package app.rx.internal;

/**
 * array is final and keeps the first segment; currentArray is mutable and starts equal to it.
 */
public final class LinkedArrayBuffer {
    public Object[] currentArray;
    public int index;
    public final Object[] array;
    public final int capacity;

    public LinkedArrayBuffer(int capacity) {
        this.capacity = capacity;
        // One extra slot is reserved for the link to the next array.
        Object[] array = new Object[capacity + 1];
        this.array = array;
        this.currentArray = array;
    }
}
