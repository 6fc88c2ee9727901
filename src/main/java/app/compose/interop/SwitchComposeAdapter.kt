/*
 * Holds the arguments of one composable call so that call can be run again with a fresh composer.
 * Each secondary constructor stores its parameters into the five generic slots in a fixed order;
 * four of them fix kind themselves and the other two take it from the caller. invoke then casts
 * the slots back by kind and calls the matching composable. The slot order in a constructor and
 * the casts in invoke must agree, because a mismatch fails only at run time with
 * ClassCastException.
 */
package app.compose.interop

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.form.FormState
import app.form.screen.FormScreens
import app.form.ui.FormAction
import app.form.ui.FormLayout
import app.form.ui.FormValueAction
import app.helpers.UiHelpers
import app.sheet.model.SheetModel
import app.sheet.model.SheetOption
import app.sheet.ui.SheetScreens
import app.state.flow.MutableStateSource
import app.state.flow.ReadOnlyStateSource
import app.state.source.StateSource
import app.ui.action.ActionSpec
import app.ui.action.ActionStyle
import app.ui.model.ContentSpec
import app.ui.sheet.SheetComponents
import app.ui.style.ContentStyle
import app.ui.style.ControlState

/**
 * Multi-purpose recomposition callback. [kind] selects which composable is invoked again with the
 * stored arguments, the given composer and the updated [changed] flags.
 */
class SwitchComposeAdapter private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val changed: Int,
) : Function2<Any?, Any?, Unit> {

    /**
     * Puts the factory in the first slot and the remaining arguments in order; the caller's kind
     * must name a branch whose casts fit these values.
     */
    constructor(
        factory: Function3<*, *, *, *>,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        changed: Int,
        kind: Int,
    ) : this(kind, factory, second, third, fourth, fifth, changed)

    /**
     * Fixes kind 6; content goes first and the modifier second, matching the casts in the
     * InteractiveContent branch.
     */
    constructor(
        state: ControlState,
        modifier: Modifier,
        style: ContentStyle,
        onChange: Function1<*, *>,
        content: ComposableLambdaImpl,
        changed: Int,
    ) : this(6, content, modifier, onChange, state, style, changed)

    /**
     * Always stores the modifier in the second slot, which is where kinds 0, 1 and 4 read it;
     * first stays first.
     */
    constructor(
        first: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        modifier: Modifier,
        changed: Int,
        kind: Int,
    ) : this(kind, first, modifier, third, fourth, fifth, changed)

    /**
     * Fixes kind 5; the text ends up in the fifth slot and content in the first.
     */
    constructor(
        spec: ContentSpec,
        modifier: Modifier,
        style: ContentStyle,
        text: String,
        content: ComposableLambdaImpl,
        changed: Int,
    ) : this(5, content, modifier, spec, style, text, changed)

    /**
     * Fixes kind 7, which no branch names, so invoke reaches it through else; any other unlisted
     * kind takes the same ClickableContent path.
     */
    constructor(
        action: ActionSpec,
        actionStyle: ActionStyle,
        modifier: Modifier,
        onClick: Function0<*>,
        content: ComposableLambdaImpl,
        changed: Int,
    ) : this(7, action, modifier, actionStyle, onClick, content, changed)

    /**
     * Fixes kind 3 and stores onValue before the two FormActions; the kind 3 branch reorders them
     * so Form receives form, layout, onFirst, onSecond, onValue.
     */
    constructor(
        form: FormState,
        layout: FormLayout,
        onFirst: FormAction,
        onSecond: FormAction,
        onValue: FormValueAction,
        changed: Int,
    ) : this(3, form, layout, onValue, onFirst, onSecond, changed)

    override fun invoke(composer: Any?, p1: Any?) {
        // Most branches set bit 0 of the stored changed value before updateChangedFlags; for
        // example, changed 6 becomes 7 before it is passed on.
        when (kind) {
            0 -> ViewBindingContent.content(
                first as C0.F_2,
                second as Modifier,
                third as Function1<*, *>,
                fourth as Function1<*, *>,
                fifth as Function1<*, *>,
                composer as Composer,
                updateChangedFlags(changed or 1),
            )
            1 -> SheetScreens.Screen(
                first as SheetModel,
                third as SheetOption,
                fourth as Function0<*>,
                fifth as Function0<*>,
                second as Modifier,
                composer as Composer,
                updateChangedFlags(changed or 1),
            )
            // Unlike the other branches, bit 0 is set after updateChangedFlags runs rather than
            // before, and the four stored values are passed through uncast.
            2 -> (first as ComposableLambdaImpl).invoke(
                second,
                third,
                fourth,
                fifth,
                composer as Composer,
                updateChangedFlags(changed) or 1,
            )
            3 -> FormScreens.Form(
                first as FormState,
                second as FormLayout,
                fourth as FormAction,
                fifth as FormAction,
                third as FormValueAction,
                composer as Composer,
                updateChangedFlags(changed or 1),
            )
            // Kind 4 passes the modifier last, after the four state sources.
            4 -> UiHelpers.Content(
                first as StateSource,
                third as MutableStateSource,
                fourth as ReadOnlyStateSource,
                fifth as StateSource,
                second as Modifier,
                composer as Composer,
                updateChangedFlags(changed or 1),
            )
            5 -> SheetComponents.LabeledContent(
                third as ContentSpec,
                second as Modifier,
                fourth as ContentStyle,
                fifth as String,
                first as ComposableLambdaImpl,
                composer as Composer,
                updateChangedFlags(changed or 1),
            )
            6 -> SheetComponents.InteractiveContent(
                fourth as ControlState,
                second as Modifier,
                fifth as ContentStyle,
                third as Function1<*, *>,
                first as ComposableLambdaImpl,
                composer as Composer,
                updateChangedFlags(changed or 1),
            )
            else -> SheetComponents.ClickableContent(
                first as ActionSpec,
                third as ActionStyle,
                second as Modifier,
                fourth as Function0<*>,
                fifth as ComposableLambdaImpl,
                composer as Composer,
                updateChangedFlags(changed or 1),
            )
        }
    }
}
