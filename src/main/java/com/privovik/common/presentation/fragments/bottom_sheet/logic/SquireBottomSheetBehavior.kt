/*
 * Drives a sheet view inside a CoordinatorLayout so that it rests at one of a list of appearances,
 * each giving the height of the sheet's showing part. The view is laid out normally and then
 * shifted so that its top sits at parentHeight minus that height. onLayoutChild records the sheet,
 * builds the drag helper and a LayoutInfo, then places or settles the sheet. setAppearance, hide
 * and release pick a target and settle: SettleRunnable slides the sheet frame by frame until
 * onSettled reports Idle, and reports any change of visibility to appearanceCallbacks. During
 * motion, dispatchMoving reports the two neighbouring resting appearances and the share of the way
 * covered.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.logic

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.BottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.HiddenBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.LayoutInfo
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.WrapContentHeightBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.material.AppearanceNotification
import com.privovik.common.presentation.fragments.bottom_sheet.material.SquireBottomSheetAppearanceLogic
import com.privovik.common.presentation.fragments.bottom_sheet.material.ViewDragHelper
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * A bottom sheet behavior that rests at appearances instead of Material's fixed states. The sheet
 * view fills its parent and slides: an appearance's fixed height is the part that shows. Dragged
 * down past the lowest appearance a hideable sheet settles at [specialAppearanceForDismiss].
 */
open class SquireBottomSheetBehavior(
    val name: String = "BottomSheet",
) : CoordinatorLayout.Behavior<View>() {

    interface AppearanceCallback {
        /** The sheet came to rest at [appearance], showing or not. */
        fun onToggled(appearance: BottomSheetAppearance, visible: Boolean) {}

        fun onMoving(fromAppearance: BottomSheetAppearance, toAppearance: BottomSheetAppearance, slideOffset: Float) {}

        fun onIdle(appearance: BottomSheetAppearance, stillMoving: Boolean) {}
    }

    /**
     * Iterated through a copy in onSettled, so a callback may add or remove callbacks while it is
     * being told.
     */
    val appearanceCallbacks: MutableList<AppearanceCallback> = mutableListOf()

    /** Content layouts asked for by the sheet are posted instead of made at once. */
    var deferLayoutRequests: Boolean = false

    /**
     * When true, restingAppearances adds specialAppearanceForDismiss. When false, it drops
     * HiddenBottomSheetAppearance, and hide does nothing.
     */
    var isHideable: Boolean = true

    private var isDraggable: Boolean = true

    /** Whether the user can drag the sheet between its appearances. */
    fun setDraggable(draggable: Boolean) {
        isDraggable = draggable
    }

    var onScrimInfoChanged: ((ScrimInfo) -> Unit)? = null

    var currentScrimInfo: ScrimInfo? = null
        private set

    var currentAppearance: BottomSheetAppearance = WrapContentHeightBottomSheetAppearance()
        private set

    /**
     * Starts as wrap-content plus Hidden. Replacing it moves nothing by itself; the new list
     * matters at the next drag, release or nested scroll.
     */
    private var appearances: List<BottomSheetAppearance> = listOf(currentAppearance, HiddenBottomSheetAppearance)
    private val logic = SquireBottomSheetAppearanceLogic(this)
    /**
     * Held weakly so the behavior does not keep a detached sheet alive. It is reset whenever a
     * different child is laid out.
     */
    private var sheetRef: WeakReference<View>? = null
    private var dragHelper: ViewDragHelper? = null
    private var layoutInfo: LayoutInfo? = null
    /**
     * The appearance last reported as Idle. It is null while the sheet is moving, so onSettled
     * reports again even when the sheet settles where it was.
     */
    internal var idleAppearance: BottomSheetAppearance? = null
    /**
     * Null until the first report, so the first onSettled that passes the Idle check always calls
     * onToggled.
     */
    private var lastVisible: Boolean? = null
    private val sheet: View? get() = sheetRef?.get()

    fun setScrimInfo(scrimInfo: ScrimInfo) {
        currentScrimInfo = scrimInfo
        // The scrim listens here. If the listener is assigned later, the info is only stored.
        onScrimInfoChanged?.invoke(scrimInfo)
    }

    /** The appearances the sheet rests at. */
    fun appearances(): List<BottomSheetAppearance> = appearances

    fun setAppearances(appearances: List<BottomSheetAppearance>) {
        this.appearances = appearances
    }

    fun setAppearance(appearance: BottomSheetAppearance) {
        // Returns only when the sheet is already resting at this appearance. A new target, or a
        // sheet still moving (idleAppearance null), goes on to settle.
        if (appearance == currentAppearance && idleAppearance == appearance) return
        currentAppearance = appearance
        // With no laid-out sheet, only the target is stored; the first onLayoutChild settles to
        // it.
        val sheet = sheet ?: return
        if (appearance is WrapContentHeightBottomSheetAppearance && sheet is ViewGroup) {
            // The content may have changed since it was measured; the layout then settles
            logic.requestContentLayout(sheet)
        } else {
            settle(sheet, appearance)
        }
    }

    fun hide() {
        if (isHideable) setAppearance(specialAppearanceForDismiss)
    }

    internal fun topFor(appearance: BottomSheetAppearance): Int {
        val info = layoutInfo ?: return 0
        // The top that shows the appearance's fixed height, clamped to the parent. For example,
        // parentHeight 2000 and a height of 800 give 1200, while a height of 2500 clamps and gives
        // 0. Before the first layout, every appearance maps to 0.
        return info.parentHeight - appearance.getFixedHeight(info).coerceIn(0, info.parentHeight)
    }

    /**
     * Sorted from highest (smallest top) to lowest. Clamping, fling targets and dispatchMoving all
     * rely on this order.
     */
    internal fun restingAppearances(): List<BottomSheetAppearance> =
        (if (isHideable) appearances + specialAppearanceForDismiss else appearances.filter { it != HiddenBottomSheetAppearance })
            .sortedBy { topFor(it) }

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        // The top before the parent lays the child out. It is restored below during a drag or a
        // requested relayout, so the sheet does not jump.
        val savedTop = child.top
        parent.onLayoutChild(child, layoutDirection)
        val firstLayout = sheet !== child
        if (firstLayout) sheetRef = WeakReference(child)
        val helper = dragHelper ?: SquireViewDragHelper(parent, dragCallback).also { dragHelper = it }
        // wrapHeight is the measured height of the view findLayoutTarget picks (or the sheet
        // itself) plus the tops of each view from it up to the sheet. For example, a target 600
        // tall at top 24, inside a view at top 16, gives 640.
        val target = (child as? ViewGroup)?.let { SquireBottomSheetAppearanceLogic.findLayoutTarget(it) } ?: child
        var wrapHeight = target.measuredHeight
        var view = target
        while (view !== child) {
            wrapHeight += view.top
            view = view.parent as? View ?: break
        }
        // The system bars' top inset, or 0 when the parent has no window insets. Wrap-content
        // heights leave this inset free.
        val topInset = ViewCompat.getRootWindowInsets(parent)?.getInsets(WindowInsetsCompat.Type.systemBars())?.top ?: 0
        layoutInfo = LayoutInfo(parent.height, wrapHeight, topInset)

        when {
            // The sheet comes in from below
            firstLayout -> {
                // Moves the top to the parent's bottom so the sheet starts fully below and slides
                // up into currentAppearance.
                ViewCompat.offsetTopAndBottom(child, parent.height - child.top)
                settle(child, currentAppearance)
            }
            // While the helper is dragging or settling, it owns the position, so only the top from
            // before layout is put back.
            helper.viewDragState != ViewDragHelper.STATE_IDLE -> ViewCompat.offsetTopAndBottom(child, savedTop - child.top)
            // A content layout asked for by setAppearance: the old top is kept and the sheet
            // slides to the newly measured height instead of jumping.
            logic.layoutRequested -> {
                logic.layoutRequested = false
                ViewCompat.offsetTopAndBottom(child, savedTop - child.top)
                settle(child, currentAppearance)
            }
            else -> ViewCompat.offsetTopAndBottom(child, topFor(currentAppearance) - child.top)
        }
        return true
    }

    private fun settle(sheet: View, appearance: BottomSheetAppearance) {
        val helper = dragHelper ?: return
        idleAppearance = null
        // If the helper reports a slide under way, SettleRunnable steps it each animation frame.
        // Otherwise the sheet is already there and settling is reported at once.
        if (helper.smoothSlideViewTo(sheet, sheet.left, topFor(appearance))) {
            ViewCompat.postOnAnimation(sheet, SettleRunnable(sheet))
        } else {
            onSettled()
        }
    }

    private inner class SettleRunnable(private val view: View) : Runnable {
        override fun run() {
            val helper = dragHelper ?: return
            // Reposts itself while the helper keeps settling, then reports the rest.
            if (helper.continueSettling(true)) ViewCompat.postOnAnimation(view, this) else onSettled()
        }
    }

    private fun onSettled() {
        val appearance = currentAppearance
        // Gives one Idle and one visibility check per rest; repeated settles at the same
        // appearance report nothing.
        if (idleAppearance == appearance) return
        idleAppearance = appearance
        logic.notify(sheet, AppearanceNotification.Idle(appearance, stillMoving = false))
        // Visible means the appearance shows more than 0 pixels at the last layout; before any
        // layout it counts as hidden. onToggled fires only when this flips, for example on moving
        // from wrap-content to Hidden.
        val visible = layoutInfo?.let { appearance.getFixedHeight(it) > 0 } ?: false
        if (visible != lastVisible) {
            lastVisible = visible
            appearanceCallbacks.toList().forEach { it.onToggled(appearance, visible) }
        }
    }

    /**
     * Reports the move between the two resting appearances around [top]: from the one the sheet
     * rests at or left, to the other, with the share of the way already made.
     */
    internal fun dispatchMoving(top: Int) {
        val resting = restingAppearances()
        if (resting.size < 2) return
        // The last resting appearance at or above top, clamped so that a lower neighbour exists.
        // With tops 400, 1200 and 2000, a top of 900 gives index 0 (upper 400, lower 1200), and a
        // top of 2000 gives index 1, not 2.
        val index = resting.indexOfLast { topFor(it) <= top }.coerceIn(0, resting.size - 2)
        val upper = resting[index]
        val lower = resting[index + 1]
        // Dragged, the current appearance is the one left; settling, it is the one headed for
        val settling = dragHelper?.viewDragState == ViewDragHelper.STATE_SETTLING
        // from is the lower one if the sheet last rested there, or if the current appearance shows
        // it is leaving the lower one (dragging) or heading for the upper one (settling).
        val from = if (idleAppearance == lower || currentAppearance == (if (settling) upper else lower)) lower else upper
        val to = if (from === lower) upper else lower
        val span = topFor(to) - topFor(from)
        // The share of the way from from to to. For example, tops 1200 to 400 with the sheet at
        // 1000 give (1000−1200)/(400−1200) = 0.25. Equal tops report 1.
        val offset = if (span == 0) 1f else ((top - topFor(from)).toFloat() / span).coerceIn(0f, 1f)
        logic.notify(sheet, AppearanceNotification.Moving(from, to, offset))
    }

    private val dragCallback = object : ViewDragHelper.Callback() {
        // Captures only the sheet, only when dragging is on, and only when there are at least two
        // places to go.
        override fun tryCaptureView(child: View, pointerId: Int): Boolean =
            isDraggable && child === sheet && restingAppearances().size > 1

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            dispatchMoving(top)
        }

        override fun onViewDragStateChanged(state: Int) {
            // Starting a drag clears the rest, so the next settle reports Idle even at the same
            // appearance.
            if (state == ViewDragHelper.STATE_DRAGGING) idleAppearance = null
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) = release(releasedChild, yvel)

        // The whole parent height, or 0 before the first layout.
        override fun getViewVerticalDragRange(child: View): Int = layoutInfo?.parentHeight ?: 0

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            val resting = restingAppearances()
            // Keeps the sheet between the highest and the lowest resting tops.
            return top.coerceIn(topFor(resting.first()), topFor(resting.last()))
        }

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int = child.left
    }

    /** Settles the sheet let go at its place with vertical speed [yvel]. */
    internal fun release(releasedChild: View, yvel: Float) {
        val resting = restingAppearances()
        val top = releasedChild.top
        // A fling goes on to the next appearance its way; a slow release goes to the nearest
        val target = when {
            // A downward fling goes to the first appearance below the current top, else the
            // lowest; an upward fling mirrors this. For example, with tops 400, 1200 and 2000, a
            // release at 700 goes to 1200 on a fast downward fling, and to 400 when slow (a
            // distance of 300 against 500).
            yvel > FLING_VELOCITY -> resting.firstOrNull { topFor(it) > top } ?: resting.last()
            yvel < -FLING_VELOCITY -> resting.lastOrNull { topFor(it) < top } ?: resting.first()
            else -> resting.minByOrNull { abs(topFor(it) - top) } ?: currentAppearance
        }
        // Set before sliding, so that dispatchMoving treats it as the destination and onSettled
        // reports it.
        currentAppearance = target
        val helper = dragHelper ?: return
        // A drag release settles the captured view. A release from a nested scroll has no capture,
        // so the view is slid instead.
        val settling = if (helper.viewDragState == ViewDragHelper.STATE_DRAGGING) {
            helper.settleCapturedViewAt(releasedChild.left, topFor(target))
        } else {
            helper.smoothSlideViewTo(releasedChild, releasedChild.left, topFor(target))
        }
        if (settling) {
            ViewCompat.postOnAnimation(releasedChild, SettleRunnable(releasedChild))
        } else {
            onSettled()
        }
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: View, ev: MotionEvent): Boolean {
        val helper = dragHelper ?: return false
        // A sheet that is not shown takes no touches.
        if (!child.isShown) return false
        return helper.shouldInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: View, ev: MotionEvent): Boolean {
        val helper = dragHelper ?: return false
        if (!child.isShown) return false
        helper.processTouchEvent(ev)
        // Claims the event while a drag is under way, or when the event falls on the sheet.
        return helper.viewDragState == ViewDragHelper.STATE_DRAGGING ||
            helper.isViewUnder(child, ev.x.toInt(), ev.y.toInt())
    }

    companion object {
        /**
         * Release speed beyond which a release goes on to the next appearance in its direction
         * rather than to the nearest one.
         */
        private const val FLING_VELOCITY = 500f
    }
}
