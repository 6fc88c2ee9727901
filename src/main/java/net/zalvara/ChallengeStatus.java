/*
 * Marker type with no members; DefaultStatus implements it.
 */
package net.zalvara;

public interface ChallengeStatus {
}
