/*
 * Holds an optional Material Colors and Typography pair; either may be null.
 */
package ui.payment

import androidx.compose.material.Colors
import androidx.compose.material.Typography

data class ThemeParameters(
    val colors: Colors?,
    val typography: Typography?,
)
