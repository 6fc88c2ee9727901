/*
 * Three error-handling modes as plain constants with no behaviour of their own.
 */
package app.rx.internal;

public enum ErrorMode {
    IMMEDIATE,
    BOUNDARY,
    END
}
