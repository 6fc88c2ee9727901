/*
 * Builds a full-size CoordinatorLayout layer in onCreateView, and show then adds a scrim and a
 * sheet moved by a SquireBottomSheetBehavior. bottomSheet holds the current dialog from show until
 * the behavior reports the sheet hidden or the view is destroyed, and while it is set, show does
 * nothing. When the sheet hides, the callback removes both views, clears bottomSheet only if it
 * still points at that dialog, and posts a ConfirmationDismissRunnable.
 */
package com.privovik.common.presentation.fragments.delegates

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.privovik.common.presentation.R
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.BottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo
import com.privovik.common.presentation.fragments.bottom_sheet.views.BottomSheetRootView
import com.privovik.resources.Color
import com.privovik.resources.Text

/**
 * Asks the user to confirm in a sheet over the fragment's root: [show] slides it in, and its
 * confirm or cancel button runs [confirmAction] or [cancelAction] and slides it away.
 */
class FragmentConfirmationDialogDelegate(
    fragment: Fragment,
    rootProvider: () -> View?,
    private val title: Text,
    private val message: Text,
    private val confirmTitle: Text,
    private val cancelTitle: Text,
    internal val confirmAction: () -> Unit,
    internal val cancelAction: () -> Unit,
) : FragmentUiDelegate<FragmentConfirmationDialogDelegate>(fragment, rootProvider) {

    /** The sheet while it shows. */
    var bottomSheet: ConfirmationBottomSheetDialog? = null
        /**
         * Only show, the hide callback and onDestroyView change it.
         */
        private set

    class ConfirmationBottomSheetDialog(val view: View, private val behavior: SquireBottomSheetBehavior) {
        fun behavior(): SquireBottomSheetBehavior = behavior
    }

    /** Touches pass through this layer to the screen until a sheet is shown in it. */
    override fun onCreateView(group: ViewGroup): View = CoordinatorLayout(group.context).apply {
        // The layer matches its parent so the scrim and sheet can cover the whole area, and
        // parents other than these two are rejected.
        layoutParams = when (group) {
            is CoordinatorLayout -> CoordinatorLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            is FrameLayout -> FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            else -> throw IllegalArgumentException("Can't attach a confirmation to $group")
        }
    }

    override fun onDestroyView() {
        // Drops the reference along with the view, since the layer and its children go away with
        // it.
        bottomSheet = null
    }

    fun show() {
        // Does nothing until contentView is the CoordinatorLayout layer that onCreateView builds.
        val layer = contentView as? CoordinatorLayout ?: return
        // A second call while a sheet is up is ignored, so repeated taps can't stack sheets.
        if (bottomSheet != null) return
        val context = layer.context
        // The behavior's name is also given to the root view below, so wrap-height reports name
        // this sheet.
        val behavior = SquireBottomSheetBehavior("Confirmation")
        val scrimInfo = ScrimInfo.fromTheme(context)
        val scrim = View(context).apply {
            setBackgroundColor(scrimInfo.color.resolve(context))
            alpha = scrimInfo.opacity
            // A tap outside the sheet counts as cancel
            setOnClickListener(ConfirmationClickListener(this@FragmentConfirmationDialogDelegate, 1))
        }
        // The layout is vertical, so the root view's wrap height is the children's heights summed
        // plus padding.
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val padding = resources.getDimensionPixelSize(R.dimen.grid_2)
            setPadding(padding, padding, padding, padding)
            setBackgroundColor(Color.ThemeColor(android.R.attr.colorBackground).resolve(context))
            addView(TextView(context).apply { text = title.resolve(context); textSize = 20f })
            addView(TextView(context).apply { text = message.resolve(context) })
            addView(MaterialButton(context).apply {
                text = confirmTitle.resolve(context)
                setOnClickListener(ConfirmationClickListener(this@FragmentConfirmationDialogDelegate, 0))
            }, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            addView(MaterialButton(context).apply {
                text = cancelTitle.resolve(context)
                setOnClickListener(ConfirmationClickListener(this@FragmentConfirmationDialogDelegate, 1))
            }, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        }
        // The sheet is clickable, so taps on it are consumed here and don't reach the scrim
        // behind, whose click counts as cancel.
        val sheet = FrameLayout(context).apply {
            isClickable = true
            addView(BottomSheetRootView(context).apply {
                behaviorName = behavior.name
                addView(content, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
            }, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        }
        val dialog = ConfirmationBottomSheetDialog(sheet, behavior)
        behavior.appearanceCallbacks += object : SquireBottomSheetBehavior.AppearanceCallback {
            override fun onToggled(appearance: BottomSheetAppearance, visible: Boolean) {
                // Only hiding needs work; a reveal is ignored.
                if (visible) return
                layer.removeView(scrim)
                layer.removeView(sheet)
                // The identity check keeps the reference to a later dialog if one was shown in the
                // meantime.
                if (bottomSheet === dialog) bottomSheet = null
                // Posted, so it runs after this callback returns, on a later pass of the layer's
                // message queue.
                layer.post(ConfirmationDismissRunnable(dialog))
            }
        }
        // The scrim is added first, so the sheet added next is drawn and touched above it.
        layer.addView(scrim, CoordinatorLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // The behavior goes in the sheet's layout params, where the CoordinatorLayout picks it up.
        layer.addView(sheet, CoordinatorLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply { this.behavior = behavior })
        bottomSheet = dialog
    }
}
