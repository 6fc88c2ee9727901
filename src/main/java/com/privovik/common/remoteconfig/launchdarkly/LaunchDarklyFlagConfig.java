package com.privovik.common.remoteconfig.launchdarkly;

import com.launchdarkly.sdk.android.LDClient;

import kotlin.jvm.functions.Function1;

/**
 * Immutable holder pairing an LDClient with a flag name, an enabled value and a Function1
 * listener. The constructor takes name before enabled, so argument order differs from field order.
 */
public final class LaunchDarklyFlagConfig {
    public final LDClient client;
    public final boolean enabled;
    public final Function1 listener;
    public final String name;

    public LaunchDarklyFlagConfig(LDClient client, String name, boolean enabled, Function1 listener) {
        this.client = client;
        this.name = name;
        this.enabled = enabled;
        this.listener = listener;
    }
}
