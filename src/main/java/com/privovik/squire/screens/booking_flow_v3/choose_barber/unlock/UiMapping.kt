/*
 * Four preset ColoredText values, each pairing a theme colour attribute with a string resource id;
 * all use textPrimary except accentColoredText, which uses textAccent.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_barber.unlock

import com.privovik.resources.Color
import com.privovik.resources.Text
import com.privovik.squire.R

internal val primaryColoredText = Text.ColoredText(
    Color.ThemeColor(R.attr.textPrimary),
    Text.ResText(2131951797)
)

internal val secondaryColoredText = Text.ColoredText(
    Color.ThemeColor(R.attr.textPrimary),
    Text.ResText(2131951799)
)

internal val accentColoredText = Text.ColoredText(
    Color.ThemeColor(R.attr.textAccent),
    Text.ResText(2131951798)
)

internal val tertiaryColoredText = Text.ColoredText(
    Color.ThemeColor(R.attr.textPrimary),
    Text.ResText(2131951801)
)
