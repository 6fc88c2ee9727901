/*
 * Serializable holder for a Throwable; two holders are equal when their errors are equal, and the
 * hash and string forms are taken from the error.
 */
package app.rx.internal;

import java.io.Serializable;
import java.util.Objects;

public final class ErrorNotification implements Serializable {
    public final Throwable error;

    public ErrorNotification(Throwable th) {
        this.error = th;
    }

    public boolean equals(Object obj) {
        return obj instanceof ErrorNotification
            && Objects.equals(error, ((ErrorNotification) obj).error);
    }

    public int hashCode() {
        return error.hashCode();
    }

    public String toString() {
        return "NotificationLite.Error[" + error + ']';
    }
}
