/*
 * Requires the password to be at least minCharsCount characters long, ten by default, with the
 * message text built from that count.
 */
package com.privovik.common.auth.password_requirements

import com.privovik.common.R
import com.privovik.resources.Text
import kotlinx.parcelize.Parcelize

@Parcelize
data class LengthPasswordRequirement(
    val minCharsCount: Int = 10,
    override val text: Text = Text.ResText(R.string.passwordRequirementLength, listOf(minCharsCount))
) : PasswordRequirement(text) {

    override fun isSatisfiedBy(text: String): Boolean {
        return text.length >= minCharsCount
    }
}
