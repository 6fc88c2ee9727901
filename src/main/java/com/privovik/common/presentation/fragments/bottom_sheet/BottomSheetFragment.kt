package com.privovik.common.presentation.fragments.bottom_sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.privovik.common.presentation.R
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.BottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.HiddenBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.WrapContentHeightBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.logic.specialAppearanceForDismiss
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo
import com.privovik.common.presentation.fragments.bottom_sheet.utils.AutoStatusBarLightStateHelper
import com.privovik.common.presentation.fragments.bottom_sheet.views.BottomSheetRootView
import com.privovik.resources.Color
import com.privovik.squireui.widgets.async.AsyncViewStub

/**
 * An Effekt screen shown as a bottom sheet. Its view is its content layout; once created it is
 * moved, in the container the fragment was added to, into a sheet that a [SquireBottomSheetBehavior]
 * lays out over a scrim. Back and a tap on the scrim close the sheet unless it is made
 * non-dismissible; once the sheet has slid away the fragment is removed.
 */
abstract class BottomSheetEffektFragment<S : Any, M, D>(@LayoutRes layoutId: Int) :
    EffektFragment<S, M, D>(layoutId), BottomSheetWrapperFragment {

    var bottomSheetBehavior: SquireBottomSheetBehavior? = null
        private set

    /** Set before onCreateView when the screen sets the sheet's appearances itself. */
    var useCustomAppearance: Boolean = false

    /** Set before onCreateView when the screen inflates its content into [contentView] later. */
    var isContentInflatedAsync: Boolean = false

    var closeOnScrimClick: Boolean = true

    /** Told when the user closes the sheet; it then decides whether the screen goes. */
    var onCloseClicked: (() -> Unit)? = null

    override val locationInWindow = IntArray(2)

    private var wrapper: CoordinatorLayout? = null
    private var dismissible = true
    private var dismissed = false

    protected abstract fun sheetScrimColor(): Color

    open fun createBehavior(): SquireBottomSheetBehavior = SquireBottomSheetBehavior(javaClass.simpleName)

    /** Called once the sheet is laid out in [container]; sets the scrim and, unless the screen does, the appearance. */
    open fun configureBottomSheet(behavior: SquireBottomSheetBehavior, container: ViewGroup) {
        val color = sheetScrimColor()
        behavior.setScrimInfo(ScrimInfo(color, android.graphics.Color.alpha(color.resolve(container.context)) / 255f))
        if (!useCustomAppearance) behavior.setAppearance(WrapContentHeightBottomSheetAppearance())
    }

    fun contentView(): View = requireView()

    /** Whether the user may close the sheet (back, scrim, dragging it down). */
    fun setDismissible(dismissible: Boolean) {
        this.dismissible = dismissible
        bottomSheetBehavior?.isHideable = dismissible
    }

    override fun dismiss() {
        dismissed = true
        val behavior = bottomSheetBehavior
        // Already away (closed by the user, the screen told, or hidden by the screen): nothing more slides
        if (behavior == null || behavior.currentAppearance === specialAppearanceForDismiss || behavior.currentAppearance === HiddenBottomSheetAppearance) return removeSelf()
        behavior.isHideable = true
        behavior.hide()
    }

    override val backButtonCallback: (() -> Unit)? get() = { closeByUser() }

    override fun backgroundColor(): Color = Color.ThemeColor(android.R.attr.colorBackground)

    override fun dialogWindow(): Window? = activity?.window

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (isContentInflatedAsync) AsyncViewStub(inflater.context) else super.onCreateView(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view.parent as? ViewGroup)?.let { container -> wrap(view, container) }
        super.onViewCreated(view, savedInstanceState)
    }

    private fun wrap(content: View, container: ViewGroup) {
        val context = content.context
        val behavior = createBehavior().also { bottomSheetBehavior = it }
        behavior.isHideable = dismissible
        val scrim = View(context).apply {
            setOnClickListener { if (closeOnScrimClick) closeByUser() }
        }
        behavior.onScrimInfoChanged = { info ->
            scrim.setBackgroundColor(info.color.resolve(context))
            scrim.alpha = info.opacity
            scrim.isClickable = info.blocksInteractionBelow
        }
        val root = BottomSheetRootView(context).apply { behaviorName = behavior.name }
        val index = container.indexOfChild(content)
        container.removeView(content)
        root.addView(content)
        val sheet = FrameLayout(context).apply {
            isClickable = true
            addView(root, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        }
        val wrapper = CoordinatorLayout(context).apply {
            // A container of fragments takes only views that name their fragment
            setTag(androidx.fragment.R.id.fragment_container_view_tag, this@BottomSheetEffektFragment)
            addView(scrim, CoordinatorLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            addView(sheet, CoordinatorLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply { this.behavior = behavior })
        }
        container.addView(wrapper, index, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        this.wrapper = wrapper
        configureBottomSheet(behavior, container)
        behavior.appearanceCallbacks += object : SquireBottomSheetBehavior.AppearanceCallback {
            override fun onToggled(appearance: BottomSheetAppearance, visible: Boolean) {
                if (appearance === specialAppearanceForDismiss && !visible) onSlidAway()
            }
        }
        statusBarHelper()?.let { helper ->
            helper.fragments += this
            behavior.appearanceCallbacks += helper.appearanceCallback
        }
    }

    /** The overlay view of [scrimOverlayView], under the sheet and over the scrim. */
    internal fun addOverlay(view: View) {
        wrapper?.addView(view, 1, CoordinatorLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
    }

    private fun closeByUser() {
        if (!dismissible) return
        bottomSheetBehavior?.hide() ?: onSlidAway()
    }

    private fun onSlidAway() {
        val onClose = onCloseClicked
        if (dismissed || onClose == null) removeSelf() else onClose()
    }

    private fun removeSelf() {
        if (!isAdded || parentFragmentManager.isStateSaved) return
        val manager = parentFragmentManager
        // Popped only when the top entry is this sheet's own (a screen's entry is named by its tag)
        val top = manager.backStackEntryCount - 1
        if (top >= 0 && manager.getBackStackEntryAt(top).name == tag) manager.popBackStack() else manager.beginTransaction().remove(this).commit()
    }

    private fun statusBarHelper(): AutoStatusBarLightStateHelper? {
        val window = activity?.window ?: return null
        val decor = window.decorView
        return decor.getTag(R.id.tag_status_bar_helper) as? AutoStatusBarLightStateHelper
            ?: AutoStatusBarLightStateHelper(window).also { decor.setTag(R.id.tag_status_bar_helper, it) }
    }

    override fun onDestroyView() {
        statusBarHelper()?.let { helper ->
            helper.fragments -= this
            helper.updateLightStatusBar()
        }
        wrapper?.let { (it.parent as? ViewGroup)?.removeView(it) }
        wrapper = null
        bottomSheetBehavior = null
        super.onDestroyView()
    }
}

/** A bottom sheet screen; the scrim is the theme's dialog scrim unless [getScrimColor] says otherwise. */
abstract class BottomSheetFragment<S : Any, M, D>(@LayoutRes layoutId: Int) : BottomSheetEffektFragment<S, M, D>(layoutId) {

    open fun getScrimColor(): Color = Color.ThemeColor(R.attr.colorDialogScrim)

    final override fun sheetScrimColor(): Color = getScrimColor()
}
