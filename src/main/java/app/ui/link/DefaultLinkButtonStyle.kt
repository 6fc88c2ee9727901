/*
 * Gives fixed values for every LinkButtonStyle property: paddings, a rounded shape and a text
 * style.
 */
package app.ui.link

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object DefaultLinkButtonStyle : LinkButtonStyle() {
    /**
     * Padding comes before size, so the 20dp box sits inside 10dp/12dp padding and the whole
     * footprint is 40dp by 44dp.
     */
    override val buttonModifier: Modifier = Modifier
        .padding(horizontal = 10.dp, vertical = 12.dp)
        .size(20.dp)

    /**
     * The Int overload takes a percent, so corners are 8% of the shorter side, not 8dp.
     */
    override val shape: RoundedCornerShape = RoundedCornerShape(8)

    /**
     * Start padding is zero, so content starts flush at the leading edge.
     */
    override val contentModifier: Modifier = Modifier
        .padding(start = 0.dp, top = 12.dp, end = 12.dp, bottom = 12.dp)

    override val textStyle: TextStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.y0,
        fontFamily = FontFamily.Y,
        lineHeight = 20.sp
    )
}
