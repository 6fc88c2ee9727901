/*
 * Single completion marker whose toString prints "NotificationLite.Complete".
 */
package app.rx.internal;

public enum CompleteNotification {
    COMPLETE;

    CompleteNotification() {
    }

    public String toString() {
        return "NotificationLite.Complete";
    }

}
