/*
 * Contract for checking whether an item is already present and for adding items.
 */
package assets;

public interface ItemStore {

    boolean hasItem(Object item);
    void addItem(Object item);
}
