package app.grpc.client;

import future.FutureBase;

import helpers.ToStringHelper;

import rpc.ClientCall;

import app.support2.ComposeHelpers;

/**
 * Future for one gRPC call; cancelling the future cancels the call.
 */
public final class GrpcFuture extends FutureBase {
    public final ClientCall clientCall;

    public GrpcFuture(ClientCall clientCall) {
        this.clientCall = clientCall;
    }

    @Override
    public final void onCancel() {
        // Cancelling the call stops it on the transport; no cause is attached.
        clientCall.cancel("GrpcFuture was cancelled", /*cause=*/ null);
    }

    @Override
    public final String describe() {
        ToStringHelper toStringHelper = ComposeHelpers.classNameOf(this);
        toStringHelper.add(clientCall, "clientCall");
        return toStringHelper.toString();
    }
}
