/*
 * Exposes the shared SharedDefaults singleton as a constant to every implementing type.
 */
package app.defaults2;

public interface DefaultsHolder {
    SharedDefaults DEFAULTS = SharedDefaults.INSTANCE;
}
