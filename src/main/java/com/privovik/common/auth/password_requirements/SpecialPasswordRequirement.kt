/*
 * Checks that a password has at least minCharsCount characters that are neither letters nor
 * digits.
 */
package com.privovik.common.auth.password_requirements

import com.privovik.resources.Text
import kotlinx.parcelize.Parcelize

@Parcelize
data class SpecialPasswordRequirement(
  val minCharsCount: Int = 1,
  override val text: Text = Text.ResText(2131952332, listOf(minCharsCount))
) : PasswordRequirement(text) {

  override fun isSatisfiedBy(text: String): Boolean {
    // Spaces and punctuation both count, so with the default of 1, "abc1" fails and "abc!" passes.
    return text.count() { !it.isLetterOrDigit() } >= minCharsCount
  }

}
