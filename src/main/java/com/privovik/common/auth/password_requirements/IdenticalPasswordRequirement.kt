/*
 * Rejects passwords in which one character appears more than maxCountInRow times in a row, and
 * always rejects an empty password.
 */
package com.privovik.common.auth.password_requirements

import com.privovik.common.R
import com.privovik.resources.Text
import kotlinx.parcelize.Parcelize

@Parcelize
data class IdenticalPasswordRequirement(
    val maxCountInRow: Int = 2,
    override val text: Text = Text.ResText(R.string.passwordRequirementIdentical, listOf(maxCountInRow))
) : PasswordRequirement(text) {

    override fun isSatisfiedBy(text: String): Boolean {
        return if (text.isEmpty()) {
            false
        } else if (text.length < maxCountInRow) {
            true
        } else {
            // Fails when a character repeats the maxCountInRow characters before it
            (maxCountInRow until text.length)
                .find { index ->
                    val char = text[index]
                    // With maxCountInRow 2, for "aab" index 2 compares 'b' with "aa" and passes,
                    // while "aaa" fails at index 2.
                    val chars = text.substring(index - maxCountInRow, index)
                    chars.all { it == char }
                } == null
        }
    }
}
