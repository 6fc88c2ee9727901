/*
 * Checks that a password holds at least minCharsCount lowercase characters; the default message
 * text is built from the same count.
 */
package com.privovik.common.auth.password_requirements

import com.privovik.common.R
import com.privovik.resources.Text
import kotlinx.parcelize.Parcelize

@Parcelize
data class LowerCasePasswordRequirement(
    val minCharsCount: Int = 1,
    override val text: Text = Text.ResText(R.string.passwordRequirementLowerCase, listOf(minCharsCount))
) : PasswordRequirement(text) {

    override fun isSatisfiedBy(text: String): Boolean {
        // Char.isLowerCase accepts lowercase letters from any script.
        return text.count { it.isLowerCase() } >= minCharsCount
    }
}
