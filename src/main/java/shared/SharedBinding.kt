package shared

/** The one instance ApptReviewsHeadlessProvider gives for its kinds other than 0 (none of which is bound here). */
object SharedBinding
