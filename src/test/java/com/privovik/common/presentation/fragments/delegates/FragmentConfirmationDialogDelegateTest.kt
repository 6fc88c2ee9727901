/*
 * Shows a confirmation built by FragmentConfirmationDialogDelegate over a bare fragment, taps its
 * confirming button, and checks that the action ran and the sheet went away. The delegate is a
 * field of the fragment, built with the fragment and its getView. Its two lambdas record which
 * answer was given.
 */
package com.privovik.common.presentation.fragments.delegates

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.button.MaterialButton
import com.privovik.resources.toText
import com.privovik.squire.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FragmentConfirmationDialogDelegateTest {

    class Screen : Fragment() {
        val answers = mutableListOf<String>()
        val confirmation = FragmentConfirmationDialogDelegate(
            this, ::getView, "Cancel booking?".toText(), "It can't be undone".toText(), "Yes".toText(), "No".toText(),
            { answers += "confirmed" }, { answers += "cancelled" },
        )

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)
    }

    @Test
    fun confirmRunsTheActionAndTheSheetGoes() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Squire)
        val screen = Screen()
        // commitNow gives the fragment its view before show is called.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        screen.confirmation.show()
        idle()

        // contentView is the layer the sheet is put in. collect walks it depth-first, gathering
        // every MaterialButton, so the confirming one can be found by its "Yes" text.
        val layer = screen.confirmation.contentView as ViewGroup
        val buttons = mutableListOf<MaterialButton>()
        fun collect(view: View) {
            if (view is MaterialButton) buttons += view else if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(layer)
        buttons.first { it.text == "Yes" }.performClick()
        idle()

        // Only the confirm lambda ran. The delegate no longer holds a sheet, and the layer is
        // empty again.
        assertEquals(listOf("confirmed"), screen.answers)
        assertNull(screen.confirmation.bottomSheet)
        assertEquals(0, layer.childCount)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
}
