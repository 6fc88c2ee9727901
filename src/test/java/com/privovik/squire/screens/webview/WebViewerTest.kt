package com.privovik.squire.screens.webview

import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import com.privovik.alerts.AlertShower
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.common.data.environment.Environment
import com.privovik.common.external.EmailCreator
import com.privovik.squire.R
import com.privovik.squire.android.app.SquireApplication
import com.privovik.squire.android.main.MainActivity
import com.privovik.squire.screens.home.main_flow.HomeMainFlow
import com.privovik.squire.screens.home.main_flow.HomePersonalAppMainFlowFragment
import com.privovik.squire.screens.root.RootFlowFragment
import com.privovik.stubs.backend.BackendStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import toothpick.Scope
import toothpick.config.Module
import toothpick.ktp.binding.module

/** The home's drawer asks the root for a web page (the terms): it opens over the home, and back closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = WebViewerTest.TestApplication::class)
class WebViewerTest {

    class TestApplication : SquireApplication() {
        override fun modules(scope: Scope): Array<Module> = super.modules(scope).also {
            scope.installTestModules(module { bind(Environment::class.java).toInstance(BackendStandIn().start().environment()) })
        } + module {
            // What the home asks for and the start does not bind yet (the start's area).
            bind(EmailCreator::class.java).toInstance(EmailCreator(CurrentActivityWatcher()))
            bind(AlertShower.Inputs::class.java).toInstance(AlertShower.Inputs())
        }
    }

    @Test
    fun theTermsOpenOverTheHomeAndBackClosesThem() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The home sends the output: RootFlow shows it first
        val root = waitFor { activity.supportFragmentManager.fragments.filterIsInstance<RootFlowFragment>().firstOrNull()?.takeIf { r -> r.childFragmentManager.fragments.any { it is HomePersonalAppMainFlowFragment } } }

        // Calling the view model directly skips opening the drawer; the output takes the URL first
        // and the title second.
        root.viewModel.onHomeMainFlowOutput(HomeMainFlow.Output.Navigation.OpenWebView("https://example.com/terms", "Terms of service"))
        val page = waitFor { root.childFragmentManager.fragments.filterIsInstance<WebViewerFragment>().firstOrNull()?.view }
        assertEquals("Terms of service", page.findViewById<TextView>(R.id.webTitle)!!.text.toString())
        // Robolectric's WebView shadow records the URL it was asked to load, so this checks the
        // request rather than a fetched page.
        assertEquals("https://example.com/terms", shadowOf(page.findViewById<WebView>(R.id.webView)!!).lastLoadedUrl)

        activity.onBackPressedDispatcher.onBackPressed()
        // takeIf turns false into null, so waitFor keeps polling while a web viewer remains.
        waitFor { root.childFragmentManager.fragments.none { it is WebViewerFragment }.takeIf { it } }
    }

    /**
     * Returns the first non-null value, running the main looper's queued tasks and sleeping 20 ms
     * between tries. After 30 seconds it throws IllegalStateException "Timed out". The value is
     * tried before the deadline check, so one ready at the deadline still returns.
     */
    private fun <T : Any> waitFor(value: () -> T?): T {
        val until = System.currentTimeMillis() + 30_000
        while (true) {
            value()?.let { return it }
            check(System.currentTimeMillis() < until) { "Timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
