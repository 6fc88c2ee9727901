/*
 * Sealed base that lists the four styling values a link button needs; its subclasses must be in
 * the same module and package.
 */
package app.ui.link

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

sealed class LinkButtonStyle {
    abstract val textStyle: TextStyle
    abstract val contentModifier: Modifier
    abstract val shape: RoundedCornerShape
    abstract val buttonModifier: Modifier
}
