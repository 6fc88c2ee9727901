/*
 * Checks that a password has at least minCharsCount upper-case characters.
 */
package com.privovik.common.auth.password_requirements

import com.privovik.resources.Text
import kotlinx.parcelize.Parcelize

@Parcelize
data class UpperCasePasswordRequirement(
  val minCharsCount: Int = 1,
  override val text: Text = Text.ResText(2131952333, listOf(minCharsCount))
) : PasswordRequirement(text) {

  override fun isSatisfiedBy(text: String): Boolean {
    // With minCharsCount 2, "ABc" passes and "Abc" fails; a count of 0 accepts any text.
    return text.count { it.isUpperCase() } >= minCharsCount
  }

}
