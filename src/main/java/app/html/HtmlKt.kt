/*
 * Turns an HTML string into a Compose annotated string and draws it with inline images and
 * tappable links. `Html` wraps `HtmlContent`, which calls `parseHtml`, builds placeholder content
 * for drawable, bitmap and remotely loaded images, and hands the result to `InlineContentText`.
 * `InlineContentText` maps each tap to a character offset, so a "URL" annotation can be found and
 * opened. The rest of the file holds standalone helpers: a Stripe bank account form that wires
 * view model flows to callbacks, "{}" message formatting, theme-based alpha picking, trace
 * detection through reflection, billing form field specs, and location priority checks.
 */
package app.html

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Trace
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import app.billing.CommonConfiguration
import app.image.ImageType
import app.image.RemoteImageLoader
import com.fullstory.FS
import com.google.android.gms.common.internal.Preconditions
import com.stripe.android.paymentsheet.PaymentSheet.BillingDetailsCollectionConfiguration
import com.stripe.android.paymentsheet.PaymentSheet.BillingDetailsCollectionConfiguration.AddressCollectionMode
import com.stripe.android.paymentsheet.PaymentSheet.BillingDetailsCollectionConfiguration.CollectionMode
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormArguments
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel
import com.stripe.android.ui.core.elements.AddressSpec
import com.stripe.android.ui.core.elements.EmailSpec
import com.stripe.android.ui.core.elements.FormItemSpec
import com.stripe.android.ui.core.elements.NameSpec
import com.stripe.android.ui.core.elements.PhoneSpec
import com.stripe.android.ui.core.elements.SepaMandateTextSpec
import com.stripe.android.uicore.elements.IdentifierSpec
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.Closeable
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Clickable text that reports the character offset of a tap to [onClick].
 */
@Composable
private fun InlineContentText(
    text: AnnotatedString,
    color: Color,
    style: TextStyle,
    modifier: Modifier,
    inlineContent: Map<String, InlineTextContent>,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    onClick: (Int) -> Unit
) {
    // Holds the latest layout so the tap handler can turn a position into an offset; taps that
    // land before the first layout are ignored.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    // Keyed on onClick, so gesture detection restarts with the new callback when the caller passes
    // a different one.
    val pressIndicator = Modifier.pointerInput(onClick) {
        detectTapGestures { position ->
            layoutResult.value?.let { result ->
                onClick(result.getOffsetForPosition(position))
            }
        }
    }
    // The color is folded into the style through copy, so it overrides any color the caller's
    // style carries.
    BasicText(
        text = text,
        modifier = modifier.then(pressIndicator),
        style = style.copy(color = color),
        onTextLayout = {
            layoutResult.value = it
            onTextLayout(it)
        },
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        inlineContent = inlineContent
    )
}

/**
 * Renders [html] as text with inline images and clickable links.
 */
@Composable
fun Html(
    html: String,
    modifier: Modifier,
    images: Map<String, InlineImage> = emptyMap(),
    color: Color,
    style: TextStyle,
    openLinks: Boolean = true,
    linkStyle: SpanStyle = SpanStyle(textDecoration = TextDecoration.Underline),
    imageAlign: PlaceholderVerticalAlign = PlaceholderVerticalAlign.AboveBaseline,
    onClick: () -> Unit = {}
) {
    // The context is captured here because the link callback runs outside composition.
    val context = LocalContext.current
    // The caller's onClick runs on every link tap, even when openLinks is false and no activity is
    // started.
    HtmlContent(
        html = html,
        modifier = modifier,
        images = images,
        color = color,
        style = style,
        linkStyle = linkStyle,
        imageAlign = imageAlign,
        onUrlClick = { url ->
            onClick()
            if (openLinks) {
                // Opens the annotation's URL with a generic view intent, so any installed app that
                // handles the link can take it.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        }
    )
}

/**
 * Joins three sources of inline content under the ids that `parseHtml` gives image sources. Images
 * passed in are sized at once, and image annotations with no entry in images are fetched in a
 * coroutine.
 */
@Composable
private fun HtmlContent(
    html: String,
    modifier: Modifier,
    images: Map<String, InlineImage>,
    color: Color,
    style: TextStyle,
    linkStyle: SpanStyle,
    imageAlign: PlaceholderVerticalAlign,
    onUrlClick: (String) -> Unit
) {
    val context = LocalContext.current
    // Parsing is remembered inside `parseHtml`, so it is redone only when html changes.
    val text = parseHtml(html, images, linkStyle)
    val imagesLoaded = remember { mutableStateOf(false) }
    // One loader is kept for the composable's lifetime rather than built on each recomposition.
    val imageLoader = remember { RemoteImageLoader(context) }

    // Drawable images are sized to the body font height, keeping their aspect ratio.
    val drawableContent = images.filter { it.value is DrawableInlineImage }.entries.associate { (key, value) ->
        val image = value as DrawableInlineImage
        // painterResource is composable, which is why sizing happens during composition inside the
        // associate block.
        val painter = painterResource(image.id)
        val height = painter.intrinsicSize.height
        val width = painter.intrinsicSize.width
        // Example: a 48x24 drawable with a 16sp body font gives a placeholder of 16 * (48 / 24) =
        // 32sp wide and 16sp high.
        val fontSize = MaterialTheme.typography.body1.fontSize
        key to InlineTextContent(
            Placeholder(
                width = fontSize * (width / height),
                height = MaterialTheme.typography.body1.fontSize,
                placeholderVerticalAlign = imageAlign
            )
        ) {
            // fillMaxSize makes the image fill the placeholder box, so the placeholder alone sets
            // the drawn size.
            Image(painter = painter, contentDescription = null, modifier = Modifier.fillMaxSize())
        }
    }

    // Bitmap images keep their pixel size, converted by the screen density.
    val bitmapContent = images.filter { it.value is BitmapInlineImage }.entries.associate { (key, value) ->
        val image = value as BitmapInlineImage
        // Example: a 300x150 pixel bitmap at density 3 gives a scale of 1/3 and a 100x50 sp
        // placeholder.
        val density = LocalDensity.current
        val size = Size(image.bitmap.width.toFloat(), image.bitmap.height.toFloat())
        val scale = 1 / density.density
        val scaledSize = Size(size.width * scale, size.height * scale)
        key to InlineTextContent(
            Placeholder(
                width = scaledSize.width.sp,
                height = scaledSize.height.sp,
                placeholderVerticalAlign = imageAlign
            )
        ) {
            // The bitmap is converted on each composition of the inline content.
            Image(bitmap = image.bitmap.asImageBitmap(), contentDescription = null, modifier = Modifier.fillMaxSize())
        }
    }

    // Remembered so the lambda captured by the effect keeps pointing at the same state.
    val onImagesLoaded = remember { { imagesLoaded.value = true } }

    // Annotations that point at an image file not supplied in [images] are fetched remotely.
    val remoteImages = text.getStringAnnotations(0, text.length).filter { annotation ->
        ImageType.entries.any { type ->
            type.suffixes.any { suffix -> annotation.item.endsWith(suffix, ignoreCase = true) }
        } && !images.keys.contains(annotation.item)
    }

    // Remote results go into a flow, then back into composition through collectAsState.
    val loadedImages = remember { MutableStateFlow(emptyMap<String, InlineTextContent>()) }
    // Density is read here because the coroutine below cannot read composition locals.
    val density = LocalDensity.current
    if (remoteImages.isNotEmpty()) {
        // Keyed on text, so loading starts again only when the parsed HTML changes; a new images
        // map alone does not restart it.
        LaunchedEffect(text) {
            // Sources load one after another, and any load that returns null is dropped, so that
            // image's id has no inline content.
            val loaded = remoteImages.mapNotNull { annotation ->
                imageLoader.load(annotation.item)?.let { bitmap ->
                    annotation.item to InlineTextContent(
                        Placeholder(
                            width = (bitmap.width / density.density).sp,
                            height = (bitmap.height / density.density).sp,
                            placeholderVerticalAlign = imageAlign
                        )
                    ) {
                        Image(
                            bitmap = bitmap.asImageBitmap(),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize()
                        )
                    }
                }
            }.toMap()
            // The flag is set before the map is published, so the text shows the moment the loaded
            // content arrives.
            onImagesLoaded()
            loadedImages.value = loaded
        }
    }
    // Starts as an empty map, so text with remote images first renders without them.
    val remoteContent by loadedImages.collectAsState()

    // The text shows while no remote content has arrived, and again once loading has finished.
    if (remoteContent.isEmpty() || imagesLoaded.value) {
        // Duplicate keys across the three maps resolve to the later map, so remote content wins
        // over bitmap content, and bitmap content wins over drawable content.
        InlineContentText(
            text = text,
            color = color,
            style = style,
            modifier = modifier.semantics(mergeDescendants = true) {},
            inlineContent = drawableContent + bitmapContent + remoteContent,
            onClick = { offset ->
                text.getStringAnnotations("URL", offset, offset).firstOrNull()?.let { annotation ->
                    onUrlClick(annotation.item)
                }
            }
        )
    }
}

/**
 * Forwards every argument to the ParagraphIntrinsics factory without changing it, which measures
 * the text's intrinsic widths without laying it out.
 */
fun createParagraphIntrinsics(
    text: String,
    style: TextStyle,
    spanStyles: List<AnnotatedString.Range<SpanStyle>>,
    placeholders: List<AnnotatedString.Range<Placeholder>>,
    fontFamilyResolver: FontFamily.Resolver,
    density: Density,
): ParagraphIntrinsics {
    return ParagraphIntrinsics(
        text = text,
        style = style,
        spanStyles = spanStyles,
        placeholders = placeholders,
        density = density,
        fontFamilyResolver = fontFamilyResolver,
    )
}

/**
 * Connects the view model's flows to the form argument callbacks for as long as the composable
 * stays in composition.
 */
@Composable
fun UsBankAccountFormContent(
    model: USBankAccountFormViewModel,
    usBankAccountFormArgs: USBankAccountFormArguments,
) {
    val context = LocalContext.current

    // The two state flows become Compose state here, so the effects below can key on them and read
    // them.
    val screenState by model.z.collectAsState()
    val usBankAccount by model.A.collectAsState()
    val activityResultRegistryOwner = LocalActivityResultRegistryOwner.current

    // Each collector keyed on Unit starts once and runs until the composable leaves composition.
    LaunchedEffect(Unit) {
        model.result.collect { result ->
            usBankAccountFormArgs.onConfirmUSBankAccount(result)
        }
    }

    LaunchedEffect(Unit) {
        model.collectBankAccountResult.collect { result ->
            usBankAccountFormArgs.onCollectBankAccountResult(result)
        }
    }

    LaunchedEffect(Unit) {
        model.errorMessage.collect { message ->
            usBankAccountFormArgs.onError(message)
        }
    }

    // snapshotFlow re-emits screenState whenever it changes, and the callback receives the context
    // and model too.
    LaunchedEffect(Unit) {
        snapshotFlow { screenState }.collect { state ->
            usBankAccountFormArgs.onScreenStateChanged(context, model, state)
        }
    }

    // Restarts whenever the screen state or the bank account changes, so the primary button is
    // updated for each combination.
    LaunchedEffect(screenState, usBankAccount) {
        usBankAccountFormArgs.onUpdatePrimaryButton(context, model, screenState, usBankAccount)
    }

    // Registration is paired with unregistering on dispose, so the model is registered only while
    // this composable is shown.
    DisposableEffect(Unit) {
        model.register(activityResultRegistryOwner, usBankAccountFormArgs)
        onDispose {
            model.unregister()
        }
    }
}

/**
 * Converts [text] from HTML into an annotated string; image sources become inline content ids
 * and links get [linkStyle] plus a "URL" annotation.
 */
@Composable
private fun parseHtml(
    text: String,
    images: Map<String, InlineImage> = emptyMap(),
    linkStyle: SpanStyle = SpanStyle(textDecoration = TextDecoration.Underline)
): AnnotatedString {
    // Legacy mode keeps block elements separated by blank lines, and the result is cached per
    // input string.
    val spanned = remember(text) { HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY) }
    // Spans are walked in getSpans order, and index marks how much of the plain text is already
    // appended. Example: "a<b>bc</b>d" becomes "abcd" with a bold span over 1..3. "a" is appended,
    // bold is added over 1..3 and index becomes 1, then the tail "bcd" is appended after the loop.
    return remember(spanned) {
        val builder = AnnotatedString.Builder()
        val spans = spanned.getSpans(0, spanned.length, Any::class.java)
        var index = 0
        for (span in spans) {
            val spanStart = spanned.getSpanStart(span)
            val spanEnd = spanned.getSpanEnd(span)
            // A span is skipped when it starts past the text or before index, which can happen
            // after an image has moved index past its span.
            if (index < spanned.toString().length &&
                spanStart < spanned.toString().length &&
                spanStart - index >= 0
            ) {
                // Styles below use the Spanned offsets, which line up with the builder only while
                // the builder holds the same text up to that point.
                builder.append(spanned.toString().substring(index, spanStart))
                // Span types not listed here add nothing, but index still moves to their start.
                when (span) {
                    is StyleSpan -> when (span.style) {
                        Typeface.BOLD -> builder.addStyle(
                            SpanStyle(fontWeight = FontWeight.Bold),
                            spanStart,
                            spanEnd
                        )
                        Typeface.ITALIC -> builder.addStyle(
                            SpanStyle(fontStyle = FontStyle.Italic),
                            spanStart,
                            spanEnd
                        )
                        Typeface.BOLD_ITALIC -> builder.addStyle(
                            SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic),
                            spanStart,
                            spanEnd
                        )
                    }
                    is UnderlineSpan -> builder.addStyle(
                        SpanStyle(textDecoration = TextDecoration.Underline),
                        spanStart,
                        spanEnd
                    )
                    is BulletSpan -> builder.append("\u2022\t")
                    is ForegroundColorSpan -> builder.addStyle(
                        SpanStyle(color = Color(span.foregroundColor)),
                        spanStart,
                        spanEnd
                    )
                    is ImageSpan -> {
                        // An image without a source is dropped, along with the character it
                        // covers.
                        if (span.source != null) {
                            if (images.isNotEmpty()) {
                                images.containsKey(span.source)
                            }
                            // The source becomes the inline content id, and U+FFFD stands in as
                            // alternate text when no content matches the id.
                            builder.appendInlineContent(span.source, "\uFFFD")
                        }
                        // Jumps past the replacement character the image span covers, so it is not
                        // copied into the text.
                        index = spanEnd
                        continue
                    }
                    is URLSpan -> {
                        // A tapped offset looks up the URL from this "URL" annotation, which spans
                        // the same range as the link style.
                        builder.addStyle(linkStyle, spanStart, spanEnd)
                        builder.addStringAnnotation("URL", span.url, spanStart, spanEnd)
                    }
                }
                // index only goes up to the span start, so the span's own text is appended later
                // along with whatever follows it.
                index = spanStart
            }
        }
        // Appends the text after the last handled span; if no span was handled this is the whole
        // string.
        if (index != spanned.toString().length) {
            builder.append(spanned.toString().substring(index))
        }
        builder.toAnnotatedString()
    }
}

/** Closes this resource, adding a failure on close to [cause] when there is one. */
fun Closeable?.closeFinally(cause: Throwable?) {
    // A null receiver does nothing. With no cause, an exception from close propagates to the
    // caller.
    if (this != null) {
        if (cause == null) {
            close()
        } else {
            try {
                close()
            } catch (closeException: Throwable) {
                // The close failure is attached to the original exception and does not replace it.
                cause.addSuppressed(closeException)
            }
        }
    }
}

@Composable
fun pickByTheme(lightModeValue: Float, darkModeValue: Float): Float {
    // Luminance runs from 0 for black to 1 for white, and 0.5 splits light from dark content.
    val luminance = LocalContentColor.current.luminance()
    // In a light theme, light content picks the first value. In a dark theme, dark content picks
    // the first value. Example: black content in a light theme has luminance 0 and gets
    // darkModeValue.
    return if (MaterialTheme.colors.isLight) {
        if (luminance > 0.5f) lightModeValue else darkModeValue
    } else {
        if (luminance < 0.5f) lightModeValue else darkModeValue
    }
}

/** Replaces each "{}" in [message] with the next argument; "\{}" is kept as a literal "{}". */
fun formatMessage(message: String, vararg args: Any?): String {
    // Each argument consumes the next unescaped placeholder, starting where the previous one
    // ended, and the rest of the message is appended once at the end. Example: `a {} b \{} c {}`
    // with 1 and 2 gives "a 1 b {} c 2".
    val builder = StringBuilder()
    var index = 0
    for (arg in args) {
        index = appendArgument(index, arg, message, builder)
    }
    // When the arguments ran out of placeholders, index equals the message length and this appends
    // nothing.
    return builder.append(message.substring(index)).toString()
}

/**
 * Returns the same alpha for either theme branch.
 */
@Composable
fun placeholderAlphaForContentColor(offset: Int): Float =
    pickByTheme(0.38f, 0.38f)

/**
 * Full opacity when the first value is picked, and 0.87 otherwise.
 */
@Composable
fun highEmphasisAlphaForContentColor(offset: Int): Float =
    pickByTheme(1f, 0.87f)

/**
 * 0.74 when the first value is picked, and 0.6 otherwise.
 */
@Composable
fun mediumEmphasisAlphaForContentColor(offset: Int): Float =
    pickByTheme(0.74f, 0.6f)

// Set by the first reflective lookup in isTraceEnabled().
@JvmField
var sTraceTagApp = 0L

/**
 * Cached reflective handle; once it is set, isTraceEnabled always takes the reflective path.
 */
@JvmField
var sIsTagEnabledMethod: Method? = null

/** Whether tracing is enabled, falling back to Trace.isTagEnabled through reflection. */
fun isTraceEnabled(): Boolean {
    // The direct call is tried first; if Trace.isEnabled is missing at runtime, control falls
    // through to reflection.
    try {
        if (sIsTagEnabledMethod == null) {
            return Trace.isEnabled()
        }
    } catch (ignored: NoSuchMethodError) {
    } catch (ignored: NoClassDefFoundError) {
    }
    return try {
        if (sIsTagEnabledMethod == null) {
            // The tag and the method are looked up only once and then reused on every later call.
            sTraceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
            sIsTagEnabledMethod =
                Trace::class.java.getMethod("isTagEnabled", java.lang.Long.TYPE)
        }
        sIsTagEnabledMethod!!.invoke(null, sTraceTagApp) as Boolean
    } catch (e: Exception) {
        // Exceptions thrown inside isTagEnabled are unwrapped: runtime exceptions are rethrown as
        // they are, and checked ones are wrapped in a RuntimeException.
        if (e is InvocationTargetException) {
            val cause = e.cause
            if (cause is RuntimeException) {
                throw cause
            }
            throw RuntimeException(cause)
        }
        // Any other reflection failure, such as a missing field or method, is logged and reported
        // as tracing disabled.
        FS.log_v("Trace", "Unable to call isTagEnabled via reflection", e)
        false
    }
}

/**
 * Creates the form item spec for [field], or null when it isn't collected.
 *
 * @param field Field to create the form item spec for.
 * @param placeholderOverrideList Fields that are collected unless their mode is Never.
 * @return [FormItemSpec].
 */
internal fun toFormItemSpec(
    field: CommonConfiguration.Field,
    placeholderOverrideList: List<IdentifierSpec>,
    allowCreatingSepaMandateTextSpec: Boolean,
    configuration: BillingDetailsCollectionConfiguration
): FormItemSpec? =
    when (field) {
        // Each field is collected when its mode is Always, or when its API path is in the override
        // list. Never always wins. Example: a name mode other than Always or Never, with the name
        // path listed, yields a NameSpec; with Never it yields null.
        CommonConfiguration.Field.Name -> {
            NameSpec().takeIf {
                (configuration.name == CollectionMode.Always ||
                        (placeholderOverrideList.contains(it.apiPath)))
                        && configuration.name != CollectionMode.Never
            }
        }
        CommonConfiguration.Field.Email -> {
            EmailSpec().takeIf {
                (configuration.email == CollectionMode.Always || (placeholderOverrideList.contains(
                    it.apiPath
                )))
                        && configuration.email != CollectionMode.Never
            }
        }
        CommonConfiguration.Field.Phone -> {
            PhoneSpec().takeIf {
                (configuration.phone == CollectionMode.Always || (placeholderOverrideList.contains(
                    it.apiPath
                )))
                        && configuration.phone != CollectionMode.Never
            }
        }
        // Both address variants read the same address mode and differ only in whether the country
        // field is hidden.
        CommonConfiguration.Field.BillingAddressWithoutCountry -> {
            AddressSpec(hideCountry = true).takeIf {
                (configuration.address == AddressCollectionMode.Full ||
                        (placeholderOverrideList.contains(it.apiPath)))
                        && configuration.address != AddressCollectionMode.Never
            }
        }
        CommonConfiguration.Field.BillingAddress -> {
            AddressSpec().takeIf {
                (configuration.address == AddressCollectionMode.Full ||
                        (placeholderOverrideList.contains(it.apiPath)))
                        && configuration.address != AddressCollectionMode.Never
            }
        }
        // The SEPA mandate depends only on the flag, not on the collection configuration.
        CommonConfiguration.Field.SepaMandate -> {
            SepaMandateTextSpec().takeIf { allowCreatingSepaMandateTextSpec }
        }
        else -> null
    }

/**
 * Appends [message] from [start] up to the next unescaped "{}" followed by [arg], and returns
 * the index after that placeholder, or the message length when none is left.
 */
fun appendArgument(start: Int, arg: Any?, message: String, builder: StringBuilder): Int {
    // Loops only to step over escaped placeholders; the first unescaped one ends the call.
    var index = start
    while (index < message.length) {
        val placeholder = message.indexOf("{}", index)
        // With no placeholder left, the rest of the message is appended and the argument is not
        // used.
        if (placeholder < 0) {
            builder.append(message.substring(index))
            return message.length
        }
        // A placeholder at position 0 cannot be escaped, so the check is skipped.
        if (placeholder > 0) {
            val escape = placeholder - 1
            if (message[escape] == '\\') {
                // The backslash itself is left out, while the "{}" after it is copied literally
                // and the search continues past it.
                builder.append(message.substring(index, escape))
                index = placeholder + 2
                builder.append(message.substring(placeholder, index))
                continue
            }
        }
        builder.append(message.substring(index, placeholder))
        // A null argument is written as an empty string, not as "null".
        builder.append(arg?.toString() ?: "")
        // Returns the index after the placeholder, so the next argument's search starts there.
        return placeholder + 2
    }
    return message.length
}

/**
 * Copies chars from startIndex up to but not including endIndex into destination, starting at
 * destinationOffset.
 */
fun String.copyChars(destination: CharArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    toCharArray(destination, destinationOffset, startIndex, endIndex)
}

fun checkPriority(priority: Int) {
    // Only these four values pass; any other makes checkArgument throw an IllegalArgumentException
    // with the value in the message.
    val valid = priority == 100 || priority == 102 || priority == 104 || priority == 105
    Preconditions.checkArgument(valid, "priority %d must be a Priority.PRIORITY_* constant", priority)
}

/**
 * Accepts the same four values as checkPriority and throws for any other.
 */
fun priorityToString(priority: Int): String =
    when (priority) {
        100 -> "HIGH_ACCURACY"
        102 -> "BALANCED_POWER_ACCURACY"
        104 -> "LOW_POWER"
        105 -> "PASSIVE"
        else -> throw IllegalArgumentException()
    }
