/*
 * Base type for password rules: each carries display text and tests a candidate string.
 */
package com.privovik.common.auth.password_requirements

import android.os.Parcelable
import com.privovik.resources.Text

abstract class PasswordRequirement(open val text: Text) : Parcelable {

    abstract fun isSatisfiedBy(text: String): Boolean
}
