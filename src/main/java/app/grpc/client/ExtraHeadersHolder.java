/*
 * Wraps a gRPC Metadata of extra headers and rejects null at construction, so code that merges it
 * later needs no null check.
 */
package app.grpc.client;

import com.google.common.base.Preconditions;

import io.grpc.Metadata;

public final class ExtraHeadersHolder {
    public final Metadata extraHeaders;

    public ExtraHeadersHolder(Metadata extraHeaders) {
        Preconditions.checkNotNull(extraHeaders, "extraHeaders");
        this.extraHeaders = extraHeaders;
    }
}
