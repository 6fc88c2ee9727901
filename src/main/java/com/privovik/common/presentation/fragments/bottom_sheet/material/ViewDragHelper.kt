/*
 * Moves one child of a parent view under touch and animates it to a target position, leaving every
 * choice about which child may move, how far, and where it lands to a Callback. Touch events come
 * in through shouldInterceptTouchEvent and processTouchEvent. These record each pointer's start
 * and last position, feed a VelocityTracker, and capture a child once a pointer passes the touch
 * slop; after that, moves go through dragTo, clamped by the callback. On release the callback may
 * call settleCapturedViewAt, which starts an OverScroller, and the owner must then call
 * continueSettling on every frame until it returns false. viewDragState moves between idle,
 * dragging and settling, and every change is reported to the callback.
 */
package com.privovik.common.presentation.fragments.bottom_sheet.material

import android.content.Context
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.OverScroller
import androidx.core.view.ViewCompat
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * A fork of AndroidX's ViewDragHelper for the bottom sheet: the constructor is open, and the settle
 * interpolator and the bounds of the settle duration can be changed by a subclass. Edge tracking,
 * which the sheet does not use, is left out.
 */
open class ViewDragHelper(
    context: Context,
    private val parentView: ViewGroup,
    private val callback: Callback,
) {

    /**
     * The hooks through which the owner makes every drag decision; only tryCaptureView has no
     * default. The default clamps return 0, so an axis whose clamp is not overridden pins the
     * view's edge at 0 as soon as it moves on that axis.
     */
    abstract class Callback {
        open fun onViewDragStateChanged(state: Int) {}
        open fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {}
        open fun onViewCaptured(capturedChild: View, activePointerId: Int) {}
        open fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {}
        /**
         * A range above 0 turns on the slop check for that axis. The range is also the motion
         * range used to size a settle that has no velocity.
         */
        open fun getViewHorizontalDragRange(child: View): Int = 0
        open fun getViewVerticalDragRange(child: View): Int = 0
        /**
         * Returning true makes the child the captured view, driven by pointerId.
         */
        abstract fun tryCaptureView(child: View, pointerId: Int): Boolean
        open fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int = 0
        open fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int = 0
    }

    /**
     * Only setDragState changes this, and a change to STATE_IDLE also clears capturedView.
     */
    var viewDragState: Int = STATE_IDLE
        private set
    /**
     * Distance in pixels that a pointer must move from its down position, on the axes that have a
     * drag range, before a capture is tried.
     */
    val touchSlop: Int
    /**
     * The pointer whose moves drive the drag and whose velocity is used on release. It is
     * INVALID_POINTER after cancel and during smoothSlideViewTo.
     */
    var activePointerId: Int = INVALID_POINTER
        private set
    var capturedView: View? = null
        private set

    /** Bounds of a settle animation's duration, in milliseconds. */
    var minSettleDuration: Int = 0
    /**
     * If this is set below minSettleDuration, the minimum also becomes the cap, so every settle
     * lasts exactly minSettleDuration.
     */
    var maxSettleDuration: Int = MAX_SETTLE_DURATION

    /**
     * Fling velocities in pixels per second. A release slower than minVelocity counts as zero, and
     * a faster one than maxVelocity is cut down to it.
     */
    private val maxVelocity: Float
    private val minVelocity: Float
    /**
     * Built lazily, so an overriding getInterpolator is called on first use rather than during
     * construction, before a subclass has finished initialising.
     */
    private val scroller: OverScroller by lazy { OverScroller(context, getInterpolator()) }
    private var velocityTracker: VelocityTracker? = null
    /**
     * True only while onViewReleased runs; settleCapturedViewAt checks it.
     */
    private var releaseInProgress = false

    // Per pointer: where it went down and where it was last seen
    private val initialX = HashMap<Int, Float>()
    /**
     * Keyed by pointer id. initialX also works as the set of tracked pointers: moves of a pointer
     * missing from it are skipped.
     */
    private val initialY = HashMap<Int, Float>()
    private val lastX = HashMap<Int, Float>()
    private val lastY = HashMap<Int, Float>()

    init {
        val vc = ViewConfiguration.get(context)
        touchSlop = vc.scaledTouchSlop
        maxVelocity = vc.scaledMaximumFlingVelocity.toFloat()
        minVelocity = vc.scaledMinimumFlingVelocity.toFloat()
    }

    /** The interpolator of settle animations; read once, when the first settle starts. */
    open fun getInterpolator(): Interpolator = Interpolator { t ->
        val f = t - 1.0f
        f * f * f * f * f + 1.0f
    }

    /**
     * Only a direct child of parentView passes the check. onViewCaptured is called before the
     * state turns to dragging, so it still sees the previous state.
     */
    fun captureChildView(childView: View, activePointerId: Int) {
        require(childView.parent === parentView) { "captureChildView: parameter must be a descendant of the ViewDragHelper's tracked parent view ($parentView)" }
        capturedView = childView
        this.activePointerId = activePointerId
        callback.onViewCaptured(childView, activePointerId)
        setDragState(STATE_DRAGGING)
    }

    /**
     * Clears pointer history and the velocity tracker only; viewDragState, capturedView and a
     * running scroller are left as they are.
     */
    fun cancel() {
        activePointerId = INVALID_POINTER
        initialX.clear(); initialY.clear(); lastX.clear(); lastY.clear()
        velocityTracker?.recycle()
        velocityTracker = null
    }

    /**
     * When settling, abortAnimation jumps the scroller to its end. The callback is then told that
     * position and the jump from the previous scroller position before the state goes idle.
     */
    fun abort() {
        cancel()
        if (viewDragState == STATE_SETTLING) {
            val oldX = scroller.currX
            val oldY = scroller.currY
            scroller.abortAnimation()
            val newX = scroller.currX
            val newY = scroller.currY
            capturedView?.let { callback.onViewPositionChanged(it, newX, newY, newX - oldX, newY - oldY) }
        }
        setDragState(STATE_IDLE)
    }

    /**
     * Captures the child directly, without asking tryCaptureView, and settles it with zero
     * velocity. A true result means the caller must keep calling continueSettling.
     */
    fun smoothSlideViewTo(child: View, finalLeft: Int, finalTop: Int): Boolean {
        capturedView = child
        activePointerId = INVALID_POINTER
        val continueSliding = forceSettleCapturedViewAt(finalLeft, finalTop, 0, 0)
        // setDragState clears capturedView only on a real state change. If the helper was already
        // idle, the child set above would otherwise stay captured.
        if (!continueSliding && viewDragState == STATE_IDLE && capturedView != null) {
            // No movement needed; the caller would wait forever for a settle that never starts
            capturedView = null
        }
        return continueSliding
    }

    /**
     * Passes the tracker's raw velocity for the active pointer, truncated to Int;
     * computeSettleDuration clamps it. With no tracker, both axes use 0.
     */
    fun settleCapturedViewAt(finalLeft: Int, finalTop: Int): Boolean {
        check(releaseInProgress) { "Cannot settleCapturedViewAt outside of a call to Callback#onViewReleased" }
        val tracker = velocityTracker
        return forceSettleCapturedViewAt(
            finalLeft, finalTop,
            tracker?.getXVelocity(activePointerId)?.toInt() ?: 0,
            tracker?.getYVelocity(activePointerId)?.toInt() ?: 0,
        )
    }

    /**
     * A zero distance ends any scroll, goes idle and returns false, so no settle starts.
     */
    private fun forceSettleCapturedViewAt(finalLeft: Int, finalTop: Int, xvel: Int, yvel: Int): Boolean {
        val child = capturedView ?: return false
        val startLeft = child.left
        val startTop = child.top
        val dx = finalLeft - startLeft
        val dy = finalTop - startTop
        if (dx == 0 && dy == 0) {
            scroller.abortAnimation()
            setDragState(STATE_IDLE)
            return false
        }
        val duration = computeSettleDuration(child, dx, dy, xvel, yvel)
        scroller.startScroll(startLeft, startTop, dx, dy, duration)
        setDragState(STATE_SETTLING)
        return true
    }

    /**
     * Weights each axis by its share of the total clamped velocity. An axis whose velocity clamps
     * to 0 is weighted by its share of the distance instead. For example, dx = 0 and dy = 300 with
     * no velocity give weights 0 and 1, so the vertical duration is used as it is.
     */
    private fun computeSettleDuration(child: View, dx: Int, dy: Int, xvel: Int, yvel: Int): Int {
        val clampedXvel = clampMag(xvel, minVelocity.toInt(), maxVelocity.toInt())
        val clampedYvel = clampMag(yvel, minVelocity.toInt(), maxVelocity.toInt())
        val absDx = abs(dx)
        val absDy = abs(dy)
        val absXVel = abs(clampedXvel)
        val absYVel = abs(clampedYvel)
        val addedVel = absXVel + absYVel
        val addedDistance = absDx + absDy
        val xweight = if (clampedXvel != 0) absXVel.toFloat() / addedVel else absDx.toFloat() / addedDistance
        val yweight = if (clampedYvel != 0) absYVel.toFloat() / addedVel else absDy.toFloat() / addedDistance
        val xduration = computeAxisDuration(dx, clampedXvel, callback.getViewHorizontalDragRange(child))
        val yduration = computeAxisDuration(dy, clampedYvel, callback.getViewVerticalDragRange(child))
        val duration = (xduration * xweight + yduration * yweight).toInt()
        // The result always lies between minSettleDuration and the larger of the two bounds.
        return duration.coerceIn(minSettleDuration, max(minSettleDuration, maxSettleDuration))
    }

    /**
     * Worked example with a parent 1000 wide, delta 300 and velocity 2000: halfWidth is 500, the
     * ratio is 0.3, the sine term is about -0.094 and distance is about 452.9. Then 1000 × 452.9 /
     * 2000 rounds to 226, times 4 gives 904, which the final min cuts to 600 with the default
     * bounds. The parent's width is used for both axes.
     */
    private fun computeAxisDuration(delta: Int, velocity: Int, motionRange: Int): Int {
        if (delta == 0) return 0
        val width = parentView.width
        val halfWidth = width / 2
        val distanceRatio = min(1f, abs(delta).toFloat() / width)
        val distance = halfWidth + halfWidth * distanceInfluenceForSnapDuration(distanceRatio)
        val absVelocity = abs(velocity)
        val duration = if (absVelocity > 0) {
            4 * (1000 * abs(distance / absVelocity)).roundToInt()
        } else {
            // Without velocity, the duration grows with the fraction of the drag range covered:
            // 300 of 1000 gives 1.3 × 256 = 332.
            val range = abs(delta).toFloat() / motionRange
            ((range + 1) * BASE_SETTLE_DURATION).toInt()
        }
        return min(duration, max(minSettleDuration, maxSettleDuration))
    }

    /**
     * Magnitudes below absMin become 0, and magnitudes above absMax become absMax with the sign
     * kept. With absMin 50, -30 becomes 0; with absMax 8000, -20000 becomes -8000.
     */
    private fun clampMag(value: Int, absMin: Int, absMax: Int): Int {
        val absValue = abs(value)
        if (absValue < absMin) return 0
        if (absValue > absMax) return if (value > 0) absMax else -absMax
        return value
    }

    /**
     * Maps a ratio of 0 to 1 onto a sine of ±0.075π, about ±0.233, so the effective distance runs
     * from about 0.77 to 1.23 half-widths.
     */
    private fun distanceInfluenceForSnapDuration(f: Float): Float =
        Math.sin(((f - 0.5f) * 0.3f * Math.PI / 2.0f)).toFloat()

    /**
     * Moves the captured view one animation step on. Returns true while the settle goes on.
     */
    fun continueSettling(deferCallbacks: Boolean): Boolean {
        // Does nothing unless settling, so calling it in any other state just returns false.
        if (viewDragState == STATE_SETTLING) {
            val child = capturedView ?: return false
            // False once the scroller's duration has run out.
            var keepGoing = scroller.computeScrollOffset()
            val x = scroller.currX
            val y = scroller.currY
            // The child is moved by the gap between its current edges and the scroller, so it
            // catches up even if something else moved it between frames.
            val dx = x - child.left
            val dy = y - child.top
            if (dx != 0) ViewCompat.offsetLeftAndRight(child, dx)
            if (dy != 0) ViewCompat.offsetTopAndBottom(child, dy)
            if (dx != 0 || dy != 0) callback.onViewPositionChanged(child, x, y, dx, dy)
            if (keepGoing && x == scroller.finalX && y == scroller.finalY) {
                // Close enough: the scroller would only idle out its duration
                scroller.abortAnimation()
                keepGoing = false
            }
            if (!keepGoing) {
                // With deferCallbacks the idle change and its callback run later from the parent's
                // message queue instead of inside this call.
                if (deferCallbacks) parentView.post(setIdleRunnable) else setDragState(STATE_IDLE)
            }
        }
        return viewDragState == STATE_SETTLING
    }

    /**
     * A single instance, so setDragState can remove a pending deferred idle; any state change
     * cancels it.
     */
    private val setIdleRunnable = Runnable { setDragState(STATE_IDLE) }

    /**
     * A settle call made inside onViewReleased switches the state to settling. If the state is
     * still dragging afterwards, the view is dropped in place and the helper goes idle.
     */
    private fun dispatchViewReleased(xvel: Float, yvel: Float) {
        releaseInProgress = true
        capturedView?.let { callback.onViewReleased(it, xvel, yvel) }
        releaseInProgress = false
        if (viewDragState == STATE_DRAGGING) {
            // onViewReleased didn't call a settle method
            setDragState(STATE_IDLE)
        }
    }

    private fun saveInitialMotion(x: Float, y: Float, pointerId: Int) {
        initialX[pointerId] = x; initialY[pointerId] = y
        lastX[pointerId] = x; lastY[pointerId] = y
    }

    /**
     * Only pointers that already have a recorded down are updated. A pointer cleared by POINTER_UP
     * or cancel gets no new entry from moves.
     */
    private fun saveLastMotion(ev: MotionEvent) {
        for (i in 0 until ev.pointerCount) {
            val id = ev.getPointerId(i)
            if (!initialX.containsKey(id)) continue
            lastX[id] = ev.getX(i)
            lastY[id] = ev.getY(i)
        }
    }

    private fun clearMotionHistory(pointerId: Int) {
        initialX.remove(pointerId); initialY.remove(pointerId)
        lastX.remove(pointerId); lastY.remove(pointerId)
    }

    /**
     * The callback hears the new state before capturedView is cleared, so a handler for STATE_IDLE
     * can still read the view. Setting the same state again fires no callback but still cancels a
     * pending idle post.
     */
    fun setDragState(state: Int) {
        parentView.removeCallbacks(setIdleRunnable)
        if (viewDragState != state) {
            viewDragState = state
            callback.onViewDragStateChanged(state)
            if (viewDragState == STATE_IDLE) capturedView = null
        }
    }

    /**
     * If the same view is already held by the same pointer, the call succeeds without asking the
     * callback again.
     */
    private fun tryCaptureViewForDrag(toCapture: View?, pointerId: Int): Boolean {
        if (toCapture === capturedView && activePointerId == pointerId) return true
        if (toCapture != null && callback.tryCaptureView(toCapture, pointerId)) {
            activePointerId = pointerId
            captureChildView(toCapture, pointerId)
            return true
        }
        return false
    }

    /**
     * Returns true once a child is captured. From then on the parent is expected to send the
     * gesture to processTouchEvent. A down always wipes earlier pointer history first.
     */
    fun shouldInterceptTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.actionMasked
        val actionIndex = ev.actionIndex
        if (action == MotionEvent.ACTION_DOWN) cancel()
        trackVelocity(ev)

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                val x = ev.x
                val y = ev.y
                val pointerId = ev.getPointerId(0)
                saveInitialMotion(x, y, pointerId)
                val toCapture = findTopChildUnder(x.toInt(), y.toInt())
                // Catch a settling view if possible
                if (toCapture === capturedView && viewDragState == STATE_SETTLING) {
                    tryCaptureViewForDrag(toCapture, pointerId)
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val pointerId = ev.getPointerId(actionIndex)
                val x = ev.getX(actionIndex)
                val y = ev.getY(actionIndex)
                saveInitialMotion(x, y, pointerId)
                if (viewDragState == STATE_SETTLING) {
                    val toCapture = findTopChildUnder(x.toInt(), y.toInt())
                    if (toCapture === capturedView) tryCaptureViewForDrag(toCapture, pointerId)
                }
            }
            // Pointers are checked in index order, and the first break ends the scan for all
            // remaining pointers.
            MotionEvent.ACTION_MOVE -> {
                for (i in 0 until ev.pointerCount) {
                    val pointerId = ev.getPointerId(i)
                    val startX = initialX[pointerId] ?: continue
                    val startY = initialY[pointerId] ?: continue
                    val x = ev.getX(i)
                    val y = ev.getY(i)
                    val dx = x - startX
                    val dy = y - startY
                    val toCapture = findTopChildUnder(x.toInt(), y.toInt())
                    val pastSlop = toCapture != null && checkTouchSlop(toCapture, dx, dy)
                    if (pastSlop) {
                        // Don't intercept if the callback would keep the view where it is
                        val oldLeft = toCapture!!.left
                        val targetLeft = oldLeft + dx.toInt()
                        val newLeft = callback.clampViewPositionHorizontal(toCapture, targetLeft, dx.toInt())
                        val oldTop = toCapture.top
                        val targetTop = oldTop + dy.toInt()
                        val newTop = callback.clampViewPositionVertical(toCapture, targetTop, dy.toInt())
                        val hDragRange = callback.getViewHorizontalDragRange(toCapture)
                        val vDragRange = callback.getViewVerticalDragRange(toCapture)
                        // Neither axis could move, either because it has no drag range or because
                        // the callback clamps it to where it is, so the gesture is left to the
                        // children.
                        if ((hDragRange == 0 || newLeft == oldLeft) && (vDragRange == 0 || newTop == oldTop)) break
                    }
                    // A capture made earlier, for example on the down, already holds the gesture.
                    if (viewDragState == STATE_DRAGGING) break
                    if (pastSlop && tryCaptureViewForDrag(toCapture, pointerId)) break
                }
                saveLastMotion(ev)
            }
            // Dropping the history stops a lifted pointer from being checked on later moves.
            MotionEvent.ACTION_POINTER_UP -> clearMotionHistory(ev.getPointerId(actionIndex))
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> cancel()
        }
        return viewDragState == STATE_DRAGGING
    }

    /**
     * Unlike the intercept path, a down here captures the touched child at once, without waiting
     * for the slop.
     */
    fun processTouchEvent(ev: MotionEvent) {
        val action = ev.actionMasked
        val actionIndex = ev.actionIndex
        if (action == MotionEvent.ACTION_DOWN) cancel()
        trackVelocity(ev)

        when (action) {
            MotionEvent.ACTION_DOWN -> {
                val x = ev.x
                val y = ev.y
                val pointerId = ev.getPointerId(0)
                val toCapture = findTopChildUnder(x.toInt(), y.toInt())
                saveInitialMotion(x, y, pointerId)
                // Start immediately if possible: the parent is already taking the gesture
                tryCaptureViewForDrag(toCapture, pointerId)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val pointerId = ev.getPointerId(actionIndex)
                val x = ev.getX(actionIndex)
                val y = ev.getY(actionIndex)
                saveInitialMotion(x, y, pointerId)
                // While idle a new finger may capture any child under it. Otherwise it may only
                // take over the captured view, and only if it lands on it.
                if (viewDragState == STATE_IDLE) {
                    tryCaptureViewForDrag(findTopChildUnder(x.toInt(), y.toInt()), pointerId)
                } else if (isCapturedViewUnder(x.toInt(), y.toInt())) {
                    tryCaptureViewForDrag(capturedView, pointerId)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (viewDragState == STATE_DRAGGING) {
                    val index = ev.findPointerIndex(activePointerId)
                    // A move that no longer holds the active pointer is ignored, and its positions
                    // are not saved either.
                    if (index < 0) return
                    val x = ev.getX(index)
                    val y = ev.getY(index)
                    // The offset is measured from the last seen position, not the down position,
                    // so each move applies only its own increment.
                    val idx = (x - (lastX[activePointerId] ?: x)).toInt()
                    val idy = (y - (lastY[activePointerId] ?: y)).toInt()
                    capturedView?.let { dragTo(it, it.left + idx, it.top + idy, idx, idy) }
                    saveLastMotion(ev)
                } else {
                    for (i in 0 until ev.pointerCount) {
                        val pointerId = ev.getPointerId(i)
                        val startX = initialX[pointerId] ?: continue
                        val startY = initialY[pointerId] ?: continue
                        val x = ev.getX(i)
                        val y = ev.getY(i)
                        val toCapture = findTopChildUnder(x.toInt(), y.toInt())
                        if (toCapture != null && checkTouchSlop(toCapture, x - startX, y - startY) &&
                            tryCaptureViewForDrag(toCapture, pointerId)
                        ) break
                    }
                    saveLastMotion(ev)
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val pointerId = ev.getPointerId(actionIndex)
                // Only lifting the pointer that drives the drag matters. Another finger on the
                // captured view takes over without a release; if none does, the view is released
                // with the velocity measured so far.
                if (viewDragState == STATE_DRAGGING && pointerId == activePointerId) {
                    // Try to find another pointer that's still holding on to the captured view
                    var newActivePointer = INVALID_POINTER
                    for (i in 0 until ev.pointerCount) {
                        val id = ev.getPointerId(i)
                        if (id == activePointerId) continue
                        if (findTopChildUnder(ev.getX(i).toInt(), ev.getY(i).toInt()) === capturedView &&
                            tryCaptureViewForDrag(capturedView, id)
                        ) {
                            // tryCaptureViewForDrag has just set activePointerId to id, so this
                            // marks the handover as done.
                            newActivePointer = activePointerId
                            break
                        }
                    }
                    if (newActivePointer == INVALID_POINTER) releaseViewForPointerUp()
                }
                clearMotionHistory(pointerId)
            }
            MotionEvent.ACTION_UP -> {
                if (viewDragState == STATE_DRAGGING) releaseViewForPointerUp()
                cancel()
            }
            MotionEvent.ACTION_CANCEL -> {
                // A cancelled gesture is released with zero velocity, whatever the tracker
                // measured.
                if (viewDragState == STATE_DRAGGING) dispatchViewReleased(0f, 0f)
                cancel()
            }
        }
    }

    private fun trackVelocity(ev: MotionEvent) {
        // Obtained lazily and recycled by cancel, so each gesture that begins with a down gets a
        // fresh tracker.
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(ev)
    }

    private fun releaseViewForPointerUp() {
        val tracker = velocityTracker ?: return dispatchViewReleased(0f, 0f)
        // Velocity in pixels per second (units of 1000 ms), capped by maxVelocity before clampMag
        // zeroes slow releases.
        tracker.computeCurrentVelocity(1000, maxVelocity)
        val xvel = clampMag(tracker.getXVelocity(activePointerId), minVelocity, maxVelocity)
        val yvel = clampMag(tracker.getYVelocity(activePointerId), minVelocity, maxVelocity)
        dispatchViewReleased(xvel, yvel)
    }

    private fun clampMag(value: Float, absMin: Float, absMax: Float): Float {
        val absValue = abs(value)
        if (absValue < absMin) return 0f
        if (absValue > absMax) return if (value > 0) absMax else -absMax
        return value
    }

    /**
     * Only an axis with a non-zero delta asks the callback to clamp; the other axis keeps its
     * current position. The deltas reported are the clamped moves, which can be 0 even when the
     * raw delta was not.
     */
    private fun dragTo(child: View, left: Int, top: Int, dx: Int, dy: Int) {
        var clampedX = left
        var clampedY = top
        val oldLeft = child.left
        val oldTop = child.top
        if (dx != 0) {
            clampedX = callback.clampViewPositionHorizontal(child, left, dx)
            ViewCompat.offsetLeftAndRight(child, clampedX - oldLeft)
        }
        if (dy != 0) {
            clampedY = callback.clampViewPositionVertical(child, top, dy)
            ViewCompat.offsetTopAndBottom(child, clampedY - oldTop)
        }
        if (dx != 0 || dy != 0) {
            callback.onViewPositionChanged(child, clampedX, clampedY, clampedX - oldLeft, clampedY - oldTop)
        }
    }

    /**
     * With both axes enabled the slop is measured as a distance. With a slop of 8, dx = 5 and dy =
     * 7 give 25 + 49 = 74 > 64, which passes although neither axis alone exceeds 8. An axis with
     * no drag range is never checked, and a view with neither range never passes.
     */
    private fun checkTouchSlop(child: View, dx: Float, dy: Float): Boolean {
        val checkHorizontal = callback.getViewHorizontalDragRange(child) > 0
        val checkVertical = callback.getViewVerticalDragRange(child) > 0
        return when {
            checkHorizontal && checkVertical -> dx * dx + dy * dy > touchSlop * touchSlop
            checkHorizontal -> abs(dx) > touchSlop
            checkVertical -> abs(dy) > touchSlop
            else -> false
        }
    }

    fun isCapturedViewUnder(x: Int, y: Int): Boolean = isViewUnder(capturedView, x, y)

    /**
     * Coordinates are in the parent's space; the right and bottom edges are exclusive.
     */
    fun isViewUnder(view: View?, x: Int, y: Int): Boolean =
        view != null && x >= view.left && x < view.right && y >= view.top && y < view.bottom

    fun findTopChildUnder(x: Int, y: Int): View? {
        // Searches from the highest child index down, so the last child added wins where children
        // overlap.
        for (i in parentView.childCount - 1 downTo 0) {
            val child = parentView.getChildAt(i)
            if (isViewUnder(child, x, y)) return child
        }
        return null
    }

    companion object {
        const val INVALID_POINTER = -1
        const val STATE_IDLE = 0
        const val STATE_DRAGGING = 1
        const val STATE_SETTLING = 2
        private const val BASE_SETTLE_DURATION = 256
        private const val MAX_SETTLE_DURATION = 600
    }
}
