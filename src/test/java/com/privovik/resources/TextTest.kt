/*
 * Resolves Text values against the Robolectric application. ResText must match a plain getString
 * for the same id. ColoredText must yield a Spanned with the inner text and a single
 * ForegroundColorSpan carrying its color.
 */
package com.privovik.resources

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TextTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun resourceTextAndColoredText() {
        assertEquals(context.getString(R.string.error_unknown), Text.ResText(R.string.error_unknown).resolveString(context))
        val red = Color.AlphaColor(0.5f, Color.PlainColor(0xFFFF0000.toInt()))
        val text = Text.ColoredText(red, Text.PlainText("late")).resolve(context) as Spanned
        assertEquals("late", text.toString())
        // AlphaColor 0.5 over opaque red keeps RGB at FF0000 and puts 0x80 in the alpha byte, and
        // that alpha spans all four characters.
        assertEquals(0x80FF0000.toInt(), text.getSpans(0, 4, ForegroundColorSpan::class.java).single().foregroundColor)
    }
}
