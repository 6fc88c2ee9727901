/*
 * Marker throwable whose fillInStackTrace skips capturing the stack, keeping the shared TERMINATED
 * instance cheap to create.
 */
package app.rx.internal;

public final class TerminatedException extends Throwable {
    public Throwable fillInStackTrace() {
        return this;
    }

    public TerminatedException(String str) {
        super(str);
    }
}
