/*
 * Draws a section header: a text label between two thin horizontal rules that share the row's
 * leftover width. Divider builds each rule as a filled Spacer whose colour follows whether the
 * theme is dark, and Header places one rule on each side of the padded label.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.style.appColors
import app.style.appDimens
import app.style.isDark

@Composable
internal fun Divider(
    modifier: Modifier,
) {
    // One of two fixed colours is picked from isDark on the theme's h colour, and both are drawn
    // at 20% alpha.
    val color = if (isDark(MaterialTheme.colors.h())) {
        S0.x_2.c.copy(alpha = 0.2f)
    } else {
        S0.x_2.f.copy(alpha = 0.2f)
    }
    Spacer(
        modifier = modifier
            .background(color, RectangleShape)
            .height(appDimens().dividerThickness)
            .fillMaxWidth(),
    )
}

internal val minRowHeight = 16.dp

@Composable
internal fun Header(label: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = N0.a_2.j,
    ) {
        // Both rules have weight 1, so they split whatever the padded label leaves; e.g. a 300dp
        // row with a 60dp label gives each rule 120dp, keeping the label centred.
        Divider(Modifier.weight(1f))
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 8.dp),
            color = appColors().secondaryText,
            fontSize = 12.sp,
            style = MaterialTheme.typography.i,
        )
        Divider(Modifier.weight(1f))
    }
}
