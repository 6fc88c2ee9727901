/*
 * Guava AbstractFuture bound to one gRPC ClientCall: cancelling the future with interruption
 * cancels the call, and the future's pending description names that call.
 */
package app.grpc.client;

import com.google.common.util.concurrent.AbstractFuture;

import com.google.common.base.MoreObjects;
import com.google.common.base.MoreObjects.ToStringHelper;

import io.grpc.ClientCall;

public final class GrpcFuture extends AbstractFuture {
    public final ClientCall clientCall;

    public GrpcFuture(ClientCall clientCall) {
        this.clientCall = clientCall;
    }

    @Override
    public final void interruptTask() {
        // Guava calls this only for cancel(true), so cancelling without interruption leaves the
        // call running.
        clientCall.cancel("GrpcFuture was cancelled", /*cause=*/ null);
    }

    @Override
    public final String pendingToString() {
        // pendingToString is consulted only while the future is unfinished, so the call appears in
        // toString only until it settles.
        ToStringHelper toStringHelper = MoreObjects.toStringHelper(this);
        toStringHelper.add("clientCall", clientCall);
        return toStringHelper.toString();
    }
}
