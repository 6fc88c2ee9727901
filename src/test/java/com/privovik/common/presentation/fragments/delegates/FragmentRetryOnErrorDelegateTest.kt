/*
 * Hosts a fragment that declares an error view through retryOnErrorDelegate and follows that view
 * through the fragment's view lifecycle. After commitNow the view sits in the root frame, showing
 * its message and a button that calls the retry lambda. After removal the delegate drops the view,
 * and the root frame is empty.
 */
package com.privovik.common.presentation.fragments.delegates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.button.MaterialButton
import com.privovik.common.presentation.R
import com.privovik.resources.Color
import com.privovik.resources.Image
import com.privovik.resources.Text
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A UI delegate builds its view into the fragment's root with each view, and takes it out with it. */
@RunWith(RobolectricTestRunner::class)
class FragmentRetryOnErrorDelegateTest {

    class ScreenFragment : Fragment() {
        var retries = 0
        /**
         * One black-tinted error icon, passed for both image arguments of the delegate.
         */
        val icon = Image.TintedImage(Color.PlainColor(0xFF000000.toInt()), Image.ResImage(R.drawable.ic_error_state))
        /**
         * The two texts are the same string resource. The lambda counts the retries the button
         * triggers.
         */
        val error by retryOnErrorDelegate(icon, Text.ResText(R.string.error_unknown), Text.ResText(R.string.error_unknown), icon) { retries++ }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)
    }

    @Test
    fun errorViewFollowsTheFragmentViewAndItsButtonRetries() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ScreenFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val root = fragment.requireView() as FrameLayout
        // The error view already exists right after commitNow, as a child of the fragment's root
        // frame.
        val errorView = fragment.error.contentView!!
        assertEquals(root, errorView.parent)
        assertEquals(activity.getString(R.string.error_unknown), errorView.findViewById<TextView>(R.id.errorMessage)!!.text.toString())
        // The click calls the retry lambda at once, with no looper idle needed.
        errorView.findViewById<MaterialButton>(R.id.errorToggle)!!.performClick()
        assertEquals(1, fragment.retries)

        // Removing the fragment destroys its view; the delegate then reports no view and has taken
        // its child out of the root.
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        assertEquals(null, fragment.error.contentView)
        assertEquals(0, root.childCount)
    }
}
