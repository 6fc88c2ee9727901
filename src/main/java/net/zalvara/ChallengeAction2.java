/*
 * Declares no members; it serves only as a type to implement.
 */
package net.zalvara;

public interface ChallengeAction2 {
}
