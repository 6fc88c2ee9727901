/*
 * Checks that a password holds at least minCharsCount letters; the default message text is built
 * from the same count.
 */
package com.privovik.common.auth.password_requirements

import com.privovik.common.R
import com.privovik.resources.Text
import kotlinx.parcelize.Parcelize

@Parcelize
data class LetterPasswordRequirement(
    val minCharsCount: Int = 1,
    override val text: Text = Text.ResText(R.string.passwordRequirementLetter, listOf(minCharsCount)),
) : PasswordRequirement(text) {

    override fun isSatisfiedBy(text: String): Boolean {
        // Char.isLetter accepts letters from any script, not only Latin ones.
        return text.count { it.isLetter() } >= minCharsCount
    }
}
