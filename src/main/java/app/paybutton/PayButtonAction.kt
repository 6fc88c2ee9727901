/*
 * Five unrelated bodies share one single-argument function object, and kind picks which one runs,
 * fed from first, second, third and number. Kind 0 builds a Google Pay PayButton for a Context,
 * kind 1 handles a key event on an editor field, and kind 2 writes incoming text into the editor
 * and moves focus once per replaced slot. Kind 3 and every other kind place a measured child,
 * shifted along one axis. Each secondary constructor decides which slot holds which argument, and
 * invoke casts them back by kind, so every slot must hold the type its body expects.
 */
package app.paybutton

import B1.q_2
import C0.G1_2
import C0.y0
import Q0.g_2
import android.content.Context
import android.os.RemoteException
import android.text.TextUtils
import android.view.View
import androidx.compose.ui.focus.FocusOwnerImpl
import com.fullstory.FS
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.dynamite.DynamiteModule.LoadingException
import com.google.android.gms.wallet.button.ButtonOptions
import com.google.android.gms.wallet.button.PayButton
import f1.F_2
import f1.U_2
import f1.f0_2
import f1.g0_2
import kotlin.jvm.internal.Lambda
import l0.Y_2
import t0.H0_2
import t0.M_2
import t0.O0_2
import app.ui.payment.TextEditor
import app.ui.payment.TextEditorState
import v1.W_2

class PayButtonAction private constructor(
    val kind: Int,
    val number: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Kind 1 puts the focus owner in first, the editor state in second, the text holder in third
     * and the index in number.
     */
    constructor(index: Int, focus: g_2, state: TextEditorState, text: y0<*>) : this(1, index, focus, state, text)

    /**
     * The caller passes kind through, so this constructor serves the layout bodies: the scope
     * lands in first, the measurable in second, the placeable in third and the offset in number.
     */
    constructor(scope: U_2, measurable: F_2, placeable: g0_2, offset: Int, kind: Int) : this(kind, offset, scope, measurable, placeable)

    /**
     * Kind 0 puts the theme in first, the shape in second and the payment method string in third.
     */
    constructor(theme: ScheduledExecutor, shape: ThreadPoolExecutorWrapper, number: Int, allowedPaymentMethods: String?) : this(0, number, theme, shape, allowedPaymentMethods)

    /**
     * Kind 2 reverses the kind 1 order, with the editor state in first and the focus owner in
     * second.
     */
    constructor(text: String, state: TextEditorState, index: Int, focus: g_2) : this(2, index, state, focus, text)

    override fun invoke(value: Any?): Any? {
        // kind selects which body runs
        when (kind) {
            0 -> {
                val context = value as Context
                val payButton = PayButton(context)
                // Every value is written into the builder's options unconditionally, including
                // zero kinds and a null method string.
                val builder = ButtonOptions.l()
                val firstKind = (first as ScheduledExecutor).kind
                val buttonOptions = builder.Y as ButtonOptions
                buttonOptions.Y = firstKind
                val secondKind = (second as ThreadPoolExecutorWrapper).kind
                buttonOptions.X = secondKind
                buttonOptions.Z = number
                val methods = third as String?
                buttonOptions.o0 = methods
                // The same values are then copied into the button's own options, but zero kinds
                // and a null method string are skipped there, so those fields keep what the button
                // already held.
                val typedWrapper = payButton.p0
                if (secondKind != 0) {
                    (typedWrapper.Y as ButtonOptions).X = secondKind
                }
                if (firstKind != 0) {
                    (typedWrapper.Y as ButtonOptions).Y = firstKind
                }
                (typedWrapper.Y as ButtonOptions).Z = number
                if (methods != null) {
                    (typedWrapper.Y as ButtonOptions).o0 = methods
                }
                if (!payButton.isInEditMode) {
                    payButton.removeAllViews()
                    val currentOptions = typedWrapper.Y as ButtonOptions
                    // A non-zero status from isGooglePlayServicesAvailable means the installed
                    // Play Services is not usable at the version given; in that case the options
                    // are handed to payButton.a and an error is logged.
                    if (GoogleApiAvailability.getInstance()
                            .isGooglePlayServicesAvailable(payButton.context, 232100000) != 0
                    ) {
                        payButton.a(currentOptions)
                        FS.log_e("PayButton", "Failed to create latest buttonView: Google Play Services version is outdated.")
                    } else if (TextUtils.isEmpty(currentOptions.o0)) {
                        FS.log_e("PayButton", "Failed to create buttonView: allowedPaymentMethods cannot be empty.")
                    } else {
                        val appContext = Preconditions.checkNotNull(payButton.context)
                        var view: View? = null
                        // A failure to load the module is rethrown as IllegalStateException, while
                        // later failures are only logged and leave the view null.
                        val module = try {
                            k9.e_2.c(appContext, k9.e_2.b, "com.google.android.gms.wallet_dynamite")
                        } catch (e: LoadingException) {
                            throw IllegalStateException(e)
                        }
                        try {
                            val binder = module.b("com.google.android.gms.wallet.dynamite.PayButtonCreatorChimeraImpl")
                            val creator = if (binder != null) {
                                // queryLocalInterface returns a same-process implementation when
                                // one exists; otherwise a new H9.c_2 is built around the binder
                                // with the creator descriptor.
                                val queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.wallet.button.IPayButtonCreator")
                                (queryLocalInterface as? H9.c_2) ?: H9.c_2(binder, "com.google.android.gms.wallet.button.IPayButtonCreator", 3)
                            } else {
                                null
                            }
                            if (creator != null) {
                                // The creator receives a wrapped array holding the module's
                                // context and the app context, together with the options, and its
                                // result is unwrapped into the view.
                                view = j9.e_2.U0(creator.Z0(j9.e_2(arrayOf<Context>(module.a, appContext)), currentOptions)) as View?
                            } else {
                                FS.log_e("PayButtonProxy", "Failed to get the actual PayButtonCreatorChimeraImpl.")
                            }
                        } catch (e: RemoteException) {
                            FS.log_e("PayButtonProxy", "Failed to create PayButton using dynamite package", e)
                        } catch (e: LoadingException) {
                            FS.log_e("PayButtonProxy", "Failed to create PayButton using dynamite package", e)
                        }
                        // q0 is assigned even when the view is null, so a failed attempt clears
                        // any earlier view; on success the button itself becomes the view's click
                        // listener.
                        payButton.q0 = view
                        if (view == null) {
                            FS.log_e("PayButton", "Failed to create buttonView")
                        } else {
                            payButton.addView(view)
                            payButton.q0.setOnClickListener(payButton)
                        }
                    }
                } else {
                    // In edit mode the dynamic module is never loaded.
                    payButton.a(typedWrapper.Y as ButtonOptions)
                }
                return payButton
            }
            1 -> {
                val event = (value as a1.c_2).a
                // With number 0 there is no slot number - 1 to clear, so the event is reported as
                // unhandled.
                if (this.number == 0) {
                    return false
                }
                // 67 is KeyEvent.KEYCODE_DEL
                if (a1.e_2.a(a1.f_2.Z(event), a1.e_2.c) && event.keyCode == 67 &&
                    ((this.third as G1_2<*>).value as String).isEmpty()
                ) {
                    (this.first as FocusOwnerImpl).c(Q0.c_2.d)
                    // After the focus call, the slot before this one is blanked: with number 3,
                    // slot 2 is replaced by an empty string, and true is returned.
                    val editor: TextEditor = (this.second as TextEditorState).editor
                    editor.replaceText(this.number - 1, "")
                    return true
                }
                return false
            }
            2 -> {
                val f = value as W_2
                val z2 = !Tg.y_2.l(third as String)
                val annotatedText = f.a
                // When Tg.y_2.l is false for both the stored text and annotatedText.X, the first
                // character of the incoming text is dropped, so "57" becomes "7".
                val str = if (z2 && !Tg.y_2.l(annotatedText.X)) {
                    annotatedText.X.substring(1)
                } else {
                    annotatedText.X
                }
                // replaceText returns a count, and the focus owner's c is called that many times
                // with Q0.c_2.c; a count of 3 gives three calls, and 0 gives none.
                val count = (first as TextEditorState).editor.replaceText(number, str)
                (0 until count).forEach { _ ->
                    (second as FocusOwnerImpl).c(Q0.c_2.c)
                }
                return Unit
            }
            3 -> {
                val measureScope = value as f0_2
                val fieldState = second as M_2
                val intValue = fieldState.d
                val layoutResult = fieldState.f.invoke() as H0_2?
                val layoutCoordinates = layoutResult?.a
                // The right-to-left check is the only extra input this horizontal body passes to
                // t0.g0_2.k.
                val rtl = (first as U_2).layoutDirection == q_2.Rtl
                val placeable = third as g0_2
                val constraints = t0.g0_2.k(first as U_2, intValue, fieldState.e, layoutCoordinates, rtl, placeable.X)
                val layoutHelper = fieldState.c
                // The helper is updated with the horizontal orientation, the computed constraints,
                // number and the placeable's X before the child is placed.
                layoutHelper.a(Y_2.Horizontal, constraints, number, placeable.X)
                // The negated layoutHelper.a.f(), passed through Cf.c_2.b, becomes the x offset,
                // and y stays 0.
                f0_2.f(measureScope, placeable, Cf.c_2.b(-layoutHelper.a.f()), 0)
                return Unit
            }
            else -> {
                val measureScope2 = value as f0_2
                val fieldState2 = second as O0_2
                val intValue2 = fieldState2.d
                val layoutResult2 = fieldState2.f.invoke() as H0_2?
                val layoutCoordinates2 = layoutResult2?.a
                val placeable2 = third as g0_2
                // These are the same steps as kind 3, with three differences: rtl is fixed to
                // false, the helper gets the Vertical orientation and the placeable's Y, and the
                // offset is applied to y instead of x.
                val constraints2 = t0.g0_2.k(first as U_2, intValue2, fieldState2.e, layoutCoordinates2, false, placeable2.X)
                val layoutHelper2 = fieldState2.c
                layoutHelper2.a(Y_2.Vertical, constraints2, number, placeable2.Y)
                f0_2.f(measureScope2, placeable2, 0, Cf.c_2.b(-layoutHelper2.a.f()))
                return Unit
            }
        }
    }
}
