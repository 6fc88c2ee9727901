package app.grpc.client;

import checks.Preconditions;

import rpc.Metadata;

public final class ExtraHeadersHolder {
    public final Metadata extraHeaders;

    public ExtraHeadersHolder(Metadata extraHeaders) {
        // Rejected here so that start() never merges a null Metadata.
        Preconditions.checkNotNull(extraHeaders, "extraHeaders");
        this.extraHeaders = extraHeaders;
    }
}
