/*
 * Defines three audience kinds as a plain enum with no behaviour.
 */
package app.defaults2;

public enum AudienceType {
    USER,
    MAINTAINER,
    TELEMETRY
}
