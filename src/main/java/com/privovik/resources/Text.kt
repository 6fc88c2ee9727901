package com.privovik.resources

import android.content.Context
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAccessor

/**
 * Text a state or list item carries without a Context; [resolve] turns it into what a view shows.
 * Arguments that are themselves Text are resolved first.
 */
sealed class Text : Parcelable {

    @Parcelize
    data class PlainText(val text: CharSequence) : Text()

    @Parcelize
    data class ResText(@StringRes val id: Int, val args: @RawValue List<Any?> = emptyList()) : Text()

    @Parcelize
    data class ResPluralText(
        @PluralsRes val id: Int,
        val quantity: Int,
        val args: @RawValue List<Any?> = listOf(quantity),
    ) : Text()

    @Parcelize
    data class ColoredText(val color: Color, val text: Text) : Text()

    @Parcelize
    data class AppearanceText(@StyleRes val textAppearanceRes: Int, val text: Text) : Text()

    /**
     * [temporal] formatted by the date pattern that [formatResource] gives after its own
     * arguments are filled in (text inside the pattern must stand in quotes, e.g. `'%1$s' h:mm a`).
     */
    @Parcelize
    data class TemporalText(
        val temporal: @RawValue TemporalAccessor,
        @StringRes val formatResource: Int,
        val formatArgs: List<Text> = emptyList(),
    ) : Text()

    fun resolve(context: Context): CharSequence = when (this) {
        is PlainText -> text
        is ResText -> if (args.isEmpty()) context.getText(id) else context.getString(id, *args.resolved(context))
        is ResPluralText -> context.resources.getQuantityString(id, quantity, *args.resolved(context))
        is ColoredText -> text.resolve(context).spanned(ForegroundColorSpan(color.resolve(context)))
        is AppearanceText -> text.resolve(context).spanned(TextAppearanceSpan(context, textAppearanceRes))
        is TemporalText -> {
            val pattern = context.getString(formatResource, *formatArgs.resolved(context))
            DateTimeFormatter.ofPattern(pattern, context.resources.configuration.locales[0]).format(temporal)
        }
    }

    fun resolveString(context: Context): String = resolve(context).toString()

    /** The text, or null where it resolves empty. */
    fun resolveOrNull(context: Context): CharSequence? = resolve(context).takeIf { it.isNotEmpty() }

    fun asString(context: Context): String = resolveString(context)

    fun asCharSequence(context: Context): CharSequence = resolve(context)

    fun asResource(context: Context): CharSequence = resolve(context)
}

fun String.toText(): Text = Text.PlainText(this)

private fun List<Any?>.resolved(context: Context): Array<Any?> =
    map { if (it is Text) it.resolveString(context) else it }.toTypedArray()

private fun CharSequence.spanned(span: Any): CharSequence =
    SpannableString(this).apply { setSpan(span, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
