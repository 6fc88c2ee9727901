/*
 * Holds the one SharedDefaults instance and a default SettingsConfig whose only non-null argument
 * is 6.
 */
package app.defaults2;

import app.config.SettingsConfig;

public final class SharedDefaults {
    public static final SharedDefaults INSTANCE = new SharedDefaults();
    public static final SettingsConfig DEFAULT_CONFIG = new SettingsConfig(null, null, null, 6, null);
}
