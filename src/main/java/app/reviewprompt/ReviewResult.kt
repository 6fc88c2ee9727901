package app.reviewprompt

/** The customer's answer to the review prompt. */
enum class ReviewResult { CLOSED, LOVE_IT, NEEDS_WORK }
