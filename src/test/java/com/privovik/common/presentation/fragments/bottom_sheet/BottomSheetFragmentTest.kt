/*
 * Drives a minimal BottomSheetFragment under Robolectric. One test adds it straight to the
 * activity's content and checks its resting height, scrim taps and dismissal. The others open
 * screens through a Cicerone router and check what becomes of the fragment below. Each test opens
 * the application's Toothpick scope before a sheet is made, and closeScopes resets Toothpick after
 * each test. idle moves the main looper two seconds on, so slide animations and fragment
 * transactions finish before the next check.
 */
package com.privovik.common.presentation.fragments.bottom_sheet

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.AppNavigator
import navigation.FragmentScreenSpec
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.bottom_sheet.views.BottomSheetRootView
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import toothpick.Toothpick
import toothpick.config.Module
import java.io.Serializable
import java.time.Duration
import javax.inject.Provider

/** A sheet screen added over the activity's content: it wraps its content, closes and goes. */
@RunWith(RobolectricTestRunner::class)
class BottomSheetFragmentTest {

    /**
     * The sheet's only state; it never changes in these tests.
     */
    object Shown : Serializable

    /**
     * The initial step has no effects, restore hands the state back unchanged, and update ignores
     * every message.
     */
    class SheetViewModel : EffektViewModel<Shown, Unit, Unit>(
        Upd(Shown, emptySet<Effekt<Unit, Unit>>()),
        { Upd(it, emptySet<Effekt<Unit, Unit>>()) },
        { _, state -> Upd(state, emptySet()) },
        Unit,
    )

    /**
     * Builds its view in code: a frame holding one child 200 px tall, so the wrapped height is
     * known.
     */
    class Sheet : BottomSheetFragment<Shown, Unit, Unit>(0) {
        override val modules: Array<Module>
            get() = arrayOf(object : Module() {
                // The binding the sheet's scope gives ViewModelFactory, so the view model below
                // comes from it.
                init { bind(SheetViewModel::class.java).toProviderInstance(Provider { SheetViewModel() }) }
            })

        // The view model is looked up through ViewModelFactory with the fragment's scope and the
        // SheetViewModel class.
        override val viewModelProvider by lazy { ViewModelProvider(this, ViewModelFactory(scope, this))[SheetViewModel::class.java] }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { addView(View(context), FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200)) }
    }

    @After
    fun closeScopes() = Toothpick.reset()

    @Test
    fun sheetWrapsItsContentAndGoesWhenClosed() {
        Toothpick.openScope(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The app theme is set before the sheet is added, so the sheet and its scrim are built
        // with it.
        activity.setTheme(R.style.Theme_Squire)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        val sheet = Sheet()
        // Added with a back stack entry, as a screen is; the last test adds one without an entry.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, sheet).addToBackStack(null).commit()
        idle()

        // The content rests in the sheet, showing its 200 px over the theme's scrim
        assertSame(BottomSheetRootView::class.java, sheet.requireView().parent.javaClass)
        // The sheet's wrapper is the content's first child: the scrim at index 0, the sheet at
        // index 1. A top of content.height - 200 means the sheet rests showing just its content.
        val wrapper = content.getChildAt(0) as ViewGroup
        val scrim = wrapper.getChildAt(0)
        assertEquals(content.height - 200, wrapper.getChildAt(1).top)

        // Not dismissible: a tap on the scrim does nothing; with a close listener the screen is told instead
        sheet.setDismissible(false)
        // Not dismissible: the tap must neither close the sheet nor reach the listener set
        // afterwards.
        scrim.performClick()
        idle()
        sheet.setDismissible(true)
        var closes = 0
        // Once a close listener is set, a tap on the scrim calls it (once) and the fragment stays
        // in place.
        sheet.onCloseClicked = { closes++ }
        scrim.performClick()
        idle()
        assertEquals(1, closes)
        assertSame(sheet, activity.supportFragmentManager.findFragmentById(android.R.id.content))

        // dismiss() slides it away and removes the screen and its sheet
        sheet.dismiss()
        idle()
        assertNull(activity.supportFragmentManager.findFragmentById(android.R.id.content))
        assertEquals(0, content.childCount)
    }

    @Test
    fun aSheetOpensOverTheScreenBelowAnotherScreenReplacesIt() {
        val below = Fragment()
        val router = routerOver(below)
        // A sheet opened through the router leaves the screen below it added.
        router.navigateTo(FragmentScreenSpec("sheet") { Sheet() })
        idle()
        assertEquals(true, below.isAdded)

        // An ordinary screen replaces the one below, which is then removed.
        router.navigateTo(FragmentScreenSpec("next") { Fragment() })
        idle()
        assertEquals(false, below.isAdded)
    }

    @Test
    fun aSheetAddedWithoutAnEntryGoesAloneWhenClosed() {
        val below = Fragment()
        // Puts below on the back stack through the router; the sheet is then added by a plain
        // transaction with no back stack entry.
        routerOver(below)
        idle()
        val sheet = Sheet()
        below.parentFragmentManager.beginTransaction().add(android.R.id.content, sheet).commit()
        idle()

        // The screen below keeps its entry; the sheet alone goes
        sheet.dismiss()
        idle()
        assertEquals(true, below.isAdded)
        assertEquals(false, sheet.isAdded)
    }

    /** The router of an activity's content, which it opens on [below] (on the back stack, as a screen is). */
    private fun routerOver(below: Fragment): Router {
        Toothpick.openScope(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Squire)
        // The navigator works on the activity's content container. The first navigateTo puts below
        // there as a back stack entry.
        val cicerone = Cicerone.create()
        cicerone.getNavigatorHolder().setNavigator(AppNavigator(activity, android.R.id.content))
        cicerone.router.navigateTo(FragmentScreenSpec("below") { below })
        return cicerone.router
    }

    /**
     * Two seconds of looper time is enough for the slide animations these tests wait for.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
}
