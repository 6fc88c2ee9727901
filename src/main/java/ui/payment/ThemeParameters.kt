package ui.payment

import ui.scaffold.ColorScheme
import ui.scaffold.TextFieldHolder

/**
 * Pairs an optional color scheme with optional typography; either or both may be null.
 */
data class ThemeParameters(
    val colors: ColorScheme?,
    val typography: TextFieldHolder?,
)
