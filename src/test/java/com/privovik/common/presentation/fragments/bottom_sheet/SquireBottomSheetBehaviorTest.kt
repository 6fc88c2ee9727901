/*
 * Attaches the sheet behaviours to a view in a CoordinatorLayout by hand and checks where the
 * sheet rests for each appearance. Wrapped, its top sits 200 px above the parent's bottom;
 * expanded, it sits at the top; hidden, it sits at the parent's bottom. The second test calls the
 * nested-scroll callbacks directly, as a scrolling child would, to move the sheet and let it
 * settle back. Visibility toggles and idle reports are recorded through callbacks. idle runs the
 * main looper two seconds ahead, so settle animations end.
 */
package com.privovik.common.presentation.fragments.bottom_sheet

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.BottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.ExpandedBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.WrapContentHeightBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.logic.NestedScrollingBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.logic.addAppearanceCallback
import com.privovik.common.presentation.fragments.bottom_sheet.logic.specialAppearanceForDismiss
import com.privovik.common.presentation.fragments.bottom_sheet.views.BottomSheetRootView
import com.privovik.squire.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SquireBottomSheetBehaviorTest {

    @Test
    fun sheetWrapsItsContentThenExpandsAndHides() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Squire)
        val behavior = SquireBottomSheetBehavior("test")
        val toggles = mutableListOf<Pair<BottomSheetAppearance, Boolean>>()
        // Records each appearance the sheet is shown or hidden in, with its visible flag.
        behavior.addAppearanceCallback(visibilityAction = { appearance, visible -> toggles += appearance to visible })
        // The behaviour works on the outer frame, which fills the coordinator. The 200 px child
        // inside the root view is what the wrapped appearance measures.
        val root = BottomSheetRootView(activity).apply { addView(View(activity), FrameLayout.LayoutParams(MATCH_PARENT, 200)) }
        val sheet = FrameLayout(activity).apply { addView(root, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)) }
        val parent = CoordinatorLayout(activity)
        parent.addView(sheet, CoordinatorLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply { this.behavior = behavior })
        activity.setContentView(parent)
        idle()

        // The sheet comes in from below and rests showing its 200 px of content
        assertEquals(parent.height - 200, sheet.top)
        // After the first layout there is exactly one toggle, and it is a show.
        assertEquals(true, toggles.single().second)

        val expanded = ExpandedBottomSheetAppearance()
        // The allowed appearances are replaced before the sheet is moved to one of them. Expanded
        // puts the sheet's top at 0.
        behavior.setAppearances(listOf(expanded))
        behavior.setAppearance(expanded)
        idle()
        assertEquals(0, sheet.top)

        // hide moves the sheet's top to the parent's bottom. The last toggle then reports the
        // dismiss appearance as not visible.
        behavior.hide()
        idle()
        assertEquals(parent.height, sheet.top)
        assertEquals(specialAppearanceForDismiss to false, toggles.last())
    }

    /** A list's scroll moves the sheet off its rest; let go near it, the sheet settles back and is idle there again. */
    @Test
    fun aSheetScrolledThenSettledBackTellsItIsIdle() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Squire)
        val behavior = NestedScrollingBottomSheetBehavior<View>(activity)
        val wrap = WrapContentHeightBottomSheetAppearance()
        // Wrapped and expanded are both allowed; the sheet starts in the wrapped one.
        behavior.setAppearances(listOf(wrap, ExpandedBottomSheetAppearance()))
        behavior.setAppearance(wrap)
        val idles = mutableListOf<BottomSheetAppearance>()
        // onIdle records each appearance the sheet comes to rest in.
        behavior.appearanceCallbacks += object : SquireBottomSheetBehavior.AppearanceCallback {
            override fun onIdle(appearance: BottomSheetAppearance, stillMoving: Boolean) { idles += appearance }
        }
        val list = View(activity)
        val root = BottomSheetRootView(activity).apply { addView(list, FrameLayout.LayoutParams(MATCH_PARENT, 200)) }
        val sheet = FrameLayout(activity).apply { addView(root, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)) }
        val parent = CoordinatorLayout(activity)
        parent.addView(sheet, CoordinatorLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT).apply { this.behavior = behavior })
        activity.setContentView(parent)
        idle()
        // The first layout ends with one idle report, in the wrapped appearance.
        assertEquals(listOf<BottomSheetAppearance>(wrap), idles)

        behavior.onStartNestedScroll(parent, sheet, sheet, list, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH)
        // A pre-scroll of 30 px upward (dy 30) drags the sheet 30 px above its rest: parent.height
        // - 200 - 30.
        behavior.onNestedPreScroll(parent, sheet, list, 0, 30, IntArray(2), ViewCompat.TYPE_TOUCH)
        assertEquals(parent.height - 230, sheet.top)
        // Let go 30 px off its rest, the sheet settles back to the wrapped top and reports a
        // second idle there.
        behavior.onStopNestedScroll(parent, sheet, list, ViewCompat.TYPE_TOUCH)
        idle()
        assertEquals(parent.height - 200, sheet.top)
        assertEquals(listOf<BottomSheetAppearance>(wrap, wrap), idles)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
}
