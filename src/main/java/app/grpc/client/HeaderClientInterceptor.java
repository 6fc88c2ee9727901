/*
 * Forwarding ClientCall that merges a fixed set of extra headers into the outgoing headers when
 * the call starts, then forwards all work to the wrapped call returned by delegate.
 */
package app.grpc.client;

import io.grpc.ClientCall;
import io.grpc.ForwardingClientCall;
import io.grpc.ClientCall.Listener;
import io.grpc.Metadata;

public final class HeaderClientInterceptor extends ForwardingClientCall {
    public final ExtraHeadersHolder extraHeaders;
    public final ClientCall callListener;

    public HeaderClientInterceptor(ExtraHeadersHolder extraHeaders, ClientCall callListener) {
        this.extraHeaders = extraHeaders;
        this.callListener = callListener;
    }

    @Override
    public final void start(Listener responseListener, Metadata headers) {
        // The merge must come before super.start, because the headers are handed to the wrapped
        // call there; merge appends entries, so keys already present keep their values alongside
        // the added ones.
        headers.merge(extraHeaders.extraHeaders);
        super.start(responseListener, headers);
    }

    @Override
    public final ClientCall delegate() {
        return callListener;
    }
}
