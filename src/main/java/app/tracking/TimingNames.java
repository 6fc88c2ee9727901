package app.tracking;

import app.support2.CollectionUtilsKt;

import java.util.List;

public abstract class TimingNames {

    /**
     * Five keys in this fixed order; callers iterating the list see them in this sequence.
     */
    public static final List TIMING_KEYS = CollectionUtilsKt.listOf(new String[]{"firstByte", "download", "ssl", "connect", "dns"});
}
