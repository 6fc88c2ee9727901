package com.privovik.alerts

import android.os.Looper
import android.os.SystemClock
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.privovik.alerts.data.AlertType
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.android.main.MainActivityStartTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import toothpick.Toothpick
import java.time.Duration

// The app's own Application, pointed at the backend stand-in: the start's calls answer at once and
// leave the effect threads free for the alert's subscription.
@RunWith(RobolectricTestRunner::class)
@Config(application = MainActivityStartTest.TestApplication::class)
class AlertShowerFragmentTest {

    @Test
    fun alertIsShownThenHiddenWhenItsTimeRunsOut() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Squire)
        val fragment = AlertShowerFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView() as RecyclerView

        val sentAt = SystemClock.elapsedRealtime()
        Toothpick.openScope(RuntimeEnvironment.getApplication()).getInstance(AlertShower.Inputs::class.java)
            .showAlert(Text.PlainText("Card saved"), AlertType.Success, durationMillis = 3_000)
        awaitUntil { list.childCount == 1 }
        assertEquals("Card saved", list.getChildAt(0).findViewById<TextView>(R.id.message)!!.text.toString())

        // The countdown runs out and the alert goes, 3 s after it was sent
        awaitUntil(Duration.ofMillis(100)) { list.adapter!!.itemCount == 0 }
        assertTrue(SystemClock.elapsedRealtime() - sentAt in 3_000..3_500)
    }

    /**
     * Effects run off the main thread and answer through the main looper, whose clock goes on
     * [step] a round (a frame by default, so the list lays out).
     */
    private fun awaitUntil(step: Duration = Duration.ofMillis(16), condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 90_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "condition not met in time" }
            shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(10)
        }
    }
}
