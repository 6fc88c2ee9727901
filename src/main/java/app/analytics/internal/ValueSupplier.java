/*
 * Source of a flag value, called by ConfigFlag during resolution.
 */
package app.analytics.internal;

public interface ValueSupplier {
    Object getValue();
}
