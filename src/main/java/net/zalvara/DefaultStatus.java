/*
 * Memberless implementation of ChallengeStatus.
 */
package net.zalvara;

public final class DefaultStatus implements ChallengeStatus {
}
