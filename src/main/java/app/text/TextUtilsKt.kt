package app.text

import android.app.Application
import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.lifecycle.M0_2
import app.dispatch3.SwitchingSupplier
import app.html.HtmlContent
import app.html.HtmlLayout
import app.html.HtmlLayoutResult
import app.html.findParagraphByIndex
import app.support2.SurfaceLayout
import border.TextShadow
import com.launchdarkly.sdk.android.W_2
import decoration.LineDecoration
import drawing.RenderOptions
import extras.ComposeContext
import fonts.VariationSettings
import fonts.threadLocalPaint
import formatting.VariationSettingFormatter
import graphics.DrawCanvas
import graphics.ForkingPoint
import graphics.OutlineShape
import graphics.PaintState
import metrics.densityOf
import modifier.Modifier2
import runtime.provideValues
import saveable.LocalStateRegistry
import saveable.saverOf
import textlayout.Api29Helper
import ui.scaffold.LocalThemeColors
import ui.scaffold.LocalThemeShapes
import ui.scaffold.themeContentColorFor
import java.time.LocalDate
import java.time.YearMonth
import java.util.LinkedHashMap
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.max
import kotlin.math.min

/**
 * A surface that by default takes the theme's medium shape and surface color, with a content
 * color matching [color].
 */
@Composable
@NonRestartableComposable
fun ThemedCard(
    modifier: Modifier2,
    shape: OutlineShape = LocalThemeShapes.current.medium,
    color: Long = LocalThemeColors.current.surface,
    border: TextShadow? = null,
    elevation: Float,
    content: @Composable () -> Unit,
) {
    SurfaceLayout(modifier, shape, color, themeContentColorFor(color), border, elevation, content)
}

/**
 * Provides a [NestedStateHolder], saved and restored through the parent state registry, as the
 * current state registry for [content].
 */
@Composable
fun ProvideNestedStateHolder(content: @Composable (NestedStateHolder) -> Unit) {
    val parentRegistry = LocalStateRegistry.current
    val holder = W_2.P(
        arrayOf<Any?>(parentRegistry),
        saverOf(NestedStateSaver.INSTANCE, NestedStateRestorer(parentRegistry, 1)),
        SwitchingSupplier(parentRegistry, 7),
    ) as NestedStateHolder

    provideValues(LocalStateRegistry.provides(holder)) {
        content(holder)
    }
}

/** Paints every paragraph of [htmlLayout] onto [canvas], moving down by each paragraph's height. */
internal fun drawParagraph(
    htmlLayout: HtmlLayout,
    canvas: DrawCanvas,
    paint: PaintState,
    alpha: Float,
    shadow: ForkingPoint,
    decoration: LineDecoration,
    drawStyle: RenderOptions,
    blendMode: Int,
) {
    var totalHeight = 0.0F
    for (paragraphInfo in htmlLayout.paragraphInfoList) {
        (paragraphInfo.paragraph as HtmlContent).paint(canvas, paint, alpha, shadow, decoration, drawStyle, blendMode)
        // Translations add up while painting and are undone afterwards by the total height.
        canvas.translate(0.0F, (paragraphInfo.paragraph as HtmlContent).height)
        totalHeight += (paragraphInfo.paragraph as HtmlContent).height
    }
    canvas.translate(0.0F, -totalHeight)
}

/**
 * Measures the bounds of [charSequence] between [start] and [end]. Runs with metric affecting
 * spans are measured one by one with their own paint and laid side by side.
 */
internal fun measureTextBounds(
    paint: TextPaint,
    charSequence: CharSequence,
    start: Int,
    end: Int,
): Rect {
    // Plain text has no spans, so the whole range is measured with the given paint in one call.
    if (charSequence !is Spanned) {
        val measuredBounds = Rect()
        // From API 29 the CharSequence is measured directly. Below that the whole text is turned
        // into a String and the same indices are used.
        if (Build.VERSION.SDK_INT >= 29) {
            Api29Helper.getTextBounds(paint, charSequence, start, end, measuredBounds)
        } else {
            paint.getTextBounds(charSequence.toString(), start, end, measuredBounds)
        }

        return measuredBounds
    }

    var startIndex = start
    val firstSpanEnd =
        charSequence.nextSpanTransition(startIndex - 1, end, MetricAffectingSpan::class.java)
    if (firstSpanEnd == end) {
        // No metric affecting spans and hence no text style changes in the CharSequence
        val measuredBounds = Rect()
        if (Build.VERSION.SDK_INT >= 29) {
            Api29Helper.getTextBounds(paint, charSequence, start, end, measuredBounds)
        } else {
            paint.getTextBounds(charSequence.toString(), start, end, measuredBounds)
        }
        return measuredBounds
    }

    val bounds = Rect()
    val tempBounds = Rect()
    val tempPaint = TextPaint()

    while (startIndex < end) {
        val endIndex = charSequence.nextSpanTransition(
            startIndex,
            end,
            MetricAffectingSpan::class.java
        )
        val spans = charSequence.getSpans(
            startIndex,
            endIndex,
            MetricAffectingSpan::class.java
        )

        // Start from the base paint, then apply the spans of this run.
        tempPaint.set(paint)
        for (span in spans) {
            // Empty spans cover no characters and must not change the paint.
            if (charSequence.getSpanStart(span) != charSequence.getSpanEnd(span)) {
                span.updateMeasureState(tempPaint)
            }
        }

        if (Build.VERSION.SDK_INT >= 29) {
            Api29Helper.getTextBounds(
                tempPaint,
                charSequence,
                startIndex,
                endIndex,
                tempBounds
            )
        } else {
            tempPaint.getTextBounds(
                charSequence.toString(),
                startIndex,
                endIndex,
                tempBounds
            )
        }

        // Runs are laid end to end from zero, e.g. widths 10 and 20 give right 30. Left stays 0,
        // and top and bottom start at 0, so the baseline is always inside the result.
        bounds.right = bounds.right + tempBounds.width()
        bounds.top = min(bounds.top, tempBounds.top)
        bounds.bottom = max(bounds.bottom, tempBounds.bottom)
        startIndex = endIndex
    }

    return bounds
}

/**
 * Returns the horizontal position of [offset]. The primary horizontal is used when the paragraph
 * direction at [offset] matches the bidi run direction at the chosen offset, else the secondary one.
 */
fun HtmlLayoutResult.getHorizontalPosition(offset: Int, forward: Boolean, rtlAdjust: Boolean): Float {
    val layout = this
    // The chosen index is offset when exactly one of forward and rtlAdjust holds, else offset - 1,
    // clamped at 0.
    val usePrimaryHorizontal = layout.getParagraphDirection(offset) == layout.getBidiRunDirection(
        if (forward && !rtlAdjust || !forward && rtlAdjust) offset
        else maxOf(offset - 1, 0)
    )
    val htmlLayout = layout.htmlLayout
    htmlLayout.requireIndexInRange(offset)
    val textLength = htmlLayout.intrinsics.annotatedText.text.length
    val paragraphInfoList = htmlLayout.paragraphInfoList
    // An offset equal to the text length is mapped to the last paragraph.
    val htmlLayoutItem = paragraphInfoList[
        if (offset == textLength) paragraphInfoList.lastIndex
        else findParagraphByIndex(offset, paragraphInfoList)
    ]
    val offsetInItem = htmlLayoutItem.toLocalIndex(offset)
    val paragraphLayout = (htmlLayoutItem.paragraph as HtmlContent).layout
    return if (usePrimaryHorizontal) {
        paragraphLayout.getPrimaryHorizontal(offsetInItem, false)
    } else {
        paragraphLayout.getSecondaryHorizontal(offsetInItem, false)
    }
}

/**
 * Without MarginLayoutParams there are no margins, so this is 0.
 */
val View.verticalMargins: Int
    get() = (this.layoutParams as? ViewGroup.MarginLayoutParams)?.let { margins ->
        margins.topMargin + margins.bottomMargin
    } ?: 0

fun LocalDate.toYearMonth(): YearMonth = YearMonth.of(year, month)

/**
 * The view is not attached, but it gets layout params from this layout.
 */
fun LinearLayout.inflate2(@LayoutRes layoutRes: Int) =
    LayoutInflater.from(context).inflate(
        layoutRes, this, false
    )

/**
 * Creates an insertion-ordered map sized for [capacity] entries at a load factor of 0.75.
 */
fun <K, V> createLinkedHashMap(capacity: Int): LinkedHashMap<K, V> =
    when {
        // Small sizes only get one spare slot.
        capacity < 3 -> LinkedHashMap(capacity + 1)
        // From 2^30, the largest HashMap table size, the request is capped at Int.MAX_VALUE.
        capacity < 1073741824 -> {
            // This sizes the map so capacity entries fit under the 0.75 load factor without a
            // resize, e.g. 12 gives 17.
            LinkedHashMap((capacity / 0.75f + 1.0f).toInt())
        }
        else -> LinkedHashMap(Int.MAX_VALUE)
    }

/**
 * Returns the [Application] stored under the application key.
 *
 * @throws IllegalArgumentException if no [Application] instance could be found.
 */
fun ComposeContext.requireApplication(): Application {
    // If the value is not an Application, the cast throws ClassCastException.
    return requireNotNull(get(M0_2.g)) {
        "Required value was null."
    } as Application
}

/** Applies [variationSettings] to [typeface] through a thread-local [Paint]. */
fun applyVariationSettings(typeface: Typeface?, variationSettings: VariationSettings, context: Context): Typeface? {
    // A null typeface gives null, and empty settings return the typeface unchanged.
    if (typeface == null) return null
    if (variationSettings.settings.isEmpty()) return typeface

    // One Paint per thread is reused, so no Paint is shared across threads.
    val paint = threadLocalPaint.get() ?: Paint().also(threadLocalPaint::set)

    paint.typeface = typeface
    paint.fontVariationSettings = variationSettings.settings.joinToString(
        transform = VariationSettingFormatter(densityOf(context))
    )
    // Setting the variation settings gives the paint a derived typeface, and that typeface is what
    // is returned.
    return paint.typeface
}

/**
 * Formats a message for a collection of arguments, guava style (`"%s"`).
 */
fun String.formatMessage(vararg messageArgs: Any?): String {
    val placeholder = "%s"
    @Suppress("UNCHECKED_CAST")
    val args = messageArgs as Array<Any?>
    // The args array is overwritten with strings. A toString that throws is logged and replaced by
    // a class@hash marker instead of failing the whole message.
    for (i in args.indices) {
        val message = args[i]
        args[i] = if (message == null) {
            "null"
        } else {
            try {
                message.toString()
            } catch (e: Exception) {
                val objectToString =
                    message.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(message))

                Logger.getLogger("p0.D")
                    .logp(
                        Level.WARNING,
                        "p0.D",
                        "lenientToString",
                        "Exception during lenientFormat for $objectToString",
                        e)

                "<$objectToString threw ${e.javaClass.name}>"
            }
        }
    }

    var templateStart = 0
    var i = 0
    // The builder reserves 16 chars per argument on top of the template.
    val builder = StringBuilder(this.length + (args.size * 16))
    while (i < args.size) {
        val placeholderStart: Int = this.indexOf(placeholder, templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(this, templateStart, placeholderStart)
        builder.append(args[i])
        templateStart = placeholderStart + placeholder.length
        i++
    }

    // if we run out of placeholders, append the extra args in square braces
    builder.append(this, templateStart, this.length)
    // Surplus args go in brackets, e.g. "a %s" with 1, 2 gives "a 1 [2]". With too few args, the
    // remaining %s stay as literal text.
    if (i < args.size) {
        builder.append(" [")
        builder.append(args[i++])
        while (i < args.size) {
            builder.append(", ")
            builder.append(args[i++])
        }
        builder.append(']')
    }

    return builder.toString()
}
