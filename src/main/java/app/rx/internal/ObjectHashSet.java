/*
 * Open-addressing hash set with linear probing over a power-of-two table. add places keys, skips
 * duplicates, and doubles the table once size reaches the load-factor threshold. shiftKeys removes
 * the key at a given slot by pulling later keys back. Slot math uses a mask equal to the table
 * length minus one.
 */
package app.rx.internal;

public final class ObjectHashSet {
    public int size;
    public int threshold;
    public final float loadFactor;
    public int mask;
    public Object[] table;

    public ObjectHashSet() {
        this(16, 0.75f);
    }

    public ObjectHashSet(int capacity) {
        this(capacity, 0.75f);
    }

    public ObjectHashSet(int capacity, float loadFactor) {
        this.loadFactor = loadFactor;

        // Round the capacity up to a power of two.
        int c = 1 << 32 - Integer.numberOfLeadingZeros(capacity - 1);

        // For capacity 16 this gives a 16-slot table, mask 15 and threshold 12; for capacity 17 it
        // gives 32 slots, mask 31 and threshold 24.
        mask = c - 1;
        threshold = (int) (loadFactor * c);
        table = new Object[c];
    }

    public final void add(Object key) {
        Object[] keys = this.table;
        int mask = this.mask;
        // Multiplies by a fixed constant and folds the high 16 bits into the low ones before
        // masking, so hash codes that differ only in high bits still land in different slots.
        int h = key.hashCode() * -1640531527;
        h = (h ^ h >>> 16) & mask;
        Object o = keys[h];
        // On a taken slot, probing steps forward one slot at a time, wrapping through the mask,
        // until it finds an empty slot or an equal key. An equal key returns without change, so
        // duplicates are never stored.
        if (o != null) {
            if (o.equals(key)) {
                return;
            }
            while (true) {
                h = h + 1 & mask;
                o = keys[h];
                if (o == null) {
                    break;
                } else if (o.equals(key)) {
                    return;
                }
            }
        }

        keys[h] = key;

        int size = this.size + 1;
        this.size = size;

        // Growth follows the insert that reaches the threshold: the 12th key in a 16-slot table
        // moves everything into 32 slots with threshold 24.
        if (size >= this.threshold) {
            // Double the table and reinsert every stored key.
            Object[] oldKeys = table;
            int length = oldKeys.length;
            int nextCapacity = length << 1;
            int newMask = nextCapacity - 1;
            Object[] newKeys = new Object[nextCapacity];
            // Walks the old table from the end down, skipping empty slots, exactly size times;
            // since size counts every stored key, each one is reinserted once.
            for (int remaining = size; remaining != 0; remaining--) {
                Object entry;
                do {
                    --length;
                    entry = oldKeys[length];
                } while (entry == null);

                h = entry.hashCode() * -1640531527;
                h = (h ^ h >>> 16) & newMask;
                while (newKeys[h] != null) {
                    h = h + 1 & newMask;
                }

                newKeys[h] = oldKeys[length];
            }
            this.mask = newMask;
            this.threshold = (int) (nextCapacity * loadFactor);
            this.table = newKeys;
        }
    }

    // Closes the gap left at pos by moving later colliding keys back.
    public final void shiftKeys(int pos, int mask, Object[] keys) {
        // pos must be the slot of the key being removed; size drops by one before the gap is
        // closed.
        --size;

        while (true) {
            int slot = pos + 1;
            while (true) {
                slot &= mask;
                Object entry = keys[slot];
                if (entry == null) {
                    // An empty slot ends the probe chain, so no later key can belong at pos and
                    // the slot is cleared.
                    keys[pos] = null;
                    return;
                }

                int h = entry.hashCode() * -1640531527;
                int target = (h ^ h >>> 16) & mask;
                // An entry moves into pos only if its home slot target is not cyclically within
                // (pos, slot]; otherwise it would sit before its home and lookups would miss it.
                // The two branches cover whether the scan wrapped past the table end.
                if (pos <= slot ? pos >= target || target > slot : pos >= target && target > slot) {
                    keys[pos] = entry;
                    // The moved entry's old slot becomes the new gap, and the scan restarts just
                    // after it.
                    pos = slot;
                    break;
                }

                slot++;
            }
        }
    }
}
