/*
 * Checks that a password holds at least minCharsCount digits; the default message text is built
 * from the same count.
 */
package com.privovik.common.auth.password_requirements

import com.privovik.common.R
import com.privovik.resources.Text
import kotlinx.parcelize.Parcelize

@Parcelize
data class DigitPasswordRequirement(
    val minCharsCount: Int = 1,
    override val text: Text = Text.ResText(R.string.passwordRequirementDigit, listOf(minCharsCount))
) : PasswordRequirement(text) {

    override fun isSatisfiedBy(text: String): Boolean {
        // Char.isDigit accepts any Unicode digit, not only ASCII 0 to 9.
        return text.count { it.isDigit() } >= minCharsCount
    }
}
