package com.privovik.alerts

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovik.alerts.data.AlertType
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.android.main.MainActivity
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

/** The app's alert list, hosted over the screens of MainActivity (the app's Application, on the backend stand-in). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainActivityStartTest.TestApplication::class)
class AlertShowerFragmentTest {

    @Test
    fun alertIsShownThenHiddenWhenItsTimeRunsOut() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shown = activity.requireViewById<RecyclerView>(R.id.alertsList).shownAlerts()

        val sentAt = SystemClock.elapsedRealtime()
        Toothpick.openScope(RuntimeEnvironment.getApplication()).getInstance(AlertShower.Inputs::class.java)
            .showAlert(Text.PlainText("Card saved"), AlertType.Success, durationMillis = 3_000)
        awaitUntil { shown.isNotEmpty() }
        assertEquals(setOf("Card saved"), shown)

        // The countdown runs out and the alert goes, 3 s after it was sent
        val list = activity.requireViewById<RecyclerView>(R.id.alertsList)
        awaitUntil(Duration.ofMillis(100)) { list.adapter!!.itemCount == 0 }
        assertTrue(SystemClock.elapsedRealtime() - sentAt >= 3_000)
    }

    /**
     * Effects run off the main thread and answer through the main looper, whose clock goes on
     * [step] a round.
     */
    private fun awaitUntil(step: Duration = Duration.ofMillis(16), condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 90_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "condition not met in time" }
            shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(10)
        }
    }

    companion object {
        /**
         * The messages of the alerts the list shows from now on, as their rows are laid out. Robolectric
         * plays an animation whole within one idle of the looper (each frame moves the clock on), so a row and
         * its countdown may come and go between two looks at the list.
         */
        fun RecyclerView.shownAlerts(): Set<String> = mutableSetOf<String>().also { shown ->
            addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    shown += view.requireViewById<TextView>(R.id.message).text.toString()
                }

                override fun onChildViewDetachedFromWindow(view: View) = Unit
            })
        }
    }
}
