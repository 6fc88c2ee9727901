/*
 * Collects the single response of a unary gRPC call and settles the GrpcFuture on close: with the
 * value on OK, or with a Failure wrapping a StatusRuntimeException otherwise. Every attempt to
 * settle is a compare-and-set from null, so only the first one takes effect.
 */
package app.grpc.client;

import com.google.protobuf.u0_2;

import io.grpc.StatusRuntimeException;

import future.Failure;
import future.FutureBase;

import rpc.Listener;
import rpc.Metadata;
import rpc.Status;

/** Listener for a Unary call that resolves the GrpcFuture when complete. */
public final class UnaryResponseObserver extends Listener {

    public Object responseValue;
    public boolean hasValue = false;
    public final GrpcFuture grpcFuture;

    public UnaryResponseObserver(GrpcFuture grpcFuture) {
        this.grpcFuture = grpcFuture;
    }

    @Override
    public final void onHeaders(Metadata headers) {}

    @Override
    public final void onMessage(u0_2 response) {
        // A second message is a protocol error and throws at once rather than replacing the first.
        if (hasValue) {
            Status error =
                    Status.UNKNOWN.withDescription("More than one value received for unary call");
            throw new StatusRuntimeException(error);
        }
        responseValue = response;
        hasValue = true;
    }

    @Override
    public final void onClose(Status status, Metadata metadata) {
        if (status.isOk()) {
            // OK with no message fails the future; the value compare-and-set below then finds the
            // slot filled and does nothing.
            if (!hasValue) {
                Status error = Status.UNKNOWN.withDescription("No value received for unary call");
                Failure failure = new Failure(new StatusRuntimeException(error, metadata));
                if (FutureBase.ATOMIC_HELPER.casValue(grpcFuture, null, failure)) {
                    FutureBase.complete(grpcFuture, false);
                }
            }
            // A null response is stored as FutureBase.NULL because a null slot is what the
            // compare-and-set treats as unset.
            Object value = responseValue == null ? FutureBase.NULL : responseValue;
            if (FutureBase.ATOMIC_HELPER.casValue(grpcFuture, null, value)) {
                FutureBase.complete(grpcFuture, false);
            }
        } else {
            // A non-OK status fails the future with the status and trailing metadata; if the
            // future was already cancelled, the compare-and-set fails and nothing changes.
            Failure failure = new Failure(new StatusRuntimeException(status, metadata));
            if (FutureBase.ATOMIC_HELPER.casValue(grpcFuture, null, failure)) {
                FutureBase.complete(grpcFuture, false);
            }
        }
    }
}
