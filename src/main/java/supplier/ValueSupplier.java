/*
 * Contract with one no-argument method that returns an object.
 */
package supplier;

public interface ValueSupplier {
    Object get();
}
