/*
 * Checks that a password holds at least minCharsCount characters that are not letters, such as
 * digits, symbols or spaces.
 */
package com.privovik.common.auth.password_requirements

import com.privovik.common.R
import com.privovik.resources.Text
import kotlinx.parcelize.Parcelize

@Parcelize
data class NotLetterPasswordRequirement(
    val minCharsCount: Int = 1,
    override val text: Text = Text.ResText(R.string.passwordRequirementNotLetter, listOf(minCharsCount))
) : PasswordRequirement(text) {

    override fun isSatisfiedBy(text: String): Boolean {
        return text.count { !it.isLetter() } >= minCharsCount
    }
}
