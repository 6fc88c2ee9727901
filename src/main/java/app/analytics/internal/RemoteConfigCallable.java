/*
 * Defers building a remote-config entry: each call returns a new D3_2 labelled
 * "internal.remoteConfig" that wraps a ConfigCallable for the held provider, mode 3 and the config
 * name.
 */
package app.analytics.internal;

import config.ConfigCallable;

import com.google.android.gms.internal.measurement.D3_2;

import java.util.concurrent.Callable;

public final class RemoteConfigCallable implements Callable {
    public final String configName;
    public final ConfigProvider owner;

    public RemoteConfigCallable(ConfigProvider configProvider, String configName) {
        this.owner = configProvider;
        this.configName = configName;
    }

    @Override
    public final Object call() {
        ConfigProvider configProvider = this.owner;
        return new D3_2("internal.remoteConfig", new ConfigCallable(configProvider, 3, this.configName));
    }
}
